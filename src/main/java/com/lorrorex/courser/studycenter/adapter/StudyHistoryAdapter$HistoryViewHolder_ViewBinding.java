/*
 * Binds the four TextViews of one study-history lesson row to the fields of a HistoryViewHolder,
 * and clears them on unbind. Each lookup names its field, so a missing or mistyped view fails with
 * that name. unbind may be called only once, because it nulls the held holder before clearing the
 * fields.
 */
package com.lorrorex.courser.studycenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class StudyHistoryAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
  private StudyHistoryAdapter.HistoryViewHolder target;

  @UiThread
  public StudyHistoryAdapter$HistoryViewHolder_ViewBinding(
      StudyHistoryAdapter.HistoryViewHolder target, View source) {
    this.target = target;

    // The progress, title, teacher/duration and button views are all bound as TextView.
    target.learnProgressTv = Utils.findRequiredViewAsType(source, R.id.tv_study_history_progress, "field 'learnProgressTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_study_history_title, "field 'titleTv'", TextView.class);
    target.teachDescTv = Utils.findRequiredViewAsType(source, R.id.tv_study_history_teacher_duration, "field 'teachDescTv'", TextView.class);
    target.go2LearnBtn = Utils.findRequiredViewAsType(source, R.id.btn_study_center_go_2_learn, "field 'go2LearnBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyHistoryAdapter.HistoryViewHolder target = this.target;
    // A second unbind throws, because the holder reference was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.learnProgressTv = null;
    target.titleTv = null;
    target.teachDescTv = null;
    target.go2LearnBtn = null;
  }
}
