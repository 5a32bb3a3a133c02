/*
 * Finds, in a source view, each view that ContainsCourseView declares with @BindView, including
 * the course RecyclerView, and assigns it to the matching field; unbind nulls all of them. The
 * stored target reference alone marks whether the binding is still active.
 */
package com.lorrorex.courser.product.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class ContainsCourseView_ViewBinding implements Unbinder {
    private ContainsCourseView target;

    @UiThread
    public ContainsCourseView_ViewBinding(ContainsCourseView target) {
        // The view itself serves as the hierarchy searched for the ids.
        this(target, target);
    }

    @UiThread
    public ContainsCourseView_ViewBinding(ContainsCourseView target, View source) {
        this.target = target;

        // Throws an exception naming the field if an id is absent or the view's type does not
        // match.
        target.ivLectureIcon = Utils.findRequiredViewAsType(source, R.id.iv_lecture_icon, "field 'ivLectureIcon'", ImageView.class);
        target.tvLectureTitle = Utils.findRequiredViewAsType(source, R.id.tv_lecture_title, "field 'tvLectureTitle'", TextView.class);
        target.tvViewMore = Utils.findRequiredViewAsType(source, R.id.tv_view_more, "field 'tvViewMore'", TextView.class);
        target.rlContainCourse = Utils.findRequiredViewAsType(source, R.id.rl_contain_course, "field 'rlContainCourse'", RelativeLayout.class);
        target.rvContainCourse = Utils.findRequiredViewAsType(source, R.id.rv_contain_course, "field 'rvContainCourse'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContainsCourseView target = this.target;
        // unbind works once; the next call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLectureIcon = null;
        target.tvLectureTitle = null;
        target.tvViewMore = null;
        target.rlContainCourse = null;
        target.rvContainCourse = null;
    }
}
