/*
 * Looks up the four views of a SyllabusCourseAdapter.ItemHolder row by id and assigns them to its
 * fields, then clears them on unbind. Each lookup is required; the three typed lookups also check
 * the view's class, while the bottom line is taken as a plain View.
 */
package com.lorrorex.courser.product.adapter.syllabus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class SyllabusCourseAdapter$ItemHolder_ViewBinding implements Unbinder {
  private SyllabusCourseAdapter.ItemHolder target;

  @UiThread
  public SyllabusCourseAdapter$ItemHolder_ViewBinding(SyllabusCourseAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.ivCourseExpandSign = Utils.findRequiredViewAsType(source, R.id.iv_course_expand_sign, "field 'ivCourseExpandSign'", ImageView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCourseCount = Utils.findRequiredViewAsType(source, R.id.tv_course_count, "field 'tvCourseCount'", TextView.class);
    target.bottomLineView = Utils.findRequiredView(source, R.id.view_course_bottom_line, "field 'bottomLineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SyllabusCourseAdapter.ItemHolder target = this.target;
    // A second call throws because the first one nulled target, so the release happens at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCourseExpandSign = null;
    target.tvCourseTitle = null;
    target.tvCourseCount = null;
    target.bottomLineView = null;
  }
}
