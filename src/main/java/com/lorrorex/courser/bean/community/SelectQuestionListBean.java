/*
 * Serializable model of one question post, with getters that turn raw fields into display values.
 * Text getters pass values through getString, so empty or literal "null" text shows as blank. User
 * getters fall back to blank or false when userInfoResponse is missing, and the content lookup
 * consults the highlights list first. getImageList converts the stored ImageBean entries into
 * PostImage objects.
 */
package com.lorrorex.courser.bean.community;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostImage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectQuestionListBean implements Serializable {

    public int subjectId = 0;
    public String subjectName = "";
    public String shareUrl = "";

    @SerializedName("imageDetailList")
    public List<ImageBean> imageDetailList;
    public boolean wantAsk;
    public boolean hasOwnerQuestion;
    public List<Long> collectionUserIdList;
    public String topicTitle;
    public String questionId;
    public UserInfoResponseBean userInfoResponse;
    public String questionTextContent;
    public String topicId;
    public boolean hasCollection;
    public boolean hasRecommend;
    public int teacherComplaintCount;
    public int answerQuestionCount;
    public int studentComplaintCount;
    public String createdBy;
    public String updatedBy;
    public long createTime;
    private long updatedTime;
    private long editTime;
    /**
     * The JSON key askCount fills this field.
     */
    @SerializedName("askCount")
    public int wannaAskCount ;
    private boolean teacherAcceptedOrAnswered = false;
    private List<HighLightTextBean> highlights = new ArrayList<>();

    public String getTopicId() {
        return getString(topicId);
    }

    /**
     * Returns the text of the first highlight whose field is "question_content". Otherwise it
     * returns the raw content, which, unlike getContent, is not passed through getString.
     */
    public String getQuestionTextContent() {
        if (highlights.size() > 0) {
            for (HighLightTextBean t : highlights) {
                if ("question_content".equals(t.field)) {
                    return t.text;
                }
            }
        }
        return questionTextContent;
    }

    /**
     * 老师提出的问题
     */
    public boolean isTeacherQuestion() {
        if (userInfoResponse != null) {
            return userInfoResponse.isTeacher();
        }
        return false;
    }

    public long getTeacherId() {
        if (userInfoResponse != null) {
            return userInfoResponse.tid;
        }
        return 0;
    }

    public String getUserId() {
        if (userInfoResponse != null) {
            // Concatenation with "" turns the id into text.
            return ""+userInfoResponse.getUserId();
        }
        return "";
    }

    public boolean isTeacherAccept() {
        return teacherAcceptedOrAnswered;
    }

    public String getContent() {
        return getString(questionTextContent);
    }

    public String getUserIcon() {
        if (userInfoResponse == null) {
            return "";
        }
        return getString(userInfoResponse.getUserIcon());
    }

    public String getUserName() {
        if (userInfoResponse == null) {
            return "";
        }
        return userInfoResponse.getUserName();
    }

    /**
     * Formats editTime, not createTime, through DateTimeUtils.formatPostTime.
     */
    public String getTime() {
        return DateTimeUtils.formatPostTime(editTime);
    }

    public String getLabelText() {
        return getString(topicTitle);
    }

    /**
     * Counts below 1 show only "想问"; a count of 5 shows the formatted count followed by "想问".
     */
    public String getWantQuestionNum() {
        if(wannaAskCount<1){
            return "想问";
        }else {
            return StringUtils.getOnlyPersonNum(wannaAskCount) + "想问";
        }
    }

    /**
     * True if either wantAsk or hasOwnerQuestion is set.
     */
    public boolean isWantQuestion() {
        return wantAsk || hasOwnerQuestion;
    }

    public int getAnswerNum() {
        return answerQuestionCount;
    }

    public boolean isFemale() {
        if (userInfoResponse == null) {
            return false;
        }
        return userInfoResponse.isFemale();
    }

    /**
     * Returns blank for null, empty or "null" in any letter case, such as "NULL"; any other string
     * is returned unchanged.
     */
    private String getString(String s) {
        if (TextUtils.isEmpty(s) || s.equalsIgnoreCase("null")) {
            return "";
        } else {
            return s;
        }
    }

    public boolean isCollection() {
        return hasCollection;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setCollection(boolean collection) {
        hasCollection = collection;
    }

    public void setWantAsk(boolean wantAsk) {
        this.wantAsk = wantAsk;
    }

    /**
     * Always returns a new list: empty when there are no images, otherwise one PostImage per
     * ImageBean in the same order, built from width, height, url and thumUrl.
     */
    public List<PostImage> getImageList() {
        List<PostImage> imageList = new ArrayList<>();
        if (imageDetailList == null || imageDetailList.size() <= 0) {
            return imageList;
        }
        for (ImageBean image : imageDetailList) {
            imageList.add(new PostImage(image.width, image.height, image.url, image.thumUrl));
        }
        return imageList;
    }


    /**
     * Inner rather than static, so each instance holds a reference to its enclosing
     * SelectQuestionListBean.
     */
    public class ImageDetailListBean implements Serializable {
        public int width;
        public int height;
        public String url;
        public String thumUrl;
    }

    /**
     * Returns a fixed label regardless of answerQuestionCount.
     */
    public String getAnswerNumText() {
        return "写回答";
    }
}
