/*
 * Binds the views of a MultiProductDialog by looking up nine required widgets under a root view
 * and storing each one in a dialog field. unbind clears them again. The one-argument constructor
 * uses the dialog window's decor view as that root. unbind clears the stored dialog first, so a
 * second call throws IllegalStateException.
 */
package com.lorrorex.courser.product.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class MultiProductDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields are filled. It becomes null after unbind, and that is how a repeated
   * unbind is detected.
   */
  private MultiProductDialog dialog;

  @UiThread
  public MultiProductDialog_ViewBinding(MultiProductDialog dialog) {
    // The dialog's window must already exist, because getDecorView is called on it directly, so
    // the lookups search the whole window hierarchy.
    this(dialog, dialog.getWindow().getDecorView());
  }

  @UiThread
  public MultiProductDialog_ViewBinding(MultiProductDialog dialog, View view) {
    this.dialog = dialog;

    // Each lookup fails with an error if the id is missing or the view is not of the given class.
    // The quoted text names the field in that error.
    dialog.tvMultiDialogTitle = Utils.findRequiredViewAsType(view, R.id.tv_multi_dialog_title, "field 'tvMultiDialogTitle'", TextView.class);
    dialog.rlMultiDialogTitle = Utils.findRequiredViewAsType(view, R.id.rl_multi_dialog_title, "field 'rlMultiDialogTitle'", RelativeLayout.class);
    dialog.tvMultiDialogCourseName = Utils.findRequiredViewAsType(view, R.id.tv_multi_dialog_course_name, "field 'tvMultiDialogCourseName'", TextView.class);
    dialog.tvMultiDialogCourseoutline = Utils.findRequiredViewAsType(view, R.id.tv_multi_dialog_courseoutline, "field 'tvMultiDialogCourseoutline'", TextView.class);
    dialog.rlvMultiDialogCoursetime = Utils.findRequiredViewAsType(view, R.id.rlv_multi_dialog_coursetime, "field 'rlvMultiDialogCoursetime'", RecyclerView.class);
    dialog.ivMultiDialogClose = Utils.findRequiredViewAsType(view, R.id.iv_multi_dialog_close, "field 'ivMultiDialogClose'", ImageView.class);
    dialog.btnMultiDialogBuy = Utils.findRequiredViewAsType(view, R.id.btn_multi_dialog_buy, "field 'btnMultiDialogBuy'", Button.class);
    dialog.llClassTimeRoot = Utils.findRequiredViewAsType(view, R.id.ll_class_time_root, "field 'llClassTimeRoot'", LinearLayout.class);
    // Bound from id saleview_multi_dialog, even though the field name does not follow the id.
    dialog.rlSaleviewMulti = Utils.findRequiredViewAsType(view, R.id.saleview_multi_dialog, "field 'rlSaleviewMulti'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MultiProductDialog dialog = this.dialog;
    if (dialog == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference first marks this binding as spent, so any later unbind fails the
    // check above.
    this.dialog = null;

    // Nulls the same nine fields set in the constructor, releasing the dialog's references to its
    // views. Keep this list in step with the constructor.
    dialog.tvMultiDialogTitle = null;
    dialog.rlMultiDialogTitle = null;
    dialog.tvMultiDialogCourseName = null;
    dialog.tvMultiDialogCourseoutline = null;
    dialog.rlvMultiDialogCoursetime = null;
    dialog.ivMultiDialogClose = null;
    dialog.btnMultiDialogBuy = null;
    dialog.llClassTimeRoot = null;
    dialog.rlSaleviewMulti = null;
  }
}
