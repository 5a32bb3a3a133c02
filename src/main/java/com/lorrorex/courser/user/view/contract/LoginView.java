/*
 * Tagged login view that shows a result message with a success flag and toggles loading.
 */
package com.lorrorex.courser.user.view.contract;

import com.lorrorex.base.Tagged;

public interface LoginView extends Tagged {

    void showLoginResult(String msg, boolean success);

    void showLoading();

    void hideLoading();
}
