/*
 * Connects the four view fields of TeacherDetailDynamicAdapter.ViewHolder to the views of an item
 * layout and later detaches them. The constructor fills the fields by id and keeps the holder.
 * unbind nulls that reference and the fields, so it can run only once per binding.
 */
package com.lorrorex.courser.teacher.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.widget.postcard.PostActionView;
import com.lorrorex.courser.coffee.view.widget.postcard.PostContentView;
import com.lorrorex.courser.coffee.view.widget.postcard.PostHeaderView;

public class TeacherDetailDynamicAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TeacherDetailDynamicAdapter.ViewHolder holder;

    @UiThread
    public TeacherDetailDynamicAdapter$ViewHolder_ViewBinding(TeacherDetailDynamicAdapter.ViewHolder target,
                                                              View source) {
        this.holder = target;
        // Each lookup is required: ButterKnife's Utils throws if the id is absent from source or,
        // for the typed lookups, if the view is not of the given class. The quoted text names the
        // field in that error.
        target.postHeaderView = Utils.findRequiredViewAsType(source, R.id.post_header_view, "field 'postHeaderView'", PostHeaderView.class);
        target.postContentView = Utils.findRequiredViewAsType(source, R.id.post_content_view, "field 'postContentView'", PostContentView.class);
        target.postActionView = Utils.findRequiredViewAsType(source, R.id.post_action_view, "field 'postActionView'", PostActionView.class);
        target.headSplit = Utils.findRequiredView(source, R.id.head_split, "field 'headSplit'");
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherDetailDynamicAdapter.ViewHolder target = this.holder;
        // A second unbind finds the holder already null and throws.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            target.postHeaderView = null;
            target.postContentView = null;
            target.postActionView = null;
            target.headSplit = null;
        }
    }
}
