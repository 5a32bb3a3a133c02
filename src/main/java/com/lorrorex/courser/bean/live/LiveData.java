/*
 * Models a live lesson response: rpbd carries the Course, the list of stream Lines, the Chat
 * fields and an int lvsts, and each Course lists its own Trbs entries.
 */
package com.lorrorex.courser.bean.live;

import com.lorrorex.base.bean.BaseData;

import java.io.Serializable;
import java.util.List;

public class LiveData extends BaseData implements Serializable {
    public Rpbd rpbd;

    /**
     * Every nested type here is a non-static inner class, so each instance keeps a hidden
     * reference to its enclosing LiveData, and Java serialization writes that outer object along
     * with it.
     */
    public class Rpbd implements Serializable {
        public Course course;
        public List<Lines> lines;
        public Chat chat;
        public int lvsts;
    }

    public class Course implements Serializable {
        public long rid;
        public int csid;
        public List<Trbs> trbs;
        public long tsta;
        public long tsen;
        public String rsturd;
        public long tstcut;
        public int sltas;
        public int tctp;
        public boolean pens;
        public String cstt;
    }

    public class Trbs implements Serializable {
        public int tid;
        public String tnme;
        public String tion;
    }

    public class Chat implements Serializable {
        public String rmid;
        public String cpltid;
        public String secret;
    }

    public class Lines implements Serializable {
        public String auth;
        public String hls;
        public String lid;
        public String lname;
        public String rtmp;
        public String flv;
        public int reliable;
        /**
         * Starts as false on each new Lines entry; nothing in this class ever sets it.
         */
        public boolean isSelected;
        public String push;
        public String generate;
        public String expire;

    }
}
