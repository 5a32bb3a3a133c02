/*
 * Holds the hanwushi lecturer and tutor settings, two URLs and two long ids, read by Gson from the
 * keys in each SerializedName. Android components can pass an instance as a Parcel or through Java
 * serialization. writeToParcel emits the two strings and then the two longs, and the Parcel
 * constructor must read them in exactly that order because a Parcel carries no field names.
 */
package com.lorrorex.courser.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveRoomHanWuShiConf implements Parcelable, Serializable {
    @SerializedName("extHanwushiLecturerUrl")
    private String extHanwushiLecturerUrl;

    @SerializedName("extHanwushiTutorUrl")
    private String extHanwushiTutorUrl;


    /**
     * Stays 0 when the JSON omits it, since a primitive long cannot be null; the tutor id below
     * behaves the same way.
     */
    @SerializedName("hanwushiLecturerId")
    private long hanwushiLecturerId;


    @SerializedName("hanwushiTutorId")
    private long hanwushiTutorId;

    public String getExtHanwushiLecturerUrl() {
        return extHanwushiLecturerUrl;
    }

    public void setExtHanwushiLecturerUrl(String extHanwushiLecturerUrl) {
        this.extHanwushiLecturerUrl = extHanwushiLecturerUrl;
    }

    public String getExtHanwushiTutorUrl() {
        return extHanwushiTutorUrl;
    }

    public void setExtHanwushiTutorUrl(String extHanwushiTutorUrl) {
        this.extHanwushiTutorUrl = extHanwushiTutorUrl;
    }

    public long getHanwushiLecturerId() {
        return hanwushiLecturerId;
    }

    public void setHanwushiLecturerId(long hanwushiLecturerId) {
        this.hanwushiLecturerId = hanwushiLecturerId;
    }

    public long getHanwushiTutorId() {
        return hanwushiTutorId;
    }

    public void setHanwushiTutorId(long hanwushiTutorId) {
        this.hanwushiTutorId = hanwushiTutorId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.extHanwushiLecturerUrl);
        dest.writeString(this.extHanwushiTutorUrl);
        // The longs go after both strings. Reordering any write here without the matching read in
        // the constructor would misassign every later value.
        dest.writeLong(this.hanwushiLecturerId);
        dest.writeLong(this.hanwushiTutorId);
    }

    public LiveRoomHanWuShiConf() {
    }

    protected LiveRoomHanWuShiConf(Parcel in) {
        this.extHanwushiLecturerUrl = in.readString();
        this.extHanwushiTutorUrl = in.readString();
        this.hanwushiLecturerId = in.readLong();
        this.hanwushiTutorId = in.readLong();
    }

    /**
     * Android calls this to rebuild an instance from a Parcel and to allocate arrays of the type.
     */
    public static final Creator<LiveRoomHanWuShiConf> CREATOR = new Creator<LiveRoomHanWuShiConf>() {
        @Override
        public LiveRoomHanWuShiConf createFromParcel(Parcel source) {
            return new LiveRoomHanWuShiConf(source);
        }

        @Override
        public LiveRoomHanWuShiConf[] newArray(int size) {
            return new LiveRoomHanWuShiConf[size];
        }
    };
}
