/*
 * Describes one chat user's profile, filled from JSON by Gson through the @SerializedName keys and
 * read or changed through plain getters and setters. Role, Sex and DeviceType mark int fields
 * whose values should come from named constants, but they only mark them, so any int is stored as
 * given. Display extras such as badge, colorFont, level and icon are objects or boxed values that
 * stay null when the JSON omits them. Primitive fields fall back to 0 in that case.
 */
package com.lorrorex.im.model;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.im.common.DeviceType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用户信息
 */
public class LXUserInfo {

  /**
   * 角色：学生、老师、助教、自带毒瘤等。
   */
  @SerializedName("role")
  @Role
  private int role;
  /**
   * 性别。
   */
  @SerializedName("sex")
  @Sex
  private int sex;
  /**
   * 用户的名字。
   */
  @SerializedName("name")
  private String name;
  /**
   * 用户的全局ID。
   */
  @SerializedName("le_id")
  private String leId;
  /**
   * IM 的用户ID。
   */
  @SerializedName("tid")
  private String tid;
  /**
   * 用户的省份。
   */
  @SerializedName("province")
  private String province;
  /**
   * 用户的城市。
   */
  @SerializedName("city")
  private String city;
  /**
   * 用户的学校。
   */
  @SerializedName("school")
  private String school;
  /**
   * 聊天的昵称。
   */
  @SerializedName("chat_name")
  private String chatName;
  /**
   * 基础会话Tid。
   */
  @SerializedName("user_join_uuid")
  private String userJoinUuid;

  /**
   * 老师id
   */
  @SerializedName("teacher_id")
  private int teacherId;
  /**
   * 老师名字，学生没有返回
   */
  @SerializedName("teacher_name")
  private String teacherName;
  /**
   * 用户信息的版本号。
   */
  @SerializedName("unifiedId")
  private String unifiedId;
  /**
   * 用户的设备类型。
   */
  @SerializedName("deviceType")
  @DeviceType
  private int deviceType = 0;
  /**
   * 学号勋章url
   */
  @SerializedName("badge")
  private String badge;
  /**
   * 学号颜色
   */
  @SerializedName("colorFont")
  private LXIMColorFont colorFont;
  /**
   * 学号等级
   */
  @SerializedName("level")
  private Integer level;
  /**
   * 学号等级名称
   */
  @SerializedName("levelName")
  private String levelName;

  /** 用户头像  */
  @SerializedName("icon")
  private LXIMImage icon;



  public String getLeId() {
    return leId;
  }

  public void setLeId(String leId) {
    this.leId = leId;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  @Role
  public int getRole() {
    return role;
  }

  public void setRole(@Role int role) {
    this.role = role;
  }

  @Sex
  public int getSex() {
    return sex;
  }

  public void setSex(@Sex int sex) {
    this.sex = sex;
  }

  public String getProvince() {
    return province;
  }

  public void setProvince(String province) {
    this.province = province;
  }

  public String getCity() {
    return city;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public String getSchool() {
    return school;
  }

  public void setSchool(String school) {
    this.school = school;
  }

  public String getChatName() {
    return chatName;
  }

  public void setChatName(String chatName) {
    this.chatName = chatName;
  }

  /**
   * teacherId is an int, so a missing teacher_id key reads as 0 rather than null.
   */
  public int getTeacherId() {
    return teacherId;
  }

  public void setTeacherId(int teacherId) {
    this.teacherId = teacherId;
  }

  public LXIMImage  getIcon() {
    return icon;
  }

  public void setIcon(LXIMImage  icon) {
    this.icon = icon;
  }

  public String getTeacherName() {
    return teacherName;
  }

  public void setTeacherName(String teacherName) {
    this.teacherName = teacherName;
  }

  /**
   * tid and leId are stored separately; the class never derives one from the other.
   */
  public String getTid() {
    return tid;
  }

  public void setTid(String tid) {
    this.tid = tid;
  }

  /**
   * deviceType starts at 0 from its field initializer, and because Gson builds this class through
   * its default constructor, that 0 remains when the JSON lacks the key.
   */
  @DeviceType
  public int getDeviceType() {
    return deviceType;
  }

  public void setDeviceType(@DeviceType int deviceType) {
    this.deviceType = deviceType;
  }

  public String getUnifiedId() {
    return unifiedId;
  }

  public void setUnifiedId(String unifiedId) {
    this.unifiedId = unifiedId;
  }

  /**
   * Treats every role other than ROLE_STUDENT as teacher-side. Roles 1, 2, 3 and 4 return true,
   * and so does any unlisted value such as 9. A role missing from the JSON defaults to 0 and
   * returns false.
   */
  public boolean isTeacherWide() {
    return role != Role.ROLE_STUDENT;
  }

  public String getUserJoinUuid() {
    return userJoinUuid;
  }

  public void setUserJoinUuid(String userJoinUuid) {
    this.userJoinUuid = userJoinUuid;
  }

  public String getBadge() {
    return badge;
  }

  public void setBadge(String badge) {
    this.badge = badge;
  }

  public LXIMColorFont getColorFont() {
    return colorFont;
  }

  public void setColorFont(LXIMColorFont colorFont) {
    this.colorFont = colorFont;
  }

  /**
   * Boxed, so a missing level reads as null, which callers can tell apart from a real level of 0.
   */
  public Integer getLevel() {
    return level;
  }

  public void setLevel(Integer level) {
    this.level = level;
  }

  public String getLevelName() {
    return levelName;
  }

  public void setLevelName(String levelName) {
    this.levelName = levelName;
  }

  /**
   * 角色。
   */
  @Retention(RetentionPolicy.CLASS)
  public @interface Role {

    /**
     * These are plain ints in the role field; isTeacherWide singles out only ROLE_STUDENT, and all
     * other values count alike there.
     */
    int ROLE_STUDENT = 0;
    int ROLE_TEACHER = 1;
    int ROLE_ASSISTANT = 2;
    int ROLE_VENOM_SELLER = 3;
    int ROLE_CLASS_MASTER = 4;      //班主任
  }

  /**
   * 性别。
   */
  @Retention(RetentionPolicy.CLASS)
  public @interface Sex {
  }

}
