/*
 * Checks the network-change receiver. The test sets the connectivity states of Wi-Fi and mobile
 * through the Robolectric shadow, then sends a connectivity broadcast after each change. It
 * collects the net types posted in NetworkConnectionEvent. The test registers itself on the
 * default EventBus for the duration and unregisters in finally, so a failure cannot leave it
 * subscribed.
 */
package com.lorrorex.courser.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.lorrorex.courser.eventbus.threescreen.NetworkConnectionEvent;
import com.lorrorex.launch.AppTestRunner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The manifest's network-change receiver tells the live rooms which network the phone is on:
 * Wi-Fi before mobile, and none when neither is connected.
 */
@RunWith(AppTestRunner.class)
public class NetworkConnectionReceiverTest {

    /**
     * Net types in the order they were heard; the final assertion compares its toString.
     */
    private final List<String> heard = new ArrayList<>();

    @Subscribe
    public void onEvent(NetworkConnectionEvent event) {
        heard.add(event.netType);
    }

    @Test
    public void reportsTheConnectedNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        EventBus.getDefault().register(this);
        try {
            // With Wi-Fi and mobile both connected, the first event must report Wi-Fi.
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, true));
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, true));
            changed(app);
            // Wi-Fi disconnected while mobile stays connected, so the second event reports mobile.
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, false));
            changed(app);
            // Both disconnected, so the third event reports none.
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, false));
            changed(app);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("[net_type_wifi, net_type_mobile, net_type_none]", heard.toString());
    }

    private static NetworkInfo network(int type, boolean connected) {
        // Builds a NetworkInfo of the given type, marked available, with a subtype of 0. The
        // detailed state and the state both follow the connected flag.
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    @SuppressWarnings("deprecation")
    private static void changed(Context app) {
        // setPackage delivers the broadcast only to receivers in the app's own package.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app.getPackageName()));
        // Idling the main looper runs the receiver and its event post before the next state
        // change. Without it, all three broadcasts could be handled after the last change.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
