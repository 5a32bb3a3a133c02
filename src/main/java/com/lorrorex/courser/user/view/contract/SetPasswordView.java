/*
 * Tagged view that is notified whether setting a password succeeded or failed.
 */
package com.lorrorex.courser.user.view.contract;

import com.lorrorex.base.Tagged;

public interface SetPasswordView extends Tagged {

    void onPasswordSet();

    void onPasswordFailed();

}
