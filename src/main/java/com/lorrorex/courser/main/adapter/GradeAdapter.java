/*
 * Renders each grade as a row showing its name, with the selected grade in a highlight colour and
 * its mark image shown. A name gets the prefix "新" when DateTimeUtils.isBetweenTargetTime returns
 * true for the start time given to setStartTime, so that setter has to run before rows are bound.
 * The line view under a row is hidden only for the last item.
 */
package com.lorrorex.courser.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.GradeShowListBean;

public class GradeAdapter extends HeaderFooterRecyclerAdapter<GradeShowListBean> {
    /**
     * Zero until setStartTime is called, and read again on every bind rather than cached per row.
     */
    private long startTime;

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false lets the layout's own params apply
        // while RecyclerView does the attaching.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grade, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, final GradeShowListBean model) {
        if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).mGrade.setText(DateTimeUtils.isBetweenTargetTime(startTime) ? "新" + model.gradeName : model.gradeName);
            ((ItemHolder) holder).mGrade.setTextColor(model.isSelect ? CourserApplication.getContext().getResources().getColor(R.color.cl_0099ff) : CourserApplication.getContext().getResources().getColor(R.color.cl_131313));
            ((ItemHolder) holder).mGradeMark.setVisibility(model.isSelect ? View.VISIBLE : View.GONE);
            // Compares position against getItems().size(), so position is treated as an index into
            // the item list; with 5 items only position 4 hides the line, and a single item has
            // none.
            if (position == getItems().size() - 1) {
                ((ItemHolder) holder).mLine.setVisibility(View.GONE);
            } else {
                ((ItemHolder) holder).mLine.setVisibility(View.VISIBLE);
            }

        }
    }

    class ItemHolder extends HeaderFooterRecyclerAdapter.ItemViewHolder {
        @BindView(R.id.grade)
        TextView mGrade;
        @BindView(R.id.grade_mark)
        ImageView mGradeMark;
        @BindView(R.id.line)
        View mLine;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
