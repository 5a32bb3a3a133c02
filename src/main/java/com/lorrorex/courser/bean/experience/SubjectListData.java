/*
 * Subject list response: rpbd is a list of entries with the strings sfwd, lpvna, hlicon and licon
 * and an int lasb, all read by field name.
 */
package com.lorrorex.courser.bean.experience;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

/**
 * 科目列表数据
 *
 */
public class SubjectListData extends BaseData {

    public List<Rpbd> rpbd;

    public class Rpbd {
        public String sfwd;

        public String lpvna;

        public String hlicon;

        public String licon;

        public int lasb;
    }
}
