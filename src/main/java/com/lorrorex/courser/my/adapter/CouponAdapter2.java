/*
 * Shows the user's coupons and styles each row by its status. For valid coupons it also checks
 * whether a supplied current time comes before the start time. setCoupons replaces the contents
 * and stores that time, and appendCoupons adds a further page to the end; both ignore a null list
 * and redraw every row. bindCoupon fills in the face value or name, instructions, validity dates
 * and status buttons. Its use button opens the commodity list for that coupon's number, and its
 * checkbox expands the instructions.
 */
package com.lorrorex.courser.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.coupons.CotData;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表的适配器
 */
public class CouponAdapter2 extends RecyclerView.Adapter<CouponAdapter2.CouponViewHolder> {

    private Context context;
    /**
     * The adapter owns this list. Incoming lists are copied in with addAll, so later changes to
     * the caller's list do not reach the adapter.
     */
    private List<CotData> coupons = new ArrayList<>();

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    /**
     * Zero means no current time is known, which turns off the not-yet-started check for valid
     * coupons.
     */
    public long currentTime = 0;

    public CouponAdapter2(Context context) {
        this.context = context;
    }

    /**
     * A null list is ignored entirely, and in that case the new currentTime is not stored either.
     */
    public void setCoupons(List<CotData> couponsList, long currentTime) {
        if (couponsList != null) {
            this.currentTime = currentTime;
            coupons.clear();
            coupons.addAll(couponsList);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends without touching currentTime, so the new rows are compared against the time from the
     * last setCoupons call.
     */
    public void appendCoupons(List<CotData> couponsList) {
        if (couponsList != null) {
            coupons.addAll(couponsList);
            notifyDataSetChanged();
        }
    }

    public CouponViewHolder createCouponViewHolder(ViewGroup viewGroup, int type) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_my_couponslist_item, null);
        return new CouponViewHolder(v);
    }

    public void bindCoupon(final CouponViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) return;
        final CotData coupon = coupons.get(position);
        // With showFaceValue the large text shows the amount at 31 dp and the name goes below it.
        // Otherwise the name itself is shown large at 18 dp, the amount header is made invisible
        // but keeps its space, and the small name is blanked.
        if (coupon.showFaceValue) {
            viewHolder.actHeadText.setVisibility(View.VISIBLE);
            viewHolder.actText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils
                    .dip2px(context, 31));
            viewHolder.actText.setText("" + StringUtils.convertFen2YuanString(coupon.couponFaceValue));
            viewHolder.nameText.setText("" + coupon.couponName);
        } else {
            viewHolder.actHeadText.setVisibility(View.INVISIBLE);
            viewHolder.actText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils
                    .dip2px(context, 18));
            viewHolder.actText.setText("" + coupon.couponName);
            viewHolder.nameText.setText("");
        }
        viewHolder.descText.setText(coupon.couponInstruction + "\n");
        // coupon is captured as final, so a tap logs the event and then opens the commodity list
        // for this row's coupon number.
        viewHolder.useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                CourserApplication.getEventTracker().onEvent("MyCouponPage_Select");
                // 优惠券立即使用操作
                ActivityNavigator.openCommodityList(context, coupon.couponNumber);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Expands the instructions to 10 lines when checked and one line when not, then redraws
        // all rows.
        viewHolder.showSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    viewHolder.descText.setMaxLines(10);
                } else {
                    viewHolder.descText.setMaxLines(1);
                }
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
        // Every status branch sets each status view and colour explicitly, so a recycled row
        // carries nothing over from its previous coupon.
        if ("valid".equals(coupon.couponStatus)) {
            // For example, currentTime 1000 with couponEnableTime 2000 gives the gray background
            // and a visible "未开始" button. With currentTime 0 or 3000 the coupon gets the red
            // background and the use button instead.
            if (currentTime != 0 && currentTime < coupon.couponEnableTime) {
                viewHolder.backgroundLayout.setBackgroundResource(R.drawable.coupon_gray_bg);
                viewHolder.descText.setTextColor(0xFFCDCDCD);
                viewHolder.timeText.setTextColor(0xFFF98E6C);
                viewHolder.useButton.setVisibility(View.GONE);
                viewHolder.usedButton.setVisibility(View.GONE);
                viewHolder.invalidButton.setText("未开始");
                viewHolder.circleImage.setImageResource(R.drawable.circlef98e6c);
                viewHolder.invalidButton.setVisibility(View.VISIBLE);
            } else {
                viewHolder.backgroundLayout.setBackgroundResource(R.drawable.coupon_red_bg);
                viewHolder.descText.setTextColor(0xFF888888);
                viewHolder.timeText.setTextColor(0xFF888888);
                viewHolder.useButton.setVisibility(View.VISIBLE);
                viewHolder.usedButton.setVisibility(View.GONE);
                viewHolder.invalidButton.setText("已失效");
                viewHolder.circleImage.setImageResource(R.drawable.circle);
                viewHolder.invalidButton.setVisibility(View.GONE);
            }
        } else if ("locked".equals(coupon.couponStatus) || "used".equals(coupon.couponStatus)) {
            viewHolder.backgroundLayout.setBackgroundResource(R.drawable.coupon_gray_bg);
            viewHolder.descText.setTextColor(0xFFCDCDCD);
            viewHolder.timeText.setTextColor(0xFFCDCDCD);
            viewHolder.useButton.setVisibility(View.GONE);
            viewHolder.usedButton.setVisibility(View.VISIBLE);
            viewHolder.circleImage.setImageResource(R.drawable.circle);
            viewHolder.invalidButton.setVisibility(View.GONE);
        } else if ("overdue".equals(coupon.couponStatus)) {
            viewHolder.backgroundLayout.setBackgroundResource(R.drawable.coupon_gray_bg);
            viewHolder.descText.setTextColor(0xFFCDCDCD);
            viewHolder.timeText.setTextColor(0xFFCDCDCD);
            viewHolder.useButton.setVisibility(View.GONE);
            viewHolder.usedButton.setVisibility(View.GONE);
            viewHolder.invalidButton.setText("已失效");
            viewHolder.circleImage.setImageResource(R.drawable.circle);
            viewHolder.invalidButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.backgroundLayout.setBackgroundResource(R.drawable.coupon_gray_bg);
            viewHolder.descText.setTextColor(0xFFCDCDCD);
            viewHolder.timeText.setTextColor(0xFFCDCDCD);
            viewHolder.useButton.setVisibility(View.GONE);
            viewHolder.usedButton.setVisibility(View.GONE);
            viewHolder.circleImage.setImageResource(R.drawable.circle);
            viewHolder.invalidButton.setVisibility(View.GONE);
        }

        // The validity range is written after the status branches, so it appears for every status.
        viewHolder.timeText.setText("限" + DateTimeUtils.getTimeStrYMD(coupon.couponEnableTime)
                + "至" + DateTimeUtils.getTimeStrYMD(coupon.couponDisableTime) + "使用");
    }

    @Override
    public int getItemCount() {
        if (coupons != null) {
            return coupons.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(CouponViewHolder viewHolder, int i) {
        bindCoupon(viewHolder, i);
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return createCouponViewHolder(viewGroup, position);
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    /**
     * Looks up every view that bindCoupon styles, once per inflated row.
     */
    public class CouponViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rootLayout;
        LinearLayout backgroundLayout;
        TextView actHeadText;
        TextView actText;
        TextView nameText;
        TextView timeText;
        TextView descText;
        CheckBox showSwitch;
        Button useButton;
        Button usedButton;
        Button invalidButton;
        ImageView circleImage;

        public CouponViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rootView);
            actHeadText = (TextView) itemView.findViewById(R.id.tvActHead);
            actText = (TextView) itemView.findViewById(R.id.tvAct);
            nameText = (TextView) itemView.findViewById(R.id.tvName);
            timeText = (TextView) itemView.findViewById(R.id.tvTime);
            descText = (TextView) itemView.findViewById(R.id.tvDesc);
            showSwitch = (CheckBox) itemView.findViewById(R.id.switchShow);
            backgroundLayout = (LinearLayout) itemView.findViewById(R.id.llbg);
            useButton = (Button) itemView.findViewById(R.id.btUse);
            usedButton = (Button) itemView.findViewById(R.id.btUsed);
            invalidButton = (Button) itemView.findViewById(R.id.btInvalid);
            circleImage = (ImageView) itemView.findViewById(R.id.imgCircle);
        }

    }
}
