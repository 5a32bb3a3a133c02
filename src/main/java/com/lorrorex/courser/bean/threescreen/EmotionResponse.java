/*
 * The payload is the plain list of Emotion items rather than a paged bean; unlike the read-only
 * beans, Emotion has setters, so its name and url can also be set in code.
 */
package com.lorrorex.courser.bean.threescreen;

import com.lorrorex.base.bean.BaseDataV2;

import java.util.List;

/**
 * 直播间表情列表: 每个表情有名称和图片地址.
 */
public class EmotionResponse extends BaseDataV2<List<EmotionResponse.Emotion>> {

    public static class Emotion {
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
