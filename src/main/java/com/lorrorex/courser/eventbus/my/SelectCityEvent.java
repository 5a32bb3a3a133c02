/*
 * Carries a city name and numeric id, set together only by build and read through getters; an
 * instance from the public constructor reports a null name and id 0.
 */
package com.lorrorex.courser.eventbus.my;

import com.lorrorex.base.event.EventBase;

public class SelectCityEvent extends EventBase {
    private String cityName;
    private int cityId;
    public SelectCityEvent(){
    }

    public static SelectCityEvent build(String cityName, int cityId){
        SelectCityEvent selectCityEvent = new SelectCityEvent();
        selectCityEvent.cityName = cityName;
        selectCityEvent.cityId = cityId;
        return selectCityEvent;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }
}
