/*
 * Lists playback speeds from 0.75x to 2.0x and marks the current one with a highlight color and a
 * visible marker. Tapping a row makes it current, tells the listener the new speed and whether it
 * is higher than the old one, and redraws the list. setCurrentSpeed changes the mark from outside
 * without calling the listener.
 */
package com.lorrorex.courser.threescreen.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.util.AppRes;
import com.lorrorex.courser.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SpeedAdapter extends RecyclerView.Adapter<SpeedAdapter.ViewHolder> {
    private Context context;
    private List<Float> speeds;
    /**
     * Starts at 1.0f, which matches the list entry built from 100/100f, so that row is marked
     * before any choice is made.
     */
    private float currentSpeed = 1.0f;
    private OnSpeedChangeListener listener;

    public SpeedAdapter(Context context) {
        this.context = context;
        initSpeeds();
    }

    private void initSpeeds() {
        speeds = new ArrayList<>();
        // Steps i through 75, 100, 125, 150, 175 and 200, giving six speeds from 0.75 to 2.0; 225
        // fails the i < 201 test.
        for (int i = 75; i < 201; i = i + 25) {
            speeds.add(i / 100f);
        }
    }

    public void setOnSpeedChangeListener(OnSpeedChangeListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_speed, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.speedText.setText(speeds.get(position) + "X");
        // The Float from the list is unboxed and compared exactly, so a value passed to
        // setCurrentSpeed marks a row only if it equals one of the six entries, for example 1.5f
        // but not 1.4f.
        if (speeds.get(position) == currentSpeed) {//当前选中的倍速
            holder.speedText.setTextColor(AppRes.getColor(R.color.cl_ff0099ff));
            holder.speedBall.setVisibility(View.VISIBLE);
        } else {
            holder.speedText.setTextColor(AppRes.getColor(R.color.cl_ffffffff));
            holder.speedBall.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // speedUp is computed before currentSpeed changes: from 1.0, tapping 1.5 gives
                // true, while tapping 0.75 or 1.0 again gives false.
                boolean speedUp = false;
                if (speeds.get(position) > currentSpeed) {
                    speedUp = true;
                }
                currentSpeed = speeds.get(position);
                if (listener != null) {
                    listener.onSpeedChanged(currentSpeed, speedUp);
                    notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return speeds.size();
    }

    /**
     * 获取当前倍速
     */
    public float getCurrentSpeed() {
        return currentSpeed;
    }

    /**
     * 设置当前倍速
     */
    public void setCurrentSpeed(float speed) {
        currentSpeed = speed;
        notifyDataSetChanged();
    }

    public interface OnSpeedChangeListener {
        void onSpeedChanged(float newSpeed, boolean speedUp);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.speed_text)
        TextView speedText;
        @BindView(R.id.speed_ball)
        View speedBall;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
