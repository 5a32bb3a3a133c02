/*
 * Displays teacher cards through HeaderFooterRecyclerAdapter, which passes item rows and their
 * TeachersBean models here. Each card loads the teacher's homepage recommend image into the avatar
 * view, sets the name with a fixed size and color, fills in the introduction, and shows the first
 * symbol label as a tip only when one exists. ItemHolder gets its views from ButterKnife.
 */
package com.lorrorex.courser.main.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hss01248.image.ImageLoader;
import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.view.title.LorrorexTitle;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.HomeData;
import com.lorrorex.courser.main.widget.HalfTextView;

public class TopTeacherAdapter extends HeaderFooterRecyclerAdapter<HomeData.RpbdBean.IndexNewTeacherInfoModuleBean.TeachersBean> {

    /**
     * Screen width less the x120 dimension, split in three; for example a 1080 px screen with x120
     * at 120 px gives (1080 - 120) / 3 = 320. It is computed once per adapter from the application
     * context.
     */
    private int itemWidth = (int) ((DeviceUtils.getDisplayWidth(CourserApplication.getContext()) - CourserApplication
        .getContext()
        .getResources()
        .getDimension(R.dimen.x120)) / 3);

    /**
     * The height is 1.34 times the width, so a width of 320 gives 428 after the int cast drops the
     * .8.
     */
    private int itemHeight = (int) (itemWidth * 1.34d);

    public TopTeacherAdapter() {
        super();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_teacher, parent, false);
        ItemHolder itemHolder = new ItemHolder(itemView);
        return itemHolder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holderParent, int position, HomeData.RpbdBean.IndexNewTeacherInfoModuleBean
        .TeachersBean model) {
        if (holderParent instanceof ItemHolder) {
            // A null model leaves the row showing whatever it was last bound with.
            if (model == null) {
                return;
            }
            ItemHolder holder = (ItemHolder) holderParent;
            if (model == null) {
                return;
            }
            ImageLoader.with(CourserApplication.getContext())
                .url(model.getHomepageRecommendImage())
                .rectRoundCorner(4, CourserApplication
                    .getContext()
                    .getResources()
                    .getColor(R.color.cl_e3e3e3))
                .placeHolder(R.drawable.none_bg, true)
                .scale(6)
                .into(holder.mTeacherAvatar);
            holder.subjectAndName.setTitleSize(AppRes.getDimensionPixelSize(R.dimen.x32));
            holder.subjectAndName.setTitleColor(AppRes.getColor(R.color.cl_ff131313));
            // The first argument is passed empty, so only the teacher name is supplied.
            holder.subjectAndName.setTitle("", model.getTeacherName());
            holder.teacherIntro.setAutoText(model.getTeacherIntroduction());

            // The tip shows only when there is at least one label, and only the first one, so
            // ["A", "B"] shows A. Setting it GONE otherwise stops a recycled row from keeping an
            // earlier teacher's tip.
            if (model.getSymbolLabels() != null && model.getSymbolLabels().size() > 0) {
                holder.teacherTip.setVisibility(View.VISIBLE);
                holder.teacherTip.setText(model.getSymbolLabels().get(0));
            } else {
                holder.teacherTip.setVisibility(View.GONE);
            }

        }
    }

    class ItemHolder extends HeaderFooterRecyclerAdapter.ItemViewHolder {

        @BindView(R.id.teacher_contain)
        ConstraintLayout mTeacherContain;
        @BindView(R.id.teacher_avatar)
        ImageView mTeacherAvatar;
        @BindView(R.id.subject_and_name)
        LorrorexTitle subjectAndName;
        @BindView(R.id.teacher_intro)
        HalfTextView teacherIntro;
        @BindView(R.id.teacher_tip)
        TextView teacherTip;

        public ItemHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields through
            // TopTeacherAdapter$ItemHolder_ViewBinding; without it all five fields would stay
            // null.
            ButterKnife.bind(this, itemView);
        }
    }
}
