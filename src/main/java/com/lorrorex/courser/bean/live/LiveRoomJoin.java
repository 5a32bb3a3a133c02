/*
 * Represents the result of joining a live room as Gson reads it. It holds room and lesson
 * identity, schedule strings, the joining user's name, portrait and role, and three ban flags. It
 * also holds the live mode, lesson category and two camera switch values, plus the nested
 * LiveRoomConf and LiveRoomSubClassInfo. Methods here only store and return fields; none validates
 * or derives anything. Keys missing from the JSON leave ints at 0, booleans at false, and strings
 * and objects at null, so a caller cannot tell an absent flag from a false one.
 */
package com.lorrorex.courser.bean.live;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.courser.studycenter.bean.LessonCategory;
import com.lorrorex.courser.studycenter.bean.LiveCameraSwitch;
import com.lorrorex.courser.studycenter.bean.LiveMode;

public class LiveRoomJoin  {
    @SerializedName("coverImageUrl")
    private String coverImageUrl;

    /**
     * liveRoomId and userJoinLiveRoomId come from separate keys and are both kept; nothing here
     * requires them to match.
     */
    @SerializedName("liveRoomId")
    private String liveRoomId;

    @SerializedName("leId")
    private String leId;

    /**
     * Kept as raw strings along with estimatedEndTime; nothing in this class parses them into a
     * date or time.
     */
    @SerializedName("estimatedStartTime")
    private String estimatedStartTime;

    @SerializedName("estimatedEndTime")
    private String estimatedEndTime;

    /**
     * An int here, unlike the String userId in LiveRoomChatRoomConf, so comparing the two needs a
     * conversion.
     */
    @SerializedName("userId")
    private int userId;

    @SerializedName("lessonId")
    private int lessonId;

    /**
     * Nested room configuration, null when the JSON omits conf, so any access through it needs a
     * null check.
     */
    @SerializedName("conf")
    private LiveRoomConf conf;

    @SerializedName("name")
    private String name;

    @SerializedName("portrait")
    private String portrait;

    @SerializedName("role")
    private int role;
    /**
     * classroomBan, liveRoomIsBan and userBan are read from separate keys and stored
     * independently; this class combines none of them.
     */
    @SerializedName("classroomBan")
    private boolean classroomBan;
    @SerializedName("liveRoomIsBan")
    private boolean liveRoomIsBan;


    @SerializedName("userBan")
    private boolean userBan;

    @SerializedName("liveRoomName")
    private String liveRoomName;

    @SerializedName("userJoinLiveRoomId")
    private String  userJoinLiveRoomId;

    /**
     * Gson does not act on the LiveMode annotation, so whatever int the JSON holds is stored
     * unchecked; lessonCategory and the camera switch strings are handled the same way.
     */
    @SerializedName("liveMode")
    @LiveMode
    private int liveMode;

    @SerializedName("userJoinUuid")
    private String userJoinUuid;

    @SerializedName("lessonCategory")
    @LessonCategory
    private String lessonCategory;

    /**
     * This value and subClassLiveCameraSwitch come from separate keys and have separate setters,
     * so changing one leaves the other as it was.
     */
    @SerializedName("liveCameraSwitch")
    @LiveCameraSwitch
    private String liveCameraSwitch;

    @SerializedName("subClassLiveCameraSwitch")
    @LiveCameraSwitch
    private String subClassLiveCameraSwitch;

    @SerializedName("subSellerId")
    private String subSellerId;

    /**
     * Null when the JSON lacks subClassInfo. Its liveChannel and noticeChannel are held apart from
     * the channel fields inside conf.
     */
    @SerializedName("subClassInfo")
    private LiveRoomSubClassInfo subClassInfo;

    public String getUserJoinLiveRoomId() {
        return userJoinLiveRoomId;
    }

    public void setUserJoinLiveRoomId(String userJoinLiveRoomId) {
        this.userJoinLiveRoomId = userJoinLiveRoomId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getLeId() {
        return leId;
    }

    public void setLeId(String leId) {
        this.leId = leId;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getEstimatedStartTime() {
        return estimatedStartTime;
    }

    public void setEstimatedStartTime(String estimatedStartTime) {
        this.estimatedStartTime = estimatedStartTime;
    }

    public String getEstimatedEndTime() {
        return estimatedEndTime;
    }

    public void setEstimatedEndTime(String estimatedEndTime) {
        this.estimatedEndTime = estimatedEndTime;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public String getLiveRoomName() {
        return liveRoomName;
    }

    public void setLiveRoomName(String liveRoomName) {
        this.liveRoomName = liveRoomName;
    }

    public boolean isLiveRoomIsBan() {
        return liveRoomIsBan;
    }

    public void setLiveRoomIsBan(boolean liveRoomIsBan) {
        this.liveRoomIsBan = liveRoomIsBan;
    }

    public boolean isUserBan() {
        return userBan;
    }

    public void setUserBan(boolean userBan) {
        this.userBan = userBan;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public LiveRoomConf getConf() {
        return conf;
    }

    public void setConf(LiveRoomConf conf) {
        this.conf = conf;
    }

    @LiveMode
    public int getLiveMode() {
        return liveMode;
    }

    public void setLiveMode(@LiveMode int liveMode) {
        this.liveMode = liveMode;
    }

    public String getUserJoinUuid() {
        return userJoinUuid;
    }

    public void setUserJoinUuid(String userJoinUuid) {
        this.userJoinUuid = userJoinUuid;
    }

    @LessonCategory
    public String getLessonCategory() {
        return lessonCategory;
    }

    public void setLessonCategory(@LessonCategory String lessonCategory) {
        this.lessonCategory = lessonCategory;
    }

    public boolean isClassroomBan() {
        return classroomBan;
    }

    public void setClassroomBan(boolean classroomBan) {
        this.classroomBan = classroomBan;
    }

    public String getSubSellerId() {
        return subSellerId;
    }

    public void setSubSellerId(String subSellerId) {
        this.subSellerId = subSellerId;
    }

    public LiveRoomSubClassInfo getSubClassInfo() {
        return subClassInfo;
    }

    public void setSubClassInfo(LiveRoomSubClassInfo subClassInfo) {
        this.subClassInfo = subClassInfo;
    }
    /**
     * The getter and setter carry the same LiveCameraSwitch annotation as the field, so the marker
     * stays on the value through the accessors.
     */
    @LiveCameraSwitch
    public String getLiveCameraSwitch() {
        return liveCameraSwitch;
    }

    public void setLiveCameraSwitch(@LiveCameraSwitch String liveCameraSwitch) {
        this.liveCameraSwitch = liveCameraSwitch;
    }

    @LiveCameraSwitch
    public String getSubClassLiveCameraSwitch() {
        return subClassLiveCameraSwitch;
    }

    public void setSubClassLiveCameraSwitch(@LiveCameraSwitch String subClassLiveCameraSwitch) {
        this.subClassLiveCameraSwitch = subClassLiveCameraSwitch;
    }
}
