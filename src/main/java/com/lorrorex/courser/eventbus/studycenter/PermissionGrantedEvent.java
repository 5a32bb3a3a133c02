/*
 * Event that carries two int positions, a page position and a view index. build routes both
 * through the setters onto a new instance and sets no eventKey. Both fields are private, so
 * receivers read them through the getters, and only the setters can change them afterwards.
 */
package com.lorrorex.courser.eventbus.studycenter;

import com.lorrorex.base.event.EventBase;

public class PermissionGrantedEvent extends EventBase {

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
    public static PermissionGrantedEvent build(final int pagePosition, final int viewIndex) {
        PermissionGrantedEvent event = new PermissionGrantedEvent();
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
