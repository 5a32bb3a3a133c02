/*
 * Bundles the prot number, the headt and subt string triples, furl and a list of PublicClassInfo
 * records into one module.
 */
package com.lorrorex.courser.bean.main;

import java.util.List;

public class PublicClassModule {
    public int prot;  //模块id
    public String headt;
    public String headtc;
    public String headtf;
    public String subt;
    public String subtc;
    public String subtf;
    public String furl;  //公开课跳转地址
    public List<PublicClassInfo> publicClassInfos;
}
