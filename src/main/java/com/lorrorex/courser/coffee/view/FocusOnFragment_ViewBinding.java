/*
 * Connects a FocusOnFragment to its inflated layout. The constructor looks up nine views by id and
 * stores each one in a field of the fragment. Two of those views also get click listeners that
 * forward to the fragment's onViewClicked. unbind undoes all of this, and it may run only once per
 * binder.
 */
package com.lorrorex.courser.coffee.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FocusOnFragment_ViewBinding implements Unbinder {
  /**
   * Link to the fragment. It is set to null by unbind and also serves as the already-cleared
   * marker.
   */
  private FocusOnFragment target;

  /**
   * The binder keeps its own references to the two clickable views so it can remove their
   * listeners after the fragment's fields are nulled.
   */
  private View postMessageView;

  private View returnTopView;

  @UiThread
  public FocusOnFragment_ViewBinding(final FocusOnFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with this id or if the view is not of
    // the given class. The quoted text names the field in that error.
    target.unFocusRecycleView = Utils.findRequiredViewAsType(source, R.id.unFocusRecycleView, "field 'unFocusRecycleView'", RecyclerView.class);
    target.focusRefreshLayout = Utils.findRequiredViewAsType(source, R.id.focusRefreshLayout, "field 'focusRefreshLayout'", SmartRefreshLayout.class);
    target.focusLayout = Utils.findRequiredViewAsType(source, R.id.focusLayout, "field 'focusLayout'", FrameLayout.class);
    target.focusRecycleView = Utils.findRequiredViewAsType(source, R.id.focusRecycleView, "field 'focusRecycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.unFocusRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.unFocusLayout = Utils.findRequiredViewAsType(source, R.id.unFocusLayout, "field 'unFocusLayout'", LinearLayout.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'errorView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.post_message, "field 'postMessage' and method 'onViewClicked'");
    target.postMessage = view;
    postMessageView = view;
    // DebouncingOnClickListener drops a repeat click that lands while another click is still being
    // handled. Both views call the same onViewClicked, so the fragment has to tell them apart by
    // the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.return_top, "field 'returnTop' and method 'onViewClicked'");
    target.returnTop = view;
    returnTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusOnFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so any later call fails the null check above.
    this.target = null;

    target.unFocusRecycleView = null;
    target.focusRefreshLayout = null;
    target.focusLayout = null;
    target.focusRecycleView = null;
    target.refreshLayout = null;
    target.unFocusLayout = null;
    target.errorView = null;
    target.postMessage = null;
    target.returnTop = null;

    // The listeners are removed through the binder's own references because target.postMessage and
    // target.returnTop were nulled just above.
    postMessageView.setOnClickListener(null);
    postMessageView = null;
    returnTopView.setOnClickListener(null);
    returnTopView = null;
  }
}
