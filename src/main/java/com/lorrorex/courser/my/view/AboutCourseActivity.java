package com.lorrorex.courser.my.view;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.BuildConfig;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.AboutData;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.my.contract.AboutContract;
import com.lorrorex.courser.my.presenter.AboutPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AboutCourseActivity extends BaseActivity implements AboutContract.AboutView {

    AboutContract.AboutPresenter presenter;
    TextView versionText,descText,noteText,copyrightText;
    /**
     * Counts taps on the version label and is never reset, so every tap after the tenth rewrites
     * the label again.
     */
    int clickCount = 0;
    int envClickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_course);
        // The presenter has to exist before initView, because initView ends by calling
        // presenter.loadAbout().
        presenter = new AboutPresenter(this);
        initView();
    }

    private void initView(){
        versionText=(TextView) findViewById(R.id.about_version);
        descText=(TextView) findViewById(R.id.tvDesc);
        noteText=(TextView) findViewById(R.id.tvNote);
        versionText.setText(String.format(getResources().getString(R.string.about_app_version), AppUtils.getAppVersionName(this)));

        versionText.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                clickCount++;
                // The strict comparison makes the 11th tap the first one that shows the extra
                // lines.
                if(clickCount > 10) {
                    versionText.setText(String.format(getResources().getString(R.string.about_app_version), AppUtils.getAppVersionName(AboutCourseActivity.this)) + "\n"
                            + DeviceUtils.getDeviceId(CourserApplication.getContext()) + "\n"
                            + AppConfig.baseUrl);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        copyrightText=(TextView) findViewById(R.id.about_copyright_text);


        copyrightText.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                switch (BuildConfig.BUILD_TYPE) {
                    case "internal":
                    case "release":
                        break;
                    case "development":
                    case "debug":
                        envClickCount++;
                        switchEnvironment();
                        break;
                        default:
                            break;
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        copyrightText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                    switch (BuildConfig.BUILD_TYPE) {
                        case "internal":
                        case "release":
                            // In internal and release builds, only the "anzhi" channel turns on
                            // logging. Every branch returns true, so the long press is consumed in
                            // all cases.
                            if(AppUtils.getUmengChannel(CourserApplication.getContext()).equals("anzhi")){
                                AppConfig.logEnabled = true;
                                ToastManager.getInstance().showToast(AboutCourseActivity.this, "开发者模式");
                                return true;
                            }
                            return true;
                        case "development":
                        case "debug":
                            AppConfig.logEnabled = true;
                            ToastManager.getInstance().showToast(AboutCourseActivity.this, "开发者模式");
                            return true;
                            default:
                            	return true;
                    }
            }
        });

        presenter.loadAbout();
    }


    // Each range of copyright taps selects another server environment
    private void switchEnvironment(){
        // Worked ranges: taps 5–9 store the dev URL, 10–14 the sit URL, 15–19 the kf URL, and 20
        // or more the top URL. Every tap in a range writes the same value again, and only the
        // first tap of each range shows a toast. For example, tap 12 stores the sit URL without a
        // toast.
        if(envClickCount >= 5 && envClickCount < 10){
            SharedPrefUtil.putValue((Context) this, "switchENVIRONMENT", (Object) "https://api-dev.example/");
            if(envClickCount == 5) {
                ToastManager.getInstance().showToast(AboutCourseActivity.this, "当前：https://api-dev.example/");
            }

        }else if(envClickCount >= 10 && envClickCount < 15){
            SharedPrefUtil.putValue((Context) this, "switchENVIRONMENT", (Object) "https://api-sit.example/");
            if(envClickCount == 10) {
                ToastManager.getInstance().showToast(AboutCourseActivity.this, "当前：https://api-sit.example/");
            }

        }else if(envClickCount >= 15 && envClickCount < 20){
            SharedPrefUtil.putValue((Context) this, "switchENVIRONMENT", (Object) "https://api-kf.example/");
            if(envClickCount == 15) {
                ToastManager.getInstance().showToast(AboutCourseActivity.this, "当前：https://api-kf.example/");
            }

        }else if(envClickCount >= 20){
            SharedPrefUtil.putValue((Context) this, "switchENVIRONMENT", (Object) "https://api-top.example/");
            if(envClickCount == 20) {
                ToastManager.getInstance().showToast(AboutCourseActivity.this, "当前：https://api-top.example/");
            }
        }
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showAbout(AboutData aboutData) {
        // Only the first rpbd entry is used. An empty list leaves both text views as the layout
        // set them.
        if(aboutData.rpbd.size() > 0) {
            descText.setText(aboutData.rpbd.get(0).Intr + "");
            noteText.setText(aboutData.rpbd.get(0).ctct + "");
        }
    }


    /**
     * Paints the text with a horizontal gradient. Its length is estimated as text size times
     * character count; for example, a 40px size and 5 characters give 200px. The colours sit at
     * 0%, 20% and 100% of that length, and CLAMP repeats the end colours beyond it.
     */
    private void applyGradient(TextView textView){
        int []colors = new int[]{0xffDD3D4A,0xffED0FE9,0xffFCE289};
        float []offsets = new float[]{0.0f,0.2f,1.0f};

        LinearGradient mLinearGradient = null;
        mLinearGradient = new LinearGradient(0,0,textView.getPaint().getTextSize() * textView.getText().length(),0, colors, offsets, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(mLinearGradient);
        textView.invalidate();
    }
}
