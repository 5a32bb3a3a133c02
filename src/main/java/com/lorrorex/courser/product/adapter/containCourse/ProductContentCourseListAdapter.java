/*
 * Shows a product's courses as an optional header row followed by one row per entry of
 * ProductContentCourseListData.goodsList. getItemCount, getItemViewType and getGoodsPosition
 * together map adapter positions onto the header and onto list indexes, shifting goods down by one
 * when a header is set. onCreateViewHolder wraps the caller's header view or inflates
 * contain_course_item. onBindViewHolder renders goods through the same four binders that
 * ContainCourseAdapter uses, and gives the header its title from the data object. setData and
 * setHeaderView each notify the RecyclerView of their change.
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

import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.view.title.LorrorexTitle;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.product.ProductContentCourseListData;
import com.lorrorex.courser.common.view.goodslist.TeacherView;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程适配器
 */

public class ProductContentCourseListAdapter extends RecyclerView.Adapter {

    /**
     * TYPE_EMPTY also serves as position 0 in getItemViewType and setHeaderView.
     */
    public final static int TYPE_EMPTY = 0;
    public final static int TYPE_HEADER = 1;// 头部状态
    public final static int TYPE_GOODS = 2;//中间内容
    private Context context;
    /**
     * Replaced only by a non-null setData argument; goods rows and the header both read from it.
     */
    private ProductContentCourseListData data;
    /**
     * Header row view supplied by the caller; while it is set, every goods row sits one position
     * lower.
     */
    private View headerView;

    public ProductContentCourseListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        //第一个条目作为头
        int rs = headerView == null ? 0 : 1;
        //接下来的条目数量
        if (data != null && data.goodsList.size() > 0) {
            rs += data.goodsList.size();
        }
        // Example: a header and three goods give 1 + 3 = 4 rows; data whose goodsList is empty
        // adds nothing.
        return rs;
    }

    public void setData(ProductContentCourseListData productPackageData) {

        // A null argument is ignored, which keeps the previous data and skips the refresh.
        if (productPackageData != null) {
            data = productPackageData;
            notifyDataSetChanged();
        }

    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // TYPE_EMPTY is 0, so this reports one row inserted at position 0, where getItemViewType
        // places the header.
        notifyItemInserted(TYPE_EMPTY);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                // The header holder wraps the caller's single headerView instance, which
                // MyViewHolder recognises by reference.
                if (headerView != null) {
                    return new MyViewHolder(headerView);
                } else {
                    return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.contain_course_item, null));
                }
            default:
                return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.contain_course_item, null));
        }
    }

    private int getGoodsPosition(int type, RecyclerView.ViewHolder holder) {

        int position = holder.getLayoutPosition();//recyclerView中的所有条目的位置
        // Example: with a header, layout position 3 maps to goodsList index 2; without a header
        // the position is the index.
        return type == TYPE_GOODS && headerView != null ? position -1 : position;
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header only while one is set; otherwise it falls through to the goods
        // check.
        if (position == TYPE_EMPTY && headerView != null) {
            return TYPE_HEADER;
        }
        // Example: with three goods, positions 0 to 3 that are not the header return TYPE_GOODS.
        // With no data or an empty list, every non-header position is TYPE_EMPTY.
        if (data != null && data.goodsList.size() > 0 && data.goodsList.size() >= position) {
            return TYPE_GOODS;
        }
        return TYPE_EMPTY;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder returns only MyViewHolder, so the cast holds; TYPE_EMPTY rows match
        // no case and are left as inflated.
        MyViewHolder holder1 = (MyViewHolder) holder;
        switch (getItemViewType(position)) {
            case TYPE_GOODS:
                // The goods index comes from the holder's layout position shifted past the header,
                // not from the position argument.
                int index = getGoodsPosition(TYPE_GOODS, holder);
                bindTitle(holder1, data.goodsList.get(index));
                bindStateAndTime(holder1, data.goodsList.get(index));
                bindTeachers(holder1, data.goodsList.get(index));
                bindPrice(holder1, data.goodsList.get(index));
                break;
            case TYPE_HEADER:
                // Binding the header reads data.labs and data.title, so setData must have supplied
                // data before the header row is bound.
                holder1.headerTitle.setTitleBlod(true);
                holder1.headerTitle.setTitle(true, data.labs, data.title);
                break;
        }
    }


    /**
     * Follows the same rules as ContainCourseAdapter: live goods need tctp 2 and show an lvsts
     * label with a tstm to tedm time. The other non-physical kinds show a date range when tstat is
     * 1, or else the formatted tftl. Null data and physical goods change nothing.
     */
    private void bindStateAndTime(MyViewHolder holder, GoodsInformation data) {
        if (null != data) {
            switch (data.getGoodType()) {
                case LIVE_GOOD:// 直播
                    if (data.tctp == 2) {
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
                        holder.tvTime.setText(DateTimeUtils.getTimeStrYerMonDat(data.tstm) + "  "  //年月日
                                + DateTimeUtils.getCurrentTimeStrHourMinute(data.tstm) + "-"  // 开始时间时分
                                + DateTimeUtils.getCurrentTimeStrHourMinute(data.tedm));  // 结束时间时分
                    }
                    break;
                case VIDEO_GOOD: // 视频
                case MULTI_LESSON: // 精品一课多学
                case COURSE: // 混合课程
                case COMPOSITE_GOODS: // 套餐
                    if (data.tstat == 1) {
                        holder.tvTime.setText(DateTimeUtils.getTimeStrYerMonDat(data.tstm) + " — " +   // 年月日
                                DateTimeUtils.getTimeStrYerMonDat(data.tedm));   // 年月日

                        holder.tvState.setText("有效期：");
                    } else {
                        holder.tvTime.setText(String.format(AppRes.getString(R.string.home_subfragment_list_immobilization_time), data.tftl) + "");
                        holder.tvState.setText("");
                    }

                    break;

                case PHYSICAL_GOODS: // 实物
                    break;
            }
        }
    }

    /**
     * Applies size and colour, then passes lasb, the title and whether isrm equals 2.
     */
    private void bindTitle(MyViewHolder holder, GoodsInformation data) {
        List<String> lasb = data.lasb;
        holder.itemContainCourseTitle.setTitleSize(AppRes.getDimension(R.dimen.x34));
        holder.itemContainCourseTitle.setTitleColor(AppRes.getColor(R.color.cl_131313));
        holder.itemContainCourseTitle.setTitle(lasb, data.title, data.isrm == 2);
    }

    private void bindTeachers(MyViewHolder holder, GoodsInformation data) {
        // Teacher images and names go into parallel lists in teacher order; a null or empty list
        // hides the view with GONE.
        if (data.tdal != null && data.tdal.size() > 0) {
            List<String> ion = new ArrayList<>();
            List<String> tnme = new ArrayList<>();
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

    private void bindPrice(MyViewHolder holder, GoodsInformation data) {
        // Bought rows show the tag and a struck-through '¥' price; rows not bought show the plain
        // price beside the icon view.
        if (data.hasBuy) {
            holder.tvContainCoursePrice.setVisibility(View.GONE);
            holder.tvContainCoursePriceIcon.setVisibility(View.GONE);
            holder.tvContainCourseTag.setVisibility(View.VISIBLE);
            holder.tvContainCourseTagPrice.setVisibility(View.VISIBLE);
            holder.tvContainCourseTagPrice.setText("¥" + data.price);
            holder.tvContainCourseTagPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            holder.tvContainCoursePrice.setVisibility(View.VISIBLE);
            holder.tvContainCoursePriceIcon.setVisibility(View.VISIBLE);
            holder.tvContainCourseTag.setVisibility(View.GONE);
            holder.tvContainCourseTagPrice.setVisibility(View.GONE);
            holder.tvContainCoursePrice.setText("" + data.price);
        }
    }


    /**
     * Serves both kinds of row: header holders get only headerTitle, and goods holders get only
     * the ButterKnife-bound fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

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

        LorrorexTitle headerTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            // A reference comparison with the outer adapter's headerView decides the kind of row,
            // so only that exact view instance is treated as a header.
            if (itemView == headerView) {
                // Looked up directly, because ButterKnife.bind would throw if the header view
                // lacked any of the annotated ids.
                headerTitle = (LorrorexTitle) itemView.findViewById(R.id.tvTitle);
            } else {
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
