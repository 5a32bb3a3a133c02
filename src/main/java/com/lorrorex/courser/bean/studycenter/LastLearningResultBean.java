/*
 * Decodes a BaseDataV2 response whose payload is a LastLearningResult, and counts it as succeeded
 * only when the base check passes and the payload exists. LastLearningResult stores most values as
 * strings and converts on read: the id getters parse with Long.valueOf and fall back to 0, while
 * getWatchProgress and getCourseTeacherName build display text. The nested TeacherInfosBean and
 * DocumentsBean hold the teacher and document list entries.
 */
package com.lorrorex.courser.bean.studycenter;

import com.lorrorex.base.bean.BaseDataV2;

import java.util.List;

public class LastLearningResultBean extends BaseDataV2<LastLearningResultBean.LastLearningResult> {
    /**
     * A response whose base check passes but which carries no data still reports failure, so a
     * true result means getData returned a non-null payload.
     */
    @Override
    public boolean isSucceed() {
        return super.isSucceed() && getData() != null;
    }

    public static class LastLearningResult {

        private String liveButtonStatus;
        private String goodsId;
        private String classId;
        private String lessonId;
        private String lessonName;
        private String lessonType;
        private String liveStartTime;
        private String liveEndTime;
        private String liveStatus;
        private String fileDuration;
        private String watchProgress;
        private String lastWatchFlag;
        private String newOnlineFlag;
        private String subjectId;
        private boolean hasLearned;
        private String freeVideo;
        private boolean enableVod;
        private boolean liveVideoReplaced;
        private long pdfDownloadStatus;
        private String attractProperty;
        private List<String> subjectNames;
        private List<String> teacherIds;
        private List<TeacherInfosBean> teacherInfos;
        private List<DocumentsBean> documents;
        private String liveMode;
        private String freeVideoUrl;

        /**
         * Parses goodsId on every call. Null, empty, non-numeric or out-of-range text each throw
         * NumberFormatException, which is swallowed and yields 0, so 0 can't be told from a real
         * id of 0; "1024" gives 1024, while " 1024" or "1024L" give 0.
         */
        public long getGoodsId() {
            long result = 0;
            try {
                result = Long.valueOf(goodsId);
            } catch (NumberFormatException e) {
            }
            return result;
        }

        /**
         * Same parse rule as getGoodsId: text that Long.valueOf rejects gives 0.
         */
        public long getClassId() {
            long result = 0;
            try {
                result = Long.valueOf(classId);
            } catch (NumberFormatException e) {
            }
            return result;
        }

        /**
         * Same parse rule as getGoodsId, applied to lessonId.
         */
        public long getLessonId() {
            long result = 0;
            try {
                result = Long.valueOf(lessonId);
            } catch (NumberFormatException e) {
            }
            return result;
        }

        public String getLessonName() {
            return lessonName;
        }

        public String getLessonType() {
            return lessonType;
        }

        public String getLiveStartTime() {
            return liveStartTime;
        }

        public String getLiveEndTime() {
            return liveEndTime;
        }

        public String getLiveStatus() {
            return liveStatus;
        }

        public String getLiveButtonStatus() {
            return liveButtonStatus;
        }

        public String getFileDuration() {
            return fileDuration;
        }

        /**
         * Returns display text rather than the number: a watchProgress of "45" gives 已学45%, with
         * the text inserted as is and no parsing or rounding.
         */
        public String getWatchProgress() {
            return "已学" + watchProgress + "%";
        }

        public String getLastWatchFlag() {
            return lastWatchFlag;
        }

        public String getNewOnlineFlag() {
            return newOnlineFlag;
        }

        public String getFreeVideo() {
            return freeVideo;
        }

        public String getFreeVideoUrl() {
            return freeVideoUrl;
        }

        public String getLiveMode() {
            return liveMode;
        }

        public boolean isLiveVideoReplaced() {
            return liveVideoReplaced;
        }

        public long getPdfDownloadStatus() {
            return pdfDownloadStatus;
        }

        public String getAttractProperty() {
            return attractProperty;
        }

        public boolean isEnableVod() {
            return enableVod;
        }

        public boolean isHasLearned() {
            return hasLearned;
        }

        public List<String> getSubjectNames() {
            return subjectNames;
        }

        public List<String> getTeacherIds() {
            return teacherIds;
        }

        public List<TeacherInfosBean> getTeacherInfos() {
            return teacherInfos;
        }

        /**
         * Joins teacher names in list order with commas and returns an empty string for a null or
         * empty list. Null entries add nothing, and a comma follows each non-null entry except the
         * one at the last index; for [A, null, B], index 0 gives "A,", index 1 is skipped and
         * index 2 adds "B", giving "A,B".
         */
        public String getCourseTeacherName() {
            StringBuilder nameStr = new StringBuilder();

            if (teacherInfos != null && teacherInfos.size() > 0) {
                int length = teacherInfos.size();
                for (int i = 0; i < length; i++) {
                    LastLearningResultBean.LastLearningResult.TeacherInfosBean info = teacherInfos.get(i);
                    if (info != null) {
                        nameStr.append(info.getTeacherName());
                        if (i < length - 1) {
                            nameStr.append(",");
                        }
                    }
                }
            }
            return nameStr.toString();
        }

        public List<DocumentsBean> getDocuments() {
            return documents;
        }

        /**
         * Teacher entry with getters only, so its values come solely from decoding; isHide is a
         * long while the rest are strings or a list of strings.
         */
        public static class TeacherInfosBean {

            private String teacherId;
            private String teacherName;
            private String teacherIcon;
            private String hvcf;
            private String tafr;
            private String taqft;
            private long isHide;
            private String decorateUrl;
            private List<String> libertyUrl;

            public String getTeacherId() {
                return teacherId;
            }


            public String getTeacherName() {
                return teacherName;
            }

            public String getTeacherIcon() {
                return teacherIcon;
            }

            public String getHvcf() {
                return hvcf;
            }

            public String getTafr() {
                return tafr;
            }

            public String getTaqft() {
                return taqft;
            }

            public long getIsHide() {
                return isHide;
            }

            public String getDecorateUrl() {
                return decorateUrl;
            }

            public List<String> getLibertyUrl() {
                return libertyUrl;
            }

        }

        /**
         * Parses like getGoodsId but prints the stack trace on failure; the return 0 after the
         * catch is reached only when parsing throws.
         */
        public long getSubjectId() {
            try {
                return Long.valueOf(subjectId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return 0;
        }

        /**
         * Name and url of one document; unlike the other nested types it has setters, so callers
         * can change entries after decoding.
         */
        public static class DocumentsBean {

            private String name;
            private String url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
