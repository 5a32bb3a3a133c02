/*
 * Shows a list of coupons and reports claim taps, by row position, to a listener the caller sets.
 * Each row shows a price or name, validity text, an instruction that can expand, and a claim
 * button. HeaderFooterRecyclerAdapter hands ProductCouponData.DataBean items to the create and
 * bind methods below. Each bind reassigns the click and check listeners, so a recycled row does
 * not keep the position of its previous item.
 */
package com.lorrorex.courser.product.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.ProductCouponData;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RvCouponAdapter extends HeaderFooterRecyclerAdapter<ProductCouponData.DataBean> {

    private Context context;
    private CouponClickListener clickListener;

    /**
     * Receives the item position captured when the row was bound, not a live adapter position.
     */
    public interface CouponClickListener {
        void onCouponGet(int ith);
    }

    public void setClickListener(CouponClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public RvCouponAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_product_couponslist_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, final int position, final ProductCouponData.DataBean dataBean) {
        if (holder instanceof ItemHolder) {
            final ItemHolder holder1 = (ItemHolder) holder;

            // With showFaceValue set, the price slot shows the converted face value and the name
            // slot shows the coupon name. Without it, the coupon name moves into the price slot,
            // the currency sign is hidden but keeps its space, and the name slot is emptied.
            if (dataBean.showFaceValue) {//需要显示面额
                holder1.tvPriceicon.setVisibility(View.VISIBLE);//人民币符号
                holder1.tvPrice.setText("" + StringUtils.convertFen2YuanString(dataBean.couponFaceValue));
                holder1.tvName.setText(dataBean.couponName + "");
            } else {
                holder1.tvPriceicon.setVisibility(View.INVISIBLE);
                holder1.tvPrice.setText(dataBean.couponName + "");//设置显示的内容为明文显示的折扣券内容
                holder1.tvName.setText("");
            }

            // When there is no validity text, tvTime is cleared.
            if (dataBean != null && dataBean.validityWords != null && !TextUtils.isEmpty(dataBean.validityWords)) {
                holder1.tvTime.setText(dataBean.validityWords.trim());
            } else {
                holder1.tvTime.setText("");
            }
            holder1.tvDesc.setText(dataBean.couponInstruction + "\n");

            holder1.btGetCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    clickListener.onCouponGet(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // Checking the box lets the instruction wrap to 10 lines, and unchecking limits it to
            // 1. notifyDataSetChanged then rebinds all rows, which resets their text but not their
            // line limit.
            holder1.switchShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        holder1.tvDesc.setMaxLines(10);
                    } else {
                        holder1.tvDesc.setMaxLines(1);
                    }
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
                }
            });
            //判断是否可以领取
            if (dataBean.canBind) {
                holder1.llbg.setBackgroundResource(R.drawable.coupon_red_bg);
                holder1.btGetCoupon.setVisibility(View.VISIBLE);
                holder1.btGetCoupon.setText("立即领取");
                holder1.btHasGetCoupon.setVisibility(View.GONE);
                holder1.btDisAble.setVisibility(View.GONE);
            } else {
                holder1.llbg.setBackgroundResource(R.drawable.coupon_red_bg);
                holder1.btGetCoupon.setVisibility(View.GONE);
                holder1.btHasGetCoupon.setVisibility(View.VISIBLE);
                holder1.btHasGetCoupon.setText("已领取");
                holder1.btDisAble.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The fields are filled by ButterKnife.bind, which throws if a bound id is missing from the
     * inflated row layout.
     */
    class ItemHolder extends HeaderFooterRecyclerAdapter.ItemViewHolder {

        @BindView(R.id.tvPriceicon)
        TextView tvPriceicon;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.btGetCoupon)
        Button btGetCoupon;
        @BindView(R.id.btHasGetCoupon)
        Button btHasGetCoupon;
        @BindView(R.id.btDisAble)
        Button btDisAble;
        @BindView(R.id.llbg)
        LinearLayout llbg;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvDesc)
        TextView tvDesc;
        @BindView(R.id.switchShow)
        CheckBox switchShow;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
