// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask), which is not served. Billing is
// not rebuilt: with no Alipay here every payment answers "6001" (cancelled by the user). Only a test's
// own call to setNextResultStatus may make the next payment answer another status (e.g. "9000", paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /**
     * The status the stand-in answers when no test has set one: the user cancelled.
     */
    public static final String STATUS_CANCELLED = "6001";

    private static String nextResultStatus;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Test hook: the resultStatus that the next payV2 call answers (once).
     */
    public static synchronized void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeResultStatus() {
        String status = nextResultStatus != null ? nextResultStatus : STATUS_CANCELLED;
        nextResultStatus = null;
        return status;
    }

    /**
     * Answers the result map of a payment: resultStatus, result and memo. Nothing is paid.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // orderInfo and showPayLoading go unread and the answer comes at once; Alipay's payV2
        // blocks its thread until the payment ends.
        String status = takeResultStatus();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", STATUS_CANCELLED.equals(status) ? "用户取消" : "");
        return result;
    }
}
