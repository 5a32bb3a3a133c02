/*
 * Extends the shared lesson values with a list of pull configurations and one chat room
 * configuration for a live room. Because the constructor is private, instances come only from the
 * nested Builder. The caller sets whatever values it has on the Builder, and build() passes all of
 * them in one fixed order to the constructor, which hands the shared ones to BaseJumpParam. Values
 * never set on the Builder arrive as null, 0 or false.
 */
package com.lorrorex.courser.studycenter.bean;

import android.support.annotation.Nullable;

import com.lorrorex.courser.bean.live.LiveRoomChatRoomConf;
import com.lorrorex.courser.bean.live.LiveRoomPullConf;
import com.lorrorex.courser.bean.studycenter.Teacher;

import java.util.List;

public class NormalLive extends BaseJumpParam {
    /**
     * This class keeps its own serialization version, separate from the parent's, and each one is
     * checked when a stored object is read back.
     */
    private static final long serialVersionUID = 2516493205679878083L;
    /**
     * Written out with the rest of the object during serialization, so the list and each element
     * in it must be serializable for writing to succeed.
     */
    private List<LiveRoomPullConf> mLiveRoomPullList;
    private LiveRoomChatRoomConf mChatRoom;

    /**
     * Private so that the Builder is the only way to create an instance. The parameter order must
     * match the call in build(), because neighbours share types: productName, subjectId and
     * subjectName are consecutive Strings, and lessonId and classId are adjacent longs, so a swap
     * compiles without error.
     */
    private NormalLive(long productId, String productName, String subjectId, String subjectName, long lessonId, long classId, String lessonName, String rsturd, String leId, boolean userBan, boolean liveRoomIsBan, String userJoinLiveRoomId, @Nullable List<Teacher> teachers,
                       long liveStartTime,
                       List<LiveRoomPullConf> liveRoomPullList, LiveRoomChatRoomConf chatRoom) {
        // Passes the fourteen shared values to the parent in the parent's parameter order.
        super(productId, productName, subjectId, subjectName, lessonId, classId, lessonName, rsturd, leId, userBan, liveRoomIsBan, userJoinLiveRoomId, teachers, liveStartTime);
        this.mLiveRoomPullList = liveRoomPullList;
        this.mChatRoom = chatRoom;
    }

    public List<LiveRoomPullConf> getLiveRoomPullList() {
        return mLiveRoomPullList;
    }

    public LiveRoomChatRoomConf getChatRoom() {
        return mChatRoom;
    }

    /**
     * Mutable collector whose setters each store one value and return this, so calls can be
     * chained. build() may run any number of times, and each run makes a new NormalLive from the
     * current values. The same list references go to every built object, so changing a list after
     * build() affects those objects.
     */
    public static class Builder {
        private long productId;   //产品id
        private String subjectId; //科目id
        private long lessonId;   //课程id
        private long classId;
        private String lessonName;
        private String rsturd;
        private String leId;     //学生id
        private boolean userBan; //是否被禁言的标识
        private boolean liveRoomIsBan; //直播课程是否已经被加入黑名单
        private String userJoinLiveRoomId; //用户进入直播房间后生成的id
        private List<LiveRoomPullConf> liveRoomPullList;
        private LiveRoomChatRoomConf chatRoom;
        private List<Teacher> teachers;
        private String productName; //产品名字
        private String subjectName;//科目名字
        private long liveStartTime;

        public Builder setProductId(long productId) {
            this.productId = productId;
            return this;
        }

        public Builder setSubjectId(String subjectId) {
            this.subjectId = subjectId;
            return this;
        }

        public Builder setLessonId(long lessonId) {
            this.lessonId = lessonId;
            return this;
        }

        public Builder setClassId(long classId) {
            this.classId = classId;
            return this;
        }

        public Builder setLessonName(String lessonName) {
            this.lessonName = lessonName;
            return this;
        }

        public Builder setRsturd(String rsturd) {
            this.rsturd = rsturd;
            return this;
        }

        public Builder setLeId(String leId) {
            this.leId = leId;
            return this;
        }

        public Builder setUserBan(boolean userBan) {
            this.userBan = userBan;
            return this;
        }

        public Builder setLiveRoomIsBan(boolean liveRoomIsBan) {
            this.liveRoomIsBan = liveRoomIsBan;
            return this;
        }

        public Builder setUserJoinLiveRoomId(String userJoinLiveRoomId) {
            this.userJoinLiveRoomId = userJoinLiveRoomId;
            return this;
        }

        public Builder setLiveRoomPullList(List<LiveRoomPullConf> liveRoomPullList) {
            this.liveRoomPullList = liveRoomPullList;
            return this;
        }

        public Builder setChatRoom(LiveRoomChatRoomConf chatRoom) {
            this.chatRoom = chatRoom;
            return this;
        }

        public Builder setTeachers(List<Teacher> teachers) {
            this.teachers = teachers;
            return this;
        }

        public Builder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public Builder setSubjectName(String subjectName) {
            this.subjectName = subjectName;
            return this;
        }

        public Builder setLiveStartTime(long liveStartTime) {
            this.liveStartTime = liveStartTime;
            return this;
        }

        /**
         * Nothing is required or validated. For example, a Builder given only setLessonId(7)
         * yields lessonId 7, productId 0, and null names and lists.
         */
        public NormalLive build() {
            return new NormalLive(productId,
                    productName, subjectId, subjectName, lessonId, classId, lessonName, rsturd, leId,
                    userBan, liveRoomIsBan, userJoinLiveRoomId, teachers, liveStartTime, liveRoomPullList, chatRoom);
        }
    }
}
