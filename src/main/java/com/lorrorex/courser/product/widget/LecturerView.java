/*
 * Inflates a layout that holds a vertical RecyclerView and fills it through LectureAdapter. A
 * layout-change listener attached in the constructor compares the view's old and new heights and
 * tells the page only when the height changed. release detaches that listener and drops the page's
 * callback.
 */
package com.lorrorex.courser.product.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.LectureInfoBean;
import com.lorrorex.courser.product.adapter.lecture.LectureAdapter;

import java.util.List;

/**
 * 商品详情的授课老师: one row per teacher. The page is told when the list has laid out again, so
 * it can remeasure its section anchors.
 */
public class LecturerView extends LinearLayout {

    private RecyclerView lecturerList;
    private LectureAdapter adapter;
    private LayoutChangeListener layoutChangeListener;
    /**
     * Only a change of height counts. A move with the same height, such as shifting down 50 px,
     * does not call the page.
     */
    private final OnLayoutChangeListener onLayoutChange = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (layoutChangeListener != null && (bottom - top) != (oldBottom - oldTop)) {
                layoutChangeListener.onLayoutChanged();
            }
        }
    };

    public LecturerView(Context context) {
        this(context, null);
    }

    public LecturerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LecturerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.product_lecturer_view, this, true);
        lecturerList = findViewById(R.id.rv_product_lecturer);
        lecturerList.setLayoutManager(new LinearLayoutManager(context));
        // With nested scrolling off, the list moves with the enclosing page instead of scrolling
        // by itself.
        lecturerList.setNestedScrollingEnabled(false);
        adapter = new LectureAdapter(context);
        lecturerList.setAdapter(adapter);
        addOnLayoutChangeListener(onLayoutChange);
    }

    /**
     * Shows the teachers; with none the view hides itself.
     */
    public void setLectureData(List<LectureInfoBean.TeacherListBean> teachers) {
        // Null or empty input hides the view and leaves the adapter's earlier rows in place.
        if (teachers == null || teachers.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        adapter.setData(teachers);
    }

    public void setLayoutChangeListener(LayoutChangeListener layoutChangeListener) {
        this.layoutChangeListener = layoutChangeListener;
    }

    public void release() {
        // After release, calling setLayoutChangeListener again stores the listener but nothing
        // calls it, because the layout listener is gone.
        removeOnLayoutChangeListener(onLayoutChange);
        layoutChangeListener = null;
    }

    public interface LayoutChangeListener {
        void onLayoutChanged();
    }
}
