package com.lorrorex.courser.coffee.view.widget.postcard;

/**
 * Tap kinds passed to PostClickListener.onAction; each value is a separate action.
 */
public enum PostClickType {
    STAR_CLICK,//点赞
    DIS_STAR_CLICK,//取消点赞
    COLLECT_CLICK,//收藏
    DIS_COLLECT_CLICK,//取消收藏
    COMMENT_CLICK,//评论
    VOICE_CLICK,//点语音
    PICTURE_CLICK,//点图片
    USER_ICON_CLICK,//点用户头像
    MORE_OPERATIONS_CLICK,
    CONTENT_CLICK,//点内容
    SHOW_MORE_CLICK,//显示 更多
    TOPIC_CLICK,//话题
    FOCUS_ON_CLICK,//关注
    TRANSFER_CLICK//转发
}
