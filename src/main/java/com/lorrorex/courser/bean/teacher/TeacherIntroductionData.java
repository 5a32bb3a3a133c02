/*
 * Models a teacher introduction response whose body sits behind private fields with getters and
 * setters instead of public fields. Gson fills the private fields by reflection, binding rpbd
 * through its annotation and each nested field through its own name, so the accessors serve the
 * rest of the app rather than parsing. IntroductionInfo holds text fields, two display flags and
 * two lists, one of them made of TeachingExperienceResponsesBean entries. No accessor copies or
 * checks anything: each getter hands back the stored reference and each setter replaces it.
 */
package com.lorrorex.courser.bean.teacher;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class TeacherIntroductionData extends BaseData {


    @SerializedName("rpbd")
    private IntroductionInfo rpbd;

    /**
     * Returns null when the response had no rpbd key, so callers should check before reading
     * IntroductionInfo.
     */
    public IntroductionInfo getRpbd() {
        return rpbd;
    }

    public void setRpbd(IntroductionInfo rpbd) {
        this.rpbd = rpbd;
    }

    /**
     * Static nested, so it can be created without a TeacherIntroductionData instance, unlike the
     * inner Rpbd classes elsewhere in this package.
     */
    public static class IntroductionInfo {

        private int teacherId;
        private String teacherName;

        /**
         * Both flags stay false when their keys are absent, so a missing key reads the same as an
         * explicit false.
         */
        private boolean showTeachingExperience;
        private boolean showTeachingAchievement;

        private String personalInfo;
        private String teacherCertification;
        private String teacherQualification;
        private String promotionVideo;
        private String videoPosterImage;
        /**
         * Both lists stay null, not empty, when absent from the JSON.
         */
        private List<TeachingExperienceResponsesBean> teachingExperienceResponses;
        private List<String> teachingAchievements;

        public int getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public boolean isShowTeachingExperience() {
            return showTeachingExperience;
        }

        public void setShowTeachingExperience(boolean showTeachingExperience) {
            this.showTeachingExperience = showTeachingExperience;
        }

        public boolean isShowTeachingAchievement() {
            return showTeachingAchievement;
        }

        public void setShowTeachingAchievement(boolean showTeachingAchievement) {
            this.showTeachingAchievement = showTeachingAchievement;
        }

        public String getPersonalInfo() {
            return personalInfo;
        }

        public void setPersonalInfo(String personalInfo) {
            this.personalInfo = personalInfo;
        }

        public String getTeacherCertification() {
            return teacherCertification;
        }

        public void setTeacherCertification(String teacherCertification) {
            this.teacherCertification = teacherCertification;
        }

        public String getTeacherQualification() {
            return teacherQualification;
        }

        public void setTeacherQualification(String teacherQualification) {
            this.teacherQualification = teacherQualification;
        }

        public String getPromotionVideo() {
            return promotionVideo;
        }

        public void setPromotionVideo(String promotionVideo) {
            this.promotionVideo = promotionVideo;
        }

        public String getVideoPosterImage() {
            return videoPosterImage;
        }

        public void setVideoPosterImage(String videoPosterImage) {
            this.videoPosterImage = videoPosterImage;
        }

        /**
         * Returns the live list, so adding or removing entries through it changes this object's
         * state.
         */
        public List<TeachingExperienceResponsesBean> getTeachingExperienceResponses() {
            return teachingExperienceResponses;
        }

        public void setTeachingExperienceResponses(List<TeachingExperienceResponsesBean> teachingExperienceResponses) {
            this.teachingExperienceResponses = teachingExperienceResponses;
        }

        public List<String> getTeachingAchievements() {
            return teachingAchievements;
        }

        /**
         * Stores the caller's list reference as is; later changes to that list show up here too.
         */
        public void setTeachingAchievements(List<String> teachingAchievements) {
            this.teachingAchievements = teachingAchievements;
        }

        /**
         * Each entry pairs a description with startTime and endTime, which the class keeps exactly
         * as given with no ordering between them enforced.
         */
        public static class TeachingExperienceResponsesBean {

            private String experienceDescription;
            /**
             * Held as long, so values past the int range fit; both stay 0 when missing.
             */
            private long startTime;
            private long endTime;

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public String getExperienceDescription() {
                return experienceDescription;
            }

            public void setExperienceDescription(String experienceDescription) {
                this.experienceDescription = experienceDescription;
            }
        }
    }
}
