/*
 * Extends BaseData with an rpbd payload carrying one boolean and one int.
 */
package com.lorrorex.courser.bean;

import com.lorrorex.base.bean.BaseData;

public class CommonBooleanIntegerBean extends BaseData {


    public Rpbd rpbd;

    public class Rpbd {
        public boolean boolRes;
        public int  intRes;
    }


}
