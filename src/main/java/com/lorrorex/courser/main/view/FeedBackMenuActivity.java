/*
 * Menu of feedback categories. Each of the four entries records a statistics event and opens the
 * feedback screen for its category, with an empty title and video id -1. When the feedback screen
 * reports a successful submission, the menu closes too.
 */
package com.lorrorex.courser.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FeedBackMenuActivity extends BaseActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_menu);
        bindClickListeners();
    }

    private void bindClickListeners() {
        // All four entries share this activity as their click listener and are told apart by view
        // id in onClick.
        findViewById(R.id.feedback_menu_media).setOnClickListener(this);
        findViewById(R.id.feedback_menu_live).setOnClickListener(this);
        findViewById(R.id.feedback_menu_commodity).setOnClickListener(this);
        findViewById(R.id.feedback_menu_other).setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_menu_commodity:
                CourserApplication.getStatisticsTracker().onEvent("FeedbackProduct");
                ActivityNavigator.openFeedBack(FeedBackMenuActivity.this, FeedBackFragment.TYPE_GOODS, "", -1);
                break;
            case R.id.feedback_menu_live:
                CourserApplication.getStatisticsTracker().onEvent("FeedbackLive");
                ActivityNavigator.openFeedBack(FeedBackMenuActivity.this, FeedBackFragment.TYPE_LIVE, "", -1);
                break;
            case R.id.feedback_menu_media:
                CourserApplication.getStatisticsTracker().onEvent("FeedbackVideo");
                // The video entry passes FeedBackFragment.lastTagIndex as its type, where the
                // other entries pass fixed constants.
                ActivityNavigator.openFeedBack(FeedBackMenuActivity.this, FeedBackFragment.lastTagIndex, "", -1);
                break;
            case R.id.feedback_menu_other:
                CourserApplication.getStatisticsTracker().onEvent("FeedbackOther");
                ActivityNavigator.openFeedBack(FeedBackMenuActivity.this, FeedBackFragment.TYPE_OTHER, "", -1);
                break;
        }
        // Runs after the switch, so analytics records the click for any view, including ids not
        // listed.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes only when all of these hold: the request code is FEEDBACK_REQUEST_CODE, the
        // result code is the custom value 200 rather than RESULT_OK, and the data carries
        // feedbackResult set to true. Any other answer leaves the menu open.
        if (requestCode == FeedBackActivity.FEEDBACK_REQUEST_CODE && resultCode == 200 && data != null && data.getBooleanExtra("feedbackResult", false)) {
            finish();
        }
    }
}
