/*
 * Holds a chat member response whose rpbd body pairs three int counters, cur, tot and siz, with a
 * list of Cot entries built from ints and strings.
 */
package com.lorrorex.courser.bean.live;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class ChatMemberData extends BaseData {

    public Rpbd rpbd;

    public class Cot {
        public int utp;
        public int sex;
        public int leid;
        public String nick;
        public String hdpt;
        public int scid;
        public String scaddr;
        public String scnm;
    }

    public class Rpbd {
        public int cur;
        public int tot;
        public int siz;
        public List<Cot> cot;
    }
}
