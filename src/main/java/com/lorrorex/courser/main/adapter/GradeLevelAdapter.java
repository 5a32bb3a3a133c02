/*
 * Shows grade levels as rows, each with a label and a nested three-column grid of that level's
 * grades, driven by a new SelectGradeAdapter. Binding a row sets the grid's margins and item
 * spacing from layoutType and passes targetTime on to the inner adapter. A click on a grade goes
 * to OnGradeClickListener together with the row position. setTargetTime only affects rows bound
 * after it is called.
 */
package com.lorrorex.courser.main.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.GradeShowListBean;
import com.lorrorex.courser.bean.user.RegisterGuideNewGrades;
import com.lorrorex.courser.common.view.decoration.SpaceItemDecoration;

public class GradeLevelAdapter extends HeaderFooterRecyclerAdapter<RegisterGuideNewGrades.RegisterGuideGradeList> {
    private long targetTime;
    /**
     * Set once in the constructor. The values 0 and 1 pick the two margin and spacing sets; any
     * other value leaves the current margins untouched and adds no spacing.
     */
    private int layoutType;

    public GradeLevelAdapter(int layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * Holds only the inner adapter of the most recently bound row, because each bind replaces it.
     */
    private HeaderFooterRecyclerAdapter<GradeShowListBean> selectGradeAdapter;

    public void setTargetTime(long targetTime) {
        this.targetTime = targetTime;
    }

    public interface OnGradeClickListener {
        void onGradeClick(int level, GradeShowListBean gradeText);
    }

    private OnGradeClickListener listener;

    public void setOnGradeClickListener(OnGradeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grade_level, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position, final RegisterGuideNewGrades.RegisterGuideGradeList model) {
        if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).mGradeLevel.setText(model.labelName);
            ((ItemHolder) holder).mGradeList.setLayoutManager(new GridLayoutManager(CourserApplication.getContext(), 3));

            for (int i = 0; i < ((ItemHolder) holder).mGradeList.getItemDecorationCount(); i++) {
                ((ItemHolder) holder).mGradeList.removeItemDecorationAt(i);
            }
            // The cast requires the grid's parent in item_grade_level to be a RelativeLayout;
            // otherwise binding throws ClassCastException.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((ItemHolder) holder).mGradeList.getLayoutParams();
            if (layoutType == 0) {
                layoutParams.leftMargin = (int) CourserApplication.getContext().getResources().getDimension(R.dimen.x40);
                layoutParams.topMargin = (int) CourserApplication.getContext().getResources().getDimension(R.dimen.y32);
                // The last level row gets the y60 bottom margin instead of y50; with three levels,
                // only position 2 uses y60.
                layoutParams.bottomMargin = (int) CourserApplication.getContext().getResources().getDimension(position == getItems().size() - 1 ? R.dimen.y60 : R.dimen.y50);
                ((ItemHolder) holder).mGradeList.addItemDecoration(new SpaceItemDecoration(0, (int) CourserApplication.getContext().getResources().getDimension(R.dimen.y30)));
            } else if (layoutType == 1) {
                layoutParams.leftMargin = (int) CourserApplication.getContext().getResources().getDimension(R.dimen.x20);
                layoutParams.topMargin = (int) CourserApplication.getContext().getResources().getDimension(R.dimen.y46);
                // In this layout the last row's bottom margin shrinks to y23 instead of growing.
                layoutParams.bottomMargin = (int) CourserApplication.getContext().getResources().getDimension(position == getItems().size() - 1 ? R.dimen.y23 : R.dimen.y50);
                ((ItemHolder) holder).mGradeList.addItemDecoration(new SpaceItemDecoration(0, (int) CourserApplication.getContext().getResources().getDimension(R.dimen.y22)));

            }
            // A fresh adapter is built on each bind with the current targetTime, so a targetTime
            // set later reaches only rows bound afterwards.
            selectGradeAdapter = new SelectGradeAdapter(targetTime);
            ((ItemHolder) holder).mGradeList.setLayoutParams(layoutParams);
            ((ItemHolder) holder).mGradeList.setAdapter(selectGradeAdapter);
            selectGradeAdapter.setItems(model.gradeShowList);
            // The position passed here is the index inside the level's grade list; onGradeClick
            // receives the level row index as level.
            final int level = position;
            // listener is read when a grade is clicked, not when the row is bound, so a listener
            // set after binding still receives clicks; while it is null, clicks are dropped.
            selectGradeAdapter.setOnItemClickListener(new OnItemClickListener<GradeShowListBean>() {

                @Override
                public void onItemClick(View v, int position, GradeShowListBean item) {
                    if (listener != null)
                        listener.onGradeClick(level, item);
                }
            });
        }
    }

    class ItemHolder extends HeaderFooterRecyclerAdapter.ItemViewHolder {
        @BindView(R.id.green_point)
        View mGreenPoint;
        @BindView(R.id.grade_level)
        TextView mGradeLevel;
        @BindView(R.id.grade_list)
        RecyclerView mGradeList;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
