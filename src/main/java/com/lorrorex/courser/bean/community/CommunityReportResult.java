/*
 * Holds a report response whose body is a single boolean flag.
 */
package com.lorrorex.courser.bean.community;

import com.lorrorex.base.bean.BaseData;

public class CommunityReportResult extends BaseData {

    public boolean rpbd;

}
