/*
 * Describes one page of a paged response. The BaseDataV2 type argument makes DataBean the payload;
 * DataBean holds the paging counters and the content list, and each ContentBean is one lesson with
 * its own lists of goods and teachers. The classes only have getters, so every field keeps its
 * Java default (0 or null) unless it is filled from outside, and callers must expect null lists.
 * PlayBackListBean reuses the nested TeacherInfosBean type, so a change to it reaches both lists.
 */
package com.lorrorex.courser.bean.studycenter;

import com.lorrorex.base.bean.BaseDataV2;

import java.util.List;

/**
 * 学习报告列表: one page of finished lessons of a subject, each with its goods, teachers, time and
 * the address of its study report page.
 */
public class LearnReportListBean extends BaseDataV2<LearnReportListBean.DataBean> {

    /**
     * The four counters say where this page sits in the whole list; no code here checks that
     * currentNumber stays within totalPages or that content holds at most pageSize items.
     */
    public static class DataBean {
        private int totalElements;
        private int totalPages;
        private int currentNumber;
        private int pageSize;
        private List<ContentBean> content;

        public int getTotalElements() {
            return totalElements;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public int getCurrentNumber() {
            return currentNumber;
        }

        public int getPageSize() {
            return pageSize;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * One finished lesson: the id, name, start and end times and report address come as sent,
         * and nothing here orders or checks the two times.
         */
        public static class ContentBean {
            private long lessonId;
            private String lessonName;
            private long lessonStartTime;
            private long lessonEndTime;
            private String studyReportJumUrl;
            private List<GoodsInfosBean> goodsInfos;
            private List<TeacherInfosBean> teacherInfos;

            public long getLessonId() {
                return lessonId;
            }

            public String getLessonName() {
                return lessonName;
            }

            public long getLessonStartTime() {
                return lessonStartTime;
            }

            public long getLessonEndTime() {
                return lessonEndTime;
            }

            public String getStudyReportJumUrl() {
                return studyReportJumUrl;
            }

            public List<GoodsInfosBean> getGoodsInfos() {
                return goodsInfos;
            }

            public List<TeacherInfosBean> getTeacherInfos() {
                return teacherInfos;
            }

            public static class GoodsInfosBean {
                private long goodsId;
                private String goodsName;

                public long getGoodsId() {
                    return goodsId;
                }

                public String getGoodsName() {
                    return goodsName;
                }
            }

            public static class TeacherInfosBean {
                private long teacherId;
                private String teacherName;

                public long getTeacherId() {
                    return teacherId;
                }

                public String getTeacherName() {
                    return teacherName;
                }
            }
        }
    }
}
