/*
 * Carries one boolean GPS result, false by default; it does not extend EventBase, so it has no
 * eventKey.
 */
package com.lorrorex.courser.eventbus.main;

public class GetGPSEvent {
    boolean isGPSok = false;

    public GetGPSEvent(){
    }

    public static GetGPSEvent build(boolean isok){
        GetGPSEvent getGPS = new GetGPSEvent();
        getGPS.isGPSok = isok;
        return getGPS;
    }

    public boolean isGPSOk(){
        return isGPSok;
    }
}
