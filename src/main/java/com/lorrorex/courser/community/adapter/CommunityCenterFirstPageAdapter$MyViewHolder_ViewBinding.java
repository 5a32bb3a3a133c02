/*
 * Connects the four view fields of a subject card's holder to views under the card's root by id,
 * and sets them back to null on unbind; a second unbind throws.
 */
package com.lorrorex.courser.community.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;

public class CommunityCenterFirstPageAdapter$MyViewHolder_ViewBinding implements Unbinder {

    /**
     * Null once unbind has run, and that is what the unbind check uses to detect a repeat call.
     */
    private CommunityCenterFirstPageAdapter.MyViewHolder target;

    @UiThread
    public CommunityCenterFirstPageAdapter$MyViewHolder_ViewBinding(CommunityCenterFirstPageAdapter.MyViewHolder target, View source) {
        this.target = target;

        // The root must be a RelativeLayout and the image a SimpleDraweeView, or the lookup throws
        // with the field named in the message.
        target.relRoot = Utils.findRequiredViewAsType(source, R.id.rel_root, "field 'relRoot'", RelativeLayout.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SimpleDraweeView.class);
        target.tvSubjectName = Utils.findRequiredViewAsType(source, R.id.tv_subject_name, "field 'tvSubjectName'", TextView.class);
        target.tvDiscussCount = Utils.findRequiredViewAsType(source, R.id.tv_discuss_count, "field 'tvDiscussCount'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CommunityCenterFirstPageAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated call fails at the check.
        this.target = null;

        target.relRoot = null;
        target.img = null;
        target.tvSubjectName = null;
        target.tvDiscussCount = null;
    }
}
