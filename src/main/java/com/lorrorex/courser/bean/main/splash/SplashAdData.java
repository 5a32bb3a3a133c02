/*
 * Models a splash response: rpbd carries a title, int settings, a clo flag, a boxid and a Frames
 * list. Each Frames has a type, long tsds and tsen values, int values and a Ress list whose
 * entries hold an id, furi and ruri strings, four int fields, text and title. All three nested
 * classes are inner, not static, so each instance belongs to an enclosing SplashAdData.
 */
package com.lorrorex.courser.bean.main.splash;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class SplashAdData extends BaseData {
    public Rpbd rpbd;

    public class Rpbd {
        public String title;
        public int vwtm;
        public int fst;
        public int minvtm;
        public int unit;
        public int heiv;
        public int widv;
        public boolean clo;
        public int boxid;
        public List<Frames> frames;
    }

    public class Frames {
        public int fmid;
        public String title;
        public int type; // 0-图片, 1-gif
        public long tsds;
        public long tsen;
        public int clxc;
        public int clyc;
        public int ist;
        public List<Ress> ress;
    }

    public class Ress {
        public int rsid;
        public String furi;
        public String ruri;
        public int clxs;
        public int clys;
        public int clxe;
        public int clye;
        public String text;
        public String title;
    }

}
