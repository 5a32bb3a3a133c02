/*
 * Wraps a VideoPlaySpeedChangeView as an overlay that lets the user pick a playback speed, reset
 * it, or hide the panel by tapping the view itself. initView inflates the layout and sets the
 * picker to steps of 0.1 between 0.6 and 2.0, then wires the listeners. Speed changes are narrowed
 * from double to float and passed to the single SpeedChangedListener, if one has been set. Click
 * handlers also report each click to the Sensors analytics helper.
 */
package com.lorrorex.courser.threescreen.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.player.view.VideoPlaySpeedChangeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SpeedView extends FrameLayout {
  private View contentView;
  private VideoPlaySpeedChangeView speedChangeView;
  private TextView resetView;

  public SpeedView(@NonNull Context context) {
    super(context);
    initView(context);
  }

  public SpeedView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public SpeedView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater inflater = LayoutInflater.from(context);
    // Inflating with the parent but without attaching lets the layout's params be resolved against
    // this FrameLayout before addView adds it.
    contentView=inflater.inflate(R.layout.view_speed_view, this, false);
    addView(contentView);

    speedChangeView=contentView.findViewById(R.id.speed_change);
    resetView=contentView.findViewById(R.id.reset_view);

    speedChangeView.setInterval(0.1);
    speedChangeView.setSpeedLimit(0.6,2.0);

    bindListeners();
  }

  private void bindListeners(){
    speedChangeView.setOnSpeedChangeListener(new VideoPlaySpeedChangeView.SpeedChangeListener() {
      @Override
      public void onSpeedChanged(double speed, boolean fromUser) {
        if(speedChangedListener != null){
          // The listener is read at each change, so one set after construction still receives
          // later changes, and with none set changes are dropped.
          speedChangedListener.onSpeedChanged((float) speed,fromUser);
        }
      }

      @Override
      public void onSpeedError(int errorCode, String errorText) {

      }
    });

    resetView.setOnClickListener(new OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        speedChangeView.resetSpeed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    setOnClickListener(new OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        // Taps handled by this view itself, rather than by its clickable children, hide the whole
        // panel.
        setVisibility(GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  public float getCurrentSpeed(){
    if(speedChangeView != null){
      return (float)speedChangeView.getCurrentSpeed();
    }else{
      // Falls back to normal speed, 1.0, when the picker has not been bound.
      return 1.0f;
    }
  }

  /**
   * Public and possibly null; setSpeedChangedListener replaces any earlier listener, since only
   * one is held.
   */
  public SpeedChangedListener speedChangedListener;

  public void setSpeedChangedListener(SpeedChangedListener listener){
    this.speedChangedListener = listener;
  }

  public interface SpeedChangedListener{
    void onSpeedChanged(float speed,boolean fromUser);
  }
}
