/*
 * Holds what the input bar needs to know about the target: a post id, an optional user and a type
 * among the three TYPE constants. PostInputBoxView reads the type to choose hints, media buttons
 * and send checks, and reads the user for reply hints. It can be passed between components as a
 * Parcelable.
 */
package com.lorrorex.courser.coffee.view.widget.postinput;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostUser;

public class PostInputModel implements Parcelable {

    public static final int TYPE_TOPIC = 1;
    public static final int TYPE_NORMAL = 2;
    public static final int TYPE_REPLY = 3;

    private String postId;
    private PostUser user;
    /**
     * Defaults to TYPE_NORMAL, which PostInputBoxView treats as posting, with the picture and
     * camera buttons shown.
     */
    private int type = TYPE_NORMAL;         // 类型

    public PostInputModel() {
        // The no-argument constructor starts the id as "" instead of null; user stays null.
        this.postId = "";
    }

    /**
     * Fields are read in the same order writeToParcel writes them: id, user, type.
     */
    protected PostInputModel(Parcel in) {
        postId = in.readString();
        user = in.readParcelable(PostUser.class.getClassLoader());
        type = in.readInt();
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public PostUser getUser() {
        return user;
    }

    public void setUser(PostUser user) {
        this.user = user;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * setPostType and setPublishType both just call setType, so all three setters share one field.
     */
    public void setPostType(int type) {
        setType(type);
    }

    public void setPublishType(int type) {
        setType(type);
    }

    /**
     * The id of the post or comment replied to.
     */
    public void setSourceId(String sourceId) {
        // Stores the source id in the same field as setPostId, so the last of the two calls wins.
        setPostId(sourceId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor; reordering either side would mismatch
        // fields on restore.
        dest.writeString(postId);
        dest.writeParcelable(user, flags);
        dest.writeInt(type);
    }

    public static final Parcelable.Creator<PostInputModel> CREATOR = new Parcelable.Creator<PostInputModel>() {
        @Override
        public PostInputModel createFromParcel(Parcel in) {
            return new PostInputModel(in);
        }

        @Override
        public PostInputModel[] newArray(int size) {
            return new PostInputModel[size];
        }
    };

    @Override
    public String toString() {
        return "PostInputModel{" +
                "id='" + postId + '\'' +
                ", user=" + user +
                ", type=" + type +
                '}';
    }
}
