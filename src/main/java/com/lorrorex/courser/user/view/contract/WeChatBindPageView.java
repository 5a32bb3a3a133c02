/*
 * Tagged WeChat binding page view with start, retry and cancel signals, success, failure and
 * countdown updates carrying the response body, and message display.
 */
package com.lorrorex.courser.user.view.contract;

import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.user.BindWeChatData;

public interface WeChatBindPageView extends Tagged {

    void onBindSuccess(BindWeChatData.Rpbd body);

    void onBindCountdown(BindWeChatData.Rpbd body, int countdown);

    void onBindFailed(BindWeChatData.Rpbd body);

    void showBindMessage(String message);

    void onBindStart();

    void onBindRetry();

    void onBindCancel();
}
