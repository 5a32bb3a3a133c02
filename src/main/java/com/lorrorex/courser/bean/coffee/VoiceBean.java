/*
 * Maps a voice upload response, reading the stored audio's token and name from the JSON keys
 * aToken and aName under rpbd.
 */
package com.lorrorex.courser.bean.coffee;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

public class VoiceBean extends BaseData {
    @SerializedName("rpbd")
    public RpbdBean rpbd;

    public static class RpbdBean {
        @SerializedName("aToken")
        public String voiceToken;
        @SerializedName("aName")
        public String voiceName;
    }
}
