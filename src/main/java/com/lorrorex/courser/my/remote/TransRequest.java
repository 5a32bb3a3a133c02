/*
 * Fetches one page of account transactions by page number and page size and forwards the parsed
 * TransData to the caller.
 */
package com.lorrorex.courser.my.remote;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.my.trans.TransData;
import com.lorrorex.courser.my.contract.TransContract;

public class TransRequest implements TransContract.TransModel {

    public String buildTransUrl(int pageNumber, int pageSize) {
        // The page number, then the page size, fill the accountTrans template.
        return String.format(ApiUrls.accountTrans, pageNumber, pageSize);
    }

    @Override
    public void requestTrans(int pageNumber, int pageSize, final Callback<TransData> callback) {
        new GenericBeanRequest<>(buildTransUrl(pageNumber, pageSize), TransData.class)
                .setTag(this)
                .execute(new LoginCheckCallback<TransData>() {
                    @Override
                    public void handleAccept(TransData transData) {
                        callback.onAccept(transData);
                    }

                    @Override
                    public void handleReject(TransData transData) {
                        // Rejections reach the caller as onReject(null), whatever data the failure
                        // carried.
                        callback.onReject(null);
                    }
                });
    }
}
