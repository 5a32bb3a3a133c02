/*
 * One screenshot of a note, used both as a Gson model for server data and as a Parcelable for
 * passing between Android components. Only the @Expose fields carry JSON keys, with imageUrl read
 * into imgUrl and shotIndex into imgIndex. csid, isPoint, createDate, the two local paths and
 * description have no JSON mark and are carried through the Parcel. Instances come from Gson, the
 * no-arg constructor and setters, the Builder, the full constructor, or the Parcel constructor via
 * CREATOR. writeToParcel and that constructor must keep the same field order.
 */
package com.lorrorex.courser.bean.errorbook;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Cloneable lets clone() use Object's field-by-field copy, and Parcelable requires the CREATOR,
 * describeContents and writeToParcel below.
 */
public class ScreenShotInNoteDetail implements Parcelable, Cloneable {
    @Expose
    @SerializedName("topicId")
    private String topicId;
    private String csid;
    @Expose
    @SerializedName("shotId")
    private String shotId;
    @Expose
    @SerializedName("imageUrl")
    private String imgUrl;
    @Expose
    @SerializedName("thumbnailUrl")
    private String thumbnailUrl;
    /**
     * Kept as a String although ErrorNoteCreateRequestBean sends the same key as an int. Gson
     * reads a numeric value here as its text, e.g. 2 becomes "2".
     */
    @Expose
    @SerializedName("shotIndex")
    private String imgIndex;
    /**
     * Like createDate, it carries no JSON mark and starts as false or 0 unless set.
     */
    private boolean isPoint;
    private long createDate;

    //本地路径(不参与解析和序列化)
    private String localPath;
    //本地的压缩文件路径
    private String localCompressedPath;

    /**
     * Set by the full constructor and the Builder, under the parameter names desc and
     * descripition.
     */
    private String description;


    public ScreenShotInNoteDetail() {
    }

    /**
     * Assigns every field from its argument. Builder.build calls this with its own fields, so
     * adding a field means changing this signature, the Builder and both Parcel methods together.
     */
    public ScreenShotInNoteDetail(String topicId, String csid, String shotId,
                                  String imgUrl, String thumbnailUrl, String imgIndex,
                                  boolean isPoint, long createDate, String localPath,
                                  String localCompressedPath, String desc) {
        this.topicId = topicId;
        this.csid = csid;
        this.shotId = shotId;
        this.imgUrl = imgUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.imgIndex = imgIndex;
        this.isPoint = isPoint;
        this.createDate = createDate;
        this.localPath = localPath;
        this.localCompressedPath = localCompressedPath;
        this.description = desc;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getCsid() {
        return csid;
    }

    public void setCsid(String csid) {
        this.csid = csid;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getShotId() {
        return shotId;
    }

    public void setShotId(String shotId) {
        this.shotId = shotId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getImgIndex() {
        return imgIndex;
    }

    public void setImgIndex(String imgIndex) {
        this.imgIndex = imgIndex;
    }

    public boolean isPoint() {
        return isPoint;
    }

    public void setPoint(boolean point) {
        isPoint = point;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays.
     * newArray returns an array of nulls of the given size.
     */
    public static final Creator<ScreenShotInNoteDetail> CREATOR = new Creator<ScreenShotInNoteDetail>() {
        @Override
        public ScreenShotInNoteDetail createFromParcel(Parcel in) {
            return new ScreenShotInNoteDetail(in);
        }

        @Override
        public ScreenShotInNoteDetail[] newArray(int size) {
            return new ScreenShotInNoteDetail[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A Parcel stores values without
     * names, so swapping two string reads, e.g. topicId and csid, silently puts each value in the
     * other field, and a type mismatch shifts every later read.
     */
    protected ScreenShotInNoteDetail(Parcel in) {
        this.topicId = in.readString();
        this.csid = in.readString();
        this.shotId = in.readString();
        this.imgUrl = in.readString();
        this.thumbnailUrl = in.readString();
        this.imgIndex = in.readString();
        // isPoint travels as one byte: it is written as 0x01 for true and 0x00 for false, and any
        // nonzero byte reads back as true.
        this.isPoint = in.readByte() != 0x00;
        this.createDate = in.readLong();
        this.localPath = in.readString();
        this.localCompressedPath = in.readString();
        this.description = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 says the parcel contains no file descriptors; only strings, a byte and a long are
        // written.
        return 0;
    }

    /**
     * flags is ignored; the write order here defines the format that the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.topicId);
        dest.writeString(this.csid);
        dest.writeString(this.shotId);
        dest.writeString(this.imgUrl);
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.imgIndex);
        dest.writeByte((byte) (this.isPoint ? 0x01 : 0x00));
        dest.writeLong(this.createDate);
        // The local paths and description are parceled too, so they survive passing between
        // components even though they carry no @Expose mark.
        dest.writeString(this.localPath);
        dest.writeString(this.localCompressedPath);
        dest.writeString(this.description);
    }

    public String getLocalCompressedPath() {
        return localCompressedPath;
    }

    public void setLocalCompressedPath(String localCompressedPath) {
        this.localCompressedPath = localCompressedPath;
    }

    /**
     * Shallow copy via Object.clone. Every field is a string or a primitive, so no field of the
     * copy can be changed through the original.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Not reached while the class implements Cloneable; otherwise the trace is printed and
            // null is returned.
            e.printStackTrace();
        }
        return null;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Collects the same eleven values as the full constructor. Any setter not called leaves null,
     * false or 0. build can be called more than once, and each call makes a new instance from the
     * current values.
     */
    public static class Builder {
        private String topicId;
        private String csid;
        private String shotId;
        private String imgUrl;
        private String thumbnailUrl;
        private String imgIndex;
        private boolean isPoint;
        private long createDate;
        private String localPath;
        private String localCompressedPath;
        private String descripition;


        public Builder setTopicId(String topicId) {
            this.topicId = topicId;
            return this;
        }

        public Builder setCsid(String csid) {
            this.csid = csid;
            return this;
        }

        public Builder setShotId(String shotId) {
            this.shotId = shotId;
            return this;
        }

        public Builder setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        public Builder setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
            return this;
        }

        public Builder setImgIndex(String imgIndex) {
            this.imgIndex = imgIndex;
            return this;
        }

        public Builder setIsPoint(boolean isPoint) {
            this.isPoint = isPoint;
            return this;
        }

        public Builder setCreateDate(long createDate) {
            this.createDate = createDate;
            return this;
        }

        public Builder setLocalPath(String localPath) {
            this.localPath = localPath;
            return this;
        }

        public Builder setLocalCompressedPath(String localCompressedPath) {
            this.localCompressedPath = localCompressedPath;
            return this;
        }

        public Builder setDescription(String descripition) {
            this.descripition = descripition;
            return this;
        }

        /**
         * Passes the values in constructor order. Most arguments, including localPath and
         * localCompressedPath, are Strings, so swapping two of them here would still compile.
         */
        public ScreenShotInNoteDetail build() {
            return new ScreenShotInNoteDetail(topicId, csid, shotId, imgUrl,
                    thumbnailUrl, imgIndex, isPoint, createDate,
                    localPath, localCompressedPath, descripition);
        }
    }
}
