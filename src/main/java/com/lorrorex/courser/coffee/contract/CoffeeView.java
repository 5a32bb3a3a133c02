package com.lorrorex.courser.coffee.contract;

import android.content.Context;

import com.lorrorex.base.RefreshView;
import com.lorrorex.base.util.ToastManager;

/**
 * Shared base for the coffee screens; T is passed straight on to RefreshView.
 */
public interface CoffeeView<T> extends RefreshView<T> {

    void showToast(String message, ToastManager.TOAST_TYPE type);

    Context getContext();

    void dismissLoading();

    /**
     * The retry of the screen's error view; a screen that reloads on it overrides this.
     */
    default void onRetry() {
    }
}
