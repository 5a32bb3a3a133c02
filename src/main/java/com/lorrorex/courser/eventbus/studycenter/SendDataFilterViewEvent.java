/*
 * Event that passes a GoodsFilterFactorBean together with a key. build writes both directly, while
 * the no-argument constructor and the setter let a caller fill the event step by step.
 */
package com.lorrorex.courser.eventbus.studycenter;

import com.lorrorex.base.event.EventBase;
import com.lorrorex.courser.bean.studycenter.GoodsFilterFactorBean;

/**
 * Desc ${接收过滤界面数据事件}
 */

public class SendDataFilterViewEvent extends EventBase {

    private GoodsFilterFactorBean goodsFilterFactorBean;

    /**
     * 构造函数
     */
    public SendDataFilterViewEvent() {
    }

    public GoodsFilterFactorBean getGoodsFilterFactorBean() {
        return goodsFilterFactorBean;
    }

    public void setGoodsFilterFactorBean(GoodsFilterFactorBean goodsFilterFactorBean) {
        this.goodsFilterFactorBean = goodsFilterFactorBean;
    }

    /**
     * 构造函数
     */
    public static SendDataFilterViewEvent build(String eventKey,GoodsFilterFactorBean goodsFilterFactorBean) {
        SendDataFilterViewEvent event = new SendDataFilterViewEvent();
        event.eventKey = eventKey;
        // The bean reference is stored as given and not copied, so sender and receiver share the
        // same object.
        event.goodsFilterFactorBean = goodsFilterFactorBean;
        return event;
    }
}
