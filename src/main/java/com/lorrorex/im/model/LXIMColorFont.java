/*
 * Describes how a piece of text is coloured, either as one solid colour or as a gradient from a
 * start colour to an end colour, mapped to JSON by Gson under the @SerializedName keys. The
 * no-argument constructor lets Gson build an instance and the setters fill it afterwards. The
 * three-argument constructor sets all fields at once.
 */
package com.lorrorex.im.model;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LXIMColorFont {

  @SerializedName("colorType")
  @ColorType
  private String colorType;
  @SerializedName("startColorValue")
  private String startColorValue;
  @SerializedName("endColorValue")
  private String endColorValue;

  public LXIMColorFont(@ColorType String colorType, String startColorValue, String endColorValue) {
    this.colorType = colorType;
    this.startColorValue = startColorValue;
    this.endColorValue = endColorValue;
  }

  public LXIMColorFont() {
  }

  @ColorType
  public String getColorType() {
    return colorType;
  }

  public void setColorType(@ColorType String colorType) {
    this.colorType = colorType;
  }

  public String getStartColorValue() {
    return startColorValue;
  }

  public void setStartColorValue(String startColorValue) {
    this.startColorValue = startColorValue;
  }

  public String getEndColorValue() {
    return endColorValue;
  }

  public void setEndColorValue(String endColorValue) {
    this.endColorValue = endColorValue;
  }

  /**
   * Has CLASS retention and nothing checks it, so any string is stored as given; only the two
   * listed values are named.
   */
  @Retention(RetentionPolicy.CLASS)
  public @interface ColorType {

    String PURE = "pure";            // 字体纯色，例：#FFFFFF
    String GRADIENT = "gradient";    // 字体颜色渐变，例：#FFFFFF到#000000
  }
}
