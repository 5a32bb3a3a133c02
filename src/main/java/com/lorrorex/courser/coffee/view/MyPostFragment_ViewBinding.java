/*
 * Binds MyPostFragment's view fields to views in its inflated layout and sends clicks on
 * return_top to onViewClicked. The constructor fails if any id is missing or has the wrong view
 * type. unbind nulls the fields and detaches the click listener, and a second call throws.
 */
package com.lorrorex.courser.coffee.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyPostFragment_ViewBinding implements Unbinder {
  private MyPostFragment target;

  /**
   * Held so unbind can remove the click listener from the same view it was set on.
   */
  private View returnTopView;

  @UiThread
  public MyPostFragment_ViewBinding(final MyPostFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The return_top view serves both the field and the click method, so it is found once and cast
    // afterwards.
    view = Utils.findRequiredView(source, R.id.return_top, "field 'returnTop' and method 'onViewClicked'");
    target.returnTop = Utils.castView(view, R.id.return_top, "field 'returnTop'", TextView.class);
    returnTopView = view;
    // Rapid repeated clicks are filtered by DebouncingOnClickListener before reaching
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPostFragment target = this.target;
    // A null target means unbind already ran; the exception keeps it from running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.returnTop = null;
    target.errorView = null;

    // Clearing the listener drops its reference to the fragment held by the view.
    returnTopView.setOnClickListener(null);
    returnTopView = null;
  }
}
