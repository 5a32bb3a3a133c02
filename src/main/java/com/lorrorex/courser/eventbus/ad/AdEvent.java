/*
 * Event carrying an ad bean and a tab-ad flag, created through build.
 */
package com.lorrorex.courser.eventbus.ad;

import com.lorrorex.base.event.EventBase;
import com.lorrorex.courser.bean.main.AdBean;

public class AdEvent extends EventBase {
    private AdBean mAdBean;

    /**
     * This field is static, so one value is shared by all AdEvent instances. Each build call
     * overwrites it, and isHasTabAD returns the value from the latest build call.
     */
    private static boolean mIsHasTabAD= false;

    public AdEvent() {
        super();
    }

    public static AdEvent build(AdBean adBean, boolean isHasTabAD) {
        AdEvent event = new AdEvent();
        event.mAdBean = adBean;
        mIsHasTabAD = isHasTabAD;
        return event;
    }

    public AdBean getmAdBean() {
        return mAdBean;
    }

    public boolean isHasTabAD(){
        return mIsHasTabAD;
    }

}
