/*
 * Runs a JD Pay payment from a translucent activity. onCreate reads a JdPayParams parcel stored
 * under "JDPARAMS" and passes it to startPay, which launches the JD Pay SDK with this activity as
 * the caller. The SDK answers through onActivityResult. There, result code 1024 carries a JSON
 * string whose payStatus becomes a PayResultType. That result is posted as an OnPayResponseEvent
 * on the main thread, and the activity then finishes.
 */
package com.lorrorex.courser.pay.view.jdpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.jdpaysdk.author.JDPayAuthor;
import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.eventbus.pay.OnPayResponseEvent;
import com.lorrorex.courser.pay.view.PayChannelType;
import com.lorrorex.courser.pay.view.PayResultType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JdPayCallbackActivity extends Activity {

	private JdPayParams payParams;
	JDPayAuthor author;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_jdpay_callback);

		Bundle bundle = getIntent().getExtras();

		getWindow()
				.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// The launching intent must carry extras holding the parcel. If the parcel is missing,
		// startPay receives null, only logs, and the activity stays open without posting any
		// event.
		payParams = bundle.getParcelable("JDPARAMS");

		startPay(payParams);
	}

	public void startPay(JdPayParams request) {
		if (request == null) {
			MyLogger.e("JdPay", "pay with error params null");
			return;
		}
		// A single JDPayAuthor is created lazily and reused for every later startPay call on this
		// activity.
		if (author == null) {
			author = new JDPayAuthor();
		}
		MyLogger.d(
				"jdpay",
				"payParams.orderId:" + request.orderId + "==payParams.merchant:"
						+ request.merchant + "=payParams.appId:"
						+ request.appId + "=payParams.signData:"
						+ request.signData);
		// This activity is passed as the caller so the SDK's answer comes back to onActivityResult
		// below. AppConfig.isGaokaoProduct() selects one of two fixed app id strings, and the last
		// argument is passed empty.
		author.author(JdPayCallbackActivity.this, request.orderId,
				request.merchant, AppConfig.isGaokaoProduct()?"jdjr114429146002":"jdjr114429146001",
				request.signData, "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// result code delivered by the JD Pay SDK
		if (1024 == resultCode) {
			PayResultType resultType = null;
			String jd_result = data
					.getStringExtra("jdpay_Result");
			// A missing or empty "jdpay_Result" extra is reported as UNKNOWN rather than left
			// unset.
			if (TextUtils.isEmpty(jd_result)) {
				resultType = PayResultType.UNKNOWN;

			} else {
				try {
					JSONObject jsonObject = new JSONObject(jd_result);
					// optString returns an empty string when the key is absent, so that string
					// matches none of the three statuses. In that case, and after a JSONException,
					// resultType stays null and the event is built with null.
					String payStatus = jsonObject.optString("payStatus");
					if ("JDP_PAY_SUCCESS".equals(payStatus)) {
						resultType = PayResultType.SUCCESS;
					} else if ("JDP_PAY_FAIL".equals(payStatus)) {
						resultType = PayResultType.FAIL;
					} else if ("JDP_PAY_CANCEL".equals(payStatus)) {
						resultType = PayResultType.CANCEL;
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}

			}

			final PayResultType result = resultType;
			// Posting through the main handler runs the EventBus post on a later main-loop pass,
			// after finish() below has already been called.
			CourserApplication.getMainHandler().post(new Runnable() {
				@Override
				public void run() {
					EventBus.getDefault().post(OnPayResponseEvent.build(result, PayChannelType.JdPay));
				}
			});

			MyLogger.d("======JdPayResult", "JdPayResult:"
 + jd_result);

			finish();
		}

	}
}
