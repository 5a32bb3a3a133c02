/*
 * Gson-style response holder: a numeric error code and message, plus a data block with the
 * live-room id, the user's join id and two long ids.
 */
package com.lorrorex.courser.bean.scheme;

/**
 * 方案相关
 */

public class JoinInfoData {

    public int errno;
    public String msg;
    public Data data;

    public static class Data {

        public String liveRoomId;
        public String userJoinLiveRoomId;
        public long hanwushiLecturerId;
        public long hanwushiTutorId;
    }

}
