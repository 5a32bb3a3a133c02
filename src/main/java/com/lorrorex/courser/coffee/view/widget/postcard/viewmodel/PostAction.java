/*
 * Holds the state of a post's action bar and carries it between Android components as a
 * Parcelable. That state covers star, collection and comment counts and flags for commenting,
 * visibility, sharing, reporting, pinning and hiding. writeToParcel and the Parcel constructor
 * must list the fields in the same order and with the same widths, because Parcel reads are
 * positional. Alias methods such as setStar, setCollection, getReplyCount and setCollectionCount
 * forward to the primary accessors, so both naming sets read and write the same fields.
 */
package com.lorrorex.courser.coffee.view.widget.postcard.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class PostAction implements Parcelable{
    /**
     * Stored and parcelled as given; this class never interprets the value.
     */
    private int actionType = 0;
    private boolean starred = false;
    private int starCount = 0;
    private boolean collected = false;
    private int collectCount = 0;
    private boolean commentEnabled = false;
    /**
     * visible, shareEnabled and reportEnabled default to true while the other flags default to
     * false. A fresh instance therefore allows sharing and reporting but not commenting.
     */
    private boolean visible = true;
    private boolean shareEnabled = true;
    private boolean reportEnabled = true;
    private boolean pinned = false;
    private boolean hidden = false;
    private int commentCount = 0;
    /**
     * Set when a star or collection change arrived from elsewhere, so the card redraws it; not
     * parcelled.
     */
    private boolean starChanged = false;
    /**
     * Counterpart of starChanged for the collection state. setCollectChanged, setCollectionChanged
     * and setCollectionUpdated all write this one field.
     */
    private boolean collectChanged = false;

    public boolean isVisible() {
        return visible;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public boolean isStarred() {
        return starred;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public int getStarCount() {
        return starCount;
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public boolean isCommentEnabled() {
        return commentEnabled;
    }

    public void setCommentEnabled(boolean commentEnabled) {
        this.commentEnabled = commentEnabled;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isShareEnabled() {
        return shareEnabled;
    }

    public void setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
    }

    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is actionType, starred, starCount, collected, collectCount, the six remaining
        // flags, then commentCount, with each boolean written as one byte, 1 or 0. A new field
        // must be added at the same position in the Parcel constructor.
        dest.writeInt(this.actionType);
        dest.writeByte(this.starred ? (byte) 1 : (byte) 0);
        dest.writeInt(this.starCount);
        dest.writeByte(this.collected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.collectCount);
        dest.writeByte(this.commentEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.visible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.shareEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.reportEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.pinned ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hidden ? (byte) 1 : (byte) 0);
        dest.writeInt(this.commentCount);
    }

    public PostAction() {
    }

    /**
     * Reads the fields back in exactly the write order, treating any non-zero byte as true. The
     * change flags are not read, so a copy rebuilt from a Parcel starts with both false.
     */
    protected PostAction(Parcel in) {
        this.actionType = in.readInt();
        this.starred = in.readByte() != 0;
        this.starCount = in.readInt();
        this.collected = in.readByte() != 0;
        this.collectCount = in.readInt();
        this.commentEnabled = in.readByte() != 0;
        this.visible = in.readByte() != 0;
        this.shareEnabled = in.readByte() != 0;
        this.reportEnabled = in.readByte() != 0;
        this.pinned = in.readByte() != 0;
        this.hidden = in.readByte() != 0;
        this.commentCount = in.readInt();
    }

    /**
     * Parcel uses this public static field named CREATOR to rebuild instances and arrays.
     */
    public static final Creator<PostAction> CREATOR = new Creator<PostAction>() {
        @Override
        public PostAction createFromParcel(Parcel source) {
            return new PostAction(source);
        }

        @Override
        public PostAction[] newArray(int size) {
            return new PostAction[size];
        }
    };

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Returns the same counter as getCommentCount; replies and comments share one field.
     */
    public int getReplyCount() {
        return commentCount;
    }

    /**
     * Alias of setStarred.
     */
    public void setStar(boolean star) {
        setStarred(star);
    }

    /**
     * Alias of setCollected.
     */
    public void setCollection(boolean collection) {
        setCollected(collection);
    }

    /**
     * getCollectionCount and setCollectionCount read and write collectCount, the same field as
     * getCollectCount and setCollectCount.
     */
    public int getCollectionCount() {
        return collectCount;
    }

    public void setCollectionCount(int collectionCount) {
        setCollectCount(collectionCount);
    }

    public boolean isStarChanged() {
        return starChanged;
    }

    public void setStarChanged(boolean starChanged) {
        this.starChanged = starChanged;
    }

    /**
     * Alias of setStarChanged.
     */
    public void setStarUpdated(boolean starUpdated) {
        setStarChanged(starUpdated);
    }

    public boolean isCollectChanged() {
        return collectChanged;
    }

    public void setCollectChanged(boolean collectChanged) {
        this.collectChanged = collectChanged;
    }

    public void setCollectionChanged(boolean collectionChanged) {
        setCollectChanged(collectionChanged);
    }

    /**
     * Has the same effect as setCollectionChanged, since both write collectChanged.
     */
    public void setCollectionUpdated(boolean collectionUpdated) {
        setCollectChanged(collectionUpdated);
    }
}
