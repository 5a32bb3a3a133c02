/*
 * Declares the page and event id strings used for analytics, together with the contract a tracker
 * implementation fulfils. Callers pass these constants as event ids or page names. The methods
 * follow the activity and page lifecycle: onResume/onPause per activity and onPageStart/onPageEnd
 * per page name.
 */
package com.lorrorex.courser.statistical;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public interface StatisticsTracker {
    /**
     * List-page ids come in pairs whose names share a ListPage prefix and the page name, one
     * ending in _Content and one in _Back.
     */
    String PAGE_BOUGHT_COURSE_CONTENT = "ListPage_yigoukecheng_Content";
    String PAGE_BOUGHT_COURSE_BACK = "ListPage_yigoukecheng_Back";
    String PAGE_HISTORY_CONTENT = "ListPage_lishijilu_Content";
    String PAGE_HISTORY_BACK = "ListPage_lishijilu_Back";
    String PAGE_MY_COURSE_CONTENT = "ListPage_wodekecheng_Content";
    String PAGE_MY_COURSE_BACK = "ListPage_wodekecheng_Back";
    //注册步骤
    //填写资料页
    String REGISTER_INFORMATION = "Register_Information";
    //上传头像
    String REGISTER_SET_IMAGE = "Register_SetImage";
    //选择性别
    String REGISTER_SET_SEX = "Register_SetSex";
    //填写昵称
    String REGISTER_SET_NICKNAME = "Register_SetNickname";
    //填写地区
    String REGISTER_SET_AREA = "Register_SetArea";
    //资料页提交
    String REGISTER_INFORMATION_NEXT = "Register_Information_Next";
    //选择年级
    String REGISTER_SET_GRADE = "Register_SetGrade";
    //搜索院校
    String REGISTER_SET_AANDS = "Register_SetAandS";
    //点击下一步
    String REGISTER_SET_GRADE_NEXT = "Register_SetGrade_Next";
    //选择科目
    String REGISTER_SELECT_SUBJECTS = "Register_SelectSubjects";
    //科目提交
    String REGISTER_SUBJECTS_COMPLETE = "Register_SubjetsComplete";


    //录播视频详情页
    //老师头像
    String DETAIL_VIDEO_TEACHER = "DetailPage_VideoModulemodule_Teacher";
    //录播视频观看按钮
    String DETAIL_VIDEO_WATCH = "DetailPage_VideoModulemodule_WatchButton";
    //下载视频
    String DETAIL_VIDEO_DOWNLOAD = "DetailPage_VideoModulemodule_DownloadVideo";
    //课件资料
    String DETAIL_VIDEO_DATA = "DetailPage_VideoModulemodule_DataButton";

    //直播课程详情页
    //老师头像
    String DETAIL_LIVE_TEACHER = "DetailPage_LiveModulemodule_Teacher";
    //直播观看按钮
    String DETAIL_LIVE_WATCH = "DetailPage_LiveModulemodule_WatchButton";
    //直播课件资料
    String DETAIL_LIVE_DATA = "DetailPage_LiveModulemodule_DataButton";

    //课程详情页评价按钮
    String DETAIL_EVALUATE = "DetailPage_EvaluateBtn";
    //评价弹窗同意
    String EVALUATING_PROMPT_CHOOSE = "EvaluatingPrompts_Choose";
    //评价弹窗拒绝
    String EVALUATING_PROMPT_REFUSE = "EvaluatingPrompts_Refuse";

    //老师主页

    //关注老师
    String TEACHER_FOLLOW = "Teacher_Follow";
    /**
     * Id of the teacher home page; the other Teacher_ ids near it name actions on that page and
     * its lists.
     */
    String TEACHER_HOME = "Teacher_Home";
    //老师主页查看更多
    String TEACHER_HOME_MORE_FILE = "Teacher_HomeMoreFile";
    //课程查看
    String TEACHER_HOME_VIEW_GOODS = "Teacher_HomeViewGoods";
    //课程更多
    String TEACHER_HOME_MORE_GOODS = "Teacher_HomeMoreGoods";
    //视频查看
    String TEACHER_HOME_VIDEO = "Teacher_HomeVideo";
    //视频更多
    String TEACHER_HOME_MORE_VIDEO = "Teacher_HomeMoreVideo";
    //帖子发送
    String TEACHER_HOME_POST = "Teacher_HomePost";
    //课程列表
    String TEACHER_GOODS_LIST = "Teacher_GoodsList";
    //课程列表查看
    String TEACHER_GOODS_LIST_VIEW = "Teacher_GoodsListView";
    //视频列表
    String TEACHER_VIDEO_LIST = "Teacher_VideoList";
    //视频列表查看
    String TEACHER_VIDEO_LIST_VIEW = "Teacher_VideoListView";

    //我的信息
    String MY_INFO = "MyInfo";
    //设置之我的头像
    String SET_HEAD = "SetHead";
    //设置之我的昵称
    String SET_NAME = "SetName";
    //设置之我的性别
    String SET_SEX = "SetSex";
    //设置之我的生日
    String SET_BIRTH = "SetBirth";
    //设置之我的学校
    String SET_SCHOOL = "SetSchool";
    //设置之我的年级
    String SET_GRADE = "SetGrade";
    //设置之我的科目
    String SET_SUBJECT = "SetSubject";

    //地址管理页面
    String ADDRESS_MANAGEMENT_PAGE = "AddressManagementPage";
    //新增地址页面
    String ADD_ADDRESS_PAGE = "AddAddressPage";
    //修改地址页面
    String ADDRESS_DETAILS_PAGE = "AddressDetailsPage";
    //收藏
    String PAGE_FAVORITES_CONTENT = "ListPage_wodeshoucang_Content";
    /**
     * Pairs with PAGE_FAVORITES_CONTENT through the shared ListPage prefix.
     */
    String PAGE_FAVORITES_BACK = "ListPage_wodeshoucang_Back";
    //筛选
    String PAGE_BOUGHT_COURSE_FILTER = "ListPage_yigoukecheng_Filtrate";

    /**
     * Sends buffered data; an implementation may leave it empty.
     */
    void flush();

    /**
     * Paired with onPause for the same Activity; an implementation may keep the Activity as the
     * context for later events.
     */
    void onResume(Activity context);

    void init(Context context);

    /**
     * Paired with onPageEnd for the same page name, such as one of the constants above.
     */
    void onPageStart(String pageName);

    /**
     * label adds a second value to the event id.
     */
    void onEventWithLabel(String eventId, String label);

    /**
     * The wildcard Map type lets callers pass maps with any key and value types.
     */
    void onEventWithParams(String eventId, String label, Map<?, ?> params);

    void reportError(Throwable throwable);

    void onPause(Activity context);

    void onPageEnd(String pageName);

    void onEvent(String eventId);
}
