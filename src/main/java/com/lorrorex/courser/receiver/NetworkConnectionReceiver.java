/*
 * Turns each connectivity broadcast into exactly one NetworkConnectionEvent on the default
 * EventBus, labelled "net_type_wifi", "net_type_mobile" or "net_type_none". It reads the Wi-Fi and
 * mobile NetworkInfo from ConnectivityManager, and a connected Wi-Fi network wins even when mobile
 * is also up. Nothing is kept between broadcasts, so subscribers see only the latest label.
 */
package com.lorrorex.courser.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorrorex.courser.eventbus.threescreen.NetworkConnectionEvent;

import org.greenrobot.eventbus.EventBus;

public class NetworkConnectionReceiver extends BroadcastReceiver {

    private static final String TAG = "NetworkConnectionReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo returns null for a network type the device lacks, which is why each
        // branch below checks for null before calling isConnected.
        NetworkInfo mobInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Worked cases: Wi-Fi null and mobile connected posts mobile; Wi-Fi present but down and
        // mobile null posts none; both null posts none.
        if (wifiInfo != null) {
            if (wifiInfo.isConnected()) {
                EventBus.getDefault().post(NetworkConnectionEvent.build("net_type_wifi"));
            } else {
                if (mobInfo != null && mobInfo.isConnected()) {
                    EventBus.getDefault().post(NetworkConnectionEvent.build("net_type_mobile"));
                } else {
                    EventBus.getDefault().post(NetworkConnectionEvent.build("net_type_none"));
                }
            }
        } else {
            if (mobInfo != null) {
                if (mobInfo.isConnected()) {
                    EventBus.getDefault().post(NetworkConnectionEvent.build("net_type_mobile"));
                } else {
                    EventBus.getDefault().post(NetworkConnectionEvent.build("net_type_none"));
                }
            } else {
                EventBus.getDefault().post(NetworkConnectionEvent.build("net_type_none"));
            }
        }
    }
}
