/*
 * Describes one gold-bean task as read by Gson, with each field bound through @SerializedName to a
 * JSON key of the same name. Besides the name, description, icon and bean amounts, it carries a
 * type string marked with MissionType, a status int marked with MissionStatus, a redirect type
 * with its jump URL, a list of TaskStage steps and two NewGiftShow image pairs. All access goes
 * through plain getters and setters with no checks, so values arrive exactly as parsed.
 */
package com.lorrorex.courser.bean.goldenbean;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class MissionBean {
    /**
     * 应用跳转
     */
    public static final int REDIRECT_TYPE_IN_APP = 1;
    /**
     * 推送跳转
     */
    public static final int REDIRECT_TYPE_APP_NOTIFICATION = 2;
    /**
     * 微信公众号
     */
    public static final int REDIRECT_TYPE_WECHAT_PUBLIC = 3;
    /**
     * 新用户礼包
     */
    public static final int REDIRECT_TYPE_NEW_USER_GIFT = 4;

    /**
     * With SOURCE retention this annotation is discarded by the compiler, and since it has no
     * members it serves only as a marker on the redirect-type getter and setter.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface RedirectType {

    }

    @SerializedName("taskId")
    private long taskId;
    @SerializedName("newUserGift")
    private boolean newUserGift;
    @SerializedName("taskName")
    private String taskName;
    /**
     * Expected to hold one of the MissionType strings, such as DAILY. Nothing here checks it, so
     * an unknown string is kept as is.
     */
    @SerializedName("taskType")
    @MissionType
    private String taskType;
    @SerializedName("taskIcon")
    private Image taskIcon;
    @SerializedName("taskDesc")
    private String taskDesc;
    @SerializedName("continuesTaskDesc")
    private String continuesTaskDesc;
    @SerializedName("canTakeBean")
    private int canTakeBean;
    @SerializedName("beanReward")
    private int beanReward;
    /**
     * Holds one TaskStage per step, each with its own bean count and status. The list is null if
     * the key is absent.
     */
    @SerializedName("taskStage")
    private List<TaskStage> taskStage;
    /**
     * A missing taskStatus key leaves 0, which matches none of the MissionStatus values 1, 2 and
     * 3.
     */
    @SerializedName("taskStatus")
    @MissionStatus
    private int taskStatus;
    /**
     * redirectType takes the REDIRECT_TYPE values 1 to 4 defined above. As a plain int, it stores
     * any other number from the JSON unchanged.
     */
    @SerializedName("redirectType")
    private int redirectType;
    @SerializedName("jumpUrl")
    private String jumpUrl;
    @SerializedName("totalBeans")
    private long totalBeans;
    @SerializedName("newUserGiftImage")
    private NewGiftShow newUserGiftImage;
    @SerializedName("giftFinishImage")
    private NewGiftShow giftFinishImage;

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public boolean isNewUserGift() {
        return newUserGift;
    }

    public void setNewUserGift(boolean newUserGift) {
        this.newUserGift = newUserGift;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    @MissionType
    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(@MissionType String taskType) {
        this.taskType = taskType;
    }

    public Image getTaskIcon() {
        return taskIcon;
    }

    public void setTaskIcon(Image taskIcon) {
        this.taskIcon = taskIcon;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public String getContinuesTaskDesc() {
        return continuesTaskDesc;
    }

    public void setContinuesTaskDesc(String continuesTaskDesc) {
        this.continuesTaskDesc = continuesTaskDesc;
    }

    public int getCanTakeBean() {
        return canTakeBean;
    }

    public void setCanTakeBean(int canTakeBean) {
        this.canTakeBean = canTakeBean;
    }

    public int getBeanReward() {
        return beanReward;
    }

    public void setBeanReward(int beanReward) {
        this.beanReward = beanReward;
    }

    public List<TaskStage> getTaskStage() {
        return taskStage;
    }

    public void setTaskStage(List<TaskStage> taskStage) {
        this.taskStage = taskStage;
    }

    @MissionStatus
    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(@MissionStatus int taskStatus) {
        this.taskStatus = taskStatus;
    }

    @RedirectType
    public int getRedirectType() {
        return redirectType;
    }

    public void setRedirectType(@RedirectType int redirectType) {
        this.redirectType = redirectType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public long getTotalBeans() {
        return totalBeans;
    }

    public void setTotalBeans(long totalBeans) {
        this.totalBeans = totalBeans;
    }

    public NewGiftShow getNewUserGiftImage() {
        return newUserGiftImage;
    }

    public void setNewUserGiftImage(NewGiftShow newUserGiftImage) {
        this.newUserGiftImage = newUserGiftImage;
    }


    public NewGiftShow getGiftFinishImage() {
        return giftFinishImage;
    }

    public void setGiftFinishImage(NewGiftShow giftFinishImage) {
        this.giftFinishImage = giftFinishImage;
    }

    /**
     * One step of a task: an int beans count and its own status, using the same MissionStatus
     * values as the task.
     */
    public static class TaskStage {
        @SerializedName("beans")
        private int beans;
        @SerializedName("status")
        @MissionStatus
        private int status;

        @MissionStatus
        public int getStatus() {
            return status;
        }

        public void setStatus(@MissionStatus int status) {
            this.status = status;
        }

        public int getBeans() {
            return beans;
        }

        public void setBeans(int beans) {
            this.beans = beans;
        }
    }

    /**
     * Holds popImage and cancelImage; the same type serves both newUserGiftImage and
     * giftFinishImage.
     */
    public static class NewGiftShow {
        @SerializedName("popImage")
        private Image popImage;
        @SerializedName("cancelImage")
        private Image cancelImage;

        public Image getPopImage() {
            return popImage;
        }

        public void setPopImage(Image popImage) {
            this.popImage = popImage;
        }

        public Image getCancelImage() {
            return cancelImage;
        }

        public void setCancelImage(Image cancelImage) {
            this.cancelImage = cancelImage;
        }
    }
}
