/*
 * Shows the user's courses in a RecyclerView; the first row also carries a sort bar with "latest
 * studied" and "latest bought". Callers fill it with setItems, which replaces the rows and records
 * which sort option to highlight, or with appendItems for further rows. Each bind fills a row from
 * a CotBean and installs a click handler. That handler opens course detail according to the course
 * type and sends a "my_course_click" tracking event. Tapping a sort option only notifies the
 * CourseSortListener; the highlighted option changes when setItems is next called with a new
 * option.
 */
package com.lorrorex.courser.studycenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.studycenter.StudyCenterCourseListBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StudyCenterCourseListAdapter extends RecyclerView.Adapter {

    /**
     * Backs the rows. setItems empties and refills this same list, and appendItems adds to its
     * end.
     */
    private List<StudyCenterCourseListBean.RpbdBean.CotBean> courseList = new ArrayList<>();
    private Context context;
    /**
     * Null until setSortListener is called; taps on the sort options do nothing while it is null.
     */
    private CourseSortListener sortListener = null;

    /**
     * Option highlighted in the first row's sort bar. It starts as latestStudy and only setItems
     * changes it.
     */
    private SortOption sortOption = SortOption.latestStudy;

    public StudyCenterCourseListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The two sort choices, carrying the numbers 1 and 2 that getValue exposes.
     */
    public enum SortOption {
        latestStudy(1), latestBuy(2);
        private int value;

        private SortOption(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }

    public MyViewHolder createItemView(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches row views itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_study_center_course_list, parent, false);
        return new MyViewHolder(view);
    }

    public void bindItem(MyViewHolder viewHolder, final int position) {
        // Only position 0 shows the sort bar and hides the top line; every other row does the
        // reverse. Both branches set visibility because holders are recycled between positions.
        if (position == 0) {
            viewHolder.sortOptionLayout.setVisibility(View.VISIBLE);
            viewHolder.topSplineLine.setVisibility(View.GONE);
            // The selected option gets the cl_0099ff text and the 1a0099ff background; the other
            // gets the grey text and background.
            if (sortOption == SortOption.latestStudy) {
                viewHolder.latestStudyCourse.setTextColor(context.getResources().getColor(R.color.cl_0099ff));
                viewHolder.latestStudyCourse.setBackground(context.getResources().getDrawable(R.drawable.shape_1a0099ff_radio_x4));
                viewHolder.latestBuyCourse.setTextColor(context.getResources().getColor(R.color.cl_ff888888));
                viewHolder.latestBuyCourse.setBackground(context.getResources().getDrawable(R.drawable.shape_80e8e8e8_radio_x4));
            } else {
                viewHolder.latestBuyCourse.setTextColor(context.getResources().getColor(R.color.cl_0099ff));
                viewHolder.latestBuyCourse.setBackground(context.getResources().getDrawable(R.drawable.shape_1a0099ff_radio_x4));
                viewHolder.latestStudyCourse.setTextColor(context.getResources().getColor(R.color.cl_ff888888));
                viewHolder.latestStudyCourse.setBackground(context.getResources().getDrawable(R.drawable.shape_80e8e8e8_radio_x4));
            }
        } else {
            viewHolder.sortOptionLayout.setVisibility(View.GONE);
            viewHolder.topSplineLine.setVisibility(View.VISIBLE);
        }
        // Final so the click handler below can capture this row's course.
        final StudyCenterCourseListBean.RpbdBean.CotBean course = courseList.get(position);
        viewHolder.courseTitle.setText(course.getGoodsName());
        viewHolder.courseButton.setText(course.getButtonText());
        viewHolder.courseButton.setTextColor(course.getButtonTextColro(context));
        viewHolder.courseButton.setBackground(course.getButtonBackground(context));

        // The new-course text, icon and following separator are shown or hidden together. Both
        // branches are needed so a recycled row does not keep another course's tag.
        if (course.hasNewCourse()) {
            viewHolder.newCourseTv.setText(course.getNewCourseText());
            viewHolder.newCourseTv.setVisibility(View.VISIBLE);
            viewHolder.newCourseImage.setVisibility(View.VISIBLE);
            viewHolder.splitNewCourseAndUpdateTime.setVisibility(View.VISIBLE);
        } else {
            viewHolder.newCourseTv.setVisibility(View.GONE);
            viewHolder.newCourseImage.setVisibility(View.GONE);
            viewHolder.splitNewCourseAndUpdateTime.setVisibility(View.GONE);
        }

        if (course.hasUpdateCouse()) {
            viewHolder.updateTv.setText(course.getUpdateCourseText());
            viewHolder.updateTv.setVisibility(View.VISIBLE);
            viewHolder.splitUpdateAndTime.setVisibility(View.VISIBLE);
        } else {
            viewHolder.updateTv.setVisibility(View.GONE);
            viewHolder.splitUpdateAndTime.setVisibility(View.GONE);
        }

        viewHolder.timeText.setText(course.getTimeText());
        viewHolder.timeText.setTextColor(course.getTimeTextColor(context));

        // The video time and its separator are toggled as a pair, like the tags above.
        if (course.isShowVideoTime()) {
            viewHolder.videoTimeTv.setText(course.getVideoTimeText());
            viewHolder.videoTimeTv.setVisibility(View.VISIBLE);
            viewHolder.splitVideoTimeAndTime.setVisibility(View.VISIBLE);
        } else {
            viewHolder.videoTimeTv.setVisibility(View.GONE);
            viewHolder.splitVideoTimeAndTime.setVisibility(View.GONE);
        }
        viewHolder.teacherNameList.setText(course.getTeachersName());

        // A whole-row tap routes by course type. Type 0 opens course detail by goods id. Type 1
        // opens single-lesson detail with goods id, lesson id and 0L. Any other type opens
        // nothing, but the tracking event is still sent.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (course.getCourseType() == 0) {
                    ActivityNavigator.openCourseDetail(v.getContext(), course.getGoodsId());
                } else if (course.getCourseType() == 1) {
                    ActivityNavigator.openCourseSingleDetail(context, course.getGoodsId(), course.getLessonId(), 0L);
                }
                // Goods type and id are sent as strings through "" + concatenation. A
                // JSONException is only printed, so the tap still reaches trackViewOnClick.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("product_cate", "" + course.getGoodsType());
                    jsonObject.put("product_id", "" + course.getGoodsId());
                    jsonObject.put("product_name", course.getGoodsName());
                    SensorsDataHelper.trackWithProperties("my_course_click", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // These handlers are set on every row, though the buttons are visible only in the first
        // row.
        viewHolder.latestBuyCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Does not change sortOption here; the highlight stays as it is until setItems
                // passes the new option.
                if (null != sortListener) {
                    sortListener.setIndexListener(SortOption.latestBuy);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewHolder.latestStudyCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (null != sortListener) {
                    sortListener.setIndexListener(SortOption.latestStudy);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void setSortListener(CourseSortListener listener) {
        this.sortListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only returns MyViewHolder.
        bindItem((MyViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return courseList == null ? 0 : courseList.size();
    }

    public void clearItems() {
        if (courseList != null) {
            courseList.clear();
        }
    }

    /**
     * Clears first, so a null list leaves the adapter empty. The sort option is updated only for a
     * non-null list, so null keeps the previous highlight. The refresh is sent in both cases.
     */
    public void setItems(List<StudyCenterCourseListBean.RpbdBean.CotBean> list, SortOption sortOption) {
        clearItems();
        if (list != null) {
            courseList.addAll(list);
            this.sortOption = sortOption;
        }
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored without a refresh.
     */
    public void appendItems(List<StudyCenterCourseListBean.RpbdBean.CotBean> list) {
        if (list != null) {
            courseList.addAll(list);
            notifyDataSetChanged();
        }
    }


    /**
     * Row holder whose annotated fields are filled by ButterKnife.bind through the binding class
     * for MyViewHolder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.course_title)
        TextView courseTitle;
        @BindView(R.id.teacher_name_list)
        TextView teacherNameList;
        @BindView(R.id.course_button)
        TextView courseButton;
        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.new_course_image)
        ImageView newCourseImage;
        @BindView(R.id.new_course_tv)
        TextView newCourseTv;
        @BindView(R.id.split_new_course_and_update_time)
        View splitNewCourseAndUpdateTime;
        @BindView(R.id.update_tv)
        TextView updateTv;
        @BindView(R.id.split_update_and_time)
        View splitUpdateAndTime;
        @BindView(R.id.time_text)
        TextView timeText;
        @BindView(R.id.video_time_tv)
        TextView videoTimeTv;
        @BindView(R.id.split_video_time_and_time)
        View splitVideoTimeAndTime;

        @BindView(R.id.latest_study_course)
        TextView latestStudyCourse;
        @BindView(R.id.latest_buy_course)
        TextView latestBuyCourse;
        @BindView(R.id.sort_option_layout)
        LinearLayout sortOptionLayout;

        @BindView(R.id.top_spline_line)
        View topSplineLine;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the sort option the user tapped in the first row.
     */
    public interface CourseSortListener {
        void setIndexListener(SortOption option);
    }
}
