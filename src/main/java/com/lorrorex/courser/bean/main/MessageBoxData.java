/*
 * Holds a paged list of site messages as public fields: rpbd wraps the SiteMessage list cot with
 * ints cur, siz and tot, and rdmk is an int, not a boolean.
 */
package com.lorrorex.courser.bean.main;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class MessageBoxData extends BaseData{

    public String rped;
    public String rpds;
    public Rpbd rpbd;

    public class Rpbd{

        public List<SiteMessage> cot;
        public int cur;
        public int siz;
        public int tot;

        public class SiteMessage{
            public int msgsc;
            public String msgid;
            public String msgct;
            public int msgtp;
            public String msgtt;
            public String msgim;
            public String scuri;
            /**
             * 是否已读
             */
            public int rdmk;
        }
    }
}
