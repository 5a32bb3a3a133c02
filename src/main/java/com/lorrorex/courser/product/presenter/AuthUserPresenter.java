/*
 * Requests playback authorization for a lesson and reports the outcome through a Callback.
 * requestPlayAuthLegacy only forwards to requestPlayAuth. requestPlayAuth builds one of two URLs
 * and starts a GenericBeanRequest whose LoginCheckCallback routes the parsed AuthUserData to
 * onAccept or onReject. The single request field holds the latest request, so starting a new one
 * or calling cancelRequests cancels whatever is still pending.
 */
package com.lorrorex.courser.product.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.player.AuthUserData;
import com.lorrorex.courser.product.contract.AuthUserContract;
import com.lorrorex.netlibrary.request.BaseRequest;

/**
 * 用户播放鉴定
 */
public class AuthUserPresenter implements AuthUserContract.AuthUserPresenter {

    /**
     * Latest authorization request, replaced on each requestPlayAuth call and read by
     * cancelRequests.
     */
    private BaseRequest request;

    /**
     * Forwards to requestPlayAuth with secUserId in the userid slot and userid in the token slot;
     * token, terminal, quizTerminalDir and screenId are not passed on.
     */
    @Deprecated
    @Override
    public void requestPlayAuthLegacy(long productId, String lessonNo, String userid, String token, int terminal, String quizTerminalDir, int screenId, String secUserId, final Callback<AuthUserData> callback) {
        requestPlayAuth(productId, lessonNo, secUserId, userid, callback);
    }

    @Override
    public void requestPlayAuth(long productId, String lessonNo, String userid, String token, final Callback<AuthUserData> callback) {
        // Cancelling first leaves only the newest lesson's authorization pending, so two calls in
        // quick succession do not both stay active.
        if (request != null) {
            request.cancel();
        }

        String url;
        // A positive productId selects the URL that carries a product id, e.g. productId 12 fills
        // authLesson with 12, lessonNo, userid and token; zero or a negative id uses
        // authLessonNoGoods, which takes only lessonNo, userid and token.
        if (productId > 0) {
            url = String.format(ApiUrls.authLesson, productId, lessonNo, userid, token);
        } else {
            url = String.format(ApiUrls.authLessonNoGoods, lessonNo, userid, token);
        }
        request = new GenericBeanRequest<>(url, AuthUserData.class)
                .setTag(this)
                .execute(new LoginCheckCallback() {
                    @Override
                    public void onError(Object response) {
                        handleError((AuthUserData) response);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleSuccess((AuthUserData) response);
                    }

                    public void handleSuccess(AuthUserData response) {
                        if (callback != null) {
                            // A transport success still counts as a rejection when the body is
                            // null or isSuccess() is false; the callback then receives that same,
                            // possibly null, response.
                            if (response != null && response.isSuccess()) {
                                callback.onAccept(response);
                            } else {
                                callback.onReject(response);
                            }
                        }
                    }

                    // Request-level failures always reject, passing on whatever the request
                    // library delivered.
                    public void handleError(AuthUserData response) {
                        if (callback != null) {
                            callback.onReject(response);
                        }
                    }
                });
    }

    @Override
    public void cancelRequests() {
        if (request != null) {
            request.cancel();
        }
    }
}
