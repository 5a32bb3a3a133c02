/*
 * Carries chat room connection settings that Gson fills from the JSON key named in each
 * SerializedName. Android components can pass an instance as a Parcel or through Java
 * serialization. writeToParcel writes six values in a fixed order, and the Parcel constructor
 * reads them back in that same order. CREATOR is the entry point Android uses to rebuild instances
 * and arrays.
 */
package com.lorrorex.courser.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LiveRoomChatRoomConf implements Parcelable,Serializable {

    /**
     * Pinning the serial version keeps previously serialized instances readable after compatible
     * edits to the class.
     */
    private static final long serialVersionUID = -2672388296778816906L;
    @SerializedName("appId")
    private String appId;

    @SerializedName("token")
    private String token;

    @SerializedName("userId")
    private String userId;

    /**
     * Marked deprecated yet still written to and read from the Parcel, so removing it means
     * changing writeToParcel and the constructor together.
     */
    @SerializedName("chatRoomId")
    @Deprecated
    private String chatRoomId;

    @SerializedName("coreChatRoom")
    private String coreChatRoom;

    /**
     * Stays null when the JSON lacks the key; writeStringList writes a null marker that
     * createStringArrayList turns back into null, so the null survives parceling.
     */
    @SerializedName("listWatchChatRooms")
    private List<String> listWatchChatRooms;

    public LiveRoomChatRoomConf() {
    }

    /**
     * Must read in writeToParcel's exact order: appId, token, userId, chatRoomId, coreChatRoom, then the
     * list. A mismatch shifts every later value.
     */
    protected LiveRoomChatRoomConf(Parcel in) {
        appId = in.readString();
        token = in.readString();
        userId = in.readString();
        chatRoomId = in.readString();
        coreChatRoom = in.readString();
        listWatchChatRooms = in.createStringArrayList();
    }

    public static final Creator<LiveRoomChatRoomConf> CREATOR = new Creator<LiveRoomChatRoomConf>() {
        @Override
        public LiveRoomChatRoomConf createFromParcel(Parcel in) {
            return new LiveRoomChatRoomConf(in);
        }

        @Override
        public LiveRoomChatRoomConf[] newArray(int size) {
            return new LiveRoomChatRoomConf[size];
        }
    };

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Deprecated
    public String getChatRoomId() {
        return chatRoomId;
    }

    @Deprecated
    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getCoreChatRoom() {
        return coreChatRoom;
    }

    public void setCoreChatRoom(String coreChatRoom) {
        this.coreChatRoom = coreChatRoom;
    }

    public List<String> getListWatchChatRooms() {
        return listWatchChatRooms;
    }

    public void setListWatchChatRooms(List<String> listWatchChatRooms) {
        this.listWatchChatRooms = listWatchChatRooms;
    }

    @Override
    public int describeContents() {
        // Zero signals that the Parcel written below holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(token);
        dest.writeString(userId);
        dest.writeString(chatRoomId);
        dest.writeString(coreChatRoom);
        dest.writeStringList(listWatchChatRooms);
    }
}
