/*
 * Extends BaseData with a list of SchoolInfo entries, each holding two int ids and three strings.
 */
package com.lorrorex.courser.bean.my;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class UserSchoolBean extends BaseData {
    public List<SchoolInfo> rpbd ;
    public class SchoolInfo{
        public int   rgid ;
        public int   scid ;
        public String scaddr;
        public String schoolType;
        public String scnm;
    }
}
