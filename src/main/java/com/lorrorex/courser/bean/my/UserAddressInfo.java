/*
 * Address record used by UserAddressDetail, UserAddressList and UserAddressModify, with each field
 * bound by SerializedName to a JSON key equal to its name.
 */
package com.lorrorex.courser.bean.my;

import com.google.gson.annotations.SerializedName;

public class UserAddressInfo {

    @SerializedName("aid")
    public long aid;
    @SerializedName("cicd")
    public int cicd;
    @SerializedName("tsct")
    public long tsct;
    @SerializedName("cnge")
    public String cnge;
    @SerializedName("addt")
    public String addt;
    /**
     * A primitive boolean, so it reads false until set.
     */
    @SerializedName("isdf")
    public boolean isdf;
    @SerializedName("mdmk")
    public long mdmk;
    @SerializedName("cin")
    public String cin;
    @SerializedName("ptmb")
    public String ptmb;
    @SerializedName("psmb")
    public String psmb;

}
