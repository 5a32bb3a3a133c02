/*
 * Binds the views of a RecordVideoStatusView from a source view into the target's fields and
 * routes clicks on three of those views to the target's onViewClicked. Each lookup fails at once
 * if the id is missing or the view has the wrong type. The constructor must run first; unbind then
 * clears the fields and listeners, and calling it a second time throws.
 */
package com.lorrorex.courser.live.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;

public class RecordVideoStatusView_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings are already cleared, which unbind checks.
   */
  private RecordVideoStatusView target;

  /**
   * Kept only so unbind can detach the click listener set on this view.
   */
  private View viewRecordNotNet;

  private View viewRefresh;

  private View viewBack;

  @UiThread
  public RecordVideoStatusView_ViewBinding(RecordVideoStatusView target) {
    // Uses the target itself as the view tree searched for the ids.
    this(target, target);
  }

  @UiThread
  public RecordVideoStatusView_ViewBinding(final RecordVideoStatusView target, View source) {
    this.target = target;

    View view;
    // The quoted description only goes into the exception message if the id is absent or the view
    // has the wrong type.
    target.videoPrepareStartOnlyLoading = Utils.findRequiredViewAsType(source, R.id.video_prepare_start_only_loading, "field 'videoPrepareStartOnlyLoading'", LinearLayout.class);
    target.videoPlayerProgressbar = Utils.findRequiredViewAsType(source, R.id.video_player_progressbar, "field 'videoPlayerProgressbar'", LinearLayout.class);
    // One view is both stored in a field and wired for clicks, so it is found first and cast
    // separately on the next line.
    view = Utils.findRequiredView(source, R.id.record_not_net, "field 'recordNotNet' and method 'onViewClicked'");
    target.recordNotNet = Utils.castView(view, R.id.record_not_net, "field 'recordNotNet'", ConstraintLayout.class);
    viewRecordNotNet = view;
    // The debouncing wrapper filters rapid repeated clicks and then forwards the clicked view, so
    // the target can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.slv_full_screen_loading, "field 'simpleDraweeView'", SimpleDraweeView.class);
    // This view has no field on the target; only the listener is wired, and the local reference is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.refresh, "method 'onViewClicked'");
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordVideoStatusView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the field resets so any later call hits the exception above.
    this.target = null;

    target.videoPrepareStartOnlyLoading = null;
    target.videoPlayerProgressbar = null;
    target.recordNotNet = null;
    target.simpleDraweeView = null;

    // Removing the listeners drops the anonymous classes that capture the target, so these views
    // no longer keep it reachable.
    viewRecordNotNet.setOnClickListener(null);
    viewRecordNotNet = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
