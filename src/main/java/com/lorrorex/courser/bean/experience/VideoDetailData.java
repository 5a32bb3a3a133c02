/*
 * Holds one rpbd object of playback fields: the strings host, path, key, ip, msg, ttl and sn, the
 * longs generated and expires, and the int vp. Nothing here joins them into an address.
 */
package com.lorrorex.courser.bean.experience;

import com.lorrorex.base.bean.BaseData;

/**
 * 视频播放地址
 *
 */
public class VideoDetailData extends BaseData {

    public Rpbd rpbd;

    public class Rpbd {
        public String host;

        public String path;

        public long generated;

        public String key;

        public long expires;

        public String ip;

        public String msg;

        public int vp;

        public String ttl;

        public String sn;

    }
}
