package com.lorrorex.courser.bean.main.splash;

/**
 * Both icons are plain strings with no default; either may be null.
 */
public class NavData {
    public int pos;
    public String nicon; // 正常 小图标
    public String hicon; // 点击 小图标
}
