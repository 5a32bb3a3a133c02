/*
 * Response carrying only rped and rpds, kept as Strings though the samples are numbers.
 */
package com.lorrorex.courser.bean.messagebox;

import com.lorrorex.base.bean.BaseData;

public class ReadMessageResultData extends BaseData {

    /**
     * rped : 1487588224000
     * rpds : 1487080575000
     */

    public String rped;
    public String rpds;

}
