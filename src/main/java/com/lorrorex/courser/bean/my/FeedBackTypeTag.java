/*
 * Parcelable tag with an int id and a title. writeToParcel writes the id and then the title, and
 * the Parcel constructor reads them in that same order. FeedBackType stores lists of these through
 * writeList, which writes each element as a Parcelable.
 */
package com.lorrorex.courser.bean.my;

import android.os.Parcel;
import android.os.Parcelable;


public class FeedBackTypeTag implements Parcelable {

    public int tag_id;
    public String title;

    public FeedBackTypeTag(int tag_id, String title) {

        this.tag_id = tag_id;
        this.title = title;
    }

    protected FeedBackTypeTag(Parcel in) {
        tag_id = in.readInt();
        title = in.readString();
    }

    public static final Creator<FeedBackTypeTag> CREATOR = new Creator<FeedBackTypeTag>() {
        @Override
        public FeedBackTypeTag createFromParcel(Parcel in) {
            return new FeedBackTypeTag(in);
        }

        @Override
        public FeedBackTypeTag[] newArray(int size) {
            return new FeedBackTypeTag[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tag_id);
        dest.writeString(title);
    }
}
