/*
 * Holds a sign string together with its text and background colors, all kept as raw strings.
 */
package com.lorrorex.courser.bean.live;

public class MarkSign {
    public String txtColor;
    public String sign;
    public String backgroundColor;
}
