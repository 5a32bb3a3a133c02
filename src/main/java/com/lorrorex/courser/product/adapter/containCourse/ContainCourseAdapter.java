/*
 * Renders the goods contained in a package as RecyclerView rows on top of
 * HeaderFooterRecyclerAdapter, which hands each row's GoodsInformation to onBindItemViewHolder.
 * Each row is created by inflating contain_course_item into an ItemHolder whose views ButterKnife
 * fills. It is then bound by four helpers in turn: title, state and time, teachers, and price. The
 * helpers write to separate views, so their order within one bind does not change the result.
 * setOnItemClickListener stores the listener in this class's own field.
 */
package com.lorrorex.courser.product.adapter.containCourse;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.view.title.LorrorexTitle;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.common.view.goodslist.TeacherView;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐包含课程adapter
 */

public class ContainCourseAdapter extends HeaderFooterRecyclerAdapter<GoodsInformation> {


    /**
     * Set only through setOnItemClickListener, which keeps it here instead of passing it to the
     * base class.
     */
    private HeaderFooterRecyclerAdapter.OnItemClickListener listener;

    private Context context;

    public ContainCourseAdapter(Context context) {
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the row gets layout params from the
        // RecyclerView but is attached by the RecyclerView itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contain_course_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, GoodsInformation data) {
        // Only rows created by onCreateItemViewHolder are ItemHolder; any other holder the base
        // class passes in is left untouched.
        if (holder instanceof ItemHolder) {
            final ItemHolder ItemHolder = (ItemHolder) holder;
            bindTitle(ItemHolder, data);
            bindStateAndTime(ItemHolder, data);
            bindTeachers(ItemHolder, data);
            bindPrice(ItemHolder, data);
        }
    }

    private void bindStateAndTime(ItemHolder holder, GoodsInformation data) {
        if (null != data) {
            switch (data.getGoodType()) {
                case LIVE_GOOD:// 直播
                    // Live goods show state and time only when tctp is 2; for any other tctp
                    // neither view is written.
                    if (data.tctp == 2) {
                        // lvsts values 1, 2 and 3 pick the state label; any other value leaves
                        // tvState as it was while tvTime is still written.
                        switch (data.lvsts) {
                            case 1:
                                holder.tvState.setText("开课： ");
                                holder.tvState.setTextColor(AppRes.getColor(R.color.cl_888888));
                                break;
                            case 2:
                                holder.tvState.setText("直播中");
                                holder.tvState.setTextColor(AppRes.getColor(R.color.cl_888888));
                                break;
                            case 3:
                                holder.tvState.setText("已结束");
                                holder.tvState.setTextColor(AppRes.getColor(R.color.cl_888888));
                                break;
                        }
                        // Built as the date of tstm, two spaces, the hour-minute of tstm, a '-',
                        // then the hour-minute of tedm; the date part comes only from tstm.
                        holder.tvTime.setText(DateTimeUtils.getTimeStrYerMonDat(data.tstm) + "  "  //年月日
                                + DateTimeUtils.getCurrentTimeStrHourMinute(data.tstm) + "-"  // 开始时间时分
                                + DateTimeUtils.getCurrentTimeStrHourMinute(data.tedm));  // 结束时间时分
                    }
                    break;
                case VIDEO_GOOD: // 视频
                case MULTI_LESSON: // 精品一课多学
                case COURSE: // 混合课程
                case COMPOSITE_GOODS: // 套餐
                    // tstat 1 shows a tstm to tedm date range labelled as a validity period. Any
                    // other value shows tftl through the format string resource and clears the
                    // label.
                    if (data.tstat == 1) {
                        holder.tvTime.setText(DateTimeUtils.getTimeStrYerMonDat(data.tstm) + " — " +   // 年月日
                                DateTimeUtils.getTimeStrYerMonDat(data.tedm));   // 年月日

                        holder.tvState.setText("有效期：");
                    } else {
                        holder.tvTime.setText(String.format(AppRes.getString(R.string.home_subfragment_list_immobilization_time), data.tftl) + "");
                        holder.tvState.setText("");
                    }

                    break;

                // Physical goods leave both the time and state views as they were.
                case PHYSICAL_GOODS: // 实物
                    break;
            }
        }
    }

    private void bindTitle(ItemHolder holder, GoodsInformation data) {
        List<String> lasb = data.lasb;
        // Size and colour are applied before setTitle. The third setTitle argument is true only
        // when isrm equals 2.
        holder.itemContainCourseTitle.setTitleSize(AppRes.getDimension(R.dimen.x34));
        holder.itemContainCourseTitle.setTitleColor(AppRes.getColor(R.color.cl_131313));
        holder.itemContainCourseTitle.setTitle(lasb, data.title, data.isrm == 2);
    }

    private void bindTeachers(ItemHolder holder, GoodsInformation data) {
        // A null teacher list and an empty one both hide the view with GONE, so it takes no space
        // in the row.
        if (data.tdal != null && data.tdal.size() > 0) {
            List<String> ion = new ArrayList<>();
            List<String> tnme = new ArrayList<>();
            // Builds two parallel lists in teacher order, so index i of ion and index i of tnme
            // come from the same teacher.
            for (GoodsInformation.Teacher teacher : data.tdal) {
                ion.add(teacher.tion);
                tnme.add(teacher.tnme);
            }
            holder.teacherView.setVisibility(View.VISIBLE);
            holder.teacherView.setMultiTeacherNameAndPic(ion, tnme, 0);
        } else {
            holder.teacherView.setVisibility(View.GONE);
        }
    }

    private void bindPrice(ItemHolder holder, GoodsInformation data) {
        // Bought items hide the plain price and its icon, and show the tag plus a struck-through
        // price; for example, price 99 gives '¥99' with a line through it. Items not bought show
        // '99' beside the icon view instead.
        if (data.hasBuy) {
            holder.tvContainCoursePrice.setVisibility(View.GONE);
            holder.tvContainCoursePriceIcon.setVisibility(View.GONE);
            holder.tvContainCourseTag.setVisibility(View.VISIBLE);
            holder.tvContainCourseTagPrice.setVisibility(View.VISIBLE);
            holder.tvContainCourseTagPrice.setText("¥" + data.price);
            // setFlags replaces the paint's whole flag set, so anti-aliasing is passed again
            // together with the strike-through.
            holder.tvContainCourseTagPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            holder.tvContainCoursePrice.setVisibility(View.VISIBLE);
            holder.tvContainCoursePriceIcon.setVisibility(View.VISIBLE);
            holder.tvContainCourseTag.setVisibility(View.GONE);
            holder.tvContainCourseTagPrice.setVisibility(View.GONE);
            holder.tvContainCoursePrice.setText("" + data.price);
        }
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnPositionChangeListener {
        void onPositionChanged(int fromPosition, int toPosition);
    }

    /**
     * Holds the views of one contain_course_item row; the constructor has ButterKnife fill the
     * annotated fields through the matching ViewBinding class.
     */
    class ItemHolder extends HeaderFooterRecyclerAdapter.ItemViewHolder {

        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvState)
        TextView tvState;
        @BindView(R.id.teacherView)
        TeacherView teacherView;
        @BindView(R.id.tv_contain_course_price)
        TextView tvContainCoursePrice;
        @BindView(R.id.tv_contain_course_price_icon)
        TextView tvContainCoursePriceIcon;
        @BindView(R.id.tv_contain_course_tag)
        TextView tvContainCourseTag;
        @BindView(R.id.tv_contain_course_tag_price)
        TextView tvContainCourseTagPrice;
        @BindView(R.id.item_contain_course_title)
        LorrorexTitle itemContainCourseTitle;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
