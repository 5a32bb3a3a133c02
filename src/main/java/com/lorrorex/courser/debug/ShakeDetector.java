/*
 * Singleton that registers one accelerometer listener and opens the debug screen when the change
 * between readings at least 100 ms apart is large enough. start returns early unless isDebugBuild
 * is true and the static registered flag is clear. The listener keeps the last accepted reading
 * and its time to compute each change.
 */
package com.lorrorex.courser.debug;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇打开调试页面
 */

public class ShakeDetector {

    /*摇动速度阈值*/
    private final int shakeThreshold = 1000;
    /*摇动间隔时间*/
    private final int shakeInterval = 100;
    /*  注册便不再注册 */
    public static boolean registered = false;

    /**
     * Holder class defers creating the instance until getInstance first runs, and JVM class
     * initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        public static final ShakeDetector instance = new ShakeDetector();
    }

    private ShakeDetector() {
    }

    public static ShakeDetector getInstance() {
        return SingletonHolder.instance;
    }

    public synchronized void start(final Context context) {
        if (!isDebugBuild() || registered) {
            return;
        }
        // Set before the sensor lookups, so a missing sensor manager or accelerometer is not
        // retried by later calls.
        registered = true;
        SensorManager sensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }

        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            // TODO 是否报一个提示
            return;
        }

        sensorManager.registerListener(new SensorEventListener() {
            // 上一次摇动的时间
            private long lastTime;
            private float lastX;
            private float lastY;
            private float lastZ;

            @Override
            public void onSensorChanged(SensorEvent event) {
                long currentTime = System.currentTimeMillis();
                // Readings within 100 ms of the last accepted one are dropped.
                if ((currentTime - lastTime) < shakeInterval) {
                    return;
                }
                lastTime = currentTime;

                float currentX = event.values[SensorManager.DATA_X];
                float currentY = event.values[SensorManager.DATA_Y];
                float currentZ = event.values[SensorManager.DATA_Z];

                // The first reading is compared against zeros, so gravity alone gives about 9.8 /
                // 100 * 1000 = 98, below the threshold.
                float deltaX = currentX - lastX;
                float deltaY = currentY - lastY;
                float deltaZ = currentZ - lastZ;

                lastX = currentX;
                lastY = currentY;
                lastZ = currentZ;

                // 摇动速度
                double shakeSpeed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ)
                        / shakeInterval * 1000;
                // The change magnitude is divided by 100 and multiplied by 1000, a factor of 10
                // whatever time actually passed. For example, deltas of (60, 80, 0) give a
                // magnitude of 100 and a speed of 1000, which triggers.
                if (shakeSpeed >= shakeThreshold) {
                    // Repeated triggers are absorbed by the starting flag in
                    // AppDebugActivity.start.
                    AppDebugActivity.start(context);
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        }, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    private boolean isDebugBuild() {
        // Compares fixed strings, so as written it returns false and start returns at once.
        return "release".equals("debug") || "release".equals("development");
    }
}
