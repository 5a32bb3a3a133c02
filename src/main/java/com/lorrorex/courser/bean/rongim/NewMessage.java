/*
 * Plain holder for one received message: type and subType give its kind, and the other public
 * fields carry ids, text, time, read status and like state. offOnInt, offOn and onContent each
 * hold like state in a different form, and nothing keeps them in step. MsgConstants gathers the
 * string values for the kinds under the MESSAGE_TYPE, TYPE_SUB and PUSH_TYPE_SUB prefixes.
 */
package com.lorrorex.courser.bean.rongim;

/**
 * 新消息
 * <p>
 * 接收的消息体对象
 */
public class NewMessage {
    /**
     * 类型
     */
    public String type;
    /**
     * 子类型
     */
    public String subType;
    /**
     * id
     */
    public int id;
    /**
     * 课程id
     */
    public int commentID;
    /**
     * 标题
     */
    public String title;
    /**
     * 内容
     */
    public String content;

    /**
     * 回复的内容
     */
    public String contentReply;
    /**
     * 数据库id
     */
    public int localDBID;
    /**
     * scheme
     */
    public String scheme;
    /**
     * 时间
     */
    public String time;
    /**
     * 是否阅读
     */
    public int status;
    /**
     * 是否老师 1 是 ，0不是 ，-1 老师回复学生
     */
    public int isteacher;
    /**
     * 是否老师评论
     */
    public int postID;
    /**
     * 原始内容
     */
    public String oriContent;
    /**
     * 点赞 1 取消  2点赞
     */
    public int offOnInt;
    /**
     * 点赞 true 取消  false点赞
     */
    public boolean offOn;

    /**
     * 点赞：false、取消点赞：true
     */
    public String onContent;

    /**
     * 图片路径
     */
    public String imageUrl;

    /**
     * Interface fields are implicitly public static final, so these are compile-time constants
     * usable as switch labels. TYPE_SUB_COFFE_HOUSE_CLASS_POST and TYPE_SUB_COURSE_TEACHER_COMMENT
     * share the same string, so a single switch cannot list both as separate cases.
     */
    public interface MsgConstants {
        /**
         * 店铺
         */
        String MESSAGE_TYPE_COFFEE = "coffeeMessage";

        /**
         * 系统消息
         */
        String MESSAGE_TYPE_SYSTEM = "systemMsg";

        /**
         * 图文推送
         */
        String TYPE_SUB_TEXT_IMAGE = "imageText";

        /**
         * 推送类型
         */
        String MESSAGE_TYPE_COFFEE_COMMENT = "commentMsg";
        String MESSAGE_TYPE_QUESTION_COMMUNITY = "questionCommunityMsg";
        /**
         * 店铺回复
         */
        String TYPE_SUB_COFFE_HOUSE_POST = "post";

        /**
         * 店铺评论
         */
        String TYPE_SUB_COFFE_HOUSE_CLASS_POST = "courseComment";

        /**
         * 店铺回复评论
         */
        String TYPE_SUB_COFFE_HOUSE_POST_COMMENT = "postComment";

        /**
         * 店铺赞
         */
        String MESSAGE_TYPE_COFFEE_PRAISE = "praiseMsg";

        /**
         * 店铺回复赞
         */
        String TYPE_SUB_PRAISE_POST = "praisePost";


        String TYPE_SUB_PRAISE_POST_COMMENT = "praiseComment";

        /**
         * 课程评论推送
         */
        String MESSAGE_TYPE_COURSE_COMMENT = "courseMessage";

        /**
         * 商品评价推送
         */
        String MESSAGE_TYPE_PRODUCT_EVALUATION = "productMsg";

        /**
         * 课程评论
         */
        String TYPE_SUB_COURSE_TEACHER_COMMENT = "courseComment";

        /**
         * 商品评价推送
         */
        String TYPE_SUB_POST_PRODUCT = "productComment";

        /**
         * 开课通知
         */
        String PUSH_TYPE_SUB_CLASS_NOTICE = "notice";

        /**
         * 课程准时提醒
         */
        String PUSH_TYPE_SUB_CLASS_REMINDER = "courseRemind";

    }
}
