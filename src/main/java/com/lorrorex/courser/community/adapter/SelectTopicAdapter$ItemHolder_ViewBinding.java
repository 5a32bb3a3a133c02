/*
 * Binds the two views of a SelectTopicAdapter.ItemHolder and later clears them. The constructor
 * fills the holder's fields from its item view, and unbind sets them back to null. unbind may run
 * only once per binding.
 */
package com.lorrorex.courser.community.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class SelectTopicAdapter$ItemHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound. unbind sets it to null, which is how a second unbind call is detected.
     */
    private SelectTopicAdapter.ItemHolder target;

    @UiThread
    public SelectTopicAdapter$ItemHolder_ViewBinding(SelectTopicAdapter.ItemHolder target, View source) {
        this.target = target;
        // Each lookup throws if the view has no such id or the view has another type. The quoted
        // string names the field in that error.
        target.mIconTopic = Utils.findRequiredViewAsType(source, R.id.icon_topic, "field 'mIconTopic'", ImageView.class);
        target.mTopicTitle = Utils.findRequiredViewAsType(source, R.id.topic_title, "field 'mTopicTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectTopicAdapter.ItemHolder target = this.target;
        if(target == null) {
            // Reached when unbind runs a second time on the same binding.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mIconTopic = null;
            target.mTopicTitle = null;
        }
    }
}
