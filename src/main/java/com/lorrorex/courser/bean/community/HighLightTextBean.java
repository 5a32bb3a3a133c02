/*
 * Holds one search highlight: the field it belongs to, the text to show and the words to
 * emphasise. It is both Parcelable and Serializable. The Parcel form writes field, text and
 * highlightWords in that order, and the Parcel constructor reads them back in the same order.
 */
package com.lorrorex.courser.bean.community;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 根据搜索得到的结果需要高亮加粗显示的文本
 */
public class HighLightTextBean implements  Parcelable,Serializable{

    public String field;
    public String text;
    public List<String> highlightWords;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.field);
        dest.writeString(this.text);
        // Pairs with createStringArrayList in the Parcel constructor.
        dest.writeStringList(this.highlightWords);
    }

    /**
     * Leaves all three fields null.
     */
    public HighLightTextBean() {
    }

    protected HighLightTextBean(Parcel in) {
        this.field = in.readString();
        this.text = in.readString();
        this.highlightWords = in.createStringArrayList();
    }

    /**
     * TeacherBean's createTypedArrayList uses this CREATOR to rebuild its highlights list.
     */
    public static final Parcelable.Creator<HighLightTextBean> CREATOR = new Parcelable.Creator<HighLightTextBean>() {
        @Override
        public HighLightTextBean createFromParcel(Parcel source) {
            return new HighLightTextBean(source);
        }

        @Override
        public HighLightTextBean[] newArray(int size) {
            return new HighLightTextBean[size];
        }
    };


}
