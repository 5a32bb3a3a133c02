/*
 * Event that carries a share outcome. Each call to build returns a new instance with the inherited
 * eventKey and the result string filled in.
 */
package com.lorrorex.courser.eventbus.share;

import com.lorrorex.base.event.EventBase;

/**
 * Desc ${分享事件}
 */

public class ShareEvent extends EventBase {
    /**
     * 回调参数
     */
    public String result;

    /**
     * 异步返回分享结果
     */
    public static ShareEvent build(String eventKey,String result) {
        ShareEvent event = new ShareEvent();
        event.eventKey = eventKey;
        event.result = result;
        return event;
    }

}
