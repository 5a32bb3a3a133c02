/*
 * Holds everything needed to submit a post, comment or reply: the text, an optional voice file and
 * image files, and the ids that place it. PostSubmitter uses getSubmitMode to decide which uploads
 * must finish first and getRequestUrl to choose the endpoint for the final JSON. The setters only
 * store values, so the request is filled in before a submission starts.
 */
package com.lorrorex.courser.coffee.model;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.courser.coffee.view.viewmodel.PostItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PostRequest {
    /**
     * These are the values getSubmitMode returns. They are separate from the mode field, which is
     * only formatted into the voice upload URL.
     */
    public static final int MODE_TEXT = 1;
    public static final int MODE_VOICE = 2;
    public static final int MODE_IMAGE = 3;
    public static final int MODE_VOICE_IMAGE = 4;
    private String sectionId;
    private String text;
    private int mode;
    private File voiceFile;
    private String categoryId;
    /**
     * Starts as an empty list so getSubmitMode and addImage can use it before any setImages call.
     */
    private List<File> images = new ArrayList<>();
    private boolean anonymous;
    private PostItem.SourceType postType;
    private String parentId;
    private String replyId;

    public PostRequest(PostItem.SourceType type, String text) {
        this.postType = type;
        this.text = text;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public PostItem.SourceType getPostType() {
        return postType;
    }

    public void setPostType(PostItem.SourceType postType) {
        this.postType = postType;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setVoiceFile(File voiceFile) {
        this.voiceFile = voiceFile;
    }

    public void setImages(List<File> images) {
        this.images = images;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getText() {
        return text;
    }

    public int getMode() {
        return mode;
    }

    public File getVoiceFile() {
        return voiceFile;
    }

    public List<File> getImages() {
        return images;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    /**
     * Gets submit mode. 根据混合的类型，判断是需要验证图片还是语音。
     *
     * @return the submit mode
     */
    public int getSubmitMode() {
        // The result depends only on which attachments exist. No voice and no images gives
        // MODE_TEXT. Voice plus two images gives MODE_VOICE_IMAGE. No voice with two images gives
        // MODE_IMAGE. Voice with zero images falls through to MODE_VOICE.
        if (voiceFile == null && images.size() == 0) {
            return MODE_TEXT;
        } else {
            if (voiceFile != null && images.size() != 0) {
                // voice and image
                return MODE_VOICE_IMAGE;
            } else if (voiceFile == null && images.size() != 0) {
                // only images
                return MODE_IMAGE;
            }
        }
        // only voice
        return MODE_VOICE;
    }

    public String getRequestUrl() {
        // Each source type maps to its own add endpoint, and any other type yields an empty URL.
        switch (postType) {

            case post:
                return ApiUrls.bbsPostAdd;
            case comment:
                return ApiUrls.bbsCmtAdd;
            case reply:
                return ApiUrls.bbsReplyAdd;
            default:
                return "";

        }
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void addImage(File file) {
        // Null files are skipped, so every entry in the list is a file to upload.
        if (file != null) {
            images.add(file);
        }
    }
}
