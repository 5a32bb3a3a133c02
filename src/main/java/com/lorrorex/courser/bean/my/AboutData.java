/*
 * Extends BaseData and carries a list of Rpbd entries, each holding three string fields.
 */
package com.lorrorex.courser.bean.my;

import com.lorrorex.base.bean.BaseData;

import java.util.List;


public class AboutData extends BaseData {

    public List<Rpbd> rpbd;


    public class Rpbd {
        public String ctct;
        public String Intr;
        public String note;
    }

}
