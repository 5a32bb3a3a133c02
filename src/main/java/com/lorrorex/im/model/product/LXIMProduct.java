/*
 * Describes a course product for JSON mapping through Gson. It holds the title, the lesson type
 * and count, a link with its parameters, validity through LXIMExpiry, price through LXIMPrice, a
 * hot flag, and lists of teachers, tags, grades and type labels. Nested objects and lists stay
 * null when their keys are absent, so callers must check for null before reading or iterating
 * them. Setters store the given reference directly without copying it.
 */
package com.lorrorex.im.model.product;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.im.model.LXIMPrice;

import java.util.List;

public class LXIMProduct {

  /** 课程标题 */
  @SerializedName("title")
  private String title;
  @SerializedName("lessonType")
  private String lessonType;
  /**
   * Stays 0 when lessonTimes is missing from the JSON.
   */
  @SerializedName("lessonTimes")
  private int lessonTimes;
  @SerializedName("link")
  private String link;
  @SerializedName("linkParams")
  private LXIMLinkParams linkParams;
  @SerializedName("expiry")
  private LXIMExpiry expiry;
  @SerializedName("price")
  private LXIMPrice price;
  /**
   * The explicit key keeps the JSON name isHot, while the accessors follow the boolean bean style
   * as isHot and setHot.
   */
  @SerializedName("isHot")
  private boolean isHot;
  @SerializedName("teacher")
  private List<LXIMTeacher> teacher;
  @SerializedName("tag")
  private List<LXIMTag> tag;
  @SerializedName("grade")
  private List<LXIMGrade> grade;
  /**
   * typeLabel uses LXIMTag, the same element type as tag, but is read from its own key.
   */
  @SerializedName("typeLabel")
  private List<LXIMTag> typeLabel;

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getLessonType() {
    return lessonType;
  }

  public void setLessonType(String lessonType) {
    this.lessonType = lessonType;
  }

  public int getLessonTimes() {
    return lessonTimes;
  }

  public void setLessonTimes(int lessonTimes) {
    this.lessonTimes = lessonTimes;
  }

  public String getLink() {
    return link;
  }

  public void setLink(String link) {
    this.link = link;
  }

  public LXIMLinkParams getLinkParams() {
    return linkParams;
  }

  public void setLinkParams(LXIMLinkParams linkParams) {
    this.linkParams = linkParams;
  }

  public LXIMExpiry getExpiry() {
    return expiry;
  }

  public void setExpiry(LXIMExpiry expiry) {
    this.expiry = expiry;
  }

  public LXIMPrice getPrice() {
    return price;
  }

  public void setPrice(LXIMPrice price) {
    this.price = price;
  }

  public boolean isHot() {
    return isHot;
  }

  public void setHot(boolean hot) {
    isHot = hot;
  }

  public List<LXIMTeacher> getTeacher() {
    return teacher;
  }

  public void setTeacher(List<LXIMTeacher> teacher) {
    this.teacher = teacher;
  }

  public List<LXIMTag> getTag() {
    return tag;
  }

  public void setTag(List<LXIMTag> tag) {
    this.tag = tag;
  }

  public List<LXIMGrade> getGrade() {
    return grade;
  }

  public void setGrade(List<LXIMGrade> grade) {
    this.grade = grade;
  }

  public List<LXIMTag> getTypeLabel() {
    return typeLabel;
  }

  public void setTypeLabel(List<LXIMTag> typeLabel) {
    this.typeLabel = typeLabel;
  }

}
