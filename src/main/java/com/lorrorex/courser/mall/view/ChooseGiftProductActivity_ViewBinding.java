/*
 * Connects the views of a ChooseGiftProductActivity to its fields and sends clicks on three views
 * to its single onClick(View), which must tell them apart by the clicked view. The constructor
 * looks up every view once and stores it in the activity; unbind later nulls those fields and
 * removes the listeners. The three clickable views are kept here, not only in the activity, so
 * unbind can still reach the container, which has no field of its own. Binding must happen after
 * the layout is set, and unbind may run only once.
 */
package com.lorrorex.courser.mall.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the gift choice screen's views; the two buttons and the checked-gift row all go to
 * onClick.
 */
public class ChooseGiftProductActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to tell whether it has already run.
   */
  private ChooseGiftProductActivity target;

  private View checkedPresentView;

  private View checkedPresentContainerView;

  private View updateSelectedGiftView;

  @UiThread
  public ChooseGiftProductActivity_ViewBinding(ChooseGiftProductActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set,
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseGiftProductActivity_ViewBinding(final ChooseGiftProductActivity target, View source) {
    this.target = target;

    View view;
    target.mHeadBar = Utils.findRequiredViewAsType(source, R.id.head_bar, "field 'mHeadBar'", CommonHeadBar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mPresentRv = Utils.findRequiredViewAsType(source, R.id.rv_present, "field 'mPresentRv'", RecyclerView.class);
    // The description string only names the field and method in the error raised when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_checked_present, "field 'mCheckedPresentBtn' and method 'onClick'");
    target.mCheckedPresentBtn = Utils.castView(view, R.id.btn_checked_present, "field 'mCheckedPresentBtn'", Button.class);
    checkedPresentView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mPreviewJoinedGiftProductView = Utils.findRequiredViewAsType(source, R.id.view_selected_gift_product, "field 'mPreviewJoinedGiftProductView'", PreviewJoinedGiftProductView.class);
    target.mGiftCountTv = Utils.findRequiredViewAsType(source, R.id.tv_gift_count, "field 'mGiftCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_update_selected_gift, "field 'mUpdateSelectGiftBtn' and method 'onClick'");
    target.mUpdateSelectGiftBtn = Utils.castView(view, R.id.btn_update_selected_gift, "field 'mUpdateSelectGiftBtn'", Button.class);
    updateSelectedGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Only a listener is bound here and no activity field, so this view is held in
    // checkedPresentContainerView solely so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.ll_checked_present_container, "method 'onClick'");
    checkedPresentContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseGiftProductActivity target = this.target;
    // A second unbind throws rather than passing silently, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadBar = null;
    target.mRefreshLayout = null;
    target.mPresentRv = null;
    target.mCheckedPresentBtn = null;
    target.mPreviewJoinedGiftProductView = null;
    target.mGiftCountTv = null;
    target.mUpdateSelectGiftBtn = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // anonymous listener classes, which capture target.
    checkedPresentView.setOnClickListener(null);
    checkedPresentView = null;
    updateSelectedGiftView.setOnClickListener(null);
    updateSelectedGiftView = null;
    checkedPresentContainerView.setOnClickListener(null);
    checkedPresentContainerView = null;
  }
}
