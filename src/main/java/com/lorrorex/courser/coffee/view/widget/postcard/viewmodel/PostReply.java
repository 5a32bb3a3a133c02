/*
 * Holds one reply to a post and parcels it: its id, time, author, the user replied to, text,
 * quoted text and an optional voice clip. canDelete, canReport, canReply and canLike all return
 * false and getFallbackVoice returns null, whatever the stored data. The only public constructor
 * takes the author; the other fields start null or zero until set.
 */
package com.lorrorex.courser.coffee.view.widget.postcard.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class PostReply implements Parcelable {
    private String replyId;
    private long createTime;
    private PostUser author;
    private PostUser replyTo;
    private String content;
    private String quotedContent;
    private PostVoice voice;

    /**
     * replyTo, voice and the strings stay null, and createTime stays 0, until their setters run.
     */
    public PostReply(PostUser author) {
        this.author = author;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setQuotedContent(String quotedContent) {
        this.quotedContent = quotedContent;
    }

    public PostVoice getVoice() {
        return voice;
    }

    public void setVoice(PostVoice voice) {
        this.voice = voice;
    }

    public boolean canDelete() {
        return false;
    }

    public boolean canReport() {
        return false;
    }

    public boolean canReply() {
        return false;
    }

    public boolean canLike() {
        return false;
    }

    public String getQuotedContent() {
        return quotedContent;
    }

    public PostVoice getFallbackVoice() {
        return null;
    }

    public PostUser getAuthor() {
        return author;
    }

    public PostUser getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(PostUser replyTo) {
        this.replyTo = replyTo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is author, replyTo, replyId, createTime, content, quotedContent, voice. The
        // nested users and voice go through writeParcelable, which also accepts null, and the
        // Parcel constructor must read them in this same order.
        dest.writeParcelable(this.author, flags);
        dest.writeParcelable(this.replyTo, flags);
        dest.writeString(this.replyId);
        dest.writeLong(this.createTime);
        dest.writeString(this.content);
        dest.writeString(this.quotedContent);
        dest.writeParcelable(this.voice, flags);
    }

    protected PostReply(Parcel in) {
        // Each readParcelable gets its type's class loader so the nested CREATOR can be found; a
        // null written for a user or voice reads back as null.
        this.author = in.readParcelable(PostUser.class.getClassLoader());
        this.replyTo = in.readParcelable(PostUser.class.getClassLoader());
        this.replyId = in.readString();
        this.createTime = in.readLong();
        this.content = in.readString();
        this.quotedContent = in.readString();
        this.voice = in.readParcelable(PostVoice.class.getClassLoader());
    }

    /**
     * Parcel uses this public static field named CREATOR to rebuild replies and reply arrays.
     */
    public static final Creator<PostReply> CREATOR = new Creator<PostReply>() {
        @Override
        public PostReply createFromParcel(Parcel source) {
            return new PostReply(source);
        }

        @Override
        public PostReply[] newArray(int size) {
            return new PostReply[size];
        }
    };
}
