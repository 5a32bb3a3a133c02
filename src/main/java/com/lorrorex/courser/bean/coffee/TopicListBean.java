/*
 * Topic list response that Gson fills from a JSON array under rpbd, and that can also be passed
 * between Android components as a Parcelable. getViewModel turns each TopicBean into a
 * TopicViewModel. The list is parcelled with writeTypedList and read back with
 * createTypedArrayList through TopicBean.CREATOR. Each TopicBean writes and reads its own fields
 * in one fixed order.
 */
package com.lorrorex.courser.bean.coffee;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;
import com.lorrorex.courser.coffee.view.viewmodel.TopicViewModel;

import java.util.ArrayList;
import java.util.List;

public class TopicListBean extends BaseData implements Parcelable
{

    @SerializedName(value = "rpbd")
    public List<TopicBean> rpbd;

    /**
     * Returns one TopicViewModel per topic, in list order, passing name, topicIntroduced, iconUrl
     * and id without any null handling. The list is empty when rpbd is null or empty.
     */
    public List<TopicViewModel> getViewModel()
    {
        List<TopicViewModel> topics = new ArrayList<>();
        if (null != rpbd && rpbd.size() > 0)
        {
            for (TopicBean topicBean : rpbd)
            {
                topics.add(new TopicViewModel(topicBean.name,
                        topicBean.topicIntroduced, topicBean.iconUrl,topicBean.id));
            }
        }
        return topics;
    }

    public static class TopicBean implements Parcelable
    {
        /**
         * iUrl :
         * name : 交流
         * rmk : 随便说 oNum : 0
         * sId : 10000
         */
        @SerializedName(value = "iUrl")
        public String iconUrl;
        @SerializedName(value = "name")
        public String name;
        @SerializedName(value = "rmk")
        public String topicIntroduced;
        @SerializedName(value = "oNum")
        public int    sortNum;
        /**
         * Defaults to an empty string when the sId key is absent; the Parcel constructor replaces
         * it with whatever was written.
         */
        @SerializedName(value = "sId")
        public String id = "";

        public static final Creator<TopicBean> CREATOR = new Creator<TopicBean>()
        {
            @Override
            public TopicBean createFromParcel(Parcel in)
            {
                return new TopicBean(in);
            }

            @Override
            public TopicBean[] newArray(int size)
            {
                return new TopicBean[size];
            }
        };

        public TopicBean()
        {
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        /**
         * Writes id, name, topicIntroduced, iconUrl, then sortNum. The Parcel constructor must
         * read them in exactly this order, or the values land in the wrong fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeString(this.topicIntroduced);
            dest.writeString(this.iconUrl);
            dest.writeInt(this.sortNum);
        }

        protected TopicBean(Parcel in)
        {
            this.id = in.readString();
            this.name = in.readString();
            this.topicIntroduced = in.readString();
            this.iconUrl = in.readString();
            this.sortNum = in.readInt();
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Only the rpbd list is written. A null list is recorded as such, so createTypedArrayList
        // reads it back as null.
        dest.writeTypedList(this.rpbd);
    }

    public TopicListBean()
    {
    }

    protected TopicListBean(Parcel in)
    {
        this.rpbd = in.createTypedArrayList(TopicBean.CREATOR);
    }

    public static final Parcelable.Creator<TopicListBean> CREATOR = new Parcelable
            .Creator<TopicListBean>()
    {
        @Override
        public TopicListBean createFromParcel(Parcel source)
        {
            return new TopicListBean(source);
        }

        @Override
        public TopicListBean[] newArray(int size)
        {
            return new TopicListBean[size];
        }
    };
}
