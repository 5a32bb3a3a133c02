/*
 * Pay response body with a nep flag, crt and oid longs, and PayTokenShow entries from this
 * package.
 */
package com.lorrorex.courser.bean.pay.order.pay;

import java.util.List;

public class OrderPayResponse {

    public boolean nep;
    public long crt;
    public long oid;
    public List<PayTokenShow> pat;
}
