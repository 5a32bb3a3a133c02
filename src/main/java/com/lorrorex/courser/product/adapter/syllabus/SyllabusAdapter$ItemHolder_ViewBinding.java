/*
 * Fills the view fields of a SyllabusAdapter.ItemHolder from its inflated row, then clears them
 * again on unbind. Each view is looked up by id with a required, typed lookup, so a missing or
 * wrongly typed view fails when the row is bound.
 */
package com.lorrorex.courser.product.adapter.syllabus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.product.widget.TextWithImageView;

public class SyllabusAdapter$ItemHolder_ViewBinding implements Unbinder {
  private SyllabusAdapter.ItemHolder target;

  @UiThread
  public SyllabusAdapter$ItemHolder_ViewBinding(SyllabusAdapter.ItemHolder target, View source) {
    this.target = target;

    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.tvSyllabus = Utils.findRequiredViewAsType(source, R.id.tv_syllabus, "field 'tvSyllabus'", TextView.class);
    target.tvSyllabusInfo = Utils.findRequiredViewAsType(source, R.id.tv_syllabus_info, "field 'tvSyllabusInfo'", TextWithImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SyllabusAdapter.ItemHolder target = this.target;
    // A second unbind finds target already null and throws, so the release can happen at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrder = null;
    target.tvSyllabus = null;
    target.tvSyllabusInfo = null;
  }
}
