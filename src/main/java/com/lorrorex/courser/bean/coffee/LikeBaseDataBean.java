/*
 * Extends BaseData with one rpbd string that carries no @SerializedName.
 */
package com.lorrorex.courser.bean.coffee;

import com.lorrorex.base.bean.BaseData;

public class LikeBaseDataBean extends BaseData {

    public String rpbd;

}
