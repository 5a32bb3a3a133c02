/*
 * Assigns SyllabusView's seven annotated view fields by id lookup under a source view, and nulls
 * them on unbind. The target field marks whether bindings are live: the constructor sets it, and
 * the first unbind, which SyllabusView.release triggers, clears it.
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

public class SyllabusView_ViewBinding implements Unbinder {
  private SyllabusView target;

  @UiThread
  public SyllabusView_ViewBinding(SyllabusView target) {
    // The view serves as its own source, so ids are resolved among the children inflated into it.
    this(target, target);
  }

  @UiThread
  public SyllabusView_ViewBinding(SyllabusView target, View source) {
    this.target = target;

    // Each call throws if the id is absent or the found view is not of the given class, and the
    // quoted field name goes into that message. The layout must therefore contain all seven ids.
    target.ivSyllabusIcon = Utils.findRequiredViewAsType(source, R.id.iv_syllabus_icon, "field 'ivSyllabusIcon'", ImageView.class);
    target.tvByclassTitle = Utils.findRequiredViewAsType(source, R.id.tv_byclass_title, "field 'tvByclassTitle'", TextView.class);
    target.llSyllabus = Utils.findRequiredViewAsType(source, R.id.ll_syllabus, "field 'llSyllabus'", RelativeLayout.class);
    target.rvSyllabus = Utils.findRequiredViewAsType(source, R.id.rv_syllabus, "field 'rvSyllabus'", RecyclerView.class);
    target.tvLectureViewMore = Utils.findRequiredViewAsType(source, R.id.tv_lecture_view_more, "field 'tvLectureViewMore'", TextView.class);
    target.weHaveMoreHintTV = Utils.findRequiredViewAsType(source, R.id.weHaveMoreHintTV, "field 'weHaveMoreHintTV'", TextView.class);
    target.freeHintTV = Utils.findRequiredViewAsType(source, R.id.freeHintTV, "field 'freeHintTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SyllabusView target = this.target;
    // Guards against a second unbind: the first one cleared target, so this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // SyllabusView must not bind data after these fields are nulled.
    target.ivSyllabusIcon = null;
    target.tvByclassTitle = null;
    target.llSyllabus = null;
    target.rvSyllabus = null;
    target.tvLectureViewMore = null;
    target.weHaveMoreHintTV = null;
    target.freeHintTV = null;
  }
}
