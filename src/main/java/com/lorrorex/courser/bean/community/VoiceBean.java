/*
 * Plain Serializable holder for one voice clip's location and length, with a getter and setter for
 * each field.
 */
package com.lorrorex.courser.bean.community;

import java.io.Serializable;

/**
 * One voice of a question or answer: where it is (a local file path before upload, the url after)
 * and its length in seconds. The upload answer (UploadVoiceResult) and the saved content
 * (audioDetailRequestList) carry it under these keys.
 */
public class VoiceBean implements Serializable {
    /**
     * Fixed, so the serialized form stays readable while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    private String audioUrl;
    /**
     * Whole seconds only, 0 until set; a 2.5 second clip can only be stored as 2 or 3.
     */
    private int audioLength;

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }
}
