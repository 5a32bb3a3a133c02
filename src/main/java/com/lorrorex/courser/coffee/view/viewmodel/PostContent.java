/*
 * Holds a post's body for display: topic, author, trimmed text, images, optional voice and a
 * topic-visibility flag. Images come in as bean objects and are converted to PostImage. Several
 * getters expose the topic title or text under other names for other callers. Parcel writing and
 * reading follow the same field order.
 */
package com.lorrorex.courser.coffee.view.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lorrorex.courser.bean.coffee.PostListBean;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostImage;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostUser;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostVoice;

import java.util.ArrayList;
import java.util.List;

public class PostContent implements Parcelable {

    /**
     * 板块
     */
    private TopicViewModel topic;

    /**
     * 用户
     */
    private PostUser user;

    /**
     * 文字
     */
    private String text = "";

    /**
     * 图片
     */
    private List<PostImage> images;

    /**
     * 录音信息
     */
    private PostVoice voice;

    /**
     * 可见性
     */
    private boolean visible = true;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getTopicTitle() {
        if (this.topic == null) {
            return "";
        }
        return this.topic.getTitle();
    }

    public TopicViewModel getTopic() {
        return topic;
    }

    public void setTopic(TopicViewModel topic) {
        this.topic = topic;
    }

    public PostContent(String text) {
        // The text is trimmed on construction and in setText, so stored text never has surrounding
        // whitespace.
        this.text = text.trim();
    }

    public PostUser getUser() {
        // A user with an id but no nickname gets a fixed placeholder nickname, which is written
        // into the stored user object itself.
        if (user != null && !TextUtils.isEmpty(user.getUserId()) && TextUtils.isEmpty(user.getNickName())) {
            user.setNickName("小明");
        }
        return user;
    }

    public void setUser(PostUser user) {
        this.user = user;
    }

    public void setImages(List<PostListBean.RpbdBean.CotBean.ImageBean> images) {
        // A null or empty list leaves the current images unchanged instead of clearing them.
        // Otherwise each bean becomes a PostImage built from its width, height, url and thumbnail
        // url.
        if (images != null && images.size() > 0) {
            List<PostImage> img = new ArrayList<>();
            for (PostListBean.RpbdBean.CotBean.ImageBean image : images) {
                img.add(new PostImage(image.width, image.height, image.url, image.thumUrl));
            }
            this.images = img;
        }
    }

    public PostVoice getVoice() {
        return voice;
    }

    public void setVoice(PostVoice voice) {
        this.voice = voice;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text.trim();
    }

    public boolean hasVoice() {
        return this.voice != null;
    }

    public boolean hasImages() {
        // True only for a non-null, non-empty list.
        return this.images != null && this.images.size() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: topic, user, images, voice, text, visible; the Parcel constructor reads the
        // fields in this same sequence.
        dest.writeParcelable(this.topic, flags);
        dest.writeParcelable(this.user, flags);
        dest.writeTypedList(this.images);
        dest.writeParcelable(this.voice, flags);
        dest.writeString(this.text);
        // The boolean is stored as a byte, 1 or 0, and read back as true for any non-zero value.
        dest.writeByte(this.visible ? (byte) 1 : (byte) 0);
    }

    protected PostContent(Parcel in) {
        this.topic = in.readParcelable(TopicViewModel.class.getClassLoader());
        this.user = in.readParcelable(PostUser.class.getClassLoader());
        this.images = in.createTypedArrayList(PostImage.CREATOR);
        this.voice = in.readParcelable(PostVoice.class.getClassLoader());
        this.text = in.readString();
        this.visible = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PostContent> CREATOR = new Parcelable.Creator<PostContent>() {
        @Override
        public PostContent createFromParcel(Parcel source) {
            return new PostContent(source);
        }

        @Override
        public PostContent[] newArray(int size) {
            return new PostContent[size];
        }
    };

    public List<PostImage> getImages() {
        return images;
    }

    /**
     * The topic's name under the forms the trackers and adapters read.
     */
    public String getTopicName() {
        // Each of these three getters returns the topic title, or an empty string when there is no
        // topic.
        return getTopicTitle();
    }

    public String getTitle() {
        return getTopicTitle();
    }

    public String getContentType() {
        return getTopicTitle();
    }

    public String getTopicId() {
        // Returns an empty string when no topic is set, as getTopicTitle does.
        return this.topic == null ? "" : this.topic.getTopicId();
    }

    /**
     * The text, as the share dialog describes the post.
     */
    public String getDescription() {
        return text;
    }

    public void setShowTopic(boolean showTopic) {
        // Same flag as setVisible; it controls whether the topic is shown.
        setVisible(showTopic);
    }
}
