// Stand-in for the QQ wallet SDK (com.tencent.mobileqq.openpay), which is not served: a response with
// its return code (0 success, -1 cancelled) and message.
package com.tencent.mobileqq.openpay.data.base;

public class BaseResponse {
    public int retCode;
    public String retMsg;

    public boolean isSuccess() {
        return retCode == 0;
    }
}
