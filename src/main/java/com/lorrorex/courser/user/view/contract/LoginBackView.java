/*
 * View callback for a login check on a mobile number, plus back navigation.
 */
package com.lorrorex.courser.user.view.contract;

public interface LoginBackView {

    void onLoginCheck(String mobileNum, boolean newWeChatCheck);

    void back();

}
