/*
 * Wraps one RtmStudentInfo as userprofile; toString prints it through RtmStudentInfo's own
 * toString.
 */
package com.lorrorex.courser.bean.rtm;

public class RtmResponseMessageBean {

    /**
     * 回复老师授权信息
     */
    public RtmStudentInfo userprofile;

    @Override
    public String toString() {
        return "RtmResponseMessageBean{" +
                "userprofile=" + userprofile +
                '}';
    }
}
