/*
 * Callback base whose methods all do nothing, so a listener can extend it and override only the
 * mission events it needs.
 */
package com.lorrorex.courser.goldenbean.view.widget;

import com.lorrorex.courser.bean.goldenbean.MissionBean;
import com.lorrorex.courser.bean.goldenbean.MissionType;

public class MissionEventAdapter{
    public void onMissionClick(MissionBean missionBean){}

    public void onDismiss(){}

    public void onRetry(){}

    public void onCountdown(long time, @MissionType String from){}

    public void onLinkClick(String link){}

    public void onEventTracked(String eventCode,String arg){}
}
