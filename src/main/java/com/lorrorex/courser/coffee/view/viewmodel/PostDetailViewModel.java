/*
 * Wraps a PostItem for a post-detail list, together with its expanded and selected flags and a
 * page index that starts at 1. The page index has no accessor here but is still parcelled. The
 * flags are written as bytes, and the parcel constructor reads all four fields in the order they
 * are written.
 */
package com.lorrorex.courser.coffee.view.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class PostDetailViewModel implements Parcelable {
    /**
     * 是否展开
     */
    private boolean expanded = false;

    /**
     * 是否选中
     */
    private boolean selected = false;

    /**
     * 分页编码
     */
    private int pageIndex = 1;

    /**
     * 帖子
     */
    private PostItem post;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public PostItem getPost() {
        return post;
    }

    public void setPost(PostItem post) {
        this.post = post;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: expanded, selected, pageIndex, post; the Parcel constructor must keep this
        // sequence.
        dest.writeByte(this.expanded ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.pageIndex);
        dest.writeParcelable(this.post, flags);
    }

    public PostDetailViewModel() {
    }

    protected PostDetailViewModel(Parcel in) {
        this.expanded = in.readByte() != 0;
        this.selected = in.readByte() != 0;
        this.pageIndex = in.readInt();
        this.post = in.readParcelable(PostItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<PostDetailViewModel> CREATOR = new Parcelable.Creator<PostDetailViewModel>() {
        @Override
        public PostDetailViewModel createFromParcel(Parcel source) {
            return new PostDetailViewModel(source);
        }

        @Override
        public PostDetailViewModel[] newArray(int size) {
            return new PostDetailViewModel[size];
        }
    };
}
