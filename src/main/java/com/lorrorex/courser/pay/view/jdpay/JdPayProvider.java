/*
 * Adapts JD Pay to the PayChannel interface. startPay accepts only JdPayParams and opens
 * JdPayCallbackActivity through ActivityNavigator, and that activity makes the actual SDK call.
 * Any other request type is logged and dropped. Both support checks return false, and the channel
 * name is null.
 */
package com.lorrorex.courser.pay.view.jdpay;

import android.app.Activity;

import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.pay.view.PayChannel;
import com.lorrorex.courser.pay.view.PayRequest;

public class JdPayProvider implements PayChannel {

	private Activity activity;

	public JdPayProvider(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean isSupported() {
		return false;
	}

	@Override
	public boolean isAppInstalled() {
		return false;
	}

	@Override
	public void startPay(PayRequest payRequest) {
		if (payRequest instanceof JdPayParams) {
			JdPayParams payParams = (JdPayParams) payRequest;
			ActivityNavigator.openJdPayCallback(activity, payParams);
		} else {
			MyLogger.e("JdPay", "pay with error params type");
			return;
		}

	}

	@Override
	public String getChannelName() {
		return null;
	}

}
