/*
 * Gson-mapped filtered course list: DataBean carries paging counters and a content list of
 * ContentBean. Each ContentBean holds display strings already formatted by the server, flags that
 * decide what is shown, and teacher entries in GoodsTeacherBasesBean. The nested annotations group
 * the string constants that goodsClassifyType and goodsTimeShowType compare against.
 */
package com.lorrorex.courser.bean.studycenter;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseDataV2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 筛选课程列表
 */

public class StudyCenterGoodsFilterBean extends BaseDataV2<StudyCenterGoodsFilterBean.DataBean>{


    public static class DataBean {
        /**
         * CLASS retention keeps the annotation in the class file but does not expose it to
         * reflection at runtime. The field marked with it therefore documents its expected values,
         * and nothing here checks them.
         */
        @Retention(RetentionPolicy.CLASS)
        public @interface GoodsClassifyType {
            //未完结，已完结
            String UN_FINISHED = "un_finished";
            String FINISHED = "finished";
            String EXPIRED = "expired";//已过期

            //全部
            String ALL = "all";
        }
        /**
         * Holds the two values that goodsTimeShowType compares against. As with GoodsClassifyType,
         * nothing here enforces them.
         */
        @Retention(RetentionPolicy.CLASS)
        public @interface TimeShowType{
            String LESSONOPEN_TIME = "lessonOpenTime"; //开课时间
            String EFFECTIVE_TIME = "effectiveTime";   //有效期
        }
        /**
         * Paging counters of the filtered list, as received.
         */
        public int totalElements;
        public int totalPages;
        public int currentNumber;
        public int pageSize;
        @SerializedName("content")
        public List<ContentBean> content;

        /**
         * Holds one goods row. Its time and count text arrive already formatted, and the boolean
         * flags decide whether the course type name and goodsLessonCount are shown at all.
         */
        public static class ContentBean {
            /**
             * 课套id
             */
            public int goodsId;

            /**
             * 课套下lessonid
             */
            public long lessonId;
            /**
             * 课程数 需要判断字段showGoodsLessonCount
             */
            public int goodsLessonCount;
            /**
             * 课套名称
             */
            public String goodsName;
            /**
             * 课程类型
             */
            public String goodsType;
            /**
             * 开课时间显示数据
             */
            public String openTimeDisplay;
            /**
             * 有效期显示数据
             */
            public String effectiveTimeDisplay;

            /**
             * 科目
             */
            public List<String> goodsSubjectNames;
            /**
             * 老师id
             */
            public List<Integer> goodsTeacherId;
            /**
             * 课程时间显示类型:effectiveTime 有效期  lessonOpenTime开课时间
             */
            public String goodsTimeShowType;

            /**
             * 分类
             */
            @GoodsClassifyType
            public String goodsClassifyType;
            /**
             * 老师信息
             */
            public List<GoodsTeacherBasesBean> goodsTeacherBases;
            /**
             * 是否显示课程类型名称
             */
            public boolean showCourseTypeName;

            /**
             * 是否显示课程数
             */
            public boolean showGoodsLessonCount;

            /**
             * 是否有下一节直播课
             */
            public boolean hasNextLiveLesson;
            public String nextLiveStartTimeDisplay;

            /**
             * Raw teacher fields of a goods row, kept under the names received and not read
             * anywhere in this class.
             */
            public static class GoodsTeacherBasesBean {
                public String tion;
                public long tid;
                public String tnme;
                public String hvcf;
                public String taqft;
                public String drtul;
                public String tafr;
            }
        }
    }

}
