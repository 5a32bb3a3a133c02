/*
 * Receives JPush broadcasts and acts on each by its action. It reports a new registration id to
 * the server, records analytics for received and opened notifications, and logs custom messages
 * and rich-push callbacks. On reconnect it re-reports the id while a shared AppState flag is
 * unset. Opening a notification routes either to the url in its JSON extra through EntryNavigator
 * or to a default page chosen by whether the app is in the foreground or running. Any exception
 * inside onReceive is printed and swallowed.
 */
package com.lorrorex.courser.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.bean.EntryItem;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.bean.my.UploadMiPushData;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.util.EntryNavigator;
import com.lorrorex.courser.statistical.SensorsDataHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The bundle may be null; each branch checks it before reading extras, and
            // handleOpenedNotification does its own null check.
            Bundle bundle = intent.getExtras();
            MyLogger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction()
                    + ", intent extras == > " + bundleToString(bundle));

            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                if (bundle != null) {
                    String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                    MyLogger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
                    reportRegistrationId(regId);
                }
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                if (bundle != null) {
                    MyLogger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: "
                            + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                }
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                MyLogger.d(TAG, "[MyReceiver] 接收到推送下来的通知");

                if (bundle != null) {
                    int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                    MyLogger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
                    // Title and message id go to analytics; either is null when the bundle lacks
                    // that key.
                    SensorsDataHelper.trackNotificationReceived(
                            bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE),
                            bundle.getString(JPushInterface.EXTRA_MSG_ID)
                    );
                }
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                MyLogger.d(TAG, "[MyReceiver] 用户点击打开了通知");

                // Navigation runs before tracking, so a null bundle still launches the default
                // page and only skips the analytics call.
                handleOpenedNotification(context, bundle);
                if (null != bundle) {
                    //jpush统计
                    SensorsDataHelper.trackNotificationOpened(
                            bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE),
                            bundle.getString(JPushInterface.EXTRA_MSG_ID)
                    );
                }
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                if (bundle != null) {
                    MyLogger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
                            + bundle.getString(JPushInterface.EXTRA_EXTRA));
                }
            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // Defaults to false, so a missing extra is treated as disconnected.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                MyLogger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
                if (connected) {
                    //网络重新连接后，如果还没有标记过，则标记并重新上传一次 registration id
                    if (!AppState.getInstance().isLocked()) {
                        AppState.getInstance().setLocked(true);
                        // Reads the id from the SDK rather than from this broadcast's bundle.
                        reportRegistrationId(JPushInterface.getRegistrationID(context));
                    }
                }
            } else {
                MyLogger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            // Keeps a failing helper or bad extra from propagating out of onReceive.
            e.printStackTrace();
        }
    }

    // 打印所有的 intent extra 数据
    private static String bundleToString(@Nullable Bundle bundle) {
        // Returns an empty string for a null bundle; otherwise builds one "key : value" line per
        // key.
        StringBuilder sb = new StringBuilder();
        if (bundle == null) {
            return sb.toString();
        }
        for (String key : bundle.keySet()) {
            // The notification id and connection flag use typed getters; any other key goes
            // through the generic get.
            switch (key) {
                case JPushInterface.EXTRA_NOTIFICATION_ID:
                    sb.append(key).append(" : ").append(bundle.getInt(key)).append("\n");
                    break;
                case JPushInterface.EXTRA_CONNECTION_CHANGE:
                    sb.append(key).append(" : ").append(bundle.getBoolean(key)).append("\n");
                    break;
                case JPushInterface.EXTRA_EXTRA:
                    if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                        MyLogger.i(TAG, "This message has no Extra data");
                        // continue moves to the next key, so an empty or missing extra adds no
                        // line at all.
                        continue;
                    }

                    sb.append(key).append(" : ").append(bundle.getString(JPushInterface.EXTRA_EXTRA)).append("\n");
                    break;
                default:
                    sb.append(key).append(" : ").append(bundle.get(key)).append("\n");
                    break;
            }
        }
        return sb.toString();
    }

    // 打开通知附带的 url，没有则打开默认页面
    private void handleOpenedNotification(Context context, Bundle bundle) {
        if (null != bundle) {
            // Three outcomes: a non-empty "url" in the JSON extra opens that entry, a missing
            // extra or url opens the default page, and unparsable JSON only prints the stack trace
            // and opens nothing.
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            try {
                if (null != extra) {
                    JSONObject jsonObject = new JSONObject(extra);
                    // optString returns an empty string when the key is absent, so the isEmpty
                    // check covers a missing url.
                    String url = jsonObject.optString("url");
                    if (!TextUtils.isEmpty(url)) {
                        MyLogger.e("JPushReceiver handleMessage ", "url not null url=" + url);
                        EntryItem entryItem = new EntryItem();
                        entryItem.setForward(url);
                        EntryNavigator.openEntry(context, entryItem);
                    } else {
                        launchDefaultPage(context);
                    }
                } else {
                    launchDefaultPage(context);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            launchDefaultPage(context);
        }
    }

    private void launchDefaultPage(Context context) {
        // Does nothing when the app is already in the foreground.
        if (!AppUtils.isAppInForeground(context.getApplicationContext())) {
            boolean running = AppUtils.isAppRunning(context.getApplicationContext());
            if (running) {
                // If relaunching the top task returns false, running becomes false and the main
                // activity opens instead; an app that is not running goes straight to openMain.
                running = AppUtils.relaunchTopTask(context.getApplicationContext());
            }
            if (!running) {
                ActivityNavigator.openMain(context);
            }
        }
    }

    public void reportRegistrationId(final String regsId) {
        // The upload runs on a new thread, so this method returns before the request finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Fills the devicePushRegister format with the device id, the registration id and
                // the platform string, in that order.
                String url = String.format(ApiUrls.devicePushRegister, AppUtils.getDeviceId(CourserApplication.getContext()), regsId, "ANDROID");
                GenericBeanRequest<UploadMiPushData> genericBeanRequest = new GenericBeanRequest<>(url, UploadMiPushData.class);
                genericBeanRequest.execute(new LoginCheckCallback() {
                    @Override
                    public void onFailure(Object object) {
                        handleFailure((UploadMiPushData) object);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        handleSuccess((UploadMiPushData) object);
                    }

                    public void handleSuccess(UploadMiPushData response) {
                        // Success is logged only when the response is non-null, rpco is 200 and
                        // rpbd is true; any other response is silent.
                        if (response != null && response.rpco == 200 && response.rpbd) {
                            MyLogger.e(TAG, "上传极光regid成功！");
                        }
                    }

                    public void handleFailure(UploadMiPushData pas) {
                        if (pas != null) {
                            MyLogger.e(TAG, " 上传极光regid失败！");
                        }
                    }
                });
            }
        }).start();
        //sensors data
        SensorsDataHelper.setPushRegistrationId(regsId);
    }
}
