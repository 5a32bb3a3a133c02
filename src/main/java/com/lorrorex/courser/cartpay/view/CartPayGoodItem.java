/*
 * Renders one product row on the cart payment page from a CartGoodsPreRequest: a name, a price
 * label and, when session times exist, a CourseLiveTimeView in a frame below. CartPayGoodsView
 * creates one row per product, calls setData and hides the divider on the last row. Child views
 * are found once from item_cart_orderdetail_goods in every constructor.
 */
package com.lorrorex.courser.cartpay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.cartpay.CartProductData;
import com.lorrorex.courser.pay.view.CourseLiveTimeView;

/**
 * @description 购物车下单状态中的商品列表
 */
public class CartPayGoodItem extends LinearLayout {

    private TextView productName;
    private TextView payType;
    private View divider;
    /** 直播时间容器 */
    private FrameLayout liveTimeContainer;

    public CartPayGoodItem(Context context) {
        super(context);
        initViews();
    }

    public CartPayGoodItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CartPayGoodItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // The layout is inflated into this LinearLayout, so the returned root is this view and the
        // lookups search its new children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_cart_orderdetail_goods, this);

        productName = (TextView) rootView.findViewById(R.id.tvPNam);
        payType = (TextView) rootView.findViewById(R.id.tvPayType);
        divider = rootView.findViewById(R.id.line);
        liveTimeContainer = (FrameLayout) rootView.findViewById(R.id.fl_mul_product_live_time);

    }

    /** 隐藏分割线 */
    public void hideDivider() {
        divider.setVisibility(View.GONE);
    }

    public void setData(CartProductData.CartGoodsPreRequest info) {
        bindData(info);
    }

    /**
     * A null product blanks both texts and collapses the time frame, so the row shows no stale
     * values.
     */
    private void bindData(CartProductData.CartGoodsPreRequest good) {
        if (good != null) {
            // String concatenation keeps a null nam from throwing.
            productName.setText("" + good.nam);
            // A price shows only for pri above zero; for example, pri 0 takes the else branch and
            // shows "免费".
            if (good.pri > 0) {
                payType.setText("¥" + StringUtils.convertFen2YuanString(good.pri));
            } else {
                payType.setText("免费");
            }

            // 显示场次时间
            if (null != good.courseLiveTimeResponses && good.courseLiveTimeResponses.size() > 0) {
                // Built with the application context rather than this view's context; the frame
                // becomes visible only when the list has at least one entry.
                CourseLiveTimeView courseLiveTimeView = new CourseLiveTimeView(CourserApplication.getContext());
                courseLiveTimeView.setData(good.courseLiveTimeResponses);
                liveTimeContainer.addView(courseLiveTimeView);
                liveTimeContainer.setVisibility(View.VISIBLE);
            } else {// 隐藏时间选项卡
                liveTimeContainer.setVisibility(View.GONE);
            }

        } else {
            productName.setText("");
            payType.setText("");
            liveTimeContainer.setVisibility(View.GONE);
        }

    }
}
