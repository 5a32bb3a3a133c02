package com.lorrorex.courser.bean.screen;

import com.lorrorex.base.bean.BaseData;

/**
 * 功能：指数直播状态接口公用Bean
 */

public class CommonLiveStatusBean extends BaseData {

    /**
     * Only the live status is added here; the other fields come from BaseData.
     */
    public int rpbd;    //直播间直播状态 1直播中 0未直播

}
