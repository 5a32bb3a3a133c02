/*
 * Posts a PhoneReceiverEvent to the default EventBus: false for an outgoing call, and true for any
 * other broadcast whose phone state is not idle.
 */
package com.lorrorex.courser.common.util.sound;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.eventbus.player.PhoneReceiverEvent;

import org.greenrobot.eventbus.EventBus;

public class PhoneReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_NEW_OUTGOING_CALL.equals(action)){ // 拨打电话跟电话呼出
			MyLogger.e("广播", "去电");
			EventBus.getDefault().post(PhoneReceiverEvent.build(false));
		} else if (!TelephonyManager.EXTRA_STATE_IDLE.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))){ // 电话呼入
			// Reached for any broadcast other than an outgoing call whose EXTRA_STATE is not idle,
			// such as ringing or off-hook, and also when the extra is missing.
			MyLogger.e("广播", "来电");
			EventBus.getDefault().post(PhoneReceiverEvent.build(true));
		}
	}
}
