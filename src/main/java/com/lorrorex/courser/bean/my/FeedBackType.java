/*
 * Parcelable holder for a feedback type, an int id, a name and a list of FeedBackTypeTag, so it
 * can travel inside an Android Parcel or Bundle. writeToParcel writes the int, then the string,
 * then the list. The Parcel constructor reads them back in that same order.
 */
package com.lorrorex.courser.bean.my;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;


public class FeedBackType implements Parcelable {

    public int type_id;
    public String name;
    public List<FeedBackTypeTag> tag_list;

    public FeedBackType(int type_id, String name, List<FeedBackTypeTag> tag_list) {
        this.type_id = type_id;
        this.name = name;
        this.tag_list = tag_list;
    }

    /**
     * Reads must mirror writeToParcel exactly; swapping any two calls would misread every later
     * value.
     */
    protected FeedBackType(Parcel in) {
        type_id = in.readInt();
        name = in.readString();
        // Uses FeedBackTypeTag's class loader so writeList's Parcelable elements can be rebuilt; a
        // null list written by writeList comes back as null.
        tag_list = in.readArrayList(FeedBackTypeTag.class.getClassLoader());
    }

    /**
     * The static CREATOR field is what the Parcelable contract requires; it delegates to the
     * Parcel constructor.
     */
    public static final Creator<FeedBackType> CREATOR = new Creator<FeedBackType>() {
        @Override
        public FeedBackType createFromParcel(Parcel in) {
            return new FeedBackType(in);
        }

        @Override
        public FeedBackType[] newArray(int size) {
            return new FeedBackType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type_id);
        dest.writeString(name);
        dest.writeList(tag_list);
    }
}
