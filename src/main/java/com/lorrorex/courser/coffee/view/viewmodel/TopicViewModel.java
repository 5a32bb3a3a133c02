/*
 * Holds the four topic strings and passes them between pages as a Parcelable. writeToParcel and
 * the protected Parcel constructor must list the fields in the same order, and CREATOR rebuilds
 * instances from a Parcel. Several getters per field return the same value, so a field change
 * touches only its own group of getters.
 */
package com.lorrorex.courser.coffee.view.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A coffee topic (板块) as the pages show it: its name, introduction, icon url and id. The
 * callers read the name also as title or topic name, the introduction also as intro or
 * description and the icon url also as icon.
 */
public class TopicViewModel implements Parcelable {
    /**
     * The fields start as empty text, but the four-argument constructor and the Parcel constructor
     * store whatever they get, null included.
     */
    private String name = "";
    private String introduction = "";
    private String iconUrl = "";
    private String topicId = "";

    public TopicViewModel() {
    }

    public TopicViewModel(String name, String introduction, String iconUrl, String topicId) {
        this.name = name;
        this.introduction = introduction;
        this.iconUrl = iconUrl;
        this.topicId = topicId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public String getTopicName() {
        return name;
    }

    public String getIntroduce() {
        return introduction;
    }

    public String getIntro() {
        return introduction;
    }

    public String getDescription() {
        return introduction;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIcon() {
        return iconUrl;
    }

    public String getTopicId() {
        return topicId;
    }

    /**
     * The topic is a section (板块) of the coffee forum; its id is the section id.
     */
    public String getSectionId() {
        return topicId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back in the same order by the Parcel constructor.
        dest.writeString(this.name);
        dest.writeString(this.introduction);
        dest.writeString(this.iconUrl);
        dest.writeString(this.topicId);
    }

    /**
     * Reads in the order writeToParcel wrote; swapping two of these lines would silently swap name
     * with introduction, or the icon with the id.
     */
    protected TopicViewModel(Parcel in) {
        this.name = in.readString();
        this.introduction = in.readString();
        this.iconUrl = in.readString();
        this.topicId = in.readString();
    }

    /**
     * The Parcelable mechanism looks up this static field by the name CREATOR, so it must keep
     * that name and stay public.
     */
    public static final Parcelable.Creator<TopicViewModel> CREATOR = new Parcelable.Creator<TopicViewModel>() {
        @Override
        public TopicViewModel createFromParcel(Parcel source) {
            return new TopicViewModel(source);
        }

        @Override
        public TopicViewModel[] newArray(int size) {
            return new TopicViewModel[size];
        }
    };
}
