/*
 * Shows student assessments as rows in a recycler adapter built on HeaderFooterRecyclerAdapter,
 * one PcatBean per row. onCreateItemViewHolder inflates product_item_student_assessment, and
 * ItemHolder binds its widgets through Butter Knife. onBindItemViewHolder hands the same bean to
 * the header, content, reply and bottom widgets. The goods type stored by setGoodsType decides
 * whether the bottom widget shows its title. Position checks choose where the bottom divider and
 * the extra bottom line appear.
 */
package com.lorrorex.courser.product.adapter.studentAssessment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.GoodsType;
import com.lorrorex.courser.bean.product.PcatBean;
import com.lorrorex.courser.product.widget.assessment.EvaluateBottomView;
import com.lorrorex.courser.product.widget.assessment.EvaluateContentView;
import com.lorrorex.courser.product.widget.assessment.EvaluateHeaderView;
import com.lorrorex.courser.product.widget.assessment.EvaluateReplyView;

public class StudentAssessmentAdapter extends HeaderFooterRecyclerAdapter<PcatBean> {

    private Context context;
    /**
     * Null until setGoodsType is called; null or any value not equal to the lesson value counts as
     * non-lesson.
     */
    private String goodsType;

    public StudentAssessmentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the layout_ attributes on the item layout's root are
        // not applied.
        View inflate = LayoutInflater.from(context).inflate(R.layout.product_item_student_assessment, null);
        ItemHolder holder = new ItemHolder(inflate);
        return holder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, PcatBean item) {
        if (!(holder instanceof ItemHolder)) {
            return;
        }
        ItemHolder itemHolder = (ItemHolder) holder;
        // The reply control in the header widget is switched off for every row here.
        itemHolder.evaluateHeaderView.setShowReply(false);
        itemHolder.evaluateHeaderView.setData(item);
        itemHolder.evaluateContentView.setData(item);
        itemHolder.evaluateReplyView.setData(item);
        // Non-lesson goods show the bottom title and lesson goods hide it; both branches pass the
        // same bean to setData.
        if (!GoodsType.LESSON.value().equals(goodsType)) {
            itemHolder.evaluateBottomView.setShowBottomTitle(true);
            itemHolder.evaluateBottomView.setData(item);
        } else {
            itemHolder.evaluateBottomView.setShowBottomTitle(false);
            itemHolder.evaluateBottomView.setData(item);
        }
        // With four items, position 3 hides the bottom widget's line and positions 0 to 2 show it;
        // both branches reset recycled rows.
        if (position == getItems().size() - 1) {
            itemHolder.evaluateBottomView.setBottomLineVisable(false);
        } else {
            itemHolder.evaluateBottomView.setBottomLineVisable(true);
        }
        if (getItemCount() < 3) {// 如果小于三条评论，在最后一条评论下方加一条线，要跟评论之间填的线一样长
            // Uses getItemCount rather than the item list size; with a count of 2, only position 1
            // makes the extra line visible.
            if (position == getItemCount() - 1) {
                itemHolder.bottomViewLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The value is read at bind time, so rows already on screen change only when they are bound
     * again.
     */
    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    class ItemHolder extends HeaderFooterRecyclerAdapter.ItemViewHolder {

        @BindView(R.id.evaluateHeaderView)
        EvaluateHeaderView evaluateHeaderView;
        @BindView(R.id.evaluateContentView)
        EvaluateContentView evaluateContentView;
        @BindView(R.id.evaluateReplyView)
        EvaluateReplyView evaluateReplyView;
        @BindView(R.id.evaluateBottomView)
        EvaluateBottomView evaluateBottomView;
        @BindView(R.id.bottomViewLine)
        View bottomViewLine;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
