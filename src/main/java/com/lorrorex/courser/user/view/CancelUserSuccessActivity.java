/*
 * Shows the screen that follows a completed account cancellation and offers two exits: opening the
 * login page or simply closing.
 */
package com.lorrorex.courser.user.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 注销成功页
 */
public class CancelUserSuccessActivity extends BaseActivity implements View.OnClickListener {

    ImageView backView;
    Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_user_success);
        backView = (ImageView) findViewById(R.id.backIV);
        loginButton = (Button) findViewById(R.id.btLogin);
        loginButton.setOnClickListener(this);
        backView.setOnClickListener(this);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {


        // Login opens the login page and then finishes, so going back from login does not return
        // here; the back icon only finishes.
        switch (v.getId()) {
            case R.id.btLogin:

                //进入登录页面
                ActivityNavigator.openLogin(CancelUserSuccessActivity.this);
                finish();
                break;
            case R.id.backIV:
                finish();
                break;
        }
        // Runs for every click, after the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
