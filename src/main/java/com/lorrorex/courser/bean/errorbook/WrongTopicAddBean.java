/*
 * Gson response model with public fields and no @SerializedName, so each JSON key must match its
 * Java field name exactly. rpbd holds one record with its tag source, tag types and screenshots,
 * and it uses its own nested classes rather than those in WrongTopicTagsBean.
 */
package com.lorrorex.courser.bean.errorbook;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class WrongTopicAddBean extends BaseData {

    public Rpbd rpbd;

    public static class Rpbd {

        public String topicId;
        public String businessType;
        public long userId;
        public String lorrorexId;
        public String subjectId;
        public String subjectName;
        public Source source;
        public boolean keyPoint;
        public String cardId;
        public String courseId;
        public String goodsId;
        public String playType;
        public String videoId;
        public String videoType;
        public String playerId;
        public long shotTime;
        public boolean dnsAnalyse;
        public String authCause;
        public String dn;
        public List<Types> types;
        public List<Screenshots> screenshots;
    }

    public static class Types {

        public boolean keyPoint;
        public String tagId;
        public String tagName;
    }

    public static class Source {

        public boolean keyPoint;
        public String tagId;
        public String tagName;
    }

    public static class Screenshots {
        public String shotId;
        public String topicId;
        public String imageUrl;
        public String thumbnailUrl;
        /**
         * A long here, while ScreenShotInNoteDetail keeps shotIndex as a String, so a non-numeric
         * value makes Gson fail to parse.
         */
        public long shotIndex;
    }
}
