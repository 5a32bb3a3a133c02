/*
 * Connects BeanMissionActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields, and attaches a click listener that forwards to the
 * activity's single onClick method. Views that carry a listener are also kept in this object's own
 * fields, because unbind needs them to detach the listeners after it clears the activity's fields.
 * The constructor must run once the activity's layout is set, and unbind may run only once per
 * binding.
 */
package com.lorrorex.courser.goldenbean.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;
import com.lorrorex.courser.goldenbean.view.widget.BeanMissionCheckInView;

public class BeanMissionActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is non-null from construction until unbind, which sets it to null to
   * mark the binding as cleared.
   */
  private BeanMissionActivity target;

  /**
   * Clickable views are held here, separately from the activity's fields, so unbind can still
   * reach them to remove listeners after those fields are nulled.
   */
  private View viewTitleBack;

  private View viewTitleHistory;

  private View viewTitleHelp;

  private View viewSignIn;

  private View viewSignView;

  private View viewClosePop;

  private View viewShare;

  private View viewBeanExchange;

  /**
   * Uses the window's decor view as the search root, so every id below is looked up across the
   * whole activity window.
   */
  @UiThread
  public BeanMissionActivity_ViewBinding(BeanMissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeanMissionActivity_ViewBinding(final BeanMissionActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws when the id is absent from the source hierarchy and puts the
    // quoted description into the error message. A missing view therefore fails here rather than
    // as a later null dereference.
    target.mTitleBarContainer = Utils.findRequiredView(source, R.id.rl_mission_title_container, "field 'mTitleBarContainer'");
    // A view that is both a field and a click target is found as a plain View first and then cast
    // to the field's type; the listener field keeps the uncast reference.
    view = Utils.findRequiredView(source, R.id.iv_mission_title_back, "field 'mTitleBackView' and method 'onClick'");
    target.mTitleBackView = Utils.castView(view, R.id.iv_mission_title_back, "field 'mTitleBackView'", ImageView.class);
    viewTitleBack = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread re-enables it,
    // so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click in this binding reaches the same onClick, so the activity must tell the
        // buttons apart by the view's id.
        target.onClick(v);
      }
    });
    target.mTitleNameTv = Utils.findRequiredViewAsType(source, R.id.iv_mission_title_name, "field 'mTitleNameTv'", TextView.class);
    target.mUserBeanCountTv = Utils.findRequiredViewAsType(source, R.id.tv_bean_user_has, "field 'mUserBeanCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_mission_title_history, "field 'mTitleHistoryIv' and method 'onClick'");
    target.mTitleHistoryIv = Utils.castView(view, R.id.iv_mission_title_history, "field 'mTitleHistoryIv'", ImageView.class);
    viewTitleHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mission_title_help, "field 'mTitleHelpIv' and method 'onClick'");
    target.mTitleHelpIv = Utils.castView(view, R.id.iv_mission_title_help, "field 'mTitleHelpIv'", ImageView.class);
    viewTitleHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Kept as a plain View because no narrower type is requested for this field.
    target.mTitleBottomLineView = Utils.findRequiredView(source, R.id.view_mission_title_line, "field 'mTitleBottomLineView'");
    target.mCheckInContainer = Utils.findRequiredViewAsType(source, R.id.view_bean_check_in, "field 'mCheckInContainer'", BeanMissionCheckInView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.bean_scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mMissionGroupRv = Utils.findRequiredViewAsType(source, R.id.rv_mission_group, "field 'mMissionGroupRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.signInRL, "field 'signInRL' and method 'onClick'");
    target.signInRL = Utils.castView(view, R.id.signInRL, "field 'signInRL'", RelativeLayout.class);
    viewSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.signViewRL, "field 'signViewRL' and method 'onClick'");
    target.signViewRL = Utils.castView(view, R.id.signViewRL, "field 'signViewRL'", RelativeLayout.class);
    viewSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.shareSV = Utils.findRequiredViewAsType(source, R.id.shareSV, "field 'shareSV'", SimpleDraweeView.class);
    target.infoRL = Utils.findRequiredViewAsType(source, R.id.infoRL, "field 'infoRL'", RelativeLayout.class);
    target.qrCodeSV = Utils.findRequiredViewAsType(source, R.id.qrCodeSV, "field 'qrCodeSV'", SimpleDraweeView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.nameTV, "field 'nameTV'", TextView.class);
    target.infoTV = Utils.findRequiredViewAsType(source, R.id.infoTV, "field 'infoTV'", TextView.class);
    target.headSV = Utils.findRequiredViewAsType(source, R.id.headSV, "field 'headSV'", SimpleDraweeView.class);
    target.headRL = Utils.findRequiredViewAsType(source, R.id.headRL, "field 'headRL'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.closePopIV, "field 'closePopIV' and method 'onClick'");
    target.closePopIV = Utils.castView(view, R.id.closePopIV, "field 'closePopIV'", ImageView.class);
    viewClosePop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareLL, "field 'shareLL' and method 'onClick'");
    target.shareLL = Utils.castView(view, R.id.shareLL, "field 'shareLL'", LinearLayout.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The exchange view is only a click target and has no activity field, so the listener field is
    // its one reference here.
    view = Utils.findRequiredView(source, R.id.tv_bean_exchange, "method 'onClick'");
    viewBeanExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the activity's view fields and detaches all eight click listeners; any override must
   * call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    BeanMissionActivity target = this.target;
    // A second call fails fast instead of clearing fields that are already empty.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarContainer = null;
    target.mTitleBackView = null;
    target.mTitleNameTv = null;
    target.mUserBeanCountTv = null;
    target.mTitleHistoryIv = null;
    target.mTitleHelpIv = null;
    target.mTitleBottomLineView = null;
    target.mCheckInContainer = null;
    target.mScrollView = null;
    target.mMissionGroupRv = null;
    target.signInRL = null;
    target.signViewRL = null;
    target.shareSV = null;
    target.infoRL = null;
    target.qrCodeSV = null;
    target.nameTV = null;
    target.infoTV = null;
    target.headSV = null;
    target.headRL = null;
    target.closePopIV = null;
    target.shareLL = null;

    // Each listener captures the activity, so removing it stops the detached view from keeping the
    // activity reachable after unbind.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewTitleHistory.setOnClickListener(null);
    viewTitleHistory = null;
    viewTitleHelp.setOnClickListener(null);
    viewTitleHelp = null;
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
    viewSignView.setOnClickListener(null);
    viewSignView = null;
    viewClosePop.setOnClickListener(null);
    viewClosePop = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewBeanExchange.setOnClickListener(null);
    viewBeanExchange = null;
  }
}
