/*
 * Mutable request holder for saving a question or answer. It bundles the subject and topic ids,
 * the question and answer ids, the text for each, and lists of images and voice clips.
 */
package com.lorrorex.courser.bean.community;

import java.util.List;

public class SaveContent {
    /**
     * Primitive long, so it reads 0 until set; the string and list fields read null until set.
     */
    private long subjectId;
    private String topicId;
    private String questionId;
    private String answerId;
    private String questionTextContent;
    private String answerTextContent;
    private List<ImageBean> imageDetailList;
    /**
     * Voice clips are kept apart from images; the two lists are independent and either may be
     * null.
     */
    private List<VoiceBean> audioDetailRequestList;

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getQuestionTextContent() {
        return questionTextContent;
    }

    public void setQuestionTextContent(String questionTextContent) {
        this.questionTextContent = questionTextContent;
    }

    public String getAnswerTextContent() {
        return answerTextContent;
    }

    public void setAnswerTextContent(String answerTextContent) {
        this.answerTextContent = answerTextContent;
    }

    public List<ImageBean> getImageDetailList() {
        return imageDetailList;
    }

    /**
     * The setters store list references as given, so later changes to a passed list show through
     * the getters.
     */
    public void setImageDetailList(List<ImageBean> imageDetailList) {
        this.imageDetailList = imageDetailList;
    }

    public List<VoiceBean> getAudioDetailRequestList() {
        return audioDetailRequestList;
    }

    public void setAudioDetailRequestList(List<VoiceBean> audioDetailRequestList) {
        this.audioDetailRequestList = audioDetailRequestList;
    }
}
