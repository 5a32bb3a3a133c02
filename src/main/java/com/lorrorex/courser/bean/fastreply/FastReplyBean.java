/*
 * Response of the quick reply list, with one RpbdBean per phrase; the whole list can be read or
 * replaced.
 */
package com.lorrorex.courser.bean.fastreply;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

/**
 * 快捷回复列表 (quickReplyList): rpbd 是可以一键发送的短语.
 */
public class FastReplyBean extends BaseData {

    private List<RpbdBean> rpbd;

    public List<RpbdBean> getRpbd() {
        return rpbd;
    }

    public void setRpbd(List<RpbdBean> rpbd) {
        this.rpbd = rpbd;
    }

    public static class RpbdBean {
        /**
         * The phrase as sent, null when missing; nothing here trims or checks it.
         */
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
