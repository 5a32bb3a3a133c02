/*
 * Fills and clears the view fields of TopTeacherAdapter.ItemHolder for ButterKnife. The
 * constructor finds each of the five views by id in the row and casts it to its field's type.
 * unbind sets all five fields back to null and may run only once for each binding.
 */
package com.lorrorex.courser.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.base.view.title.LorrorexTitle;
import com.lorrorex.courser.R;
import com.lorrorex.courser.main.widget.HalfTextView;

public class TopTeacherAdapter$ItemHolder_ViewBinding implements Unbinder {
    private TopTeacherAdapter.ItemHolder target;

    @UiThread
    public TopTeacherAdapter$ItemHolder_ViewBinding(TopTeacherAdapter.ItemHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the field in the message.
        target.mTeacherContain = Utils.findRequiredViewAsType(source, R.id.teacher_contain, "field 'mTeacherContain'", ConstraintLayout.class);
        target.mTeacherAvatar = Utils.findRequiredViewAsType(source, R.id.teacher_avatar, "field 'mTeacherAvatar'", ImageView.class);
        target.subjectAndName = Utils.findRequiredViewAsType(source, R.id.subject_and_name, "field 'subjectAndName'", LorrorexTitle.class);
        target.teacherIntro = Utils.findRequiredViewAsType(source, R.id.teacher_intro, "field 'teacherIntro'", HalfTextView.class);
        target.teacherTip = Utils.findRequiredViewAsType(source, R.id.teacher_tip, "field 'teacherTip'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TopTeacherAdapter.ItemHolder target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes the binding single use.
        this.target = null;

        target.mTeacherContain = null;
        target.mTeacherAvatar = null;
        target.subjectAndName = null;
        target.teacherIntro = null;
        target.teacherTip = null;
    }
}
