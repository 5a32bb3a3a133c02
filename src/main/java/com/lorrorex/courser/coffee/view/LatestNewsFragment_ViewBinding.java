/*
 * Connects LatestNewsFragment's six annotated fields to views in the inflated layout. It routes
 * clicks on the refresh layout, postMessage and returnTop to the fragment's onViewClicked. The
 * fragment keeps this object as its Unbinder and calls unbind from onDestroyView. unbind nulls the
 * fields and detaches the listeners, and a second call throws.
 */
package com.lorrorex.courser.coffee.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LatestNewsFragment_ViewBinding implements Unbinder {
  private LatestNewsFragment target;

  /**
   * Untyped copies of the three clickable views. They let unbind remove the listeners after the
   * fragment's fields have been cleared.
   */
  private View refreshLayoutView;

  private View postMessageView;

  private View returnTopView;

  @UiThread
  public LatestNewsFragment_ViewBinding(final LatestNewsFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.latestNewsFragmentRecyclerView, "field 'recyclerView'", RecyclerView.class);
    // The view is fetched once as a plain View to receive the listener, then cast for the typed
    // field. castView throws if the view is not a SmartRefreshLayout.
    view = Utils.findRequiredView(source, R.id.latestNewsFragmentRefreshLayout, "field 'refreshLayout' and method 'onViewClicked'");
    target.refreshLayout = Utils.castView(view, R.id.latestNewsFragmentRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    refreshLayoutView = view;
    // Because the refresh layout itself is clickable, a tap on it reaches onViewClicked, where
    // that id's case does nothing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.postMessage, "field 'postMessage' and method 'onViewClicked'");
    // postMessage is declared as a TextView, so the same lookup-then-cast pattern applies here.
    target.postMessage = Utils.castView(view, R.id.postMessage, "field 'postMessage'", TextView.class);
    postMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.defaultErrorView = Utils.findRequiredViewAsType(source, R.id.defaultErrorView, "field 'defaultErrorView'", RelativeLayout.class);
    target.discoverFragmentContentContainer = Utils.findRequiredViewAsType(source, R.id.discoverfragment_content_container, "field 'discoverFragmentContentContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.returnTop, "field 'returnTop' and method 'onViewClicked'");
    // returnTop is declared as a plain View, so no cast is needed.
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
    LatestNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the null check.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.postMessage = null;
    target.defaultErrorView = null;
    target.discoverFragmentContentContainer = null;
    target.returnTop = null;

    // Removing the listeners ends the listener-to-fragment link, since each listener captured the
    // fragment when it was created.
    refreshLayoutView.setOnClickListener(null);
    refreshLayoutView = null;
    postMessageView.setOnClickListener(null);
    postMessageView = null;
    returnTopView.setOnClickListener(null);
    returnTopView = null;
  }
}
