/*
 * An immutable voice holder whose identity is its url alone: equals and hashCode ignore length,
 * and getFileName derives a cache file name from the url. It travels between pages as a
 * Parcelable.
 */
package com.lorrorex.courser.coffee.view.widget.postcard.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * The voice of a post or reply: its url and length in seconds. Two voices with the same url are
 * the same voice (the player matches the playing one this way).
 */
public class PostVoice implements Parcelable {
    private String url;
    private int length;

    public PostVoice(String url, int length) {
        this.url = url;
        this.length = length;
    }

    public String getUrl() {
        return url;
    }

    public int getLength() {
        return length;
    }

    /**
     * The name the voice is cached under: the last segment of its url without the query, with
     * characters that can't be in a file name replaced.
     */
    public String getFileName() {
        // A null or empty url gives empty text, so no substring call ever runs on null.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = url;
        // The query is cut before the last slash is searched, so a slash inside the query cannot
        // pick the wrong segment: a url ending in /v/a.amr?k=x/y gives a.amr.
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int slash = name.lastIndexOf('/');
        if (slash >= 0) {
            name = name.substring(slash + 1);
        }
        // Each of \ / : * ? " < > | becomes an underscore; after the two cuts only the name's own
        // characters can still match, so a.amr:1 gives a.amr_1.
        return name.replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PostVoice)) {
            return false;
        }
        // TextUtils.equals treats two null urls as equal, which matches hashCode returning 0 for
        // null.
        return TextUtils.equals(url, ((PostVoice) o).url);
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeInt(this.length);
    }

    protected PostVoice(Parcel in) {
        this.url = in.readString();
        this.length = in.readInt();
    }

    public static final Creator<PostVoice> CREATOR = new Creator<PostVoice>() {
        @Override
        public PostVoice createFromParcel(Parcel source) {
            return new PostVoice(source);
        }

        @Override
        public PostVoice[] newArray(int size) {
            return new PostVoice[size];
        }
    };
}
