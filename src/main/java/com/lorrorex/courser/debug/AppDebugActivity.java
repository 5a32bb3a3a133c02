/*
 * Debug screen that lets a tester pick one of four backend environment names, save a base URL
 * built from that name into shared preferences, and restart the process; it also flips the
 * in-memory logging flag. onCreate reads the current base URL and maps it to a name by substring
 * match. The popup writes a picked name into the text view, and the change button compares that
 * text with the name found at startup. A static starting flag, set in start and cleared in
 * onDestroy, stops start from opening a second copy, and onStop finishes the screen so leaving it
 * leads to onDestroy.
 */
package com.lorrorex.courser.debug;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppDebugActivity extends BaseActivity {

    /*切换环境*/
    private TextView environmentView;
    private Button changeButton;
    /**
     * Built on the first popup request and reused afterwards, so its rows and width come from that
     * first call.
     */
    private PopupWindow envPopup;
    /*日志debug */
    private SwitchCompat logSwitch;

    /**
     * Only used to post the delayed restart; onDestroy clears anything still queued on it.
     */
    private Handler handler = new Handler();

    /**
     * Order matters: matchEnvironment returns the first name found inside the URL, and the popup
     * lists its rows in this order.
     */
    private String[] environments = new String[]{"dev", "kfc", "tsl", "dtd"};
    /**
     * Stays empty when the stored URL is empty or contains none of the names; the change button
     * rejects a selection equal to it.
     */
    private String currentEnvironment = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_activity);

        environmentView = (TextView) findViewById(R.id.tv_select_environment);
        changeButton = (Button) findViewById(R.id.bt_change_environment);
        logSwitch = (SwitchCompat) findViewById(R.id.switch_log_print);

        // Runs after the views are looked up because it writes into them.
        loadEnvironment();

        setupListeners();
    }

    private void loadEnvironment() {
        String environment = AppConfig.getEnvBaseUrl();
        if (!TextUtils.isEmpty(environment)) {
            // For example, a URL containing "kfc" shows "kfc". A non-empty URL matching no name
            // sets the view to empty text, which the change button later rejects.
            currentEnvironment = matchEnvironment(environment);
            environmentView.setText(currentEnvironment);
        }

        // Set before setupListeners attaches the change listener, so this initial state does not
        // write back to AppConfig or fire tracking.
        logSwitch.setChecked(AppConfig.logEnabled);
    }

    private void setupListeners() {

        // A fresh copy is handed to every popup request, but only the first request uses it to
        // build rows.
        final List<String> environmentList = new ArrayList<>(Arrays.asList(environments));
        environmentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                showEnvironmentPopup(environmentView, environmentList);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Reads the name the popup placed in the view, or the one loadEnvironment set.
                String environment = environmentView.getText().toString().trim();
                if (TextUtils.isEmpty(environment)) {
                    ToastManager.getInstance().showToastCenter(AppDebugActivity.this, "地址不能为空");
                    // Each exit path reports the click to the Sensors Data helper, including
                    // rejected clicks.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (environment.equals(currentEnvironment)) {
                    ToastManager.getInstance().showToastCenter(AppDebugActivity.this, "地址没有改变");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                SharedPrefUtil.putValue(AppDebugActivity.this, "switchENVIRONMENT", (Object) ("https://gkapis" + environment + ".learning.example/"));
                restartApp();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        logSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the in-memory static flag changes; nothing here stores it.
                AppConfig.logEnabled = isChecked;
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    /**
     * 选择环境
     */
    public void showEnvironmentPopup(final TextView anchor, List<String> EnvironmentList) {
        // Null or empty input shows nothing.
        if (EnvironmentList == null || EnvironmentList.isEmpty()) {
            return;
        }
        if (envPopup == null) {
            LinearLayout container = (LinearLayout) LayoutInflater
                    .from(AppDebugActivity.this).inflate(R.layout.debug_layout_env_pop, null);
            // The width is taken from the anchor when the popup is first built, and the height
            // wraps the rows.
            envPopup = new PopupWindow(container, anchor.getWidth(),
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);

            Drawable background = getResources().getDrawable(R.drawable.rectangle_corner_9_f5f5f5);
            envPopup.setBackgroundDrawable(background);
            envPopup.setFocusable(true);
            envPopup.setOutsideTouchable(true);
            envPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    envPopup.dismiss();
                }
            });

            // One row per name; tapping a row closes the popup and writes the name into the
            // anchor, where the change button reads it.
            for (String date : EnvironmentList) {

                View node = LayoutInflater.from(this).inflate(R.layout.debug_env_item, null);
                TextView textView = (TextView) node.findViewById(R.id.tv_environment);
                textView.setText(date);
                node.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View source) {
                        envPopup.dismiss();
                        anchor.setText(date);
                        SensorsDataAutoTrackHelper.trackViewOnClick(source);
                    }
                });
                container.addView(node);
            }
        }

        // Skips showing again if the popup is already open; the drop-down sits 10 pixels below the
        // anchor.
        if (!envPopup.isShowing())
            envPopup.showAsDropDown(anchor, 0, 10);
    }

    /**
     * Returns the first name from environments contained in the URL, or empty when none matches.
     */
    private String matchEnvironment(String environment) {
        if (TextUtils.isEmpty(environment)) {
            return "";
        }
        for (String env : environments) {
            if (environment.contains(env)) {
                return env;
            }
        }
        return "";
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop sends the screen to onDestroy, which clears the handler, so leaving
        // within the 2-second delay cancels a pending restart.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (envPopup != null) {
            if (envPopup.isShowing()) {
                envPopup.dismiss();
            }
        }
        handler.removeCallbacksAndMessages(null);
        // Clearing the flag lets start open the screen again later.
        starting = false;
    }

    /*是否已启动*/
    private static boolean starting;

    /**
     * Synchronized so bursts of calls, such as repeated shake triggers, launch only one screen
     * until onDestroy resets the flag.
     */
    public static synchronized void start(Context context) {
        if (!starting) {
            starting = true;
            Intent intent = new Intent(context, AppDebugActivity.class);
            context.startActivity(intent);
        }
    }

    private void restartApp() {
        // After a 2000 ms delay, during which the toast is visible, this relaunches the app's
        // launch activity with CLEAR_TOP and kills the current process, so a new process starts.
        ToastManager.getInstance().showToastCenter(AppDebugActivity.this, "即将重启...");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = getPackageManager().getLaunchIntentForPackage(
                        getApplication().getPackageName());
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, 2000);
    }
}
