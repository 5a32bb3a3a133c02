package com.lorrorex.courser.main.view;

import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.util.ViewUtils;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.EntryNavigator;
import com.lorrorex.courser.main.contract.BlankContract;
import com.lorrorex.courser.my.credit.utils.statusbar.StatusBarUtils;

import java.util.List;
import java.util.Locale;

/**
 * 二维码扫描界面
 */
public class QRCodeScanActivity extends BaseActivity implements SensorEventListener, BlankContract.BlankView {
    private DecoratedBarcodeView barcodeView;
    private CheckBox flashCheckBox;
    /**
     * Starts at 0, so the first scan always passes the two-second check.
     */
    private long lastScanTime; // 上一次扫描到的时间

    private SensorManager sensorManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr);
        StatusBarUtils.setStatusBar(this);

        // 防止扫码过程中屏幕自动黑屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        flashCheckBox = (CheckBox) findViewById(R.id.cb_flash);
        Drawable drawable;
        // Only the flash icon differs between the two product variants; the rest of the screen is
        // shared.
        if (AppConfig.isGaokaoProduct()) {
            drawable = AppRes.getDrawable(R.drawable.selector_flash_gaokao);
            flashCheckBox.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            drawable = AppRes.getDrawable(R.drawable.selector_flash_zaixian);
            flashCheckBox.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }


        barcodeView = (DecoratedBarcodeView) findViewById(R.id.dbv);

        // Lets the scanner pick up its settings from the extras of the launching intent.
        barcodeView.initializeFromIntent(getIntent());
        barcodeView.decodeContinuous(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                if (result.getText() == null) {
                    return;
                }
                long tmpTime = System.currentTimeMillis();
                // Strictly greater: scans at 1000 ms and then at 3000 ms give a difference of
                // 2000, so the second is dropped, while one at 3001 is handled.
                if (tmpTime - lastScanTime > 2000) {
                    lastScanTime = tmpTime;
                    String qrContent = result.getText();
                    boolean isUrl = ((qrContent.startsWith("lexueart://http://")
                            || qrContent.startsWith("lexueart://https://"))
                            && isAppHost(qrContent.substring("lexueart://".length())))
                            || ((qrContent.startsWith("offline://http://")
                            || qrContent.startsWith("offline://https://"))
                            && isAppHost(qrContent.substring("offline://".length())))
                            || (qrContent.startsWith("http://") && isAppHost(qrContent))
                            || (qrContent.startsWith("https://") && isAppHost(qrContent));
                    boolean isScheme = qrContent.startsWith("lexueart://")
                            && !qrContent.startsWith("lexueart://http://")
                            && !qrContent.startsWith("lexueart://https://")
                            && Uri.parse(qrContent) != null
                            && Uri.parse(qrContent).getHost() != null;
                    if (!isUrl && !isScheme) {
                        ToastManager.getInstance().showLongToast(CourserApplication.getAppContext(),
                                "暂不能打开此二维码");
                        return;
                    }
                    EntryNavigator.open(QRCodeScanActivity.this, qrContent);
                    finish();
                }
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    /**
     * Accepts the exact domain or any subdomain. The host is lower-cased with Locale.ROOT, so
     * "A.Edu.Example" matches and the device language cannot change the result. "xedu.example"
     * fails because the suffix needs the leading dot.
     */
    private static boolean isAppHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("edu.example") || host.endsWith(".edu.example");
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For a light sensor, values[0] is the illuminance in lux. At 50 lux with the torch off
        // the toggle is hidden. At 5 lux, or whenever the torch is on, it stays visible so the
        // torch can still be turned off.
        float lightLux = event.values[0];
        if (lightLux > 10 && !flashCheckBox.isChecked()) {
            ViewUtils.goneView(flashCheckBox);
        } else {
            ViewUtils.visibleView(flashCheckBox);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    public void clickBack(View view) {
        finish();
    }

    /**
     * The checkbox has already changed its checked state by the time this runs, so checked means
     * the torch should now be on.
     */
    public void clickFlash(View view) {
        if (flashCheckBox.isChecked()) {// 打开
            barcodeView.setTorchOn();
            flashCheckBox.setText(getString(R.string.touch_light_off));
            flashCheckBox.setTextColor(getResources().getColor(R.color.cl_00A5F5));
        } else { // 关闭
            barcodeView.setTorchOff();
            flashCheckBox.setText(getString(R.string.touch_light_on));
            flashCheckBox.setTextColor(getResources().getColor(R.color.cl_ffffff));
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets each key first; default handling runs only if it does not consume
        // the key.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        barcodeView.resume();
        if (sensorManager != null) {
            Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume: the camera stops and the sensor listener is removed whenever the
        // screen is not in front.
        barcodeView.pause();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
