/*
 * Wraps the refund-commit response, whose body reuses the refund list shape.
 */
package com.lorrorex.courser.bean.my.refund;

import com.lorrorex.base.bean.BaseData;

public class RefundCommitData extends BaseData {
    public RefundListRpbd rpbd;

}
