/*
 * Displays one shipment row with the carrier name and tracking number. Tapping the status text
 * opens the tracking page in a web view. setData stores the record and fills the texts through
 * updateView. The click handler reads the stored record at tap time, so it always uses the one set
 * last.
 */
package com.lorrorex.courser.my.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.cartpay.CartPayOrderDetailBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ExpressItemView extends LinearLayout {


    TextView expressNameView;
    TextView expressNoView;
    TextView statusView;

    CartPayOrderDetailBean.ShowExpressRecord expressRecord;

    /**
     * Only this constructor inflates the layout and finds the child TextViews. Instances made with
     * the other constructors leave those fields null.
     */
    public ExpressItemView(Context context) {
        super(context);

        initView();
    }

    public ExpressItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);


    }

    public ExpressItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is inflated with this view as the root, so its views become children of this
        // LinearLayout.
        View view = inflater.inflate(R.layout.view_express_item, this);
        expressNameView = (TextView) view.findViewById(R.id.tvExpressName);
        expressNoView = (TextView) view.findViewById(R.id.tvExpressNo);
        statusView = (TextView) view.findViewById(R.id.tvShowExpressStatus);

        statusView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {

                // With no record, or with an empty checkUrl, a fixed Chinese toast is shown
                // instead of opening the page.
                if (expressRecord == null || TextUtils.isEmpty(expressRecord.checkUrl)) {
                    ToastManager.getInstance().showToast(getContext(), "查询线路被挤爆啦，请稍后再尝试");
                } else {
                    ActivityNavigator.openWebView(getContext(), "查看物流", expressRecord.checkUrl);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void setData(CartPayOrderDetailBean.ShowExpressRecord item) {
        this.expressRecord = item;
        // A null item is stored but leaves the texts unchanged, whereas updateView on its own
        // would blank them.
        if (expressRecord != null) {
            updateView();
        }
    }

    public void updateView() {
        if (expressRecord == null || TextUtils.isEmpty(expressRecord.exc)) {
            expressNameView.setText("");
        } else {
            expressNameView.setText(expressRecord.exc);
        }

        // The number gets a Chinese label prefix. An empty number leaves the view blank instead of
        // showing the label alone.
        if (expressRecord == null || TextUtils.isEmpty(expressRecord.expressNo)) {
            expressNoView.setText("");
        } else {
            expressNoView.setText("快递单号：" + expressRecord.expressNo);
        }
    }
}
