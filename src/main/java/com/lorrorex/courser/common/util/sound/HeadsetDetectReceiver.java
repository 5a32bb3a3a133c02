/*
 * Turns wired headset plug broadcasts and Bluetooth headset connection changes into
 * HeadsetReceverEvent posts on the default EventBus: true for connected, false for unplugged or
 * disconnected.
 */
package com.lorrorex.courser.common.util.sound;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.eventbus.player.HeadsetReceverEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 耳机插拔监听
 *
 */
public class HeadsetDetectReceiver extends BroadcastReceiver {
	private static final String ACTION_HEADSET_PLUG = "android.intent.action.HEADSET_PLUG";
	@Override
	public void onReceive(Context context, Intent intent) {
		// 系统耳机插入拔出事件
		String action = intent.getAction();
		if(ACTION_HEADSET_PLUG.equals(action)){
			if (intent.hasExtra("state")) {
				int state = intent.getIntExtra("state", 0);
				// A state extra of 1 means plugged and 0 means unplugged. Any other value, or a
				// missing extra, posts nothing.
				if (state == 1) {
					MyLogger.e("广播","插入耳机!!!!!!!!!");
					EventBus.getDefault().post(HeadsetReceverEvent.build(true));
				} else if (state == 0) {
					MyLogger.e("广播","拔出耳机---------");
					EventBus.getDefault().post(HeadsetReceverEvent.build(false));
				}
			}
		}else if(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)){
			// Reads the adapter's current HEADSET profile state rather than the intent's extras.
			// Every state other than disconnected, connecting included, is posted as connected.
			if(BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_DISCONNECTED){
				//蓝牙耳机断开连接
				EventBus.getDefault().post(HeadsetReceverEvent.build(false));
				MyLogger.e("广播","蓝牙耳机断开连接了---------");
			}else{
				//连接上蓝牙耳机
				MyLogger.e("广播","蓝牙耳机连接上了---------");
				EventBus.getDefault().post(HeadsetReceverEvent.build(true));
			}
 		}
	}
}
