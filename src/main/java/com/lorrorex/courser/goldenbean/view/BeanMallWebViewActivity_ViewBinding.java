/*
 * Binds the activity's four annotated views by ID when constructed, using the window's decor view
 * unless another root is given. unbind nulls those fields and throws IllegalStateException if
 * called twice.
 */
package com.lorrorex.courser.goldenbean.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.base.error.DefaultErrorView;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.HeadBar;
import com.lorrorex.courser.common.view.web.VideoEnabledWebView;

public class BeanMallWebViewActivity_ViewBinding implements Unbinder {
  private BeanMallWebViewActivity target;

  @UiThread
  public BeanMallWebViewActivity_ViewBinding(BeanMallWebViewActivity target) {
    // Uses the activity's whole window hierarchy as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeanMallWebViewActivity_ViewBinding(BeanMallWebViewActivity target, View source) {
    this.target = target;

    target.headBar = Utils.findRequiredViewAsType(source, R.id.custom_webview_headbar, "field 'headBar'", HeadBar.class);
    target.customWebview = Utils.findRequiredViewAsType(source, R.id.custom_webview, "field 'customWebview'", VideoEnabledWebView.class);
    target.fullVideoView = Utils.findRequiredViewAsType(source, R.id.custom_full_video_view, "field 'fullVideoView'", ViewGroup.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.custom_webview_error_view, "field 'errorView'", DefaultErrorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeanMallWebViewActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind fails here instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBar = null;
    target.customWebview = null;
    target.fullVideoView = null;
    target.errorView = null;
  }
}
