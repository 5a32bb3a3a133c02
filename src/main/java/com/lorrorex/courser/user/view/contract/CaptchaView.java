/*
 * Tagged view that is told whether a captcha check passed or failed.
 */
package com.lorrorex.courser.user.view.contract;

import com.lorrorex.base.Tagged;

public interface CaptchaView extends Tagged {
    void onCaptchaPassed();
    void onCaptchaFailed();
}
