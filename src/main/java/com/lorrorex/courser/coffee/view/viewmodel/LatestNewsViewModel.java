/*
 * Holds the data for a latest-news screen: topics, hot posts and latest posts, each parcelled as a
 * typed list. The parcel constructor reads the three lists in the same order that writeToParcel
 * writes them.
 */
package com.lorrorex.courser.coffee.view.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LatestNewsViewModel implements Parcelable {

    private List<TopicViewModel> topics;

    private List<PostItem> hotPosts;

    private List<PostItem> latestPosts;

    public List<TopicViewModel> getTopics() {
        // Caps the result at four topics. subList returns a view backed by the stored list, so
        // changes made through it reach the stored list too.
        if (topics.size() > 4) {
            return topics.subList(0, 4);
        }
        return topics;
    }

    public void setTopics(List<TopicViewModel> topics) {
        this.topics = topics;
    }

    public List<PostItem> getHotPosts() {
        return hotPosts;
    }

    public void setHotPosts(List<PostItem> hotPosts) {
        this.hotPosts = hotPosts;
    }

    public List<PostItem> getLatestPosts() {
        return latestPosts;
    }

    public void setLatestPosts(List<PostItem> latestPosts) {
        this.latestPosts = latestPosts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is topics, hot posts, latest posts, and the Parcel constructor must read
        // them in that order.
        dest.writeTypedList(this.topics);
        dest.writeTypedList(this.hotPosts);
        dest.writeTypedList(this.latestPosts);
    }

    public LatestNewsViewModel() {
    }

    protected LatestNewsViewModel(Parcel in) {
        this.topics = in.createTypedArrayList(TopicViewModel.CREATOR);
        this.hotPosts = in.createTypedArrayList(PostItem.CREATOR);
        this.latestPosts = in.createTypedArrayList(PostItem.CREATOR);
    }

    public static final Parcelable.Creator<LatestNewsViewModel> CREATOR = new Parcelable.Creator<LatestNewsViewModel>() {
        @Override
        public LatestNewsViewModel createFromParcel(Parcel source) {
            return new LatestNewsViewModel(source);
        }

        @Override
        public LatestNewsViewModel[] newArray(int size) {
            return new LatestNewsViewModel[size];
        }
    };
}
