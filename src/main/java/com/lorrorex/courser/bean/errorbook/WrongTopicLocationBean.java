/*
 * Gson response model whose rpbd carries a single long, intRes, which is 0 when the key is absent.
 */
package com.lorrorex.courser.bean.errorbook;

import com.lorrorex.base.bean.BaseData;

public class WrongTopicLocationBean extends BaseData {

    public Rpbd rpbd;

    public static class Rpbd {

        public long intRes;
    }
}
