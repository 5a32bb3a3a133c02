/*
 * Connects a first-level row's child views to a FirstViewHolder and later releases them. The
 * constructor looks up each required view under source by id and writes it into the holder's
 * matching field, failing if a view is missing or of the wrong type. unbind clears those same
 * fields and can succeed only once per binding.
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

/**
 * 一级节点ViewHolder的视图绑定
 */
public class CourseDetailTreeAdapter$FirstViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null so that a second unbind call can be detected.
   */
  private CourseDetailTreeAdapter.FirstViewHolder target;

  @UiThread
  public CourseDetailTreeAdapter$FirstViewHolder_ViewBinding(CourseDetailTreeAdapter.FirstViewHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'titleTv'", TextView.class);
    // The field name expandSingIv is the holder's own spelling and must match it exactly.
    target.expandSingIv = Utils.findRequiredViewAsType(source, R.id.iv_course_expand_sign, "field 'expandSingIv'", ImageView.class);
    target.courseCountTv = Utils.findRequiredViewAsType(source, R.id.tv_course_count, "field 'courseCountTv'", TextView.class);
    target.bottomLineView = Utils.findRequiredView(source, R.id.view_course_bottom_line, "field 'bottomLineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailTreeAdapter.FirstViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.expandSingIv = null;
    target.courseCountTv = null;
    target.bottomLineView = null;
  }
}
