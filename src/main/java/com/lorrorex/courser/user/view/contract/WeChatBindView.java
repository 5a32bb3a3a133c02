/*
 * Results of a WeChat binding flow: account info with an int code, the bound body, an error, a
 * toast message, or a combined result with a success flag, body and message.
 */
package com.lorrorex.courser.user.view.contract;

import com.lorrorex.courser.bean.user.AppcrtwxuData;
import com.lorrorex.courser.bean.user.BindWeChatData;

public interface WeChatBindView {

    void onWeChatInfo(AppcrtwxuData appcrtwxuData, int code);

    void onWeChatBound(BindWeChatData.Rpbd body);

    void onWeChatError(String message);

    void onWeChatResult(boolean fromSuccess, BindWeChatData.Rpbd body, String message);

    void onWeChatToast(String message);
}
