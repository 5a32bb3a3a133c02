/*
 * Holds the header data of a post card and parcels it: author, time, anonymous flag, level, sort
 * type and the expanded, favorite, author-shown and highlighted flags. isSelfPost, isAuthorShown
 * and hasLevel derive display decisions from those fields. The alias methods getUser, isOwner,
 * setFocusOn and setShowOperation forward to the primary accessors. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.lorrorex.courser.coffee.view.widget.postcard.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrorex.courser.coffee.interaction.CoffeeUtils;
import com.lorrorex.courser.coffee.view.viewmodel.PostItem;

public class PostHeader implements Parcelable {
    private PostUser author;
    private long time;
    private boolean anonymous = false;
    /**
     * A level of -1 means none, and hasLevel also treats 0 as none.
     */
    private int level = -1;
    private boolean expanded = false;
    /**
     * Defaults to COMMON, but it can become null through setType or when -1 was parcelled.
     */
    private PostItem.SortType type = PostItem.SortType.COMMON;
    private boolean favorite;
    private boolean authorShown = true;//作者是否显示
    private boolean highlighted = false;

    public void setType(PostItem.SortType type) {
        this.type = type;
    }

    public PostItem.SortType getType() {
        return type;
    }

    /**
     * The no-argument form creates an empty PostUser, so getAuthor is non-null. The four-argument
     * form stores the author as given, which may be null, and leaves the flags and type at their
     * defaults.
     */
    public PostHeader() {
        this.author = new PostUser();
    }

    public PostHeader(PostUser author, boolean anonymous, long time, int level) {
        this.author = author;
        this.anonymous = anonymous;
        this.time = time;
        this.level = level;
    }

    public PostUser getAuthor() {
        return author;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isSelfPost() {
        // Because && binds tighter than ||, any anonymous header returns true. Otherwise the
        // author's leid must equal CoffeeUtils.getLeid(), and a null author yields false.
        return anonymous || this.author != null && author.getLeid().equals(CoffeeUtils.getLeid());
    }

    public long getTime() {
        return time;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Returns the same CREATOR used by Parcel.
     */
    public static Parcelable.Creator<PostHeader> getCreator() {
        return CREATOR;
    }

    protected PostHeader(Parcel in) {
        this.author = in.readParcelable(PostUser.class.getClassLoader());
        this.time = in.readLong();
        this.anonymous = in.readByte() != 0;
        this.level = in.readInt();
        this.expanded = in.readByte() != 0;
        int tmpType = in.readInt();
        // An ordinal of -1 stands for null; other values index SortType.values(). Reordering or
        // removing enum constants therefore changes what already-parcelled data reads back as.
        this.type = tmpType == -1 ? null : PostItem.SortType.values()[tmpType];
        this.favorite = in.readByte() != 0;
        this.authorShown = in.readByte() != 0;
        this.highlighted = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // author is written as a nested Parcelable and type as its ordinal, or -1 when null,
        // matching the read order above.
        dest.writeParcelable(this.author, flags);
        dest.writeLong(this.time);
        dest.writeByte(this.anonymous ? (byte) 1 : (byte) 0);
        dest.writeInt(this.level);
        dest.writeByte(this.expanded ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeByte(this.favorite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.authorShown ? (byte) 1 : (byte) 0);
        dest.writeByte(this.highlighted ? (byte) 1 : (byte) 0);
    }

    public static final Creator<PostHeader> CREATOR = new Creator<PostHeader>() {
        @Override
        public PostHeader createFromParcel(Parcel source) {
            return new PostHeader(source);
        }

        @Override
        public PostHeader[] newArray(int size) {
            return new PostHeader[size];
        }
    };

    public boolean hasLevel() {
        // Example: level 3 gives true, while 0 or -1 give false; any other negative value also
        // gives true.
        return level != -1 && level != 0;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setAuthorShown(boolean authorShown) {
        this.authorShown = authorShown;
    }

    public boolean isAuthorShown() {
        // True only when the flag is set, the author is non-null and author.isShowable() agrees,
        // so setAuthorShown(true) alone does not guarantee it.
        return authorShown && author != null && author.isShowable();
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public PostUser getUser() {
        return author;
    }

    /**
     * Whether the current user follows the author.
     */
    public void setFocusOn(boolean focusOn) {
        // Writes the favorite field, which isFavorite reads back.
        setFavorite(focusOn);
    }

    public boolean isOwner() {
        return isSelfPost();
    }

    /**
     * Shows or hides the more-operations button of the card.
     */
    public void setShowOperation(boolean showOperation) {
        // Writes the expanded field, which isExpanded reads back.
        setExpanded(showOperation);
    }
}
