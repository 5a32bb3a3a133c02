/*
 * Adapts Callback's Response-based hooks to simpler ones: onSuccess(Response) unwraps the body for
 * onResult and then the success chain, and onError(Response) builds an ERROR Progress for
 * onError(Progress) before running the failure chain with the body. Upload and download progress
 * both end in onProgress unless onDownloadProgress is overridden. Both chains end in the empty a
 * and b, so a subclass that overrides none of their links gets no result at all.
 */
package com.lorrorex.netlibrary.request;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * 网络请求回调 with plain hooks: onStart, onResult (every parsed response, before the
 * success hooks), the success hooks with the parsed body, the failure hooks with the body of a
 * failed request (null when there is none), onError with the failure's progress, the upload and
 * download progress, and onFinish.
 * <p>
 * The app's callers name the success and failure hooks in several forms. Each form is one link
 * of a chain: a hook that is not overridden hands on to the next, so the first overridden form
 * is the one called, once per response.
 */
public abstract class RequestCallback<T> extends Callback<T> {

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        onStart();
    }

    @Override
    public void onError(Response<T> response) {
        // Whatever Callback's own onError does runs first, before any of the hooks here.
        super.onError(response);
        // This Progress only carries the status and exception; its sizes stay at their defaults.
        Progress progress = new Progress();
        progress.status = Progress.ERROR;
        progress.exception = response.getException();
        onError(progress);
        onFailure(response.body());
    }

    public void onStart() {
    }

    /**
     * Overridden empty, and it does not call super, so Callback's own onFinish is never run.
     */
    @Override
    public void onFinish() {
    }

    /**
     * Every response that arrives; hands its body to onResult, then to the success hooks.
     */
    @Override
    public void onSuccess(Response<T> response) {
        T body = response.body();
        // onResult is called on its own and not as a chain link, so it sees every body even when a
        // success hook is overridden.
        onResult(body);
        onSuccess(body);
    }

    /**
     * Every parsed body, before the success hooks (LoginCheckCallback checks the login here).
     */
    public void onResult(T data) {
    }

    /**
     * The failure of a request, with its progress (the exception in its exception field).
     */
    public void onError(Progress progress) {
    }

    @Override
    public void uploadProgress(Progress progress) {
        onProgress(progress);
    }

    @Override
    public void downloadProgress(Progress progress) {
        onDownloadProgress(progress);
    }

    /**
     * Download progress reaches onProgress only while this method is not overridden; overriding it
     * keeps downloads apart from uploads.
     */
    public void onDownloadProgress(Progress progress) {
        onProgress(progress);
    }

    public void onProgress(Progress progress) {
    }

    // success hooks

    public void onSuccess(T data) {
        // Example: a subclass overriding onResponse gets the body after onSuccess, onAccept,
        // accept, handleAccept, onAccepted and onRequestSuccess hand it down; onSucceed and later
        // links run only if that override calls super.
        onAccept(data);
    }

    public void onAccept(T data) {
        accept(data);
    }

    public void accept(T data) {
        handleAccept(data);
    }

    public void handleAccept(T data) {
        onAccepted(data);
    }

    public void onAccepted(T data) {
        onRequestSuccess(data);
    }

    public void onRequestSuccess(T data) {
        onResponse(data);
    }

    public void onResponse(T data) {
        onSucceed(data);
    }

    public void onSucceed(T data) {
        handleSuccess(data);
    }

    public void handleSuccess(T data) {
        b(data);
    }

    public void b(T data) {
    }

    // failure hooks

    public void onFailure(T data) {
        // onError(T) is an overload separate from onError(Progress) and onError(Response); which
        // one runs depends on the argument's static type.
        onError(data);
    }

    public void onError(T data) {
        onReject(data);
    }

    public void onReject(T data) {
        reject(data);
    }

    public void reject(T data) {
        handleReject(data);
    }

    public void handleReject(T data) {
        onRejected(data);
    }

    public void onRejected(T data) {
        onRequestFailure(data);
    }

    public void onRequestFailure(T data) {
        handleFailure(data);
    }

    public void handleFailure(T data) {
        a(data);
    }

    public void a(T data) {
    }
}
