/*
 * Inflates one layout into a vertical LinearLayout and keeps the three rows and their text views
 * found in it. setPromotionData fills each row from the given info and shows or hides each row on
 * its own, then sets the outer view's visibility from whether any row showed. The service list it
 * keeps is the state shared with onClick, which hands that list to the dialog. release clears the
 * list and unhooks the row's listener.
 */
package com.lorrorex.courser.product.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.ActivityServiceInfo;
import com.lorrorex.courser.bean.product.GoodsInfo;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;

import java.util.List;

/**
 * 商品详情的促销与服务: the coupons that can be taken, the gift that comes with the product and
 * the added services (a tap lists them in a dialog). A row without data is hidden, and so is the
 * whole view when no row has any.
 */
public class PromotionView extends LinearLayout implements View.OnClickListener {

    private View couponRow;
    private TextView couponText;
    private View giftRow;
    private TextView giftText;
    private View serviceRow;
    private TextView serviceText;
    /**
     * Services from the last setPromotionData call, or null when there was no service info;
     * onClick reads it.
     */
    private List<ActivityServiceInfo.AddService> services;

    public PromotionView(Context context) {
        this(context, null);
    }

    public PromotionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PromotionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // attachToRoot true makes the layout's children children of this view, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.product_promotion_view, this, true);
        couponRow = findViewById(R.id.ll_promotion_coupon);
        couponText = findViewById(R.id.tv_promotion_coupon);
        giftRow = findViewById(R.id.ll_promotion_gift);
        giftText = findViewById(R.id.tv_promotion_gift);
        serviceRow = findViewById(R.id.ll_promotion_service);
        serviceText = findViewById(R.id.tv_promotion_service);
        // Only the service row is clickable; the coupon and gift rows get no listener.
        serviceRow.setOnClickListener(this);
    }

    /**
     * A null serviceInfo hides all three rows and then the whole view.
     */
    public void setPromotionData(ActivityServiceInfo serviceInfo, GoodsInfo goodsInfo) {
        boolean any = false;
        List<String> coupons = serviceInfo == null ? null : serviceInfo.couponFaceValueList;
        if (coupons != null && !coupons.isEmpty()) {
            // Face values are joined with two spaces, so ["5", "10"] shows as "5  10".
            couponText.setText(TextUtils.join("  ", coupons));
            couponRow.setVisibility(VISIBLE);
            any = true;
        } else {
            couponRow.setVisibility(GONE);
        }
        ActivityServiceInfo.GoodsGiftBean gift = serviceInfo == null ? null : serviceInfo.goodsGift;
        if (gift != null && !TextUtils.isEmpty(gift.giftName)) {
            // The content follows the name after two spaces, and without content only the name
            // shows; a gift with an empty name hides the row even when it has content.
            giftText.setText(TextUtils.isEmpty(gift.giftContent) ? gift.giftName : gift.giftName + "  " + gift.giftContent);
            giftRow.setVisibility(VISIBLE);
            any = true;
        } else {
            giftRow.setVisibility(GONE);
        }
        services = serviceInfo == null ? null : serviceInfo.addServiceList;
        // The row shows whenever the list is non-empty, even if every entry is null or untitled,
        // in which case its text is empty.
        if (services != null && !services.isEmpty()) {
            StringBuilder titles = new StringBuilder();
            for (ActivityServiceInfo.AddService service : services) {
                if (service != null && !TextUtils.isEmpty(service.serveTitle)) {
                    if (titles.length() > 0) {
                        // The separator goes only between titles, so skipped entries leave no
                        // stray dots: titles A, null, B give "A · B".
                        titles.append(" · ");
                    }
                    titles.append(service.serveTitle);
                }
            }
            serviceText.setText(titles);
            serviceRow.setVisibility(VISIBLE);
            any = true;
        } else {
            serviceRow.setVisibility(GONE);
        }
        // One row with data keeps the view visible, and a later call with no data hides it again.
        setVisibility(any ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        // setPromotionData or release may have replaced or cleared services since the row was set
        // up, so the list is checked again before the dialog opens.
        if (v == serviceRow && services != null && !services.isEmpty()) {
            DialogFactory.showProductServiceDialog(getContext(), services);
        }
    }

    /**
     * After release, taps on the service row do nothing even if setPromotionData runs again,
     * because only the constructor sets the listener.
     */
    public void release() {
        serviceRow.setOnClickListener(null);
        services = null;
    }
}
