/*
 * Holds the string constants used as event names for the coffee module, grouped by screen under
 * the divider comments. Nothing in this class sends events. Because every field is a public static
 * final String literal, Java inlines the values into the classes that use them, so changing a
 * value needs those classes recompiled.
 */
package com.lorrorex.courser.coffee.interaction;

/**
 * Coffee模块事件名字定义
 */
public class CoffeeEventNames {

    //-----------话题排序页面-----------
    public static final String RELEASE_CAMERA = "Release_Camera";//相机
    public static final String RELEASE_DONE = "Release_Done";//完成
    /**
     * Spelled without a separator, unlike the underscore style of nearby names. Callers must use
     * the constant rather than retyping the string.
     */
    public static final String TOPIC_LIST_PICK = "TopicListPick";//pick itme

    //-----------话题下的帖子详情页面-----------
    public static final String POST_DETAILS = "PostDetails";//话题详情页

    /**
     * A single name covers all three sort choices (by time, by likes, by replies), so the choice
     * itself must travel separately if it is needed.
     */
    public static final String RANK_SWITCH = "RankSwitch";//排序 -> 点击何时发布，点击按点赞数，点击按回复数

    //-----------咖啡馆Tab页面-----------
    public static final String COMMENT_DETAILS = "CommentDetails";
    public static final String TOPIC_LIST = "TopicList";//Topic

    public static final String TEACHER_LIST = "TeacherList";//老师列表

    //-----------我的咖啡馆页面-----------
    public static final String MY_COFFEE_HOUSE = "MyCoffeeHouse";//入口
    public static final String POST_COLLECT_LIST = "PostCollectList";//收藏列表
    /**
     * Separate from POST_COLLECT_DELETE, so a delete on this page and a delete on the collect page
     * can be told apart by name alone.
     */
    public static final String MY_COFFEE_DELETE = "MyCoffeeDelete";//删除
    //-----------帖子收藏页面-----------
    public static final String POST_COLLECT_DELETE = "PostCollectDelete";//删除

    //-----------咖啡馆页面-----------
    public static final String COFFEE_HOUSE = "CoffeeHouse";//帖子卡片整体部分
    /**
     * The CoffeeHouse_ prefix groups actions inside the coffee house page, and the part after the
     * underscore names the action.
     */
    public static final String COFFEE_HOUSE_RULE = "CoffeeHouse_Rule";//管理规则弹窗
    public static final String COFFEE_HOUSE_STICKY = "CoffeeHouse_Sticky";//置顶
    public static final String COFFEE_HOUSE_TOPIC_MORE = "CoffeeHouse_TopicMore";//more
    /**
     * Kept apart from COFFEE_HOUSE_TOPIC_MORE so that the button revealed by swiping left is
     * counted separately from the normal one.
     */
    public static final String COFFEE_HOUSE_LEFT_SLIP_TOPIC_MORE = "CoffeeHouse_LeftSlipTopicMore";//左滑展示的more
    public static final String COFFEE_HOUSE_VIEW_TOPIC = "CoffeeHouse_ViewTopic";//查看话题
    public static final String COFFEE_HOUSE_VIEW_POST = "CoffeeHouse_ViewPost";//查看帖子
    public static final String COFFEE_HOUSE_VIEW_USER = "CoffeeHouse_ViewUser";//查看用户个人页
    public static final String COFFEE_HOUSE_FOLLOW = "CoffeeHouse_Follow";//关注
    public static final String COFFEE_HOUSE_VIEW_PIC = "CoffeeHouse_ViewPic";//查看原图
    public static final String COFFEE_HOUSE_POST_MORE = "CoffeeHouse_PostMore";//帖子下的more
    public static final String COFFEE_HOUSE_VOICE = "CoffeeHouse_Voice";//播放语音
    public static final String COFFEE_HOUSE_COMMENT = "CoffeeHouse_Comment";//评论
    public static final String COFFEE_HOUSE_COLLECT = "CoffeeHouse_Collect";//收藏
    public static final String COFFEE_HOUSE_THUMB_UP = "CoffeeHouse_ThumbUp";//点赞
    public static final String COFFEE_HOUSE_SHARE = "CoffeeHouse_Share";//分享
    public static final String COFFEE_HOUSE_REPORT = "CoffeeHouse_Report";//举报
    public static final String COFFEE_HOUSE_RELEASE = "CoffeeHouse_Release";//发现帖子

    public static final String COFFEE_HOUSE_BACK_TOP = "CoffeeHouse_BackTop";//回到顶部

    //-----------关注 Tab-----------
    public static final String COFFEE_FOLLOW_TAB = "CoffeeFollowTab";//入口

    //-----------发帖页面-----------
    public static final String COFFEE_RELEASE = "CoffeeRelease";//入口
    /**
     * Shares the Release_ prefix with RELEASE_CAMERA and RELEASE_DONE, which are declared under
     * the topic sort heading above.
     */
    public static final String RELEASE_ADD_TOPIC = "Release_AddTopic";//入口
    public static final String RELEASE_EXPRESSION = "Release_Expression";//表情
    public static final String RELEASE_VOICE = "Release_Voice";//发送语音
    public static final String RELEASE_CLEAR = "Release_Clear";//关闭
    public static final String RELEASE_PICTURE = "Release_Picture";//图片

}
