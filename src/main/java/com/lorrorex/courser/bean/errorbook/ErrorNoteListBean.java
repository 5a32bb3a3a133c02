/*
 * Response holding one page of a subject's error notes, wrapped by BaseDataV2 as DataBean.
 * DataBean carries the three tab counts and the cot list. Each ContentBean in cot is one topic,
 * with its source tag, type tags and screenshots, each held in its own nested Serializable class
 * so the whole note can travel as Serializable. The tab counts are read-only, while most note
 * fields have setters, so a note can be edited in place after the page is loaded.
 */
package com.lorrorex.courser.bean.errorbook;

import com.lorrorex.base.bean.BaseDataV2;

import java.io.Serializable;
import java.util.List;

/**
 * 错题列表: one page (cot) of a subject's error notes, with the note counts of the three time tabs
 * (total0 all, total1 the last week, total2 the last month).
 */
public class ErrorNoteListBean extends BaseDataV2<ErrorNoteListBean.DataBean> {

    /**
     * The counts have getters only; cot alone can be replaced, through setCot.
     */
    public static class DataBean {
        private int total0;
        private int total1;
        private int total2;
        /**
         * Null unless filled; nothing here makes it an empty list.
         */
        private List<ContentBean> cot;

        public int getTotal0() {
            return total0;
        }

        public int getTotal1() {
            return total1;
        }

        public int getTotal2() {
            return total2;
        }

        public List<ContentBean> getCot() {
            return cot;
        }

        /**
         * Replaces the list object itself, so a list taken earlier through getCot no longer
         * reflects the page.
         */
        public void setCot(List<ContentBean> cot) {
            this.cot = cot;
        }

        /**
         * One note: a topic with its screenshots, tags and the video it was taken from.
         */
        public static class ContentBean implements Serializable {
            /**
             * All ids are Strings, so compare them with equals, not ==.
             */
            private String topicId;
            private String courseId;
            private String courseTitle;
            private String goodsId;
            private String cardId;
            private String subjectId;
            private String subjectName;
            private String videoId;
            private String playerId;
            /**
             * VIDEO, LIVE or IMAGE (a picture taken or chosen by the user).
             */
            private String playType;
            /**
             * Two separate long timestamps with getters only, so they keep what the response held.
             */
            private long shotTime;
            private long createTime;
            private String annotation;
            /**
             * The note's own key-point flag; SourceBean and TypesBean each keep a keyPoint of
             * their own, and nothing here keeps them in step.
             */
            private boolean keyPoint;
            private SourceBean source;
            private List<TypesBean> types;
            /**
             * Nothing here sorts this list by shotIndex.
             */
            private List<ScreenshotsBean> screenshots;
            /**
             * The page this note came from (set by the app, not sent).
             */
            private transient int currentPage;

            public String getTopicId() {
                return topicId;
            }

            /**
             * Changing topicId here does not change the topicId kept in each screenshot.
             */
            public void setTopicId(String topicId) {
                this.topicId = topicId;
            }

            public String getCourseId() {
                return courseId;
            }

            /**
             * courseId, courseTitle, goodsId and cardId have getters only, so they always hold
             * what the response gave.
             */
            public String getCourseTitle() {
                return courseTitle;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public String getCardId() {
                return cardId;
            }

            public String getSubjectId() {
                return subjectId;
            }

            /**
             * subjectId and subjectName have separate setters, so they can disagree if only one is
             * changed.
             */
            public void setSubjectId(String subjectId) {
                this.subjectId = subjectId;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }

            public String getVideoId() {
                return videoId;
            }

            /**
             * Among the video fields only videoId is settable; playerId stays as received.
             */
            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }

            public String getPlayerId() {
                return playerId;
            }

            /**
             * Returns the raw string; a value other than VIDEO, LIVE or IMAGE is passed through
             * unchanged.
             */
            public String getPlayType() {
                return playType;
            }

            public long getShotTime() {
                return shotTime;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getAnnotation() {
                return annotation;
            }

            public void setAnnotation(String annotation) {
                this.annotation = annotation;
            }

            public boolean isKeyPoint() {
                return keyPoint;
            }

            public void setKeyPoint(boolean keyPoint) {
                this.keyPoint = keyPoint;
            }

            public SourceBean getSource() {
                return source;
            }

            /**
             * Passing null clears the source tag; nothing here forbids it.
             */
            public void setSource(SourceBean source) {
                this.source = source;
            }

            public List<TypesBean> getTypes() {
                return types;
            }

            /**
             * setTypes and setScreenshots store the given list object as is, so later changes to
             * that list show in the note.
             */
            public void setTypes(List<TypesBean> types) {
                this.types = types;
            }

            public List<ScreenshotsBean> getScreenshots() {
                return screenshots;
            }

            public void setScreenshots(List<ScreenshotsBean> screenshots) {
                this.screenshots = screenshots;
            }

            /**
             * The field is transient, so Java serialization and Gson both skip it: after the note
             * passes through an intent extra or JSON it reads 0, and the page must be set again.
             */
            public int getCurrentPage() {
                return currentPage;
            }

            public void setCurrentPage(int currentPage) {
                this.currentPage = currentPage;
            }

            /**
             * The note's source tag (where the question came from).
             */
            public static class SourceBean implements Serializable {
                /**
                 * Same fields as TypesBean, but a separate class; source holds one such tag, while
                 * types holds a list.
                 */
                private boolean keyPoint;
                private String tagId;
                private String tagName;

                public boolean isKeyPoint() {
                    return keyPoint;
                }

                public void setKeyPoint(boolean keyPoint) {
                    this.keyPoint = keyPoint;
                }

                public String getTagId() {
                    return tagId;
                }

                public void setTagId(String tagId) {
                    this.tagId = tagId;
                }

                public String getTagName() {
                    return tagName;
                }

                public void setTagName(String tagName) {
                    this.tagName = tagName;
                }
            }

            /**
             * One of the note's type tags (why the question was wrong).
             */
            public static class TypesBean implements Serializable {
                /**
                 * A note can have several of these in types, against only one SourceBean.
                 */
                private boolean keyPoint;
                private String tagId;
                private String tagName;

                public boolean isKeyPoint() {
                    return keyPoint;
                }

                public void setKeyPoint(boolean keyPoint) {
                    this.keyPoint = keyPoint;
                }

                public String getTagId() {
                    return tagId;
                }

                public void setTagId(String tagId) {
                    this.tagId = tagId;
                }

                public String getTagName() {
                    return tagName;
                }

                public void setTagName(String tagName) {
                    this.tagName = tagName;
                }
            }

            /**
             * One screenshot of the note; shotIndex is its place among the note's pictures.
             */
            public static class ScreenshotsBean implements Serializable {
                /**
                 * topicId is held on each screenshot as well as on the note.
                 */
                private String topicId;
                private String shotId;
                private String imageUrl;
                private String thumbnailUrl;
                /**
                 * 0 when not set; nothing here checks that the indexes of one note differ.
                 */
                private int shotIndex;

                public String getTopicId() {
                    return topicId;
                }

                public void setTopicId(String topicId) {
                    this.topicId = topicId;
                }

                public String getShotId() {
                    return shotId;
                }

                public void setShotId(String shotId) {
                    this.shotId = shotId;
                }

                public String getImageUrl() {
                    return imageUrl;
                }

                public void setImageUrl(String imageUrl) {
                    this.imageUrl = imageUrl;
                }

                public String getThumbnailUrl() {
                    return thumbnailUrl;
                }

                public void setThumbnailUrl(String thumbnailUrl) {
                    this.thumbnailUrl = thumbnailUrl;
                }

                public int getShotIndex() {
                    return shotIndex;
                }

                public void setShotIndex(int shotIndex) {
                    this.shotIndex = shotIndex;
                }
            }
        }
    }
}
