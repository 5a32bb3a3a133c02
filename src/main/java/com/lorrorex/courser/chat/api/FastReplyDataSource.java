/*
 * Loads the quick-reply list from ApiUrls.quickReplyList as a FastReplyBean and passes success or
 * failure on to the given callback.
 */
package com.lorrorex.courser.chat.api;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.fastreply.FastReplyBean;
import com.lorrorex.courser.chat.contract.FastReplyContract;

/**
 * 快捷回复数据源
 */
public class FastReplyDataSource implements FastReplyContract.FastReplyListener {

    /**
     * 加载数据，派发回调
     *
     * @param callback 结果回调
     */
    @Override
    public void onResult(final Callback callback) {
        // A new request is started on each call, and onResult returns without waiting for the
        // response.
        new GenericBeanRequest<>(ApiUrls.quickReplyList, FastReplyBean.class)
                .execute(new LoginCheckCallback() {
                    @Override
                    public void onAccept(Object result) {
                        deliverSuccess((FastReplyBean) result);
                    }

                    @Override
                    public void onReject(Object result) {
                        deliverFailure((FastReplyBean) result);
                    }

                    // A null callback makes the result be dropped. Each cast would throw if the
                    // response object were not a FastReplyBean, but a null result passes through.
                    public void deliverSuccess(FastReplyBean result) {
                        if (callback != null) {
                            callback.onAccept(result);
                        }
                    }

                    public void deliverFailure(FastReplyBean result) {
                        if (callback != null) {
                            callback.onReject(result);
                        }
                    }
                });
    }
}
