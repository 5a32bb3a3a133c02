// Stand-in for the QQ wallet SDK (com.tencent.mobileqq.openpay), which is not served: the response of
// a payment, with its serial number.
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public class PayResponse extends BaseResponse {
    public static final int RET_CANCEL = -1;

    public String serialNumber;
}
