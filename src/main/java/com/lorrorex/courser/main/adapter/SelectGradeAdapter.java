/*
 * Renders the grades of one level as cells whose text is the grade name; a bean whose isSelect is
 * true puts its view in the selected state, so the layout can style it. The start time passed to
 * the constructor or to setStartTime decides, through DateTimeUtils.isBetweenTargetTime, whether
 * names get the prefix "新".
 */
package com.lorrorex.courser.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.GradeShowListBean;

public class SelectGradeAdapter extends HeaderFooterRecyclerAdapter<GradeShowListBean> {
    private long startTime;

    public SelectGradeAdapter(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_grade, null);
        return new ItemHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, final GradeShowListBean model) {
        if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).mGrade.setText(DateTimeUtils.isBetweenTargetTime(startTime) ? "新" + model.gradeName : model.gradeName);
            // The selected state is written on every bind, both true and false, so a recycled cell
            // does not keep the previous grade's selection.
            if (model.isSelect) {
                ((ItemHolder) holder).mGrade.setSelected(true);

            } else {
                ((ItemHolder) holder).mGrade.setSelected(false);
            }

        }
    }

    class ItemHolder extends HeaderFooterRecyclerAdapter.ItemViewHolder {
        @BindView(R.id.grade)
        TextView mGrade;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setStartTime(long startTime) {
        // Changing the start time does not refresh cells already bound; it applies from the next
        // bind.
        this.startTime = startTime;
    }
}
