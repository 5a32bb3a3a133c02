/*
 * Extends BaseData with a UserAddressInfo under the key rqbd and two private strings bound to the
 * keys rqds and rqed.
 */
package com.lorrorex.courser.bean.my;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

public class UserAddressModify extends BaseData{
    @SerializedName("rqbd")
    public UserAddressInfo rqbd;
    /**
     * The Java names differ from the wire keys, so SerializedName is what maps rqds and rqed.
     */
    @SerializedName("rqds")
    private String requestStart;
    @SerializedName("rqed")
    private String requestEnd;
}
