/*
 * Carries a list of coupons to receivers.
 */
package com.lorrorex.courser.eventbus.pay;

import com.lorrorex.base.event.EventBase;
import com.lorrorex.courser.bean.pay.CouponBean;

import java.util.List;

/**
 * 选择优惠券的事件
 */

public class SelectSpecialDiscountEvent extends EventBase {

    public List<CouponBean> coupons;

    /**
     * Stores the caller's list reference itself, not a copy, so later changes to that list are
     * visible to receivers; eventKey is left unset.
     */
    public static SelectSpecialDiscountEvent build(List<CouponBean> coupons) {
        SelectSpecialDiscountEvent event = new SelectSpecialDiscountEvent();
        event.coupons = coupons;
        return event;
    }

}
