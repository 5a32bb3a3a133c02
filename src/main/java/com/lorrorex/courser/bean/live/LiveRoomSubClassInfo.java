/*
 * Describes a sub class within a live room as Gson reads it. It holds the sub class id, class
 * name, status, the manager's id and name, the live and notice channels, and two status strings.
 * The allowed values for those two strings are constants kept in the nested annotation types. It
 * implements Serializable with a fixed serial version, so stored instances stay readable after
 * compatible changes.
 */
package com.lorrorex.courser.bean.live;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveRoomSubClassInfo implements Serializable {

    private static final long serialVersionUID = 404895708090883872L;

    @SerializedName("subClassId")
    private String subClassId;

    @SerializedName("subClassManagerVideoStatus")
    @SubClassManagerVideoStatus
    private String subClassManagerVideoStatus;

    @SerializedName("className")
    private String className;

    /**
     * Annotated with PushStreamStatus, yet Gson stores any string from the JSON here, not only the
     * two constants declared below.
     */
    @SerializedName("pushStreamStatus")
    @PushStreamStatus
    private String pushStreamStatus;

    @SerializedName("managerUserName")
    private String managerUserName;

    /**
     * A plain status string with no annotation, separate from both pushStreamStatus and
     * subClassManagerVideoStatus.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("managerUserId")
    private String managerUserId;

    @SerializedName("liveChannel")
    private String liveChannel;

    @SerializedName("noticeChannel")
    private String noticeChannel;

    public String getLiveChannel() {
        return liveChannel;
    }

    public void setLiveChannel(String liveChannel) {
        this.liveChannel = liveChannel;
    }


    public String getNoticeChannel() {
        return noticeChannel;
    }

    public void setNoticeChannel(String noticeChannel) {
        this.noticeChannel = noticeChannel;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getManagerUserId() {
        return managerUserId;
    }

    public void setManagerUserId(String managerUserId) {
        this.managerUserId = managerUserId;
    }

    @PushStreamStatus()
    public String getPushStreamStatus() {
        return pushStreamStatus;
    }

    /**
     * The parameter is named status but it assigns pushStreamStatus; the plain status field
     * changes only through setStatus.
     */
    public void setPushStreamStatus(@PushStreamStatus() String status) {
        this.pushStreamStatus = status;
    }

    public String getManagerUserName() {
        return managerUserName;
    }

    public void setManagerUserName(String managerUserName) {
        this.managerUserName = managerUserName;
    }

    /**
     * Serves as a holder for the two string values. Constants declared in an annotation type are
     * implicitly public static final, and the annotation itself declares no elements.
     */
    public @interface PushStreamStatus {
        String STATUS_TEACHER = "teacher";
        String STATUS_SUB_CLASS_MANAGER = "sub_class_manager";
    }

    public String getSubClassId() {
        return subClassId;
    }

    public void setSubClassId(String subClassId) {
        this.subClassId = subClassId;
    }

    @SubClassManagerVideoStatus
    public String getSubClassManagerVideoStatus() {
        return subClassManagerVideoStatus;
    }

    public void setSubClassManagerVideoStatus(@SubClassManagerVideoStatus String subClassManagerVideoStatus) {
        this.subClassManagerVideoStatus = subClassManagerVideoStatus;
    }

    /**
     * Same pattern as PushStreamStatus: SHOW and NO_SHOW are the two constants used with
     * subClassManagerVideoStatus.
     */
    public @interface SubClassManagerVideoStatus{
        String SHOW = "show";
        String NO_SHOW = "no_show";
    }
}
