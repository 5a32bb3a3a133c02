/*
 * Fills TeacherView's avatar and name fields from children found by id, and sets them back to null
 * on unbind; TeacherView calls unbind when it is detached.
 */
package com.lorrorex.courser.studycenter.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class TeacherView_ViewBinding implements Unbinder
{

    private TeacherView target;

    @UiThread
    public TeacherView_ViewBinding(TeacherView target)
    {
        // Uses the view itself as the root searched for its children.
        this(target, target);
    }

    @UiThread
    public TeacherView_ViewBinding(TeacherView target, View source)
    {
        this.target = target;
        // Throws if either id is missing or has the wrong view type.
        target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_course_teacher_avatar, "field 'mAvatarIv'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_course_teacher_name, "field 'mName'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        TeacherView target = this.target;
        if (target == null)
        {
            // Throws on a second unbind; TeacherView clears its unbinder after unbinding so this
            // does not happen.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAvatarIv = null;
        target.mName = null;

    }

}
