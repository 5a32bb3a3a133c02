/*
 * Pop-up grade picker that inflates a layout holding a list, a confirm label and a close icon, and
 * shows grade groups through a GradeLevelAdapter. Callers fill it with setData and register one
 * OnGradeClickListener. A close tap and a grade tap both go to that listener: the close tap passes
 * a null item, and a grade tap passes the chosen item with the confirm view as the view argument.
 */
package com.lorrorex.courser.main.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.GradeShowListBean;
import com.lorrorex.courser.bean.user.RegisterGuideNewGrades;
import com.lorrorex.courser.main.adapter.GradeLevelAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SelectGradeView extends FrameLayout {

    private GradeLevelAdapter adapter;

    public SelectGradeView(@NonNull Context context) {
        this(context, null);
    }

    public SelectGradeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectGradeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, inflate returns this FrameLayout, so the findViewById calls
        // below search the inflated children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_select_grade_pop, this, true);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        TextView confirmView = rootView.findViewById(R.id.confirm);
        ImageView closeView = rootView.findViewById(R.id.close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The listener is read at click time, so setOnViewClickListener may be called
                // after construction; with none set, the tap is only tracked.
                if (null != listener) {
                    listener.onGradeClick(view, null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new GradeLevelAdapter(1);
        recyclerView.setAdapter(adapter);
        adapter.setOnGradeClickListener(new GradeLevelAdapter.OnGradeClickListener() {
            @Override
            public void onGradeClick(int pos, GradeShowListBean item) {
                if (null != listener) {
                    // The confirm view is passed instead of the tapped row, and the adapter
                    // position is dropped, so the receiver gets only the grade item.
                    listener.onGradeClick(confirmView, item);
                }
            }
        });
    }

    /**
     * Scans groups and then their grades in list order and returns the first grade flagged
     * isSelect, or null when no grade is flagged.
     */
    private GradeShowListBean getSelectedGrade() {
        List<RegisterGuideNewGrades.RegisterGuideGradeList> list = adapter.getItems();
        for (RegisterGuideNewGrades.RegisterGuideGradeList item : list) {
            List<GradeShowListBean> gradeShowList = item.gradeShowList;
            for (GradeShowListBean gradeShowListBean : gradeShowList) {
                if (gradeShowListBean.isSelect) {
                    return gradeShowListBean;
                }
            }
        }
        return null;
    }

    /**
     * The target time is handed to the adapter before the new groups, so it is already in place
     * when setItems supplies them.
     */
    public void setData(long targetTime, List<RegisterGuideNewGrades.RegisterGuideGradeList> data) {
        adapter.setTargetTime(targetTime);
        adapter.setItems(data);
    }

    public interface OnGradeClickListener {
        void onGradeClick(View view, GradeShowListBean item);
    }

    /**
     * Single listener slot: a later setOnViewClickListener call replaces the earlier one, and
     * passing null stops the callbacks.
     */
    private OnGradeClickListener listener;

    public void setOnViewClickListener(OnGradeClickListener listener) {
        this.listener = listener;
    }
}
