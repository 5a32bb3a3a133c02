/*
 * JumpBindWeChatPresenter implements these and passes itself to JumpBindWeChatModel to receive the
 * outcome.
 */
package com.lorrorex.courser.user.presenter;

public interface JumpBindListener {
    void onSuccess(Object o);
    void onFailure(Object o);
}
