// Stand-in for the QQ wallet SDK (com.tencent.mobileqq.openpay.api.OpenApiFactory), which is not
// served. Billing is not rebuilt: Mobile QQ is not installed, and execApi answers at once by opening
// the payment's callback scheme (as QQ would) with a cancelled response (retCode -1). Only a test's
// own call to setNextResponse may make the next answer another one (retCode 0 is paid).
package com.tencent.mobileqq.openpay.api;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

public class OpenApiFactory {

    static final String EXTRA_RET_CODE = "openpay_ret_code";
    static final String EXTRA_RET_MSG = "openpay_ret_msg";
    static final String EXTRA_SERIAL_NUMBER = "openpay_serial_number";

    private static Integer nextRetCode;
    private static String nextRetMsg;

    /**
     * Test hook: the retCode and retMsg that the next payment answers (once).
     */
    public static synchronized void setNextResponse(int retCode, String retMsg) {
        nextRetCode = retCode;
        nextRetMsg = retMsg;
    }

    private static synchronized int takeRetCode() {
        int code = nextRetCode != null ? nextRetCode : PayResponse.RET_CANCEL;
        nextRetCode = null;
        return code;
    }

    private static synchronized String takeRetMsg() {
        String msg = nextRetMsg != null ? nextRetMsg : "用户取消";
        nextRetMsg = null;
        return msg;
    }

    /**
     * appId is ignored and each call builds a new StandInApi; the QQ wallet SDK ties the api to
     * that app id.
     */
    public static IOpenApi getInstance(Context context, String appId) {
        return new StandInApi(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    private static final class StandInApi implements IOpenApi {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean isMobileQQInstalled() {
            // Always false here, whatever is installed; the QQ wallet SDK checks the device for
            // Mobile QQ.
            return false;
        }

        @Override
        public boolean isMobileQQSupportApi(String api) {
            return false;
        }

        @Override
        public boolean execApi(PayApi api) {
            if (api == null || api.callbackScheme == null || api.callbackScheme.length() == 0) {
                return false;
            }
            String msg = takeRetMsg();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(api.callbackScheme + "://pay"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(context.getPackageName());
            intent.putExtra(EXTRA_RET_CODE, takeRetCode());
            intent.putExtra(EXTRA_RET_MSG, msg);
            intent.putExtra(EXTRA_SERIAL_NUMBER, api.serialNumber);
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean handleIntent(Intent intent, IOpenApiListener listener) {
            if (intent == null || !intent.hasExtra(EXTRA_RET_CODE)) {
                return false;
            }
            PayResponse response = new PayResponse();
            response.retCode = intent.getIntExtra(EXTRA_RET_CODE, PayResponse.RET_CANCEL);
            response.retMsg = intent.getStringExtra(EXTRA_RET_MSG);
            response.serialNumber = intent.getStringExtra(EXTRA_SERIAL_NUMBER);
            if (listener != null) {
                listener.onOpenResponse(response);
            }
            return true;
        }
    }
}
