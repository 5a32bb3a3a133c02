/*
 * Plain marker object with no data and no build method.
 */
package com.lorrorex.courser.eventbus.my;

public class ModifyAddressEvent {
    public ModifyAddressEvent(){
    }
}
