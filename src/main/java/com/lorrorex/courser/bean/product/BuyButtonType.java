package com.lorrorex.courser.bean.product;

/**
 * 按钮类型
 */
public enum BuyButtonType {
    /**
     * 身份验证：下方按钮为灰,无文字
     */
    AUTHORIZATION,
    /**
     * 商品售罄：下方按钮为灰,文字“售罄”
     */
    SELLOUT,
    /**
     * 课程已过期：下方按钮为灰,文字“已过期”
     */
    OUTOFDATE,
    /**
     * 免费课：下方按钮为红,文字“免费学”
     */
    TOLEARNFREE,
    /**
     * 已购买用户不能再次购买：下方按钮为灰,文字“已购买”
     */
    HASBUY,

    /**
     * 商品在线及有售：下方按钮为红,文字“立即购”
     */
    GOTOBUY,

    /**
     * 班级已包含分班时，下方按钮为灰,文字“已选择”
     */
    HASADD,

    /**
     * 不支持单独购买的课程：下方按钮为灰,文字“不支持单独购买”
     */
    NOSINGLEBUY,

    /**
     * 购买实物：下方按钮为红,文字“立即购”
     */
    PHYSICALBUY

}
