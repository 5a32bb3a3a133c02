/*
 * Shows teacher rows in a recycler list built on HeaderFooterRecyclerAdapter, one row per
 * LectureInfoBean.TeacherListBean. onCreateItemViewHolder inflates the lecture_item layout and
 * wraps it in ItemHolder, whose constructor binds the row's views through Butter Knife.
 * onBindItemViewHolder then fills the name, introduction, first label and portrait from the item.
 * The Context given at construction is held only for the image loader.
 */
package com.lorrorex.courser.product.adapter.lecture;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.view.title.LorrorexTitle;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.LectureInfoBean;

public class LectureAdapter extends HeaderFooterRecyclerAdapter<LectureInfoBean.TeacherListBean> {

    private Context context;

    public LectureAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the root's layout attributes apply while
        // leaving it to RecyclerView to add the view.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.lecture_item, parent, false);
        ItemHolder holder = new ItemHolder(inflate);
        return holder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, LectureInfoBean.TeacherListBean item) {

        // Holders of any other class are left untouched, so this method only ever writes to rows
        // built by onCreateItemViewHolder.
        if (!(holder instanceof ItemHolder)) {
            return;
        }
        ItemHolder itemHolder = (ItemHolder) holder;
        // Title size and colour are set on every bind from app resources before the title text, so
        // the styling holds whichever item the recycled row last showed.
        itemHolder.tvTeacherName.setTitleSize(AppRes.getDimensionPixelSize(R.dimen.x32));
        itemHolder.tvTeacherName.setTitleColor(AppRes.getColor(R.color.cl_ff131313));
        itemHolder.tvTeacherName.setTitle("", item.tnme);
        itemHolder.tvTeacherIntroduction.setText(item.teacherIntroduction);
        // Only the first label is shown; a null or empty list hides the tip with GONE, which also
        // clears a label left over from a recycled row and frees its space.
        if (item.symbolLabels != null && item.symbolLabels.size() > 0) {
            itemHolder.teacherTip.setVisibility(View.VISIBLE);
            itemHolder.teacherTip.setText(item.symbolLabels.get(0));
        } else {
            itemHolder.teacherTip.setVisibility(View.GONE);
        }
        // The portrait is loaded from the item's url into the round drawee view, cropped to a
        // circle with the transparent colour, with the unloaded-portrait drawable as placeholder.
        ImageLoader.with(context).url(item.tion)
                .asCircle(context.getResources().getColor(R.color.transparent))
                .placeHolder(R.drawable.my_unloaded_portrait, true)
                .into(itemHolder.ivTeacherHeader);
    }

    /**
     * ButterKnife.bind in the constructor fills the annotated fields, so they are non-null once
     * construction returns.
     */
    class ItemHolder extends HeaderFooterRecyclerAdapter.ItemViewHolder {

        @BindView(R.id.iv_teacher_header)
        SimpleDraweeView ivTeacherHeader;
        @BindView(R.id.tv_teacher_name)
        LorrorexTitle tvTeacherName;
        @BindView(R.id.teacher_tip)
        TextView teacherTip;
        @BindView(R.id.tv_teacher_introduction)
        TextView tvTeacherIntroduction;
        @BindView(R.id.iv_leacture_icon)
        ImageView ivLeactureIcon;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
