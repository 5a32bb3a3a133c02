/*
 * Listens for connectivity broadcasts and turns each change of network type into a
 * NetWorkChangeEvent with key "netWork", posted on the default EventBus. The last seen type is
 * kept in a static field that every receiver instance shares, so a broadcast that repeats the same
 * type produces no new label.
 */
package com.lorrorex.courser.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.courser.eventbus.base.NetWorkChangeEvent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;

public class NetWorkChangeReceiver extends BroadcastReceiver {
    /**
     * Starts at the same marker that the code maps to "nosignal", so having no network right after
     * start-up yields no label.
     */
    private static String lastNetworkType = "无";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            String netWorkName = null;
            try {
                String currentNetworkType = NetworkUtils.getCurrentNetworkType(context);
                if ("Wi-Fi".equals(currentNetworkType) && !lastNetworkType.equals(currentNetworkType)) {
                    netWorkName = "wifi";
                    lastNetworkType = currentNetworkType;
                    netWorkName = URLEncoder.encode(netWorkName, "UTF-8");
                } else if ("无".equals(currentNetworkType) && !lastNetworkType.equals(currentNetworkType)) {
                    lastNetworkType = currentNetworkType;
                    netWorkName = "nosignal";
                    netWorkName = URLEncoder.encode(netWorkName, "UTF-8");
                } else if (!lastNetworkType.equals(currentNetworkType)) {
                    // Every type that is neither Wi-Fi nor the no-network marker is reported as
                    // "4g".
                    netWorkName = "4g";
                    lastNetworkType = currentNetworkType;
                    netWorkName = URLEncoder.encode(netWorkName, "UTF-8");
                }
                // This is posted on every connectivity broadcast. When the type is unchanged,
                // netWorkName stays null and the concatenation sends the text "null".
                EventBus.getDefault().post(NetWorkChangeEvent.build("netWork", netWorkName + ""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
    }
}
