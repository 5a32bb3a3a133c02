/*
 * BindPresenterImpl implements these and passes itself to BindWeChatModel to receive the bind
 * outcome.
 */
package com.lorrorex.courser.user.presenter;

public interface BindWeChatListener {
    void onSuccess(Object o);
    void onFailure(Object o);
}
