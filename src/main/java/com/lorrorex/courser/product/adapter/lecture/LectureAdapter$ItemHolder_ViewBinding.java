/*
 * Binds the five views of a lecture row holder by resource id and releases them again. The
 * constructor looks each view up in the given source view with Butter Knife's required-view
 * lookup. That lookup throws, naming the field in the message, when an id is absent or the view's
 * class does not match. unbind nulls the same fields and can succeed only once per binding object.
 */
package com.lorrorex.courser.product.adapter.lecture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.base.view.title.LorrorexTitle;
import com.lorrorex.courser.R;

public class LectureAdapter$ItemHolder_ViewBinding implements Unbinder {
  private LectureAdapter.ItemHolder target;

  @UiThread
  public LectureAdapter$ItemHolder_ViewBinding(LectureAdapter.ItemHolder target, View source) {
    // The holder is kept so that unbind can later clear exactly the fields it filled here.
    this.target = target;

    target.ivTeacherHeader = Utils.findRequiredViewAsType(source, R.id.iv_teacher_header, "field 'ivTeacherHeader'", SimpleDraweeView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", LorrorexTitle.class);
    target.teacherTip = Utils.findRequiredViewAsType(source, R.id.teacher_tip, "field 'teacherTip'", TextView.class);
    target.tvTeacherIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_teacher_introduction, "field 'tvTeacherIntroduction'", TextView.class);
    target.ivLeactureIcon = Utils.findRequiredViewAsType(source, R.id.iv_leacture_icon, "field 'ivLeactureIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LectureAdapter.ItemHolder target = this.target;
    // A second unbind call finds target already null and throws, so a binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTeacherHeader = null;
    target.tvTeacherName = null;
    target.teacherTip = null;
    target.tvTeacherIntroduction = null;
    target.ivLeactureIcon = null;
  }
}
