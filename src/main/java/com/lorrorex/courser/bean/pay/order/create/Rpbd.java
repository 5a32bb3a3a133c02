/*
 * Order-creation body with long ids, Alipay notice settings, a Pch channel list and fep.
 */
package com.lorrorex.courser.bean.pay.order.create;

import java.util.List;

public class Rpbd {

    public long crt;
    public long oid;
    public String pet;
    public String aliNoticeDescription;
    public String aliNoticeTitle;
    public List<Pch> pch;
    public int useAli;
    public long fep;//实付总额
}
