/*
 * Shows the courses whose renewal can be reserved, one row each, with a button whose label and
 * action follow the renewal state. setData and addData fill the list; updateCourse stores the
 * server time, and every row is drawn again because the state depends on it. stateOf works out the
 * state on each bind, and the click listeners keep the state that bind saw, so a row only changes
 * action after it is bound again. A change notified with PAYLOAD_RESERVED flags the bean itself as
 * reserved, so the row stays reserved on every later bind. release drops the listeners, after
 * which clicks do nothing.
 */
package com.lorrorex.courser.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.CourseContinueBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * One card per course that can be continued: course, renewal plan, renewal window and a button.
 * The button depends on the server time (updateCourse): before the window it refreshes the list
 * (OnRetryListener), inside the window it reserves (OnOrderClickListener), after it or once
 * reserved it does nothing. A change with the payload PAYLOAD_RESERVED marks the row reserved.
 */
public class CourseContinueAdapter extends RecyclerView.Adapter<CourseContinueAdapter.CourseViewHolder> {
    /**
     * Must be passed as the payload of notifyItemChanged for the reserve mark to be set; any other
     * payload only binds the row again.
     */
    public static final String PAYLOAD_RESERVED = "appointment_courseContinue_succ";

    private Context context;
    /**
     * Owned by the adapter: setData and addData copy the given lists into it, so later changes to
     * those lists don't reach the rows.
     */
    private final List<CourseContinueBean.DataBean.CotBean> courses = new ArrayList<>();
    /** The server time (ms) the renewal windows are compared with; 0 until known. */
    private long systemTime;
    private OnRetryListener retryListener;
    private OnOrderClickListener orderClickListener;

    public CourseContinueAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows; null clears them.
     */
    public void setData(List<CourseContinueBean.DataBean.CotBean> list) {
        courses.clear();
        if (list != null) {
            courses.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a page; null or empty adds nothing.
     */
    public void addData(List<CourseContinueBean.DataBean.CotBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = courses.size();
        courses.addAll(list);
        // Only the new range is announced, so rows already on screen keep their views.
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * Takes the server time that decides which renewal windows are open.
     */
    public void updateCourse(long systemTime) {
        this.systemTime = systemTime;
        // Every row is bound again because any row's state may change with the new time.
        notifyDataSetChanged();
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.retryListener = listener;
    }

    public void setOnOrderClickListener(OnOrderClickListener listener) {
        this.orderClickListener = listener;
    }

    public void release() {
        retryListener = null;
        orderClickListener = null;
        context = null;
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_continue, parent, false);
        return new CourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position, List<Object> payloads) {
        // The position check keeps a stale payload from reaching past the end of the list. The
        // mark is written to the bean, so it survives later full binds.
        if (payloads.contains(PAYLOAD_RESERVED) && position < courses.size()) {
            courses.get(position).setReserved(true);
        }
        // The default implementation binds the whole row again, so the row now draws as
        // STATE_RESERVED.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(final CourseViewHolder holder, int position) {
        final CourseContinueBean.DataBean.CotBean course = courses.get(position);
        holder.nameText.setText(course.getGoodsName());
        holder.planText.setText(course.getPlanName());
        holder.timeText.setText("续报时间: " + DateTimeUtils.getTimeStrMD(course.getRenewalStartTime())
                + " - " + DateTimeUtils.getTimeStrMD(course.getRenewalEndTime()));

        final int state = stateOf(course);
        switch (state) {
            case STATE_RESERVED:
                holder.orderText.setText("已预约");
                break;
            case STATE_NOT_STARTED:
                holder.orderText.setText("未开始");
                break;
            case STATE_ENDED:
                holder.orderText.setText("已结束");
                break;
            default:
                holder.orderText.setText("预约续报");
                break;
        }
        // The not-started state stays clickable so the tap can ask for a fresh list; reserved and
        // ended rows are disabled.
        holder.orderText.setEnabled(state == STATE_OPEN || state == STATE_NOT_STARTED);
        holder.orderText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The position is read at click time, not bind time, because rows may have moved
                // since; NO_POSITION means the row is being removed.
                int adapterPosition = holder.getAdapterPosition();
                if (state == STATE_OPEN && orderClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    orderClickListener.onOrderClick(v, adapterPosition, course.getGoodsId(), course.getPlanId());
                } else if (state == STATE_NOT_STARTED && retryListener != null) {
                    retryListener.onRetry();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The whole row reports a plain item click, whatever the renewal state, as long as the
        // order listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (orderClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    orderClickListener.onItemClick(v, adapterPosition);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Button states, worked out again on each bind by stateOf.
     */
    private static final int STATE_OPEN = 0;
    private static final int STATE_NOT_STARTED = 1;
    private static final int STATE_ENDED = 2;
    private static final int STATE_RESERVED = 3;

    /**
     * Checked in order: reserved first, then not started, then ended. For example, with a server
     * time of 100, a start of 200 gives not started; a start of 50 and an end of 80 gives ended;
     * an end of 0 is treated as having no end, so the window stays open.
     */
    private int stateOf(CourseContinueBean.DataBean.CotBean course) {
        if (course.isReserved()) {
            return STATE_RESERVED;
        }
        // Without the server time yet, the window is taken as open: the server checks it again.
        if (systemTime > 0 && systemTime < course.getRenewalStartTime()) {
            return STATE_NOT_STARTED;
        }
        if (systemTime > 0 && course.getRenewalEndTime() > 0 && systemTime > course.getRenewalEndTime()) {
            return STATE_ENDED;
        }
        return STATE_OPEN;
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    /**
     * Looks its views up once per row view, so binds only set text and listeners.
     */
    static class CourseViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView planText;
        TextView timeText;
        TextView orderText;

        CourseViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tv_course_continue_name);
            planText = (TextView) view.findViewById(R.id.tv_course_continue_plan);
            timeText = (TextView) view.findViewById(R.id.tv_course_continue_time);
            orderText = (TextView) view.findViewById(R.id.tv_course_continue_order);
        }
    }

    public interface OnRetryListener {
        void onRetry();
    }

    public interface OnOrderClickListener {
        void onItemClick(View view, int position);

        /**
         * Reserve the renewal: the row's position, the course (goods) id and the renewal plan id.
         */
        void onOrderClick(View view, int position, long goodsId, long planId);
    }
}
