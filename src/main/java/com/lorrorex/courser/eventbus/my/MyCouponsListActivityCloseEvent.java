/*
 * Plain marker object outside EventBase, carrying no data; build returns a new instance.
 */
package com.lorrorex.courser.eventbus.my;

public class MyCouponsListActivityCloseEvent {
    public MyCouponsListActivityCloseEvent(){

    }
    public static MyCouponsListActivityCloseEvent build(){
        return new MyCouponsListActivityCloseEvent();
    }

}
