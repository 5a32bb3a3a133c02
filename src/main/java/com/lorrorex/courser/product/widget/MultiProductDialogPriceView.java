/*
 * Chooses which price to show from the product and its activity, then fills a PriceView and an
 * optional label from the inflated layout. Each call to setData sets the label's visibility again,
 * so a label shown before is hidden when it no longer applies.
 */
package com.lorrorex.courser.product.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.ActivityServiceInfo;
import com.lorrorex.courser.bean.product.GoodsInfo;
import com.lorrorex.courser.product.widget.saleview.PriceView;

/**
 * The price in the multi-class dialog: the activity price with its label while an activity runs,
 * else the product's price ("免费" when it costs nothing).
 */
public class MultiProductDialogPriceView extends LinearLayout {

    private PriceView priceView;
    private TextView labelText;

    public MultiProductDialogPriceView(Context context) {
        this(context, null);
    }

    public MultiProductDialogPriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiProductDialogPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.multi_product_dialog_price_view, this, true);
        priceView = findViewById(R.id.multi_dialog_price_view);
        labelText = findViewById(R.id.tv_multi_dialog_price_label);
    }

    public void setData(GoodsInfo goodsInfo, ActivityServiceInfo.ActivityInfoBean activityInfo) {
        // A null product leaves whatever was shown before.
        if (goodsInfo == null) {
            return;
        }
        // The activity price counts only when actyts equals START; any other status, or no
        // activity, falls back to the product price.
        boolean inActivity = activityInfo != null && activityInfo.actyts == ActivityServiceInfo.PromoteStatus.START;
        // The price is in fen and is turned into yuan text by StringUtils.
        long price = inActivity ? activityInfo.acpce : goodsInfo.price;
        // Zero, or any negative value, shows 免费 with no currency sign.
        if (price > 0) {
            priceView.setPrice(StringUtils.convertFen2YuanString(price), "¥", false);
        } else {
            priceView.setPrice("免费", "", false);
        }
        // The label shows only during an activity that has non-empty aslbe text.
        if (inActivity && !TextUtils.isEmpty(activityInfo.aslbe)) {
            labelText.setText(activityInfo.aslbe);
            labelText.setVisibility(VISIBLE);
        } else {
            labelText.setVisibility(GONE);
        }
    }
}
