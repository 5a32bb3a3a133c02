/*
 * Holds a clip's URL and duration, and derives a file name from the text after the last slash,
 * using voice_temp when that text is empty.
 */
package com.lorrorex.courser.community.weight;

import android.text.TextUtils;

// 语音实体类型
public class VoiceClip {
    private String url;
    private long duration;

    public VoiceClip(String url, long duration) {
        this.url = url;
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        String[] values = url.split("/");
        String fileName = values[(values.length - 1)];
        if (TextUtils.isEmpty(fileName)) {
            fileName = "voice_temp";
        }
        return fileName;
    }
}
