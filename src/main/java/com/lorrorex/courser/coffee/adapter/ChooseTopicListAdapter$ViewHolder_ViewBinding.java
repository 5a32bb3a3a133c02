/*
 * Connects the topic row holder to its inflated layout: the constructor finds each view by id in
 * the row and stores it in the holder's fields, and unbind drops those references again. The
 * holder's constructor reaches this class through ButterKnife.bind, so each inflated row is bound
 * once.
 */
package com.lorrorex.courser.coffee.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;

public class ChooseTopicListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ChooseTopicListAdapter.ViewHolder target;

    @UiThread
    public ChooseTopicListAdapter$ViewHolder_ViewBinding(ChooseTopicListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.topicIcon = Utils.findRequiredViewAsType(source, R.id.topicIcon, "field 'topicIcon'", SimpleDraweeView.class);
        target.topicName = Utils.findRequiredViewAsType(source, R.id.topicName, "field 'topicName'", TextView.class);
        target.topicIntroduce = Utils.findRequiredViewAsType(source, R.id.topicIntroduce, "field 'topicIntroduce'", TextView.class);
        // The two dividers are bound as plain View because the adapter only changes their
        // visibility.
        target.splitLine = Utils.findRequiredView(source, R.id.splitLine, "field 'splitLine'");
        target.splitLineHead = Utils.findRequiredView(source, R.id.splitLineHead, "field 'splitLineHead'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseTopicListAdapter.ViewHolder target = this.target;
        // Unbinding is one-shot: the first call nulls the stored target, so a repeat call throws
        // rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topicIcon = null;
        target.topicName = null;
        target.topicIntroduce = null;
        target.splitLine = null;
        target.splitLineHead = null;
    }
}
