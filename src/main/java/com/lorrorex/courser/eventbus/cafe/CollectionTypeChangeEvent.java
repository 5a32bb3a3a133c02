/*
 * Event reporting a collection state for an item id, with an error message field, all set in the
 * constructor.
 */
package com.lorrorex.courser.eventbus.cafe;

import com.lorrorex.base.event.EventBase;

public class CollectionTypeChangeEvent extends EventBase {

    public String id;
    public boolean isCollection;
    public String errorMsg;

    public CollectionTypeChangeEvent(String id, boolean isCollection, String errorMsg) {
        this.id = id;
        this.isCollection = isCollection ;
        this.errorMsg = errorMsg;
    }
}
