/*
 * Response whose rpbd carries only a bmsg message and a brco status code.
 */
package com.lorrorex.courser.bean.user;

import com.lorrorex.base.bean.BaseData;

public class LogOutData extends BaseData {
    public Rpbd rpbd;

    public class Rpbd {
        public String bmsg;
        public int brco;
    }


}
