/*
 * Shows the panel that appears when a trial viewing ends, offering two purchase buttons. initViews
 * inflates view_try_see_over into this layout and wires both buttons to onClick. onClick maps the
 * clicked button to BUY_ONE or BUY_YEAR_CARD and passes that code to the listener set by
 * setOnBtnClickListener. Every click is then reported to the Sensors Data tracker.
 */
package com.lorrorex.courser.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 试看结束view
 */
public class TrySeeOverView extends LinearLayout implements View.OnClickListener {
    private TextView tipsText;
    private Button buyOneButton;
    private Button buyYearCardButton;

    private OnBtnClickListener listener;

    /**
     * This constructor does not call initViews, so the tips text and buttons stay null and no
     * clicks are wired; only the attribute constructor builds the content.
     */
    public TrySeeOverView(Context context) {
        super(context);
    }

    public TrySeeOverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_try_see_over, this, true);

        tipsText = (TextView) v.findViewById(R.id.tv_buy_tips);
        buyOneButton = (Button) v.findViewById(R.id.btn_video_buy_one);
        buyYearCardButton = (Button) v.findViewById(R.id.btn_video_buy_year_card);

        buyOneButton.setOnClickListener(this);
        buyYearCardButton.setOnClickListener(this);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A click with no listener set is still tracked below, and any other view id skips
        // straight to tracking.
        switch (view.getId()) {
            case R.id.btn_video_buy_one:
                if (null != listener) {
                    listener.onBuyClick(OnBtnClickListener.BUY_ONE);
                }
                break;
            case R.id.btn_video_buy_year_card:
                if (null != listener) {
                    listener.onBuyClick(OnBtnClickListener.BUY_YEAR_CARD);
                }
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);;
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }

    public interface OnBtnClickListener {
        int BUY_ONE = 1;
        int BUY_YEAR_CARD = 2;

        void onBuyClick(int type);
    }
}
