/*
 * Request body for grabbing a drainage red packet, built only through its Builder, which passes
 * the goods id, lesson id, live room id and packet id to the private constructor.
 */
package com.lorrorex.courser.bean.drainageredpacket;

/**
 * 引流红包： 抢红包Request
 */
public class RobRedPacketRequest {

    private long goodsId;
    private long lessonId;
    private String liveRoomId;
    private String redPacketId;

    /**
     * The class has no getters or setters, so these four fields are fixed at build time, and unset
     * builder values arrive as 0 or null.
     */
    private RobRedPacketRequest(Builder builder) {
        goodsId = builder.goodsId;
        lessonId = builder.lessonId;
        liveRoomId = builder.liveRoomId;
        redPacketId = builder.redPacketId;
    }


    public static final class Builder {
        private long goodsId;
        private long lessonId;
        private String liveRoomId;
        private String redPacketId;

        public Builder() {
        }

        public Builder goodsId(long val) {
            goodsId = val;
            return this;
        }

        public Builder lessonId(long val) {
            lessonId = val;
            return this;
        }

        public Builder liveRoomId(String val) {
            liveRoomId = val;
            return this;
        }

        public Builder redPacketId(String val) {
            redPacketId = val;
            return this;
        }

        public RobRedPacketRequest build() {
            return new RobRedPacketRequest(this);
        }
    }
}
