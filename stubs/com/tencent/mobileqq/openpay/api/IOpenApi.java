// Stand-in for the QQ wallet SDK (com.tencent.mobileqq.openpay), which is not served. Mobile QQ is
// never installed here; see OpenApiFactory for how a payment answers.
package com.tencent.mobileqq.openpay.api;

import android.content.Intent;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

public interface IOpenApi {

    boolean isMobileQQInstalled();

    boolean isMobileQQSupportApi(String api);

    /**
     * Starts the payment; the answer comes back to the activity that handles the callback scheme.
     */
    boolean execApi(PayApi api);

    /**
     * Reads a pay response from intent and hands it to listener; false when the intent holds none.
     */
    boolean handleIntent(Intent intent, IOpenApiListener listener);
}
