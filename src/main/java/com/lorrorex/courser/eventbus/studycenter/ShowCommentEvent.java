/*
 * Event that carries a type code and a comment-check payload. The constructor is private, so
 * instances come only from buildComment, which uses TYPE_COMMENT (0), or buildPreview, which uses
 * TYPE_PREVIEW (1). After creation, the setters can replace either value.
 */
package com.lorrorex.courser.eventbus.studycenter;

import com.lorrorex.base.event.EventBase;
import com.lorrorex.courser.bean.studycenter.VideoCommentCheck;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 控制显示当前评论事件
 */

public class ShowCommentEvent extends EventBase {
    //默认显示评论的逻辑
    public static final int TYPE_COMMENT = 0x00;
    //显示-评论、预览的逻辑
    public static final int TYPE_PREVIEW = 0x01;
    private int type;
    /**
     * The payload may be null; neither factory checks it.
     */
    private VideoCommentCheck.Rpbd mData;

    private ShowCommentEvent(int type, VideoCommentCheck.Rpbd data) {
        this.type = type;
        this.mData = data;
    }

    public static ShowCommentEvent buildComment(VideoCommentCheck.Rpbd data) {
        return new ShowCommentEvent(TYPE_COMMENT, data);
    }

    public static ShowCommentEvent buildPreview(VideoCommentCheck.Rpbd data) {
        return new ShowCommentEvent(TYPE_PREVIEW, data);
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface Type {

    }

    /**
     * Returns 0 or 1 unless setType later stored some other int.
     */
    public int getType() {
        return type;
    }

    public void setType(@Type int type) {
        this.type = type;
    }

    public VideoCommentCheck.Rpbd getCommentCheckData() {
        return mData;
    }

    public void setCommentCheckData(VideoCommentCheck.Rpbd data) {
        this.mData = data;
    }
}
