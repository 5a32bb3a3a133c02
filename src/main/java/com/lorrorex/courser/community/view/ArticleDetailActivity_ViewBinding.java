/*
 * Fills ArticleDetailActivity's bound view fields for ButterKnife.bind: the constructor looks up
 * each id in the given root view, casts it to the field's type and assigns it, and fails at once
 * if a required view is missing. The input box and send button also get debounced click listeners
 * that forward to onViewClicked. unbind reverses all of this and can run only once.
 */
package com.lorrorex.courser.community.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ArticleDetailActivity target;
  
  /**
   * Kept so unbind can detach the click listener it installed.
   */
  private View inputEditClickTarget;
  
  private View sendTextClickTarget;
  
  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
    // With no root given, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }
  
  @UiThread
  public ArticleDetailActivity_ViewBinding(final ArticleDetailActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws with the quoted field name in the message when the id is
    // absent or has the wrong type, so layout mismatches fail during binding instead of later.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.article_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_article_content, "field 'mWebView'", WebView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_article_comment, "field 'recyclerView'", RecyclerView.class);
    target.headBar = Utils.findRequiredViewAsType(source, R.id.head_bar, "field 'headBar'", CommonHeadBar.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llRootContainer = Utils.findRequiredViewAsType(source, R.id.ll_root_container, "field 'llRootContainer'", LinearLayout.class);
    // Looked up as a plain View and then cast, because the same view serves both as a field and as
    // a click source.
    View view = Utils.findRequiredView(source, R.id.input_edit_view, "field 'inputEditView' and method 'onViewClicked'");
    target.inputEditView = Utils.castView(view, R.id.input_edit_view, "field 'inputEditView'", EditText.class);
    this.inputEditClickTarget = view;
    // The debouncing listener ignores taps that arrive before its posted re-enable runs, so a
    // quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.send_text_view, "field 'sendTextView' and method 'onViewClicked'");
    target.sendTextView = Utils.castView(view, R.id.send_text_view, "field 'sendTextView'", TextView.class);
    this.sendTextClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    target.inputBoxLayout = Utils.findRequiredViewAsType(source, R.id.input_box_layout, "field 'inputBoxLayout'", LinearLayout.class);
    target.praiseText = Utils.findRequiredViewAsType(source, R.id.praise_text, "field 'praiseText'", TextView.class);
    target.readNumberText = Utils.findRequiredViewAsType(source, R.id.read_number_text, "field 'readNumberText'", TextView.class);
    target.highQualityTitle = Utils.findRequiredViewAsType(source, R.id.high_quality_title, "field 'highQualityTitle'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", FrameLayout.class);
    target.praiseAndTitleLayout = Utils.findRequiredViewAsType(source, R.id.praise_and_title_layout, "field 'praiseAndTitleLayout'", LinearLayout.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    ArticleDetailActivity articleDetailActivity = this.target;
    if (articleDetailActivity != null) {
      this.target = null;
      articleDetailActivity.refreshLayout = null;
      articleDetailActivity.mWebView = null;
      articleDetailActivity.recyclerView = null;
      articleDetailActivity.headBar = null;
      articleDetailActivity.llContent = null;
      articleDetailActivity.llRootContainer = null;
      articleDetailActivity.inputEditView = null;
      articleDetailActivity.sendTextView = null;
      articleDetailActivity.inputBoxLayout = null;
      articleDetailActivity.praiseText = null;
      articleDetailActivity.readNumberText = null;
      articleDetailActivity.highQualityTitle = null;
      articleDetailActivity.emptyView = null;
      articleDetailActivity.praiseAndTitleLayout = null;
      this.inputEditClickTarget.setOnClickListener(null);
      this.inputEditClickTarget = null;
      this.sendTextClickTarget.setOnClickListener(null);
      this.sendTextClickTarget = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
