/*
 * Serializable holder for tid, tnme and tion. Each field is bound to its JSON key by
 * @SerializedName and has a plain getter and setter.
 */
package com.lorrorex.courser.bean.studycenter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Teacher implements Serializable{
    /**
     * A fixed serialVersionUID keeps serialized Teacher data readable after compatible changes to
     * the class. Changing this value makes previously stored data fail to deserialize.
     */
    private static final long serialVersionUID = 5706258276065627029L;
    @SerializedName("tid")
    private int tid;
    @SerializedName("tnme")
    private String tnme;
    @SerializedName("tion")
    private String tion;

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getTnme() {
        return tnme;
    }

    public void setTnme(String tnme) {
        this.tnme = tnme;
    }

    public String getTion() {
        return tion;
    }

    public void setTion(String tion) {
        this.tion = tion;
    }
}
