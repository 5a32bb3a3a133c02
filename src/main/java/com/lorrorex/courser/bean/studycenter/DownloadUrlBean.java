/*
 * BaseData response whose rpbd carries four strings, ip, ttl, path and host, each possibly null.
 */
package com.lorrorex.courser.bean.studycenter;

import com.lorrorex.base.bean.BaseData;

public class DownloadUrlBean extends BaseData {

    public RpbdBean rpbd;

    public static class RpbdBean {
        public String ip;
        public String ttl;
        public String path;
        public String host;
    }
}
