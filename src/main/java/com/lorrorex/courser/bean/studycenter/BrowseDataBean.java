/*
 * Holds the most recent on-demand playback records as a public list of RpbdBean entries. Every
 * field is public and read directly, without accessors.
 */
package com.lorrorex.courser.bean.studycenter;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

/**
 * 最后一次点播数据
 */
public class BrowseDataBean extends BaseData {


    /**
     * Null when the payload lacks rpbd, so check it before iterating.
     */
    public List<RpbdBean> rpbd;

    /**
     * resourceId is a String while lessonId, goodsId and classId are longs, so each must be
     * compared and passed using its own type.
     */
    public static class RpbdBean {
        /**
         * 课时id
         */
        public long lessonId;
        /**
         * 课时名称
         */
        public String lessonName;

        /**
         * 最后一次点播资源名称
         */
        public String resourceName;

        /**
         * 最后一次点播资源id
         */
        public String resourceId;
        /**
         * 资源类型 1：video 2：type
         */
        public int resourceType;

        /**
         * 课程id
         */
        public long goodsId;

        /**
         * 班级id
         */
        public long classId;

        /**
         * 班级名称
         */
        public String className;

        /**
         * 课程名称
         */
        public String goodsName;

        /**
         * 课程类型
         */
        public String goodsType;

        /**
         * 最后一次点播资源的url
         */
        public String resourceUrl;
    }
}
