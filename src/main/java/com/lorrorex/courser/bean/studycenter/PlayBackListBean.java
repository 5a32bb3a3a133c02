/*
 * Has the same paged shape as LearnReportListBean: DataBean carries the counters and the content,
 * and each ContentBean is one replay, keyed by its goods, class and lesson ids. Only getters
 * exist, so fields that were never filled read as 0 or null.
 */
package com.lorrorex.courser.bean.studycenter;

import com.lorrorex.base.bean.BaseDataV2;

import java.util.List;

/**
 * 回放列表: one page of the replays of a subject that the user has not watched yet, each with
 * the goods, class and lesson it belongs to.
 */
public class PlayBackListBean extends BaseDataV2<PlayBackListBean.DataBean> {

    /**
     * The paging counters are kept as sent; no code here relates them to the size of content.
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

        public static class ContentBean {
            /**
             * Each replay carries its goods, class and lesson ids side by side; nothing here
             * checks that they belong together.
             */
            private long goodsId;
            private long classId;
            private long lessonId;
            private String lessonName;
            /**
             * 课套名称 shown under the lesson name
             */
            private String showName;
            private long lessonStartTime;
            private long lessonEndTime;
            /**
             * Teachers use the type nested in LearnReportListBean, so a change to that class also
             * changes the elements of this list.
             */
            private List<LearnReportListBean.DataBean.ContentBean.TeacherInfosBean> teacherInfos;

            public long getGoodsId() {
                return goodsId;
            }

            public long getClassId() {
                return classId;
            }

            public long getLessonId() {
                return lessonId;
            }

            public String getLessonName() {
                return lessonName;
            }

            public String getShowName() {
                return showName;
            }

            public long getLessonStartTime() {
                return lessonStartTime;
            }

            public long getLessonEndTime() {
                return lessonEndTime;
            }

            public List<LearnReportListBean.DataBean.ContentBean.TeacherInfosBean> getTeacherInfos() {
                return teacherInfos;
            }
        }
    }
}
