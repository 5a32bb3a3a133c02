/*
 * An immutable picture holder that travels between pages as a Parcelable; the constructor sets all
 * four fields, and getLoadUrl picks which url a grid loads.
 */
package com.lorrorex.courser.coffee.view.widget.postcard.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One picture of a post, answer or question: its size in pixels, the full url (opened in the
 * photo browser) and the thumbnail url (loaded in the grids).
 */
public class PostImage implements Parcelable {
    /**
     * Width and height are kept as sent; nothing here checks them for zero or negative values.
     */
    private int width;
    private int height;
    private String url;
    private String thumbnailUrl;

    public PostImage(int width, int height, String url, String thumbnailUrl) {
        this.width = width;
        this.height = height;
        this.url = url;
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /**
     * The url a grid cell loads: the thumbnail, or the full picture when there is none.
     */
    public String getLoadUrl() {
        // With no thumbnail, null or empty, url is returned even if it is itself empty; any
        // non-empty thumbnail wins over url.
        return TextUtils.isEmpty(thumbnailUrl) ? url : thumbnailUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Two ints and then two strings; the Parcel constructor reads them back in exactly this
        // order, so the two lists must change together.
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.url);
        dest.writeString(this.thumbnailUrl);
    }

    protected PostImage(Parcel in) {
        this.width = in.readInt();
        this.height = in.readInt();
        this.url = in.readString();
        this.thumbnailUrl = in.readString();
    }

    /**
     * The required static CREATOR; newArray only allocates an array of nulls.
     */
    public static final Creator<PostImage> CREATOR = new Creator<PostImage>() {
        @Override
        public PostImage createFromParcel(Parcel source) {
            return new PostImage(source);
        }

        @Override
        public PostImage[] newArray(int size) {
            return new PostImage[size];
        }
    };
}
