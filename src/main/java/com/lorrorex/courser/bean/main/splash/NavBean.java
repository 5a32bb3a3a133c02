/*
 * Groups NavData entries under pos, with nvtp deciding whether they show.
 */
package com.lorrorex.courser.bean.main.splash;

import java.util.List;

public class NavBean {
    public int pos;
    public int nvtp; // 是否显示--- 0不显示 1显示
    public List<NavData> navs;
}
