/*
 * Lists the renewal coupons offered on the payment page. Each row shows face value, name, validity
 * range and instructions. setCoupons hands over the list reference and redraws. onCreateViewHolder
 * and onBindViewHolder hand off to createChooseCouponViewHolder and bindCoupon. Each row's
 * checkbox expands or collapses the instruction text. The holder hides the radio button and paints
 * the coupon area white, so these rows offer no selection control.
 */
package com.lorrorex.courser.my.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.CourseContinueOrderBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 支付页面-选择优惠券
 */
public class ChooseCouponAdapter extends RecyclerView.Adapter<ChooseCouponAdapter.ChooseCouponViewHolder> {

    private Context context;
    /**
     * Null until setCoupons is called, and getItemCount reports zero rows until then.
     */
    private List<CourseContinueOrderBean.DataBean.RenewalCouponsBean> renewalCoupons;

    public ChooseCouponAdapter(Context context) {
        this.context = context;
    }

    public void setCoupons(List<CourseContinueOrderBean.DataBean.RenewalCouponsBean> renewalCoupons) {
        this.renewalCoupons = renewalCoupons;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChooseCouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return createChooseCouponViewHolder(parent, i);
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseCouponViewHolder holder, int position) {
        bindCoupon(holder, position);
    }

    @NonNull
    public ChooseCouponViewHolder createChooseCouponViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_pay_choosecouponslist_item, null);

        return new ChooseCouponViewHolder(v);
    }

    public void bindCoupon(@NonNull final ChooseCouponViewHolder viewHolder, int position) {
        // A null entry leaves the row's views as they were from any earlier bind.
        CourseContinueOrderBean.DataBean.RenewalCouponsBean renewal = renewalCoupons.get(position);
        if (renewal != null) {
            viewHolder.actHeadText.setVisibility(View.VISIBLE);
            // The face-value text size is 31 dp converted to pixels and passed with the pixel
            // unit, so it does not depend on the scaled-text setting.
            viewHolder.actText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils
                    .dip2px(context, 31));
            // The face value goes through convertFen2YuanString before display. The empty-string
            // prefix turns the result into text.
            viewHolder.actText.setText("" + StringUtils.convertFen2YuanString(renewal.getCouponFaceValue()));
            viewHolder.nameText.setText("" + renewal.getCouponName());
            // The enable and disable times are shown as year-month-day dates inside the 限…至…使用
            // template.
            viewHolder.timeText.setText("限" + DateTimeUtils.getTimeStrYMD(renewal.getCouponEnableTime())
                    + "至" + DateTimeUtils.getTimeStrYMD(renewal.getCouponDisableTime()) + "使用");
            viewHolder.descText.setText(renewal.getCouponInstruction() + "\n");
            // Setting the listener on every bind replaces the one left by the holder's previous
            // row, so toggling always acts on this holder's descText.
            viewHolder.showSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checked allows up to 10 lines of instructions and unchecked clamps them to
                    // one line. notifyDataSetChanged then rebinds all rows.
                    if (isChecked) {
                        viewHolder.descText.setMaxLines(10);
                    } else {
                        viewHolder.descText.setMaxLines(1);
                    }
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return renewalCoupons == null ? 0 : renewalCoupons.size();
    }

    public class ChooseCouponViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rootLayout;
        LinearLayout backgroundLayout;
        TextView actHeadText;
        TextView actText;
        TextView nameText;
        TextView timeText;
        TextView descText;
        CheckBox showSwitch;

        RadioButton chooseRadio;
        LinearLayout couponsLayout;

        public ChooseCouponViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rootView);
            backgroundLayout = (LinearLayout) itemView.findViewById(R.id.llbg);
            actHeadText = (TextView) itemView.findViewById(R.id.tvActHead);
            actText = (TextView) itemView.findViewById(R.id.tvAct);
            nameText = (TextView) itemView.findViewById(R.id.tvName);
            timeText = (TextView) itemView.findViewById(R.id.tvTime);
            descText = (TextView) itemView.findViewById(R.id.tvDesc);
            showSwitch = (CheckBox) itemView.findViewById(R.id.switchShow);
            chooseRadio = (RadioButton) itemView.findViewById(R.id.rbChoose);
            couponsLayout = (LinearLayout)itemView.findViewById(R.id.ll_mycoupons);

            // Hides the selection radio and forces a white coupon background for every row in this
            // list.
            chooseRadio.setVisibility(View.GONE);
            couponsLayout.setBackgroundColor(AppRes.getColor(R.color.white));
        }

    }
}
