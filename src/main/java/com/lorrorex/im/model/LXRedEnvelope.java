/*
 * Carries the data of one red-envelope message, mapped to JSON by Gson under the @SerializedName
 * keys. The numeric type selects one of the RedEnvelopeType kinds, and redPackageGameType holds
 * one of the RedPackageGameType strings. Both annotations are only CLASS-retention markers, so
 * neither value is checked at compile time or at run time.
 */
package com.lorrorex.im.model;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LXRedEnvelope {

  /**
   * Stays 0 when the JSON has no type key, a value that matches none of the RedEnvelopeType
   * constants, which run from 1 to 4.
   */
  @SerializedName("type")
  private int type;
  @SerializedName("time")
  private long time;
  @SerializedName("redPackageGameType")
  @RedPackageGameType
  private String redPackageGameType;
  @SerializedName("redPacketId")
  private String redPacketId;
  @SerializedName("redPacketDescription")
  private String redPacketDescription;//形式描述

  @RedEnvelopeType
  public int getType() {
    return type;
  }

  public void setType(@RedEnvelopeType int type) {
    this.type = type;
  }

  /**
   * Returned exactly as stored; the class applies no unit or conversion to the time.
   */
  public long getTime() {
    return time;
  }

  public void setTime(long time) {
    this.time = time;
  }

  /**
   * @return 红包id。
   */
  public String getRedPacketId() {
    return redPacketId;
  }

  /**
   * 设置红包ID。
   *
   * @param redPacketId 红包ID。
   */
  public void setRedPacketId(String redPacketId) {
    this.redPacketId = redPacketId;
  }

  /**
   * @return 游戏类型：multiple-多人红包 single单人
   */
  public String getRedPackageGameType() {
    return redPackageGameType;
  }

  /**
   * 设置游戏类型。
   *
   * @param redPackageGameType 游戏类型。
   */
  public void setRedPackageGameType(String redPackageGameType) {
    this.redPackageGameType = redPackageGameType;
  }

  /**
   * @return 形式描述
   */
  public String getRedPacketDescription() {
    return redPacketDescription;
  }

  /**
   * 设置红包描述
   */
  public void setRedPacketDescription(String redPacketDescription) {
    this.redPacketDescription = redPacketDescription;
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface RedPackageGameType {

    String MULTIPLE = "multiple";//多人红包
    String SINGLE = "single";//单人现金
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface RedEnvelopeType {

    int TYPE_NORMAL = 1; //默认红包
    int TYPE_ENVELOPE_RAIN = 2; //红包雨
    int TYPE_CASH_MAO_YE_YE = 3; //毛爷爷红包
    int TYPE_PICKUP_RED_ENVELOPE = 4; //捡红包
  }
}
