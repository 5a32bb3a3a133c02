/*
 * Binds the views of a ProductDetailNewActivity by looking up fifteen required widgets under a
 * root view and storing them in the activity's fields. The back, collect and share views get click
 * listeners that route to onViewClicked. The one-argument constructor uses the window's decor view
 * as the root. unbind clears the stored target first, so a second call throws. It then nulls every
 * field and detaches the three listeners through the views kept in backView, collectView and
 * shareView.
 */
package com.lorrorex.courser.product.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.product.widget.ObservableScrollView;
import com.lorrorex.courser.product.widget.videoPlay.ProductVideoViewControl;

public class ProductDetailNewActivity_ViewBinding implements Unbinder {
  private ProductDetailNewActivity target;

  /**
   * These saved views let unbind remove the click listeners after the activity's own fields have
   * been nulled.
   */
  private View backView;

  private View collectView;

  private View shareView;

  @UiThread
  public ProductDetailNewActivity_ViewBinding(ProductDetailNewActivity target) {
    // The activity's window must exist, because its decor view is used directly as the search
    // root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailNewActivity_ViewBinding(final ProductDetailNewActivity target, View source) {
    this.target = target;

    View view;
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.productDetail_scrollview, "field 'scrollview'", ObservableScrollView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.productDetail_tab, "field 'tabLayout'", TabLayout.class);
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'container'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.product_detail_title, "field 'title'", RelativeLayout.class);
    // Found as a plain View first, so the listener is attached to the same object that castView
    // then checks against ImageView.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores clicks that land in quick succession before calling
    // doClick, so a rapid double tap triggers one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three click handlers call the same method, so onViewClicked has to tell them apart
        // by the clicked view.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.productDetailCollect, "field 'collect' and method 'onViewClicked'");
    target.collect = Utils.castView(view, R.id.productDetailCollect, "field 'collect'", ImageView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.productDetailShare, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.productDetailShare, "field 'share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llShareCollect = Utils.findRequiredViewAsType(source, R.id.ll_share_collect, "field 'llShareCollect'", LinearLayout.class);
    target.productDetailBottom = Utils.findRequiredViewAsType(source, R.id.product_detail_bottom, "field 'productDetailBottom'", RelativeLayout.class);
    target.productDetailNew = Utils.findRequiredViewAsType(source, R.id.productDetailNew, "field 'productDetailNew'", RelativeLayout.class);
    target.productDetailPlayLay = Utils.findRequiredViewAsType(source, R.id.productDetailPlayLay, "field 'productDetailPlayLay'", ProductVideoViewControl.class);
    target.tvErrorTitle = Utils.findRequiredViewAsType(source, R.id.tv_error_title, "field 'tvErrorTitle'", TextView.class);
    target.productDetailError = Utils.findRequiredViewAsType(source, R.id.productDetailError, "field 'productDetailError'", RelativeLayout.class);
    // The field ll_title is bound from id ll_product_title.
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_product_title, "field 'll_title'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailNewActivity target = this.target;
    // Guards against a second unbind: target is cleared just below, so it is null on any later
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollview = null;
    target.tabLayout = null;
    target.flTitle = null;
    target.container = null;
    target.title = null;
    target.back = null;
    target.collect = null;
    target.share = null;
    target.llShareCollect = null;
    target.productDetailBottom = null;
    target.productDetailNew = null;
    target.productDetailPlayLay = null;
    target.tvErrorTitle = null;
    target.productDetailError = null;
    target.ll_title = null;

    // The listeners are removed through the saved views, which also drops the target captured by
    // each listener.
    backView.setOnClickListener(null);
    backView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
