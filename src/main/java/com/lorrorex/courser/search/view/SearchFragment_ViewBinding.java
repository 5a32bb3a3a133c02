/*
 * Binds SearchFragment's view fields to views looked up by id, and routes clicks on the delete-all
 * view to onViewClicked; unbind reverses this. Construction needs every listed view to exist in
 * source. unbind throws if it is called after the bindings are already cleared.
 */
package com.lorrorex.courser.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind call.
   */
  private SearchFragment target;

  private View deleteAllView;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    target.listViewHot = Utils.findRequiredViewAsType(source, R.id.hot_search_course_view, "field 'listViewHot'", RecyclerView.class);
    target.searchHistoryView = Utils.findRequiredView(source, R.id.search_history_layout, "field 'searchHistoryView'");
    target.listViewHistory = Utils.findRequiredViewAsType(source, R.id.search_history_view, "field 'listViewHistory'", RecyclerView.class);
    target.hotSearchCourse = Utils.findRequiredView(source, R.id.hot_search_course, "field 'hotSearchCourse'");
    view = Utils.findRequiredView(source, R.id.search_history_delall, "method 'onViewClicked'");
    deleteAllView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely, so a quick double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second call hits the exception above.
    this.target = null;

    target.listViewHot = null;
    target.searchHistoryView = null;
    target.listViewHistory = null;
    target.hotSearchCourse = null;

    // Removing the listener drops its reference to the target fragment.
    deleteAllView.setOnClickListener(null);
    deleteAllView = null;
  }
}
