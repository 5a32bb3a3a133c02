/*
 * Holds one voice attachment: its token, length and playable URL.
 */
package com.lorrorex.courser.bean.community;

public class AnswerVoiceContentBean {

    public String audioToken;
    public int voiceLenth;
    public String voiceUrl;

}
