// Stand-in for the JD Pay SDK (com.jdpaysdk.author.JDPayAuthor), which is not served. Billing is not
// rebuilt: author(...) answers the calling activity through its own onActivityResult with the SDK's
// result code 1024 and {"payStatus":"JDP_PAY_CANCEL"}. Only a test's own call to setNextPayStatus
// may make the next answer another status (e.g. "JDP_PAY_SUCCESS").
package com.jdpaysdk.author;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class JDPayAuthor {

    /**
     * The result code the SDK answers with, and the extra that holds its JSON result.
     */
    public static final int RESULT_CODE = 1024;
    public static final String EXTRA_RESULT = "jdpay_Result";
    public static final String STATUS_CANCEL = "JDP_PAY_CANCEL";

    private static String nextPayStatus;

    public static synchronized void setNextPayStatus(String payStatus) {
        nextPayStatus = payStatus;
    }

    private static synchronized String takePayStatus() {
        String status = nextPayStatus != null ? nextPayStatus : STATUS_CANCEL;
        nextPayStatus = null;
        return status;
    }

    /**
     * Starts the (absent) JD payment for orderId; the result reaches activity.onActivityResult on
     * the main thread.
     */
    public void author(final Activity activity, String orderId, String merchant, String appId,
                       String signData, String extraInfo) {
        final Intent data = new Intent();
        JSONObject result = new JSONObject();
        try {
            result.put("payStatus", takePayStatus());
            result.put("orderId", orderId);
        } catch (JSONException e) {
            // not reached: the keys are plain strings
        }
        data.putExtra(EXTRA_RESULT, result.toString());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(activity, data);
            }
        });
    }

    private static void deliver(Activity activity, Intent data) {
        for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                method.setAccessible(true);
                method.invoke(activity, 0, RESULT_CODE, data);
                return;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                throw new IllegalStateException("JDPayAuthor: result not delivered", e);
            }
        }
    }
}
