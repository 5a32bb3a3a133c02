/*
 * Playback response whose rpbd payload lists the lesson's barrage file URLs.
 */
package com.lorrorex.courser.bean.danmaku.version2;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

/**
 * 回放相关信息
 */

public class RecordInfoBean extends BaseData {
    public RpbdBean rpbd;

    @Override
    public boolean isSuccess() {
        // Also needs rpbd with at least one URL; an empty list fails even when the base check
        // passes.
        return super.isSuccess() && rpbd != null && rpbd.barrageFileUrl != null && rpbd.barrageFileUrl.size() > 0;
    }

    public static class RpbdBean {
        public int lessonId;
        public List<String> barrageFileUrl;
        public String version;
    }
}
