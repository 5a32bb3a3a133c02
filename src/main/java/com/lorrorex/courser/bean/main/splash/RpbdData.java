package com.lorrorex.courser.bean.main.splash;

import java.util.List;

/**
 * Colours stay raw, unparsed strings; consumers must handle null or malformed values.
 */
public class RpbdData {
    public List<NavBean> navlst;
    public String ibgruri; // 正常 背景图片
    public String tbgclr; // 正常 tab背景颜色值
    public String sbnclr; // 正常 tab文字颜色值
    public String mbgruri; // 箭头 背景图片
    public String sbhclr; // 箭头 tab背景颜色值
    public String fthclr; // 箭头 tab文字颜色值
    public String ftnclr; // 常规 tab文字颜色值
    public String sefclr; // 常规 tab标识颜色值
}
