/*
 * Holds one knowledge-square topic as read from a response and passes it between Android
 * components through Parcel. The display getters prefer a matching entry in the highlights list
 * over the plain field, and the discussion count is turned into a label. writeToParcel and the
 * Parcel constructor must stay in exact step, because fields are read back purely by position. The
 * nested cover-page class follows the same rule for its own four fields.
 */
package com.lorrorex.courser.bean.community;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrorex.base.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：知识广场帖子列表
 */
public class KnowledgeSquareDetailBean implements Parcelable {
    public Integer subjectId;
    /**
     * Boxed so a missing count stays null; getDiscussCountText treats null the same as zero.
     */
    public Long discussCount;
    public String topicId;
    public String topicTitle;
    public String topicContent;
    public String subjectName;
    public TopicCoverPageBean topicCoverPage;
    /**
     * Starts empty so the getters below can loop over it without a null check; each entry pairs a
     * field key with replacement text.
     */
    private List<HighLightTextBean> highlights = new ArrayList<>();

    public String getImageUrl() {
        return topicCoverPage.thumUrl;
    }

    /**
     * Null, zero or negative all give "0人讨论"; a positive count is formatted by
     * StringUtils.getOnlyPersonNum before the suffix is appended.
     */
    public String getDiscussCountText() {
        if (discussCount == null || discussCount <= 0) {
            return "0人讨论";
        } else {
            return StringUtils.getOnlyPersonNum(discussCount) + "人讨论";
        }
    }

    /**
     * Scans highlights in order and returns the first whose field is "topic_title", prefixed with
     * "#". For example, entries for topic_desc and then topic_title with text "Math" yield
     * "#Math". With no such entry, the plain topicTitle gets the prefix.
     */
    public String getTitle() {
        if (highlights.size() > 0) {
            for (HighLightTextBean t : highlights) {
                if ("topic_title".equals(t.field)) {
                    return "#" + t.text;
                }
            }
        }
        return "#" + topicTitle;
    }

    /**
     * Same lookup as getTitle, but for the "topic_desc" key and without a prefix.
     */
    public String getTopicContent() {
        if (highlights.size() > 0) {
            for (HighLightTextBean t : highlights) {
                if ("topic_desc".equals(t.field)) {
                    return t.text;
                }
            }
        }
        return topicContent;
    }

    public static class TopicCoverPageBean implements Parcelable {
        public int height;
        public int width;
        public String url;
        public String thumUrl;

        /**
         * Writes height, width, url and thumUrl in this order, and the Parcel constructor reads
         * them back in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.height);
            dest.writeInt(this.width);
            dest.writeString(this.url);
            dest.writeString(this.thumUrl);
        }

        public TopicCoverPageBean() {
        }

        protected TopicCoverPageBean(Parcel in) {
            this.height = in.readInt();
            this.width = in.readInt();
            this.url = in.readString();
            this.thumUrl = in.readString();
        }

        public static final Creator<TopicCoverPageBean> CREATOR = new Creator<TopicCoverPageBean>() {
            @Override
            public TopicCoverPageBean createFromParcel(Parcel source) {
                return new TopicCoverPageBean(source);
            }

            @Override
            public TopicCoverPageBean[] newArray(int size) {
                return new TopicCoverPageBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public KnowledgeSquareDetailBean() {
    }

    /**
     * writeValue is used for the boxed subjectId and discussCount so a null survives the round
     * trip; the order here is the order the constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.subjectName);
        dest.writeValue(this.subjectId);
        dest.writeString(this.topicId);
        dest.writeString(this.topicTitle);
        dest.writeString(this.topicContent);
        dest.writeValue(this.discussCount);
        dest.writeParcelable(this.topicCoverPage, flags);
        dest.writeTypedList(this.highlights);
    }

    /**
     * Reads fields in writeToParcel's order; the class loaders let readValue and readParcelable
     * rebuild the Integer, Long and TopicCoverPageBean values.
     */
    protected KnowledgeSquareDetailBean(Parcel in) {
        this.subjectName = in.readString();
        this.subjectId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.topicId = in.readString();
        this.topicTitle = in.readString();
        this.topicContent = in.readString();
        this.discussCount = (Long) in.readValue(Long.class.getClassLoader());
        this.topicCoverPage = in.readParcelable(TopicCoverPageBean.class.getClassLoader());
        this.highlights = in.createTypedArrayList(HighLightTextBean.CREATOR);
    }


    public static final Creator<KnowledgeSquareDetailBean> CREATOR = new Creator<KnowledgeSquareDetailBean>() {
        @Override
        public KnowledgeSquareDetailBean createFromParcel(Parcel source) {
            return new KnowledgeSquareDetailBean(source);
        }

        @Override
        public KnowledgeSquareDetailBean[] newArray(int size) {
            return new KnowledgeSquareDetailBean[size];
        }
    };
}
