/*
 * Exposes one private string field, rpbd, through a plain getter and setter.
 */
package com.lorrorex.courser.bean.qrcode;

import com.lorrorex.base.bean.BaseData;

/**
 * 二维码数据响应
 */

public class GenerateQrCodeResponse extends BaseData {

    private String rpbd;

    public String getRpbd() {
        return rpbd;
    }

    public void setRpbd(String rpbd) {
        this.rpbd = rpbd;
    }

}
