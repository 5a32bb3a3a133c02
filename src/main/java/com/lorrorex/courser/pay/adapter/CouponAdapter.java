/*
 * Renders CouponBean items inside a HeaderFooterRecyclerAdapter. Each row shows the face value,
 * name, expiry date, instructions and a selected or unselected icon. A coupon counts as available
 * only when its status is exactly "valid" and it is flagged selectable, and rows that are not
 * available have their text and tag views drawn at half opacity. ItemHolder looks up its views
 * through ButterKnife.
 */
package com.lorrorex.courser.pay.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.pay.CouponBean;

public class CouponAdapter extends HeaderFooterRecyclerAdapter<CouponBean> {
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false applies the parent's layout params
        // while leaving the RecyclerView to add the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_coupon, parent, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder vh, int position, CouponBean data) {
        // Holders of any other type are left untouched.
        if (vh instanceof ItemHolder) {
            ItemHolder holder = (ItemHolder) vh;
            holder.mDiscountAmount.setText(StringUtils.convertFen2YuanString(data.getCouponFaceValue()));
            holder.mCouponName.setText(data.getCouponName());
            // Only the disable time is shown, prefixed with 有效期至.
            holder.mValidPeriod.setText("有效期至" + DateTimeUtils.getTimeStrYMD(data.getCouponDisableTime()));
            holder.mCouponDescription.setText(data.getCouponInstruction());
            holder.mIsSelected.setImageResource(data.isSelected() ? R.drawable.ic_coupon_seleted
                    : R.drawable.ic_coupon_unseleted);

            // Alpha is set in both directions on every bind so recycled rows are reset; e.g. a
            // status of "expired" gives 0.5. The selected icon is never dimmed.
            holder.mMoneyTag.setAlpha(isCouponAvailable(data) ? 1.0f : 0.5f);
            holder.mCouponDescription.setAlpha(isCouponAvailable(data) ? 1.0f : 0.5f);
            holder.mRemarkTag.setAlpha(isCouponAvailable(data) ? 1.0f : 0.5f);
            holder.mRemark.setAlpha(isCouponAvailable(data) ? 1.0f : 0.5f);
            holder.mDiscountAmount.setAlpha(isCouponAvailable(data) ? 1.0f : 0.5f);
            holder.mRemarkTag.setAlpha(isCouponAvailable(data) ? 1.0f : 0.5f);
            holder.mCouponName.setAlpha(isCouponAvailable(data) ? 1.0f : 0.5f);
            holder.mValidPeriod.setAlpha(isCouponAvailable(data) ? 1.0f : 0.5f);
            holder.mRemark.setAlpha(isCouponAvailable(data) ? 1.0f : 0.5f);

        }
    }

    /**
     * Both conditions must hold: a valid status alone does not make a coupon available if
     * isCanSelected is false.
     */
    private boolean isCouponAvailable(CouponBean data) {
        return isValidStatus(data.getCouponStatus()) && data.isCanSelected();
    }

    public class ItemHolder extends HeaderFooterRecyclerAdapter.ItemViewHolder {
        @BindView(R.id.moneyTag)
        TextView mMoneyTag;
        @BindView(R.id.discountAmount)
        TextView mDiscountAmount;
        @BindView(R.id.couponDescription)
        TextView mCouponDescription;
        @BindView(R.id.couponName)
        TextView mCouponName;
        @BindView(R.id.validPeriod)
        TextView mValidPeriod;
        @BindView(R.id.remark)
        TextView mRemark;
        @BindView(R.id.remark_tag)
        ImageView mRemarkTag;
        @BindView(R.id.isSelected)
        ImageView mIsSelected;

        public ItemHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated
            // CouponAdapter$ItemHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * TextUtils.equals accepts null, so a null status gives false; the comparison is
     * case-sensitive, so "VALID" also gives false.
     */
    public boolean isValidStatus(String couponStatus) {
        return TextUtils.equals(couponStatus, "valid");
    }
}
