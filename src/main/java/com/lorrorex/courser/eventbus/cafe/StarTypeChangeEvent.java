/*
 * Event carrying an item id, an int type, a star state and an error message, all set in the
 * constructor.
 */
package com.lorrorex.courser.eventbus.cafe;

import com.lorrorex.base.event.EventBase;

public class StarTypeChangeEvent extends EventBase {

    public String id;
    public int type;
    public boolean isStar;
    public String errorMsg;

    public StarTypeChangeEvent(String id, int type, boolean isStar, String errorMsg) {
        this.id = id;
        this.type = type;
        this.isStar = isStar ;
        this.errorMsg = errorMsg;
    }
}
