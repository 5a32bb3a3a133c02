package com.lorrorex.courser.bean.screen;

import com.lorrorex.base.bean.BaseDataV2;

import java.util.List;

/**
 * 课程截屏列表: one page of a lesson's screenshot groups (cot), each group one marked topic with
 * its screenshots, tags and the video it was taken from.
 */
public class ScreenListBean extends BaseDataV2<ScreenListBean.DataBean> {

    public static class DataBean {
        private int totalElements;
        private int totalPages;
        private int currentNumber;
        private int pageSize;
        private List<ContentBean> cot;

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

        public List<ContentBean> getCot() {
            return cot;
        }

        public void setCot(List<ContentBean> cot) {
            this.cot = cot;
        }

        public static class ContentBean {
            private String topicId;
            private String courseId;
            private String courseTitle;
            private long goodsId;
            private long cardId;
            private String subjectId;
            private String subjectName;
            private String videoId;
            private String playerId;
            /**
             * LIVE for a screenshot taken in a live class, else a taped video
             */
            private String playType;
            private long shotTime;
            private long createTime;
            private String annotation;
            private boolean keyPoint;
            private boolean point;
            private SourceBean source;
            private List<ScreenshotsBean> screenshots;
            private List<TypesBean> types;
            /**
             * The page this item came from (set by the app, not sent).
             */
            private transient int currentPage;

            public String getTopicId() {
                return topicId;
            }

            public void setTopicId(String topicId) {
                this.topicId = topicId;
            }

            public String getCourseId() {
                return courseId;
            }

            public void setCourseId(String courseId) {
                this.courseId = courseId;
            }

            public String getCourseTitle() {
                return courseTitle;
            }

            public long getGoodsId() {
                return goodsId;
            }

            public long getCardId() {
                return cardId;
            }

            public String getSubjectId() {
                return subjectId;
            }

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

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }

            public String getPlayerId() {
                return playerId;
            }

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

            public boolean isPoint() {
                return point;
            }

            public void setPoint(boolean point) {
                this.point = point;
            }

            public SourceBean getSource() {
                return source;
            }

            public void setSource(SourceBean source) {
                this.source = source;
            }

            public List<ScreenshotsBean> getScreenshots() {
                return screenshots;
            }

            public void setScreenshots(List<ScreenshotsBean> screenshots) {
                this.screenshots = screenshots;
            }

            public List<TypesBean> getTypes() {
                return types;
            }

            public void setTypes(List<TypesBean> types) {
                this.types = types;
            }

            public int getCurrentPage() {
                return currentPage;
            }

            public void setCurrentPage(int currentPage) {
                this.currentPage = currentPage;
            }

            public static class SourceBean {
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

            public static class TypesBean {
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

            public static class ScreenshotsBean {
                private String topicId;
                private String shotId;
                private String imageUrl;
                private String thumbnailUrl;
                private String imageIndex;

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

                public String getImageIndex() {
                    return imageIndex;
                }

                public void setImageIndex(String imageIndex) {
                    this.imageIndex = imageIndex;
                }
            }
        }
    }
}
