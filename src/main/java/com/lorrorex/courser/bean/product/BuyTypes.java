/*
 * Purchase mode enum in which every constant carries an explicit int code.
 */
package com.lorrorex.courser.bean.product;

/**
 * 这个主要是与支持优惠券的那个使用有关，
 */
public enum BuyTypes {
    /**
     * 不能购买(已售罄 不支持分班购买,已购买用户不能再次购买，减等于原价)，下方按钮为灰,文字“已选择”或"售罄"
     **/
    NOBUY(0),
    /**
     * 立即下单的购买，下方按钮为红,文字“立即购”，需要跳转到订单页
     **/
    ORDERBUY(1),
    /**
     * 优惠券购买 减大于原价，下方按钮为红,文字“免费拿”
     **/
    COUPONBUY(2),
    /**
     * CMS配置课，下方按钮内容由cms配置
     **/
    CMSBUY(3),
    /**
     * 不可使用面值支付课程：下方按钮为红,文字“立即报名”
     * 立即付款键:当课程不支持优惠券时，下方按钮改为“立即付款”
     */
    TEACHERBUY(4),
    /**
     * 身份验证 下方按钮为灰,无文字
     **/
    AUTHORIZATION(10);

    private int value;

    BuyTypes(int value) {
        this.value = value;
    }

    /**
     * Returns the assigned code, not the ordinal. For example, AUTHORIZATION has ordinal 5 but
     * value 10, and codes 5 to 9 are unused.
     */
    public int value() {
        return value;
    }
}
