/*
 * Subject entry that Gson reads from short JSON keys. lasb and lpvna are the same keys Grade uses
 * for its id and name.
 */
package com.lorrorex.courser.bean.user;

import com.google.gson.annotations.SerializedName;

public class StudySubject {
    @SerializedName("lasb")
    public int subjectId;
    @SerializedName("lpvna")
    public String subjectName;
    @SerializedName("sfwd")
    public String subjectSubName;
    @SerializedName("licon")
    public String subjectImgPath;
    @SerializedName("hlicon")
    public String subjectImgHPath;
}
