/*
 * Builds the goods section of the cart payment page from a CartPreRequest and the currently chosen
 * coupons: a coupon line, an optional activity line and one CartPayGoodItem row per product. When
 * ndc is set, the coupon line becomes tappable and opens the coupon chooser through
 * ActivityNavigator. The chooser receives the first product's pid, ids taken from acr, the current
 * ocp.coi and the chosen coupons serialized with Gson. setData rebinds everything, including the
 * click listener, which captures the request and coupons from that call.
 */
package com.lorrorex.courser.cartpay.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.cartpay.CartProductData;
import com.lorrorex.courser.bean.cartpay.ChoosedCouponsData;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @description 购物车付款页面中的商品显示
 */
public class CartPayGoodsView extends LinearLayout {

    LinearLayout goodsContainer, couponContainer, activityContainer;
    TextView couponName, activityName;
    TextView couponPrice, activityPrice;
    ImageView arrowImage;
    View divider;

    public CartPayGoodsView(Context context) {
        super(context);
        initViews();
    }

    public CartPayGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CartPayGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_cart_orderdetail_goods, this);

        goodsContainer = (LinearLayout) rootView.findViewById(R.id.llGoods);
        divider = rootView.findViewById(R.id.line);
        // The coupon container is the click target; the arrow beside it marks whether it is
        // tappable.
        couponContainer = (LinearLayout) rootView.findViewById(R.id.llCoupon);
        couponName = (TextView) rootView.findViewById(R.id.tvCouponName);
        couponPrice = (TextView) rootView.findViewById(R.id.tvCouponPrice);
        activityContainer = (LinearLayout) rootView.findViewById(R.id.llActivity);
        activityName = (TextView) rootView.findViewById(R.id.tvActivityName);
        activityPrice = (TextView) rootView.findViewById(R.id.tvActivityPrice);
        arrowImage = (ImageView) rootView.findViewById(R.id.imgArrow);

        // Passing null makes bindData return at once, so the layout defaults stand until setData
        // is called.
        bindData(null, null);
    }

    /** 隐藏分割线 */
    public void hideDivider() {
        divider.setVisibility(View.GONE);
    }

    public void setData(CartProductData.CartPreRequest info, final ChoosedCouponsData coupons) {
        bindData(info, coupons);
    }

    /**
     * A null request changes nothing. Otherwise the coupon listener, texts and colors and the
     * activity line are always rewritten, and the product rows only when prs is non-null.
     */
    private void bindData(final CartProductData.CartPreRequest preRequest, final ChoosedCouponsData coupons) {
        if (preRequest == null) {
            return;
        }

        // 优惠券
        if (preRequest.ndc) {// 可以选择优惠券
            arrowImage.setVisibility(VISIBLE);
            // The anonymous listener captures the final preRequest and coupons, so a later setData
            // replaces it with one tied to the new data.
            couponContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // acid and coid stay 0 unless acr is present. coid comes from the string aci:
                    // an empty or null aci gives 0, and a non-numeric one makes parseLong throw
                    // NumberFormatException inside onClick.
                    long acid = 0, coid = 0;
                    if (preRequest != null && preRequest.acr != null) {
                        acid = preRequest.acr.aid;
                        coid = TextUtils.isEmpty(preRequest.acr.aci) ? 0 : Long.parseLong(preRequest.acr.aci);
                    }

                    // Without products there is no pid to pass, so the click is only reported and
                    // nothing opens.
                    if (preRequest.prs == null || preRequest.prs.size() == 0) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // With no current ocp the chooser gets null as the current coupon id;
                    // otherwise it gets ocp.coi.
                    if (preRequest.ocp == null) {
                        ActivityNavigator.openChooseCoupons(getContext(), preRequest.prs.get(0).pid, acid, coid, null, new Gson().toJson(coupons));
                    } else {
                        ActivityNavigator.openChooseCoupons(getContext(), preRequest.prs.get(0).pid, acid, coid,
                                preRequest.ocp.coi, new Gson().toJson(coupons));
                    }
                    // Both exit paths pass the view to trackViewOnClick, so each click is reported
                    // once.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        } else {
            arrowImage.setVisibility(GONE);
            // Clearing the listener matters on rebind: a handler from an earlier request with ndc
            // set would otherwise stay on the coupon line.
            couponContainer.setOnClickListener(null);
        }
        if (null != preRequest.ocp) {
            // The price color is set in every branch because a TextView keeps its last color, and
            // an earlier "请选择" bind would otherwise carry its color over.
            couponPrice.setTextColor(0xff131313);
            // With showFaceValue set, the coupon's pri is shown. Otherwise cna is shown with the
            // first product's pri, or with an empty price if prs is null or empty.
            if (preRequest.ocp.showFaceValue) {
                couponName.setText("优惠券");
                couponPrice.setText("¥" + StringUtils.convertFen2YuanString(preRequest.ocp.pri));
            } else {
                couponName.setText("" + preRequest.ocp.cna);
                couponPrice.setText(preRequest.prs == null || preRequest.prs.size() == 0 ? ""
                        : "¥" + StringUtils.convertFen2YuanString(preRequest.prs.get(0).pri));
            }
        } else {
            // With no coupon chosen, ndc decides between the "请选择" prompt and "无可用"; couponName
            // keeps its earlier text.
            if (preRequest.ndc) {
                couponPrice.setTextColor(0xff999999);
                couponPrice.setText("请选择");
            } else {
                couponPrice.setTextColor(0xff131313);
                couponPrice.setText("无可用");
            }
        }

        // 活动
        if (null != preRequest.acr) {
            activityContainer.setVisibility(VISIBLE);
            activityName.setText("" + preRequest.acr.acn);
            activityPrice.setText("¥" + StringUtils.convertFen2YuanString(preRequest.acr.disamt));
        } else {
            activityName.setText("");
            activityPrice.setText("无");
            activityContainer.setVisibility(GONE);
        }

        // A null prs ends the bind before goodsContainer is cleared, so earlier rows stay on
        // screen.
        if (null == preRequest.prs) {
            return;
        }

        // Removing old rows first keeps repeated binds from stacking duplicates. Only the final
        // index hides its divider: with two products, row 0 keeps it and row 1 hides it.
        goodsContainer.removeAllViews();
        for (int i = 0; i < preRequest.prs.size(); i++) {
            CartPayGoodItem item = new CartPayGoodItem(getContext());
            item.setData(preRequest.prs.get(i));
            if (i == preRequest.prs.size() - 1) {
                item.hideDivider();
            }
            goodsContainer.addView(item);
        }
    }

}
