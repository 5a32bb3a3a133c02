/*
 * Connects each @BindView field of KnowledgeSquareListActivity to its view and can clear them
 * again. The constructor looks up every id under a source view and assigns the result to the
 * matching field. unbind sets those fields and the stored target to null. The lookups need the
 * activity's layout to exist already, and unbind may run only once.
 */
package com.lorrorex.courser.community.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class KnowledgeSquareListActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which marks the bindings as
   * cleared.
   */
  private KnowledgeSquareListActivity target;

  @UiThread
  public KnowledgeSquareListActivity_ViewBinding(KnowledgeSquareListActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KnowledgeSquareListActivity_ViewBinding(KnowledgeSquareListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class.
    // The quoted field name is used only in that error message.
    target.squareTopVisibleBg = Utils.findRequiredViewAsType(source, R.id.square_top_visible_bg, "field 'squareTopVisibleBg'", SimpleDraweeView.class);
    target.squareTopVisibleBack = Utils.findRequiredViewAsType(source, R.id.square_top_visible_back, "field 'squareTopVisibleBack'", ImageView.class);
    target.squareVisibleTopTitleBar = Utils.findRequiredViewAsType(source, R.id.square_visible_top_title_bar, "field 'squareVisibleTopTitleBar'", LinearLayout.class);
    target.squareTopVisibleTitle = Utils.findRequiredViewAsType(source, R.id.square_top_visible_title, "field 'squareTopVisibleTitle'", TextView.class);
    target.squareTopVisibleDescribe = Utils.findRequiredViewAsType(source, R.id.square_top_visible_describe, "field 'squareTopVisibleDescribe'", TextView.class);
    target.relTopTitle = Utils.findRequiredViewAsType(source, R.id.relTopTitle, "field 'relTopTitle'", RelativeLayout.class);
    target.squareTopRoot = Utils.findRequiredViewAsType(source, R.id.square_top_root, "field 'squareTopRoot'", RelativeLayout.class);
    target.squareTopInvisibleBack = Utils.findRequiredViewAsType(source, R.id.square_top_invisible_back, "field 'squareTopInvisibleBack'", ImageView.class);
    target.squareTopInvisibleTitle = Utils.findRequiredViewAsType(source, R.id.square_top_invisible_title, "field 'squareTopInvisibleTitle'", TextView.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
    // titleBarBottomLine is declared as a plain View, so this lookup does not check the type.
    target.titleBarBottomLine = Utils.findRequiredView(source, R.id.titleBarBottomLine, "field 'titleBarBottomLine'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.squareContentSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.square_content_smart_refresh_layout, "field 'squareContentSmartRefreshLayout'", SmartRefreshLayout.class);
    target.squareListSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.square_list_smart_refresh_layout, "field 'squareListSmartRefreshLayout'", SmartRefreshLayout.class);
    target.squareErrorView = Utils.findRequiredViewAsType(source, R.id.square_error_view, "field 'squareErrorView'", RelativeLayout.class);
    target.squareRoot = Utils.findRequiredViewAsType(source, R.id.square_root, "field 'squareRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeSquareListActivity target = this.target;
    // A second call finds target null and throws, so each binding can be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so this binding keeps no reference to the activity
    // afterwards.
    this.target = null;

    target.squareTopVisibleBg = null;
    target.squareTopVisibleBack = null;
    target.squareVisibleTopTitleBar = null;
    target.squareTopVisibleTitle = null;
    target.squareTopVisibleDescribe = null;
    target.relTopTitle = null;
    target.squareTopRoot = null;
    target.squareTopInvisibleBack = null;
    target.squareTopInvisibleTitle = null;
    target.bg = null;
    target.titleBarBottomLine = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.recyclerView = null;
    target.squareContentSmartRefreshLayout = null;
    target.squareListSmartRefreshLayout = null;
    target.squareErrorView = null;
    target.squareRoot = null;
  }
}
