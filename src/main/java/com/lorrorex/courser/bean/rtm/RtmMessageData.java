/*
 * Payload for RtmMessageCommonResult: a selected student, interaction and problem ids, option and
 * correct-answer lists, and camera and timeout ints.
 */
package com.lorrorex.courser.bean.rtm;

import java.util.List;

public class RtmMessageData {
    //其他人的信息
    public RtmStudentInfo selectedUser;

    public String interactionId;

    public List<String> options;

    //答题正确的答案
    public List<String> correct;

    /**
     * 抢答还是答题
     */
    public String problemType;

    public int camera;
    public String problemId;

    //答题的 超时时间
    public int timeout;


    /**
     * Prints the fields in a different order from their declarations and quotes only problemId and
     * interactionId. Null lists or a null selectedUser print as null.
     */
    @Override
    public String toString() {
        return "RtmMessageData{" +
                "timeout=" + timeout +
                ", selectedUser=" + selectedUser +
                ", correct=" + correct +
                ", problemType=" + problemType +
                ", options=" + options +
                ", problemId='" + problemId + '\'' +
                ", camera=" + camera +
                ", interactionId='" + interactionId + '\'' +
                '}';
    }
}
