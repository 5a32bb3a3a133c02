/*
 * Binds StudyHistoryActivity's refresh layout and list fields to views found by id, and nulls them
 * on unbind. Both lookups are required and throw at bind time if the id is missing or the view has
 * the wrong type.
 */
package com.lorrorex.courser.studycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StudyHistoryActivity_ViewBinding implements Unbinder {
  private StudyHistoryActivity target;

  @UiThread
  public StudyHistoryActivity_ViewBinding(StudyHistoryActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyHistoryActivity_ViewBinding(StudyHistoryActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh_view, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mHistoryListRv = Utils.findRequiredViewAsType(source, R.id.rv_study_history_content, "field 'mHistoryListRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyHistoryActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    // Nulls both fields so neither view outlives the activity through them.
    target.mHistoryListRv = null;
  }
}
