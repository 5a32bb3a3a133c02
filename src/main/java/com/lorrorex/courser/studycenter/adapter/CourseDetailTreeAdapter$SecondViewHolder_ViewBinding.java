/*
 * Connects a second-level lesson row's child views to a SecondViewHolder and releases them again.
 * The constructor finds each required view under source by id, casts it to the declared widget
 * type (including LivePropertyWrapTextView), and stores it in the holder field. unbind nulls the
 * same eight fields, so the holder no longer points at the row's views after it runs.
 */
package com.lorrorex.courser.studycenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.studycenter.widget.LivePropertyWrapTextView;

public class CourseDetailTreeAdapter$SecondViewHolder_ViewBinding implements Unbinder {
  private CourseDetailTreeAdapter.SecondViewHolder target;

  @UiThread
  public CourseDetailTreeAdapter$SecondViewHolder_ViewBinding(CourseDetailTreeAdapter.SecondViewHolder target, View source) {
    // Kept so that unbind knows which holder to clear.
    this.target = target;

    target.newSignIv = Utils.findRequiredViewAsType(source, R.id.iv_course_new_sign, "field 'newSignIv'", ImageView.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.tv_course_number, "field 'numberTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'titleTv'", TextView.class);
    target.propertiesTv = Utils.findRequiredViewAsType(source, R.id.tv_course_property, "field 'propertiesTv'", LivePropertyWrapTextView.class);
    target.donwloadStateIv = Utils.findRequiredViewAsType(source, R.id.tv_course_download_state, "field 'donwloadStateIv'", ImageView.class);
    target.learnProgressTv = Utils.findRequiredViewAsType(source, R.id.tv_course_learn_progress, "field 'learnProgressTv'", TextView.class);
    // The two gap views are bound as plain View, so no widget type is checked for them.
    target.topGapView = Utils.findRequiredView(source, R.id.view_course_top_gap, "field 'topGapView'");
    target.bottomGapView = Utils.findRequiredView(source, R.id.view_course_bottom_gap, "field 'bottomGapView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailTreeAdapter.SecondViewHolder target = this.target;
    // A second unbind throws instead of silently clearing a holder that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newSignIv = null;
    target.numberTv = null;
    target.titleTv = null;
    target.propertiesTv = null;
    target.donwloadStateIv = null;
    target.learnProgressTv = null;
    target.topGapView = null;
    target.bottomGapView = null;
  }
}
