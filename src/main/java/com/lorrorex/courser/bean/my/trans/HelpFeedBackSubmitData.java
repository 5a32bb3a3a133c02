/*
 * Holds only key names for request parameters, no values: sid and user id, category and tags, text
 * and image, contact details, device, app and network details, and video playback details.
 */
package com.lorrorex.courser.bean.my.trans;

/**
 * 客服反馈提交的参数
 */

public class HelpFeedBackSubmitData {
    /**
     * These keys are public static but not final, so any code can reassign one and every later
     * reader of that key sees the new text.
     */
    public static  String SID="sid";
    public static  String USER_ID="user_id";
    public static  String BASIS_TYPE="basis_type";//分类
    public static  String BASIS_TAG_IDS="basis_tag_ids";//分类下的标签（多选用逗号）
    public static  String DETAIL="detail"; //反馈内容
    public static  String IMAGE="image"; //图片内容

    public static  String RQBD="rqbd";
    public static  String RQDS="rqds";
    public static  String RQED="rqed";
    public static  String VER="ver";
    public static String TARGET_NAME = "target_name";
    public static String TARGET_ID = "target_id";
    public static String BASIS_SAVE_TYPE="basis_save_type";

   /**
    * The version, resolution, device, memory and IP keys describe the reporting device and network
    * rather than the feedback text itself.
    */
   public static String  SYS_VERSION="sys_version";//系统版本
   public static String APP_VERSION="app_version";
   public static String CORE_VERSION="core_version";
   public static String CPU_VERSION="cpu_version";
   public static String SCREEN_RESOLUTION="screen_resolution";
   public static String DEVICE_ID="device_id";
    public static String MEMORY_CAPACITY="memory_capacity";
    public static String TSRQ="tsrq";
    public static String UNIQUE_INDEX="unique_index";//唯一索引
    public static String TEL_TYPE="tel_type";//手机型号
    public static String MOBILE="mobile";//手机号
    public static String QQ="qq";//qq号
    public static String CONTENT_LIST="content_list";//反馈给客服的列表
    public static String TEL_SYSTEM="tel_system";//手机的系统
    public static String TEL_VERSION="tel_version";//手机版本号
    public static String MANUFACTURERS="manufacturers";//手机的厂商号
    public static String DISCOVER_TIME="discover_time";
    /**
     * OPEN_PAGE_TIME and the other private keys are instance fields, not static, so they exist per
     * object and only code inside this class can read them.
     */
    private  String OPEN_PAGE_TIME="open_page_time";
    public static String DNS_IP="dns_ip";
    public static String GATEWAY_IP="gateway_ip";
    public static String LOCAL_IP="local_ip";
    public static String APP_NAME="app_name";
   private  String REAL_IP="real_ip";
   private  String CLIENT="client";
   private  String NETWORK_STATE="network_state";
   private  String FACILITY_VERSION="facility_version";
   private  String PAGE_ID="page_id";
    private  String PLAY_TIME="play_time";//播放时间
    private  String LOADED_TIME="loaded_time";//缓冲时间
    private  String RESOURCE_TYPE="resource_type";//视频类型
    private  String RESOURCE_URI="resource_uri";//视频的视频url
   private  String RESOURCE_IP="resource_ip";//视频的视频IP
   private  String EXPANSION="expansion";//预留字段


}
