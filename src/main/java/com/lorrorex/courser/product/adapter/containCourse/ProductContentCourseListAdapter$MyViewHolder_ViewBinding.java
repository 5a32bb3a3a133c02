/*
 * Assigns the eight row views of a ProductContentCourseListAdapter.MyViewHolder from its item
 * view, and nulls them on unbind. Only goods rows reach this code, because the holder skips
 * ButterKnife for the header view, and headerTitle is not among the fields set here.
 */
package com.lorrorex.courser.product.adapter.containCourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.base.view.title.LorrorexTitle;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.goodslist.TeacherView;

public class ProductContentCourseListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private ProductContentCourseListAdapter.MyViewHolder target;

  @UiThread
  public ProductContentCourseListAdapter$MyViewHolder_ViewBinding(
      ProductContentCourseListAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Required lookups: a missing id or a view of the wrong class throws, naming the quoted field.
    target.itemContainCourseTitle = Utils.findRequiredViewAsType(source, R.id.item_contain_course_title, "field 'itemContainCourseTitle'", LorrorexTitle.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.teacherView = Utils.findRequiredViewAsType(source, R.id.teacherView, "field 'teacherView'", TeacherView.class);
    target.tvContainCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_contain_course_price, "field 'tvContainCoursePrice'", TextView.class);
    target.tvContainCoursePriceIcon = Utils.findRequiredViewAsType(source, R.id.tv_contain_course_price_icon, "field 'tvContainCoursePriceIcon'", TextView.class);
    target.tvContainCourseTag = Utils.findRequiredViewAsType(source, R.id.tv_contain_course_tag, "field 'tvContainCourseTag'", TextView.class);
    target.tvContainCourseTagPrice = Utils.findRequiredViewAsType(source, R.id.tv_contain_course_tag_price, "field 'tvContainCourseTagPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductContentCourseListAdapter.MyViewHolder target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row views.
    target.itemContainCourseTitle = null;
    target.tvTime = null;
    target.tvState = null;
    target.teacherView = null;
    target.tvContainCoursePrice = null;
    target.tvContainCoursePriceIcon = null;
    target.tvContainCourseTag = null;
    target.tvContainCourseTagPrice = null;
  }
}
