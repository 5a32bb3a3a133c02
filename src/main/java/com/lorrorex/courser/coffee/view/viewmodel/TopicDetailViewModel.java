/*
 * Holds the data for a topic's detail screen: the topic plus its post list and hot-post list. Each
 * list is parcelled as a typed list of PostItem. The parcel constructor reads topic, posts and hot
 * posts in the same order that writeToParcel writes them.
 */
package com.lorrorex.courser.coffee.view.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TopicDetailViewModel implements Parcelable {

    /**
     * 板块主题
     */
    private TopicViewModel topic;

    /**
     * 帖子列表
     */
    private List<PostItem> posts;

    /**
     * 热门列表
     */
    private List<PostItem> hotPosts;

    public TopicViewModel getTopic() {
        return topic;
    }

    public void setTopic(TopicViewModel topic) {
        this.topic = topic;
    }

    public List<PostItem> getPosts() {
        return posts;
    }

    public void setPosts(List<PostItem> posts) {
        this.posts = posts;
    }

    public List<PostItem> getHotPosts() {
        return hotPosts;
    }

    public void setHotPosts(List<PostItem> hotPosts) {
        this.hotPosts = hotPosts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The topic is written with writeParcelable and the two lists as typed lists. The order
        // must match the Parcel constructor.
        dest.writeParcelable(this.topic, flags);
        dest.writeTypedList(this.posts);
        dest.writeTypedList(this.hotPosts);
    }

    public TopicDetailViewModel() {
    }

    protected TopicDetailViewModel(Parcel in) {
        this.topic = in.readParcelable(TopicViewModel.class.getClassLoader());
        // Both lists are rebuilt through PostItem.CREATOR, so each item goes through PostItem's
        // own Parcel constructor.
        this.posts = in.createTypedArrayList(PostItem.CREATOR);
        this.hotPosts = in.createTypedArrayList(PostItem.CREATOR);
    }

    public static final Parcelable.Creator<TopicDetailViewModel> CREATOR = new Parcelable.Creator<TopicDetailViewModel>() {
        @Override
        public TopicDetailViewModel createFromParcel(Parcel source) {
            return new TopicDetailViewModel(source);
        }

        @Override
        public TopicDetailViewModel[] newArray(int size) {
            return new TopicDetailViewModel[size];
        }
    };
}
