/*
 * Holds the string keys under which app settings, login data and one-time flags are stored. Each
 * constant is only a name: its value lives in whichever preferences file the caller writes it to.
 * USER_LOGIN_LGTK_DATA_KEY is read and written in SharedPrefUtil's default file by the login-check
 * callbacks.
 */
package com.lorrorex.base.helper;

/**
 * 本地存储key
 */
public class PrefKeys {
    public static final String WIFI_SWITCH_KEY = "wifi_switch";//WIFI 开关
    public static final String EYE_CARE_SWITCH_KEY = "eye_care_switch";//护眼模式开关
    public static final String VIP_SWITCH_KEY = "vip_switch";//VIP 开关
    public static final String USER_LOGIN_DATA_KEY = "user_login_data"; //用户登录数据
    public static final String COMMUNITY_USER_AUTHORITY_KEY = "community_user_authority";//社区用户权限
    /**
     * Both login-check callbacks remove this key on logout. LoginCheckCallback overwrites it only
     * when a response carries a non-empty lgtk that differs from the stored one.
     */
    public static final String USER_LOGIN_LGTK_DATA_KEY = "user_login_lgtk_data";//用户登录 lgtk 存储
    public static final String USER_LOGIN_PHONE_NUM_KEY = "user_login_phone_num"; // 用户登录手机号
    public static final String FAST_LOGIN_OR_SETTING_PWD_KEY = "fast_login_or_setting_pwd";//快捷登录或设置密码

    public static final String FEED_BACK_TIME_KEY = "feed_back_time";  // 用户反馈时间键
    public static final String MY_BOX_SYSTEM_INFO_KEY = "my_box_system_info";//消息盒子系统消息
    public static final String COFFEE_NEWS_PRAISE_KEY = "coffee_news_praise";  // 咖啡馆点赞数
    public static final String COFFEE_NEWS_COMMENT_KEY = "coffee_news_comment";  // 咖啡馆评论数
    public static final String MY_BOX_PRODUCT_EVALUATION_KEY = "my_box_product_evaluation";//消息盒子产品评价
    public static final String MY_BOX_QUESTION_COMMUNITY_MSG_KEY = "my_box_question_community_msg";  // 消息盒子问答社区消息
    /**
     * Changing any of these string values changes which stored entry is read, so data saved under
     * the old string would no longer be found.
     */
    public static final String HIDE_WRONG_TOPIC_TIP_KEY = "hideWrongTopicTip"; //隐藏错题提示
    public static final String ERROR_NOTE_SHOW_USER_GUIDE_KEY = "error_note_show_user_guide"; //错题本用户引导
    public static final String HAS_REPORT_DEVICE_INFO_KEY = "key_has_report_device_info"; // 是否已上报设备信息
    public static final String STUDY_CENTER_SHOW_CLASS_REMIND_TIME_KEY = "study_center_show_class_remind_time";
    public static final String OBTAIN_SCORE_DAILY_APP_START_SHOW_KEY = "key_obtain_score_daily_app_start_show";//每日启动获取积分是否展示
    public static final String DATA_REPORT_APP_INSTALL_TRACKED_KEY = "key_data_report_app_install_tracked";//数据上报：是否已统计 App 安装
}
