/*
 * Plain marker object outside EventBase; build returns a new instance.
 */
package com.lorrorex.courser.eventbus.my;

public class MyBalanceActivityCloseEvent {

    public static MyBalanceActivityCloseEvent build(){
        return new MyBalanceActivityCloseEvent();
    }

}
