/*
 * Binds the views of SeckillDetailActivity into that activity's fields by resource id, checking
 * each view's type. It also sends taps on the back, collect and share images to the activity's
 * single onViewClicked method. The constructor fills the fields and attaches the listeners, and
 * unbind later clears both. unbind may run only once per binding, because a second call throws.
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

/**
 * 描述: 商品详情页的ViewBinding
 */
public class SeckillDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to mean the bindings are already
     * cleared.
     */
    private SeckillDetailActivity target;

    /**
     * The three clickable views are kept here so unbind can still detach their listeners after the
     * target's fields have been nulled.
     */
    private View backView;
    private View collectView;
    private View shareView;

    @UiThread
    public SeckillDetailActivity_ViewBinding(SeckillDetailActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SeckillDetailActivity_ViewBinding(final SeckillDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has a different type; the
        // quoted text names the field in that error.
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.productDetail_scrollview, "field 'scrollview'", ObservableScrollView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.productDetail_tab, "field 'tabLayout'", TabLayout.class);
        target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'container'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.product_detail_title, "field 'title'", RelativeLayout.class);
        // The lookup and the cast are split so the raw view stays available for the click listener
        // and for backView.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        // A debouncing listener, so rapid repeated taps do not each reach the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three views call the same handler, which must tell them apart by the id of
                // v.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.productDetailCollect, "field 'collect' and method 'onViewClicked'");
        target.collect = Utils.castView(view, R.id.productDetailCollect, "field 'collect'", ImageView.class);
        collectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.productDetailShare, "field 'share' and method 'onViewClicked'");
        target.share = Utils.castView(view, R.id.productDetailShare, "field 'share'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llShareCollect = Utils.findRequiredViewAsType(source, R.id.ll_share_collect, "field 'llShareCollect'", LinearLayout.class);
        target.productDetailBottom = Utils.findRequiredViewAsType(source, R.id.product_detail_bottom, "field 'productDetailBottom'", RelativeLayout.class);
        target.productDetailNew = Utils.findRequiredViewAsType(source, R.id.productDetailNew, "field 'productDetailNew'", RelativeLayout.class);
        target.productDetailPlayLay = Utils.findRequiredViewAsType(source, R.id.productDetailPlayLay, "field 'productDetailPlayLay'", ProductVideoViewControl.class);
        target.tvErrorTitle = Utils.findRequiredViewAsType(source, R.id.tv_error_title, "field 'tvErrorTitle'", TextView.class);
        target.productDetailError = Utils.findRequiredViewAsType(source, R.id.productDetailError, "field 'productDetailError'", RelativeLayout.class);
        target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_product_title, "field 'll_title'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SeckillDetailActivity target = this.target;
        // Refuses a second unbind instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled so that any later call hits the guard above.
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

        // The anonymous listeners capture the activity, so removing them stops the views from
        // holding on to it after unbind.
        backView.setOnClickListener(null);
        backView = null;
        collectView.setOnClickListener(null);
        collectView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
