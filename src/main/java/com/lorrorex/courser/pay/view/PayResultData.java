/*
 * Holds a channel's raw result as three strings. The three-argument constructor fills them and the
 * empty one leaves them null; they are public fields that are also readable through the getters.
 */
package com.lorrorex.courser.pay.view;

/**
 * 支付结果数据：渠道返回的原始结果码、结果说明和结果内容。
 */
public class PayResultData {

    /**
     * 渠道的结果码
     */
    public String resultStatus;

    /**
     * 结果说明
     */
    public String memo;

    /**
     * 结果内容
     */
    public String result;

    public PayResultData() {
    }

    public PayResultData(String resultStatus, String memo, String result) {
        this.resultStatus = resultStatus;
        this.memo = memo;
        this.result = result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
