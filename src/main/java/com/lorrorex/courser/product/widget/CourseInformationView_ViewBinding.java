/*
 * Connects CourseInformationView's @BindView fields to the views with matching ids under a source
 * view, including the AutoSplitTextView title and the image column, and sets them back to null on
 * unbind. unbind clears the stored target first, so it can run only once.
 */
package com.lorrorex.courser.product.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class CourseInformationView_ViewBinding implements Unbinder {
    private CourseInformationView target;

    @UiThread
    public CourseInformationView_ViewBinding(CourseInformationView target) {
        // Searches the target view's own hierarchy.
        this(target, target);
    }

    @UiThread
    public CourseInformationView_ViewBinding(CourseInformationView target, View source) {
        this.target = target;

        // Fails with an exception naming the field if the id is not found or the view has another
        // type.
        target.ivLectureIcon = Utils.findRequiredViewAsType(source, R.id.iv_lecture_icon, "field 'ivLectureIcon'", ImageView.class);
        target.tvLectureTitle = Utils.findRequiredViewAsType(source, R.id.tv_lecture_title, "field 'tvLectureTitle'", TextView.class);
        target.llLecture = Utils.findRequiredViewAsType(source, R.id.ll_lecture, "field 'llLecture'", LinearLayout.class);
        target.courseInformationTitle = Utils.findRequiredViewAsType(source, R.id.course_information_title, "field 'courseInformationTitle'", AutoSplitTextView.class);
        target.llCourseInformationImags = Utils.findRequiredViewAsType(source, R.id.ll_course_information_imags, "field 'llCourseInformationImags'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseInformationView target = this.target;
        // Reached on a second unbind, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLectureIcon = null;
        target.tvLectureTitle = null;
        target.llLecture = null;
        target.courseInformationTitle = null;
        target.llCourseInformationImags = null;
    }
}
