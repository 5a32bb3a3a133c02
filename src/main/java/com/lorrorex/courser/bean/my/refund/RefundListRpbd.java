/*
 * Holds the refund list body: three int fields and a cot list of RefundItem.
 */
package com.lorrorex.courser.bean.my.refund;

import java.util.List;

public class RefundListRpbd {
    public int cur;

    public int siz;

    public int tot;

    public List<RefundItem> cot;

}
