/*
 * Shows watch history as one flat list that mixes day headers and lesson rows. In items, a Long
 * entry is a header holding a timestamp in milliseconds, and a LessonListBean entry is a lesson.
 * setLessons empties the list at once, groups the lessons on a ThreadPoolManager worker, then
 * posts the grouped list to the main thread, where items is replaced and the view refreshed.
 * getItemViewType picks the row kind from the entry's type; onCreateViewHolder builds a TextView
 * header or inflates the lesson layout, and onBindViewHolder fills it. A tap on a lesson row
 * passes the lesson to the listener from setListener.
 */
package com.lorrorex.courser.studycenter.adapter;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.ThreadPoolManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.studycenter.CourseDetailResponse;
import com.lorrorex.courser.bean.studycenter.LessonListBean;
import com.lorrorex.courser.common.view.ItemClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nonnull;

public class StudyHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_LESSON = 0;
    public static final int TYPE_DATE = 1;
    /**
     * Mixed Long headers and LessonListBean lessons, in display order. It is null until the first
     * grouped list arrives, and getItemCount treats null as empty.
     */
    private List<Object> items;
    /**
     * Bound to the main looper so the swap of items and the refresh happen on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Renders headers such as "03月15日". Lessons are grouped into days by the same pattern.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);
    private ItemClickListener<LessonListBean> listener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Headers need no layout file: a TextView built in code, with a left margin of x30 and a
        // text size of x24 given in pixel units.
        if (viewType == TYPE_DATE) {
            TextView dateTv = new TextView(parent.getContext());
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins((int) AppRes.getDimension(R.dimen.x30), 0, 0, 0);
            dateTv.setLayoutParams(layoutParams);
            dateTv.setTextColor(AppRes.getColor(R.color.cl_646464));
            dateTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppRes.getDimension(R.dimen.x24));
            return new DateViewHolder(dateTv);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_study_history_item, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@Nonnull RecyclerView.ViewHolder holder, int position) {
        Object obj = items.get(position);
        // A null entry leaves the recycled row as it was.
        if (obj == null) {
            return;
        }
        if (getItemViewType(position) == TYPE_DATE) {
            if (holder instanceof DateViewHolder) {
                DateViewHolder dateHolder = (DateViewHolder) holder;
                if (dateHolder.itemView instanceof TextView) {
                    if (obj instanceof Long) {
                        ((TextView) dateHolder.itemView).setText(dateFormat.format(new Date((Long) obj)));
                    }
                }
            }
            // Header rows get no tap handler.
            holder.itemView.setOnClickListener(null);
        } else {
            if (holder instanceof HistoryViewHolder) {
                // A lesson holder paired with a non-lesson entry is left unbound.
                if (!(obj instanceof LessonListBean)) {
                    return;
                }
                final LessonListBean lesson = (LessonListBean) obj;
                HistoryViewHolder historyHolder = (HistoryViewHolder) holder;
                // A progress of 80 or more counts as finished and shows the grey completed label.
                // Below that, for example 45 shows "已学习45%" in orange; the %% in the format yields
                // one literal percent sign.
                if (lesson.getWatchProgress() >= 80) {
                    historyHolder.learnProgressTv.setText("已完成");
                    historyHolder.learnProgressTv.setTextColor(AppRes.getColor(R.color.cl_999999));
                    historyHolder.learnProgressTv.setBackgroundResource(R.drawable.bg_study_history_progress_grey_shape);
                } else {
                    String progress = String.format(Locale.CHINA, "已学习%d%%", lesson.getWatchProgress());
                    historyHolder.learnProgressTv.setText(progress);
                    historyHolder.learnProgressTv.setTextColor(AppRes.getColor(R.color.cl_ffff8d34));

                    historyHolder.learnProgressTv.setBackgroundResource(R.drawable.bg_study_history_progress_shape);
                }
                historyHolder.titleTv.setText(lesson.getLessonName());
                StringBuilder detailDesc = new StringBuilder();
                // Only the first teacher is shown, followed by "  |  " and the duration. With no
                // teacher, or a null first entry, only the duration from secToTime appears.
                if (lesson.getTeacherInfos() != null && lesson.getTeacherInfos().size() >= 1) {
                    CourseDetailResponse.TeacherInfosBean teacherInfosBean = lesson.getTeacherInfos().get(0);
                    if (teacherInfosBean != null) {
                        detailDesc.append(teacherInfosBean.getTnme());
                        detailDesc.append("  |  ");
                    }
                }
                detailDesc.append(DateTimeUtils.secToTime(lesson.getFileDuration()));

                historyHolder.teachDescTv.setText(detailDesc.toString());

                // The button label switches on the same 80 threshold as the progress label.
                if (lesson.getWatchProgress() >= 80) {
                    historyHolder.go2LearnBtn.setText("再看一遍");
                } else {
                    historyHolder.go2LearnBtn.setText("继续学习");
                }

                // listener is read at tap time, so a listener set after binding still receives the
                // click.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(lesson);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any Long entry is a header; every other entry is treated as a lesson row.
        if (items.get(position) instanceof Long) {
            return TYPE_DATE;
        } else {
            return TYPE_LESSON;
        }
    }

    /**
     * Empties and refreshes the current rows at once, so old data is not shown while grouping
     * runs; null or empty input stops here. Headers are inserted only where the day changes from
     * the previous header. For example, lessons at 15 Mar 10:00, 15 Mar 08:00 and 14 Mar 20:00
     * give [ts1, L1, L2, ts3, L3]. If a day reappears after another day, it gets a second header.
     */
    public synchronized void setLessons(final List<LessonListBean> lessons) {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
        if (lessons == null || lessons.size() <= 0) {
            return;
        }
        // Group lessons by day on a worker thread, inserting a date header before each new day
        ThreadPoolManager.getInstance().addAsyncTask(new Runnable() {
            @Override
            public void run() {
                // A separate formatter is made on the worker thread because SimpleDateFormat is
                // not thread-safe, and dateFormat is used by binds on the main thread.
                final SimpleDateFormat groupFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);
                // The first lesson's timestamp becomes the first header; each header holds the
                // timestamp of the first lesson of its group.
                long firstDate = lessons.get(0).getLastWatchTimeStamp();
                final List<Object> targetList = new ArrayList<>();
                targetList.add(firstDate);
                for (LessonListBean lessonItem : lessons) {
                    // Two timestamps are in the same group when they format to the same
                    // month-and-day text.
                    if (!groupFormat.format(firstDate).equals(groupFormat.format(lessonItem.getLastWatchTimeStamp()))) {
                        firstDate = lessonItem.getLastWatchTimeStamp();
                        targetList.add(firstDate);
                    }
                    targetList.add(lessonItem);
                }
                // The result goes back through handler because the adapter's data and its
                // notifications must change on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The list reference is replaced rather than filled in place, so no bind
                        // ever sees a half-built list.
                        items = targetList;
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    public void setListener(ItemClickListener<LessonListBean> listener) {
        this.listener = listener;
    }

    /**
     * Lesson row holder; ButterKnife.bind fills its four TextViews through the HistoryViewHolder
     * binding class.
     */
    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_study_history_progress)
        TextView learnProgressTv;
        @BindView(R.id.tv_study_history_title)
        TextView titleTv;
        @BindView(R.id.tv_study_history_teacher_duration)
        TextView teachDescTv;
        @BindView(R.id.btn_study_center_go_2_learn)
        TextView go2LearnBtn;

        HistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Header holder; its item view is the TextView itself, which onBindViewHolder writes into.
     */
    static class DateViewHolder extends RecyclerView.ViewHolder {

        DateViewHolder(View itemView) {
            super(itemView);
        }
    }
}
