/*
 * Discover-page response that adds to BaseData one rpbd body of box-level values and a list of
 * frames, each holding a list of resources. The fields mirror BannerAdBodyBean, with an extra text
 * field on each resource, but are public and held in non-static inner classes.
 */
package com.lorrorex.courser.bean.main;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class DiscoverData extends BaseData {

    public Rpbd rpbd;

    /**
     * Rpbd, Frame and Res are inner classes, so each instance is tied to an enclosing
     * DiscoverData.
     */
    public class Rpbd {
        public int boxid;
        public String title;
        public int widv;
        public int heiv;
        public int unit;
        public int vwtm;
        public int minvtm;
        public boolean clo;
        public int fst;
        public List<Frame> frames;
    }

    public class Frame {
        public int fmid;
        public String title;
        public int type;//	|  1	|  普通图片  |
        // 2	|  轮动图  |
        // 4	|  图+视频  |
        // 8  |  图+文本  |
        public int clxc;
        public int clyc;
        public int ist;
        public long tsen;
        public long tsds;
        public List<Res> ress;
    }

    public class Res {
        public int rsid;
        public String title;
        public String text;
        public String furi;
        public String ruri;//链接
        public int clxs;
        public int clxe;
        public int clys;
        public int clye;
    }
}
