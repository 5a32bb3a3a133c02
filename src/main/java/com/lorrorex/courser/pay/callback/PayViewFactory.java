/*
 * Maps a PayChannelType to a new PayChannel implementation built with the given Activity; create
 * simply delegates to createPayChannel.
 */
package com.lorrorex.courser.pay.callback;

import android.app.Activity;

import com.lorrorex.courser.pay.view.PayChannel;
import com.lorrorex.courser.pay.view.PayChannelType;

/**
 * 描述：通道子视图实例工厂
 */
public class PayViewFactory {
	/**
	 * 创建对应的支付通道
	 */
	public static PayChannel createPayChannel(PayChannelType type, Activity context) {
		// A null type returns null before the switch, and any enum value without a case also
		// yields null, so callers must check the result.
		if (type == null) {
			return null;
		}
		PayChannel paychannel = null;
		switch (type) {
			case AliPay:
				paychannel = new com.lorrorex.courser.pay.view.alipay.AliPayProcessor(context);
				break;
			case WxPay:
				paychannel =new com.lorrorex.courser.pay.view.wxpay.WxPayView(context);
				break;
			case QQWallet:
				paychannel =new com.lorrorex.courser.pay.view.qqpay.QQPayHandler(context);
				break;
			case JdPay:
				paychannel =new com.lorrorex.courser.pay.view.jdpay.JdPayProvider(context);
				break;
			default:
				break;
		}

		return paychannel;
	}

	/**
	 * The same as createPayChannel.
	 */
	public static PayChannel create(PayChannelType type, Activity context) {
		return createPayChannel(type, context);
	}
}
