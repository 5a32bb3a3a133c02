/*
 * Gson target for the wrong-topic tag response: rpbd groups three lists, resources of Source,
 * subjects of Subject and types of Types. Source and Types carry the same three keys, keyPoint,
 * tagId and tagName, while Subject pairs a subjectId and subjectName with an int count.
 */
package com.lorrorex.courser.bean.errorbook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

import java.util.List;

/**
 * 错题标签解析Bean
 *
 */
public class WrongTopicTagsBean extends BaseData {
    public Rpbd rpbd;

    public static class Rpbd {
        public List<Source> resources;
        public List<Subject> subjects;
        public List<Types> types;
    }

    public static class Source {
        @Expose
        @SerializedName("keyPoint")
        public boolean keyPoint;

        @Expose
        @SerializedName("tagId")
        public String tagId;

        @Expose
        @SerializedName("tagName")
        public String tagName;
    }

    public static class Subject {
        @Expose
        @SerializedName("count")
        public int count;

        @Expose
        @SerializedName("subjectId")
        public String subjectId;

        @Expose
        @SerializedName("subjectName")
        public String subjectName;
    }

    public static class Types {
        @Expose
        @SerializedName("keyPoint")
        public boolean keyPoint;

        @Expose
        @SerializedName("tagId")
        public String tagId;

        @Expose
        @SerializedName("tagName")
        public String tagName;
    }


}
