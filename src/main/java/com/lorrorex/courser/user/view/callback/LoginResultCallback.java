/*
 * Chains the success names in the order onLoginSuccess, onResult, onSucceed, onSuccess, onAccept,
 * and the failure names in the order onLoginFailure, onFailure, onError, onReject. Each default
 * passes data on unchanged.
 */
package com.lorrorex.courser.user.view.callback;

/**
 * Result of a login for the screen that started it. The presenter reports through onLoginSuccess
 * (the backend's answer) and onLoginFailure (a failed request; the answer may be null).
 * <p>
 * The screens name the two hooks in several forms. Each form is one link of a chain: a hook that
 * is not overridden hands on to the next, so the first overridden form is the one called.
 */
public abstract class LoginResultCallback<T> {

    /**
     * E.g. a subclass that overrides only onSuccess gets the data from onLoginSuccess by way of
     * onResult and onSucceed. Overriding onResult instead stops the chain before onSuccess.
     */
    public void onLoginSuccess(T data) {
        onResult(data);
    }

    public void onResult(T data) {
        onSucceed(data);
    }

    public void onSucceed(T data) {
        onSuccess(data);
    }

    public void onSuccess(T data) {
        onAccept(data);
    }

    public void onAccept(T data) {
    }

    public void onLoginFailure(T data) {
        onFailure(data);
    }

    public void onFailure(T data) {
        onError(data);
    }

    public void onError(T data) {
        onReject(data);
    }

    /**
     * Both chain ends are empty, so a subclass that overrides none of the forms ignores the
     * result.
     */
    public void onReject(T data) {
    }
}
