/*
 * Holds a payload of users, room identifiers, join data, one user's profile and extra room
 * settings as public Gson-mapped fields with no accessors. The profile, its icon and the extras
 * are nested static classes.
 */
package com.lorrorex.im.model;

import com.google.gson.annotations.SerializedName;

public class LiveSDKInfo {

  /**
   * Fields typed Object accept any JSON shape; Gson fills them with whatever its default mapping
   * produces, such as a map, list, string or number, so callers must check the runtime type.
   */
  @SerializedName("users")
  public Object users;
  @SerializedName("subChatRoomId")
  public Object subChatRoomId;
  @SerializedName("totalUserJoinNum")
  public Object totalUserJoinNum;
  @SerializedName("subClassId")
  public Object subClassId;
  @SerializedName("source")
  public String source;
  @SerializedName("userJoinTime")
  public Object userJoinTime;
  @SerializedName("userprofile")
  public UserprofileBean userprofile;
  @SerializedName("extra")
  public ExtraBean extra;

  public static class UserprofileBean {

    /**
     * Boxed Integer fields stay null when a key is absent instead of becoming 0. teacher_id is
     * read as a String here, while LXUserInfo maps the same key to an int.
     */
    @SerializedName("user_join_uuid")
    public String user_join_uuid;
    @SerializedName("deviceType")
    public Integer deviceType;
    @SerializedName("name")
    public String name;
    @SerializedName("icon")
    public IconBean icon;
    @SerializedName("sex")
    public Integer sex;
    @SerializedName("chat_name")
    public String chat_name;
    @SerializedName("role")
    public Integer role;
    @SerializedName("le_id")
    public String le_id;
    @SerializedName("teacher_id")
    public String teacher_id;
    @SerializedName("school")
    public Object school;
    @SerializedName("teacher_name")
    public String teacher_name;
    @SerializedName("unifiedId")
    public String unifiedId;

    public static class IconBean {

      @SerializedName("height")
      public Integer height;
      @SerializedName("width")
      public Integer width;
      @SerializedName("url")
      public String url;
    }
  }

  public static class ExtraBean {

    @SerializedName("liveRoomId")
    public String liveRoomId;
    @SerializedName("rtcThirdConf")
    public String rtcThirdConf;
  }
}
