/*
 * Shows a single date heading for a live-list item. setData copies topDateTitle into the inflated
 * title text only when it is not empty.
 */
package com.lorrorex.courser.mall.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.GoodsInformation;

/**
 * Func 支持直播时间 标题等特性
 */
public class LiveListTopDateTitle extends RelativeLayout {

    private TextView titleView;

    public LiveListTopDateTitle(Context context) {
        super(context);
        initViews();
    }

    public LiveListTopDateTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LiveListTopDateTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates the title layout into this view and keeps a reference to its single text view.
     */
    private void initViews() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_new_live_item_title, this);
        titleView = (TextView) rootView.findViewById(R.id.tvDateTitle);
    }

    public void setData(final GoodsInformation goodsInformation) {
        // A null or empty topDateTitle leaves the text unchanged, so a reused view keeps its
        // previous heading.
        if (!TextUtils.isEmpty(goodsInformation.topDateTitle)) {
            titleView.setText(goodsInformation.topDateTitle);
        }
    }
}
