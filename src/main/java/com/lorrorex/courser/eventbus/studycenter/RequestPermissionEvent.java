/*
 * Event that carries a page position and a view index as ints. build passes both through the
 * setters into a new instance and sets no eventKey. Both fields are private, so receivers read
 * them through the getters.
 */
package com.lorrorex.courser.eventbus.studycenter;

import com.lorrorex.base.event.EventBase;

public class RequestPermissionEvent extends EventBase {

    /**
     * viewpager position;
     */
    private int pagePosition;
    /**
     * tablayout position;
     */
    private int viewIndex;

    /**
     * 构造函数
     */
    public static RequestPermissionEvent build(final int pagePosition, final int viewIndex) {
        RequestPermissionEvent event = new RequestPermissionEvent();
        event.setPagePosition(pagePosition);
        event.setViewIndex(viewIndex);
        return event;
    }

    public int getPagePosition() {
        return pagePosition;
    }

    public void setPagePosition(int pagePosition) {
        this.pagePosition = pagePosition;
    }

    public int getViewIndex() {
        return viewIndex;
    }

    public void setViewIndex(int viewIndex) {
        this.viewIndex = viewIndex;
    }
}
