/*
 * Holds a GIF's address and an optional icon code, mapped to JSON by Gson; there are no setters,
 * so values come only from the constructor, the obtain factories or Gson.
 */
package com.lorrorex.im.model;

import com.google.gson.annotations.SerializedName;

public class LXGif {

  @SerializedName("url")
  private String url;
  @SerializedName("iconCode")
  private String iconCode;

  public LXGif(String url, String iconCode) {
    this.url = url;
    this.iconCode = iconCode;
  }

  /**
   * Leaves iconCode null, so Gson by default writes only url for this object.
   */
  public static LXGif obtain(String url) {
    return new LXGif(url, null);
  }

  public static LXGif obtain(String url, String iconCode) {
    return new LXGif(url, iconCode);
  }

  public String getUrl() {
    return url;
  }

  public String getIconCode() {
    return iconCode;
  }
}
