/*
 * Builds the goods section of a cart order detail from a CartOrderGroup: a coupon line, an
 * optional activity line and one CartGoodItem row per product. setData rebinds the group, and
 * hideDivider hides this section's own divider. Views are resolved once from
 * view_cart_orderdetail_goods during construction. Binding data always hides the arrow, and this
 * class sets no click handling on the coupon line.
 */
package com.lorrorex.courser.cartpay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.cartpay.CartPayOrderDetailBean;

/**
 * @description 购物车下单状态中的优惠券显示
 */
public class CartGoodsView extends LinearLayout {

    LinearLayout goodsContainer, activityContainer;
    TextView couponName, activityName;
    TextView couponPrice, activityPrice;
    ImageView arrowImage;
    View divider;

    public CartGoodsView(Context context) {
        super(context);
        initViews();
    }

    public CartGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CartGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_cart_orderdetail_goods, this);

        goodsContainer = (LinearLayout) rootView.findViewById(R.id.llGoods);
        divider = rootView.findViewById(R.id.line);
        couponName = (TextView) rootView.findViewById(R.id.tvCouponName);
        couponPrice = (TextView) rootView.findViewById(R.id.tvCouponPrice);
        activityContainer = (LinearLayout) rootView.findViewById(R.id.llActivity);
        activityName = (TextView) rootView.findViewById(R.id.tvActivityName);
        activityPrice = (TextView) rootView.findViewById(R.id.tvActivityPrice);
        arrowImage = (ImageView) rootView.findViewById(R.id.imgArrow);

        // With null, bindData returns at once, so the inflated layout's own defaults stay until
        // setData supplies a group.
        bindData(null);
    }

    /** 隐藏分割线 */
    public void hideDivider() {
        divider.setVisibility(View.GONE);
    }

    public void setData(CartPayOrderDetailBean.CartOrderGroup info) {
        bindData(info);
    }

    /**
     * A null group changes nothing. Otherwise the coupon and activity lines are rewritten every
     * time, and the product rows only when prs is non-null.
     */
    private void bindData(CartPayOrderDetailBean.CartOrderGroup info) {
        if (info == null) {
            return;
        }

        arrowImage.setVisibility(View.GONE);

        // 优惠券
        if (null != info.ocp) {

            // With showFaceValue set, the coupon's own pri is shown. Otherwise cna is shown beside
            // the first product's pri, or beside an empty price if prs is null or empty.
            if (info.ocp.showFaceValue) {
                couponName.setText("优惠券");
                couponPrice.setText("¥" + StringUtils.convertFen2YuanString(info.ocp.pri));
            } else {
                couponName.setText("" + info.ocp.cna);
                couponPrice.setText(info.prs == null || info.prs.size() == 0 ? ""
                        : "¥" + StringUtils.convertFen2YuanString(info.prs.get(0).pri));
            }
        } else {
            // Only the price gets "无" here; couponName keeps whatever text it already had.
            couponPrice.setText("无");
        }

        // 活动
        if (null != info.acr) {
            activityContainer.setVisibility(VISIBLE);
            activityName.setText("" + info.acr.acn);
            activityPrice.setText("¥" + StringUtils.convertFen2YuanString(info.acr.disamt));
        } else {
            activityName.setText("");
            activityPrice.setText("无");
            activityContainer.setVisibility(GONE);
        }

        // When prs is null the method stops before touching goodsContainer, so rows from an
        // earlier bind remain.
        if (null == info.prs) {
            return;
        }

        // Clearing first lets setData run again without duplicating rows. Only the last row hides
        // its divider: with three products, rows 0 and 1 keep theirs and row 2 hides it, and an
        // empty list adds no rows.
        goodsContainer.removeAllViews();
        for (int i = 0; i < info.prs.size(); i++) {
            CartGoodItem item = new CartGoodItem(getContext());
            item.setData(info.prs.get(i));
            if (i == info.prs.size() - 1) {
                item.hideDivider();
            }
            goodsContainer.addView(item);
        }
    }

}
