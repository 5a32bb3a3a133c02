/*
 * setData and the school setters only store state and update the price text and the ask button.
 * onClick reads that stored state later, so these setters must run before a tap for the intent to
 * carry the right ids. A buy tap checks the same detail path that setData checks, then the login
 * session, then starts SecKillPayActivity with the product id, activity item id and school id as
 * extras. The ask button dials the first stored phone.
 */
package com.lorrorex.courser.product.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.ActivityServiceInfo;
import com.lorrorex.courser.bean.product.SkillProductDetailBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.seckill.view.SecKillPayActivity;

import java.util.List;

/**
 * The bottom bar of the seckill detail page: the seckill price and the grab button, which opens
 * the seckill order page (login first). A product sold at a campus shows the campus's consult
 * button too, which dials the campus.
 */
public class SeckillDetailBottomView extends RelativeLayout implements View.OnClickListener {

    private TextView priceText;
    private TextView buyButton;
    private TextView askButton;

    /**
     * Stored even when incomplete; onClick checks the nested fields again.
     */
    private SkillProductDetailBean detail;
    private long activityItemId;
    /**
     * Kept by setSchoolView so that setPhoneList can decide the ask button's visibility without
     * the flag being passed again.
     */
    private boolean schoolView;
    private String schoolName;
    private List<String> phoneList;
    private String schoolId;

    public SeckillDetailBottomView(Context context) {
        this(context, null);
    }

    public SeckillDetailBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeckillDetailBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.seckill_detail_bottom_view, this, true);
        priceText = findViewById(R.id.tv_seckill_bottom_price);
        buyButton = findViewById(R.id.tv_seckill_bottom_buy);
        askButton = findViewById(R.id.tv_seckill_bottom_ask);
        buyButton.setOnClickListener(this);
        askButton.setOnClickListener(this);
    }

    /**
     * Shows the seckill price of detail (the product's price when it has no seckill info).
     */
    public void setData(SkillProductDetailBean detail, long activityItemId) {
        this.detail = detail;
        this.activityItemId = activityItemId;
        // With incomplete detail the price text keeps whatever it showed before, though detail and
        // activityItemId are still stored.
        if (detail == null || detail.rpbd == null || detail.rpbd.goodsInfo == null) {
            return;
        }
        long price = detail.rpbd.goodsInfo.price;
        ActivityServiceInfo serviceInfo = detail.rpbd.activityServiceInfo;
        if (serviceInfo != null && serviceInfo.secKillInfo != null) {
            // The seckill price replaces the product price whenever seckill info exists, even when
            // it is zero, which then shows 免费.
            price = serviceInfo.secKillInfo.secKillPrice;
        }
        priceText.setText(price > 0 ? "¥" + StringUtils.convertFen2YuanString(price) : "免费");
    }

    /**
     * Stores the school and phones for later taps; the ask button shows only when isSchoolView is
     * true and contactPhone has at least one entry.
     */
    public void setSchoolView(boolean isSchoolView, boolean hasMultipleSchools, String name, List<String> contactPhone, String curSchoolId) {
        this.schoolView = isSchoolView;
        this.schoolName = name;
        this.phoneList = contactPhone;
        this.schoolId = curSchoolId;
        askButton.setVisibility(isSchoolView && contactPhone != null && !contactPhone.isEmpty() ? VISIBLE : GONE);
    }

    /**
     * Changes only the stored name; nothing on screen updates.
     */
    public void setName(String name) {
        this.schoolName = name;
    }

    public void setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
        // Uses the schoolView flag from the last setSchoolView call, which is false until then, so
        // calling this first keeps the button hidden.
        askButton.setVisibility(schoolView && phoneList != null && !phoneList.isEmpty() ? VISIBLE : GONE);
    }

    /**
     * Read when buy is tapped, so a change made before the tap goes into the order intent.
     */
    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    @Override
    public void onClick(View v) {
        if (v == buyButton) {
            if (detail == null || detail.rpbd == null || detail.rpbd.goodsInfo == null) {
                return;
            }
            // When the user is not logged in, the login page opens instead of the pay page, and
            // the user has to tap buy again afterwards.
            if (!Session.initInstance().isLogin()) {
                ActivityNavigator.openLogin(getContext());
                return;
            }
            // prid is sent as a string and itemid as a long; schoolId is whatever was last stored
            // and may be null.
            Intent intent = new Intent(getContext(), SecKillPayActivity.class)
                    .putExtra("prid", String.valueOf(detail.rpbd.goodsInfo.prid))
                    .putExtra("itemid", activityItemId)
                    .putExtra("school_id", schoolId);
            getContext().startActivity(intent);
        } else if (v == askButton && phoneList != null && !phoneList.isEmpty()) {
            // ACTION_DIAL opens the dialer with the first number filled in, without placing the
            // call.
            getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneList.get(0))));
        }
    }

    /**
     * Both buttons are unhooked, so taps after release do nothing; the stored school and phone
     * fields remain.
     */
    public void release() {
        detail = null;
        buyButton.setOnClickListener(null);
        askButton.setOnClickListener(null);
    }
}
