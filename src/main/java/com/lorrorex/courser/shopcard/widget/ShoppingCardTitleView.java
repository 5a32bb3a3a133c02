/*
 * Renders the header of one shopping-cart goods group and routes its single action button to a
 * listener. The constructors inflate the layout into this view and cache its children. setData
 * chooses between two layouts using the header's valid flag. A valid group shows the sale type, a
 * description and a "keep shopping" or "make up the order" button; an invalid group shows the
 * count of invalid goods and a "clear all" button. Button clicks go to whichever listener is set
 * at click time, so the listener can be set before or after setData.
 */
package com.lorrorex.courser.shopcard.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.shopcard.impl.ShopCartData;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 功能描述 购物车标题View
 */

public class ShoppingCardTitleView extends RelativeLayout {
    /**
     * Children of the inflated layout, looked up once in initViews and reused on every setData
     * call.
     */
    private TextView saleTypeView;
    private TextView saleDescribeView;
    private TextView targetView;
    private TextView arrowsView;
    //内容与内容的分界线
    private View dividerView;
    /**
     * Checked for null on each click, so a click before a listener is set is still tracked but not
     * delivered.
     */
    private OnShopCardTitleTargetClickListener targetClickListener;

    public ShoppingCardTitleView(Context context) {
        super(context);
        initViews();
    }

    public ShoppingCardTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ShoppingCardTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Passing this as root attaches the layout's views directly under this RelativeLayout, so
        // itemView is this view itself.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_buy_course_order_item_title, this);
        saleTypeView = itemView.findViewById(R.id.tvSaleType);
        saleDescribeView = itemView.findViewById(R.id.tvSaleDescribe);
        targetView = itemView.findViewById(R.id.tvTarget);
        arrowsView = itemView.findViewById(R.id.tvArrows);
        dividerView = itemView.findViewById(R.id.viewDividerBlock);

    }

    /**
     * Visibility is set in each branch because the same view may be bound to a valid group and
     * later to an invalid one. Each call also replaces the button's click listener, so only the
     * callback of the latest bound branch fires.
     */
    public void setData(ShopCartData.GroupHeader groupHeader) {
        if (groupHeader.isValid()) {
            //有效商品分组头部
            if (groupHeader.isFirst()) {
                // The first valid group hides the divider, so no separator appears above the top
                // group.
                dividerView.setVisibility(GONE);
            } else {
                dividerView.setVisibility(VISIBLE);
            }
            //促销类型
            if (!TextUtils.isEmpty(groupHeader.getSaleType())) {
                // The arrow is shown and hidden together with the sale type, so it never appears
                // without a type label.
                arrowsView.setVisibility(VISIBLE);
                saleTypeView.setVisibility(VISIBLE);
                saleTypeView.setText(groupHeader.getSaleType());
            } else {
                arrowsView.setVisibility(GONE);
                saleTypeView.setVisibility(GONE);
            }
            //促销描述
            if (!TextUtils.isEmpty(groupHeader.getSaleDescribe())) {
                saleDescribeView.setVisibility(VISIBLE);
                saleDescribeView.setText(groupHeader.getSaleDescribe());
                saleDescribeView.setTextColor(getContext().getResources().getColor(R.color.cl_444444));
            } else {
                saleDescribeView.setVisibility(GONE);
            }
            //是否已满足凑单条件
            if (groupHeader.isSatisfied()) {
                targetView.setText("继续逛逛");
            } else {
                targetView.setText("去凑单");
            }
            targetView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (null != targetClickListener) targetClickListener.onTargetClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            arrowsView.setVisibility(GONE);
            saleTypeView.setVisibility(GONE);
            saleDescribeView.setVisibility(VISIBLE);
            targetView.setVisibility(VISIBLE);
            //失效商品的描述（商品总件数）
            if (null != groupHeader.getGoodsList() && groupHeader.getGoodsList().size() > 0) {
                saleDescribeView.setText("失效商品共" + groupHeader.getGoodsList().size() + "件");
            }
            saleDescribeView.setTextColor(getContext().getResources().getColor(R.color.cl_ff4d4d4d));
            targetView.setText("全部清空");
            targetView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (null != targetClickListener) targetClickListener.onClearClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public void setOnShopCardTitleTargetClickListener(OnShopCardTitleTargetClickListener targetClickListener) {
        this.targetClickListener = targetClickListener;
    }

    /**
     * Implemented by the host to handle the header's single button; the method called depends on
     * whether the bound group was valid.
     */
    public interface OnShopCardTitleTargetClickListener {
        void onTargetClick();

        void onClearClick();
    }

}
