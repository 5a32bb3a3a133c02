/*
 * Holds the app's HTTP endpoint addresses as static String fields. Each field is built once, when
 * ApiUrls is initialized, by appending a path to a base taken from AppConfig: fsUpload uses
 * fsBaseUrl, wrongTopicIndex uses getFileUrl(), and the rest use baseUrl. Fields containing %d or
 * %s are templates for String.format, whose arguments fill the placeholders in order; %d needs an
 * integral value, while %s accepts any object and inserts its text unencoded. buildTeacherGoodsUrl
 * is the only method. It assembles and formats a teacher goods URL, adding a comma-joined
 * goods_types parameter only when types are given. The block near the end copies earlier fields
 * under other names, which works because static initializers run in textual order.
 */
package com.lorrorex.base.api;

import android.support.annotation.Nullable;

import java.util.Iterator;
import java.util.List;

/**
 * http请求的URL集合
 */
public class ApiUrls {

    // 校验登录密码接口
    public final static String checkLoginPwd = AppConfig.baseUrl + "applogin/appas/v1/checkLoginPwd";

    // 微信绑定手机号接口
    public final static String appBindWx = AppConfig.baseUrl + "applogin/appwx/v1/appbindwx";
    /**
     * This template has no placeholders, so callers use it as it stands. Its value is fixed when
     * ApiUrls is initialized, so nothing done to AppConfig afterwards changes it.
     */
    public final static String checkWxBind = AppConfig.baseUrl + "applogin/appwx/v1/check/bind";
    /**
     * It sits under the WeChat comment above, but its path is under applogin/appmem, not
     * applogin/appwx like the two fields before it.
     */
    public final static String jumpWeChatBind = AppConfig.baseUrl + "applogin/appmem/v1/jumpWeChatBind";

    /**
     * 滑块
     */
    public final static String sliderStart = AppConfig.baseUrl + "applogin/appmem/v1/sliderStart";
    /**
     * It shares the applogin/appmem/v1 prefix with sliderStart, and the two differ only in the
     * last path segment. Neither has a placeholder.
     */
    public final static String sliderEnd =  AppConfig.baseUrl + "applogin/appmem/v1/sliderEnd";

    /**
     * 登录
     */
    public final static String loginMobileWithCode = AppConfig.baseUrl + "applogin/appmem/v1/login/mobile_with_code";

    /**
     * 手机密码登录加密接口
     */
    public final static String mobileAndPwdLogin = AppConfig.baseUrl + "applogin/appmem/v1/mobileAndPwdLoginEncrypt";

    /**
     * 验证码登录重新获取验证码接口
     */
    public final static String resendMobileCode = AppConfig.baseUrl + "applogin/appmem/v1/resendMobileCode";

    /**
     * 新绑定手机号创建密码加密接口
     */
    public final static String createPwdLogin = AppConfig.baseUrl + "applogin/appas/v1/createPwdLoginEncrypt";


    /**
     * 密码重置加密接口
     */
    public final static String modifyPassword = AppConfig.baseUrl + "applogin/appas/v1/modify/password/encrypt";

    /**
     * 我的- 忘记密码
     */
    public final static String forgetPwdLogin = AppConfig.baseUrl + "applogin/appas/v1/forgetPwdLogin";

    /**
     * 密码登录页面-验证码登录
     */
    public final static String verifyCodeLogin = AppConfig.baseUrl + "applogin/appas/v1/verifyCodeLogin";

    /**
     * 强制绑定手机或换手机校验接口
     */
    public final static String checkSecurity = AppConfig.baseUrl + "lexueuser/v1/check/security";

    /**
     * 验证码登录已绑定手机校验接口
     */
    public final static String verifyBindMobileLogin = AppConfig.baseUrl + "applogin/appas/v1/verifyBindMobileLogin";

    /**
     * 验证码登录新绑定手机校验接口
     */
    public final static String verifyNewMobileCodeLogin = AppConfig.baseUrl + "applogin/appas/v1/verifyNewMobileCodeLogin";

    /**
     * 忘记密码校验验证码接口
     */
    public final static String forgetPwdVerifyMobileCode = AppConfig.baseUrl + "applogin/appmem/v1/forgetPwdVerifyMobileCode";

    /**
     * 密码重置加密接口
     */
    public final static String resetLoginPwd = AppConfig.baseUrl + "applogin/appmem/v1/resetLoginPwdEncrypt";


    /**
     * 微信登录创建用户接口
     */
    public final static String createWxUser = AppConfig.baseUrl + "applogin/appwx/v1/appcrtwxu";

    // 广告拉取
    public final static String adPullRes = AppConfig.baseUrl + "ad/v1/pullres";

    /**
     * 获取公开免费直播课程列表
     */
    public final static String freeCourseList = AppConfig.baseUrl + "rcmd/v1/freeList?cur=%d&size=%d&cgid=%d";

    /**
     * The single %d needs an integral argument such as an Integer or Long. A String throws
     * IllegalFormatConversionException, and leaving the argument out throws
     * MissingFormatArgumentException.
     */
    public final static String categoryCourseTypeList = AppConfig.baseUrl + "category/v2/queryCategoryCourseTypeList?nvlt=%d";

    // 获取标签二级筛选接口
    public final static String categorySublabels = AppConfig.baseUrl + "category/v1/querySublabels?lbtp=%s";

    // 点评
    public final static String commentReview = AppConfig.baseUrl + "comment/v1/review";

    // 点评老师
    public final static String teacherCommentReview = AppConfig.baseUrl + "comment/v1/teacher_review";

    /**
     * eid is %s, so any object is accepted and its text is inserted as-is. For example, formatting
     * with 42 ends the URL in comment/v1/findComment?eid=42.
     */
    public final static String findComment = AppConfig.baseUrl + "comment/v1/findComment?eid=%s";

    /**
     * 获取直播课程列表
     */
    public final static String itsvList = AppConfig.baseUrl + "rcmd/v1/itsvlst?cur=%d&size=%d&cgid=%d";

    // 获取我的订单列表
    public final static String cartOrderList = AppConfig.baseUrl + "cartorder/v1/list?sta=%s&cur=%d";

    // 获取话题列表
    public final static String topicList = AppConfig.baseUrl + "rcmd/v1/topiclst?cur=%d&size=%d&cgid=%d";

    // 获取帖子列表
    public final static String bbsPostList = AppConfig.baseUrl + "bbs/v1/postList";

    // 获取商品基本信息
    public final static String goodsBasicDetail = AppConfig.baseUrl + "lexuemall/goods/detail/v1/basic?product_id=%d";

    // 秒杀详情
    public final static String secKillDetail = AppConfig.baseUrl + "goods/refactor/sec_kill/detail?product_id=%d&sec_kill_item_id=%d";

    // 收藏商品
    public final static String collectGood = AppConfig.baseUrl + "goods/v1/collectGood";

    // 商品评论
    public final static String productComments = AppConfig.baseUrl + "vcomment/v1/product?pid=%d&cur=%d";

    // 老师评论
    public final static String teacherComments = AppConfig.baseUrl + "vcomment/v1/teacher?tid=%s&cur=%d";

    // 老师介绍详情
    public final static String teacherIntroduction = AppConfig.baseUrl + "teacher/v1/teacher/introduction/info?teacher_id=%d";

    // 老师商品列表
    public final static String teacherGoodsList = AppConfig.baseUrl + "teacher/v2/goods?teacher_id=%d&goods_list_type=%s&page_index=%d&pageSize=%d";

    // 试听课程
    public final static String trialLessonByCourse = AppConfig.baseUrl + "goods/refactor/free/trial_lesson?course_id=%s&goods_id=%d&lesson_id=%d";

    // 试听课程
    public final static String trialLesson = AppConfig.baseUrl + "goods/refactor/free/trial_lesson?goods_id=%d&lesson_id=%d";

    // 老师个人主页
    public final static String teacherHomepage = AppConfig.baseUrl + "teacher/v2/homepage?teacher_id=%d";


    // 清理搜索历史关键字
    public final static String keywordClean = AppConfig.baseUrl + "keyword/v1/clean";

    // 个人搜索历史关键字
    public final static String keywordPersonal = AppConfig.baseUrl + "keyword/v1/personal";

    // 搜索
    public final static String keywordSearch = AppConfig.baseUrl + "keyword/v1/search";


    // 获取公共配置信息
    public final static String commonConfig = AppConfig.baseUrl + "apcfg/v1/commcnf?dttp=%d&aver=%d&amod=%s&dver=%s";

    // 导航下的商品列表接口
    public final static String navigationGoods = AppConfig.baseUrl + "lexuemall/goods/v2/navigation/goods?navId=%d&courseType=%s&page=%d&pageSize=%d";

    // 获取学部年级科目信息
    public final static String collectionQtype = AppConfig.baseUrl + "collection/v1/getQtype";

    // 获取uc推送消息
    public final static String collectionUcp = AppConfig.baseUrl + "collection/v1/ucp";

    // 修改个人信息接口
    public final static String setUserData = AppConfig.baseUrl + "member/v1/setUserData";

    // 上传头像接口
    public final static String uploadHeadPortrait = AppConfig.baseUrl + "member/v1/uploadHeadPortrait";

    // 获取个人信息接口
    public final static String getUserData = AppConfig.baseUrl + "member/v1/getUserData";

    // 获取学校配置信息
    public final static String schoolConfig = AppConfig.baseUrl + "apcfg/v1/school?rgid=%d";

    // 反馈
    public final static String collectionFeedback = AppConfig.baseUrl + "collection/v1/feedback";

    // 老师的课程列表
    public final static String teacherCourseList = AppConfig.baseUrl + "teacher/v1/cftlst?cgid=%d&cur=%d&size=%d";

    /**
     * 退款
     */
    public final static String refundCommit = AppConfig.baseUrl + "refund/v1/commit";

    /**显示所有版块
     */
    public final static String bbsAllPosts = AppConfig.baseUrl + "bbs/v1/stnAll";

    /**
     * 账户余额
     */
    public final static String accountBalance = AppConfig.baseUrl + "account/v1/balance";


    /**
     * 充值金额配置
     */
    public final static String rechargeConfig = AppConfig.baseUrl + "account/v1/rechargeConfig";


    /**
     * 创建充值单
     */
    public final static String addRecharge = AppConfig.baseUrl + "account/v1/addRecharge?pcst=%s&reat=%s";


    /**
     * 校验充值支付密码接口
     */
    public final static String checkPayPassword = AppConfig.baseUrl + "applogin/appas/v1/check/pay/password";


    /**
     * 收支明细列表
     */
    public final static String accountTrans = AppConfig.baseUrl + "account/v1/trans?cur=%d&size=%d";


    /**
     * 广告获取
     */
    public final static String adGetRes = AppConfig.baseUrl + "ad/v1/getres?boxid=%d";


    /**
     * 优惠券列表
     */
    public final static String userCoupons = AppConfig.baseUrl + "coupon/v2/user_coupons?show_status=%s&page_index=%d&page_size=%d";


    /**
     * 去支付获取优惠券抵扣信息
     */
    public final static String couponsForGoodsPayment = AppConfig.baseUrl + "lexuemall/coupon/v1/coupons_for_goods_payment?goods_id=%s&cur=%d&size=%d";


    /**
     * 上传图片给服务器
     */
    public final static String bbsUpImg = AppConfig.baseUrl + "bbs/v1/upImg?imgAuth=%s&isCompress=%s";


    /**
     * 获取图片上传授权请求
     */
    public final static String bbsImgAuth = AppConfig.baseUrl + "bbs/v1/imgAuth";

    /**
     * 上传声音给服务器
     */
    public final static String bbsUpAudio = AppConfig.baseUrl + "bbs/v1/upAudio?aLen=%d";

    /**
     * 添加或修改帖子
     */
    public final static String bbsPostAdd = AppConfig.baseUrl + "bbs/v1/postAdd";

    /**
     * 登出接口
     */
    public final static String loginOut = AppConfig.baseUrl + "applogin/appas/v1/loginOut";

    /**
     * 修改、创建收货地址接口
     */
    public final static String modifyAddress = AppConfig.baseUrl + "member/v1/modifyAddress";


    /**
     * 获取收货地址列表
     */
    public final static String addressList = AppConfig.baseUrl + "member/v1/getAddressList";

    /**
     * 获取收货地址
     */
    public final static String address = AppConfig.baseUrl + "member/v1/getAddress?aid=%d";


    /**
     * 帖子详情
     */
    public final static String bbsPostDetail = AppConfig.baseUrl + "bbs/v1/postDetail";


    /**
     * 商城接口
     */
    public final static String goodsListByType = AppConfig.baseUrl + "goods/v1/getGoodsListByGoodsType?lasb=%d&goodsType=%s&rstp=%d&pinx=%d&pinz=%d&dectp=%d";


    /**
     * The two %d values fill cur and then size. String.format(studyCollects, 1, 20) ends in
     * study/v1/collects?cur=1&size=20.
     */
    public final static String studyCollects = AppConfig.baseUrl + "study/v1/collects?cur=%d&size=%d";

    /**
     * Types are mixed: lasbs is %s but cur and size are %d. The first argument can be any object,
     * but the next two must be integral or formatting throws.
     */
    public final static String studyCourses = AppConfig.baseUrl + "study/v1/courses?lasbs=%s&cur=%d&size=%d";

    /**
     * The argument order is courseStatus (%s), then sortType, pageNum and pageSize, all three %d.
     */
    public final static String studyCourseList = AppConfig.baseUrl + "study/course/list?courseStatus=%s&sortType=%d&pageNum=%d&pageSize=%d";

    /**
     * It has the same cur/size paging pair as studyCollects under a different path segment, so the
     * same two integral arguments apply.
     */
    public final static String studyHistory = AppConfig.baseUrl + "study/v1/history?cur=%d&size=%d";


    /**
     * 收藏
     */
    public final static String bbsCollect = AppConfig.baseUrl + "bbs/v1/collect";


    /**
     * 举报
     */
    public final static String bbsReport = AppConfig.baseUrl + "bbs/v1/report";

    /**
     * 点赞或取消点赞
     */
    public final static String bbsPraise = AppConfig.baseUrl + "bbs/v1/praise";


    /**
     * 关注或取消关注
     */
    public final static String bbsFollow = AppConfig.baseUrl + "bbs/v1/follow";


    // 二级页面课程列表
    public final static String goodsList = AppConfig.baseUrl + "goods/v1/getGoodsList?cgid=%d&pinx=%d&pinz=%d&dectp=%d";

    /**
     * 二级页面课程列表（底部已领优惠券数量、及首批优惠券标识增加）
     */
    public final static String goodsListByCouponId = AppConfig.baseUrl + "goods/v1/getGoodsListByCouponId?cgid=%s&pinx=%d&pinz=%d&dectp=%d";


    // 老师中心分页
    public final static String teacherCategoryTeachers = AppConfig.baseUrl + "teacher/v2/category/teachers?category_id=%d&cur=%d&size=%d";


    // 老师中心分类信息
    public final static String teacherCategoryList = AppConfig.baseUrl + "teacher/v2/category/list";

    /**
     * 关注老师
     */
    public final static String teacherFollow = AppConfig.baseUrl + "teacher/v1/flw?tid=%s&optp=%d";


    /**
     * 关注的老师
     */
    public final static String followTeachers = AppConfig.baseUrl + "account/v1/followTeachers?cur=%d&size=%d";


    /**
     * There is no query string in this URL, so nothing is formatted into it.
     */
    public final static String bbsCmtAdd = AppConfig.baseUrl + "bbs/v1/cmtAdd";

    /**
     * It has no placeholders. bbsCmtDetail is also reached under the name replyDetail near the end
     * of the class.
     */
    public final static String bbsCmtDetail = AppConfig.baseUrl + "bbs/v1/cmtDetail";

    /**
     * It shares the bbs/v1 prefix with the comment fields just above and takes no arguments.
     */
    public final static String bbsReplyAdd = AppConfig.baseUrl + "bbs/v1/replyAdd";


    /**
     * sid is %s. String.format writes a null argument as the text null, so a missing id gives
     * stnDetail?sid=null rather than an exception.
     */
    public final static String bbsStnDetail = AppConfig.baseUrl + "bbs/v1/stnDetail?sid=%s";


    /**
     * aver is %d, so a version number must be passed as an int or long, not as its String form.
     */
    public final static String allVersion = AppConfig.baseUrl + "apcfg/v1/allver?aver=%d";


    // 获取订单预览信息
    public final static String preOrder = AppConfig.baseUrl + "op/v1/pre?pid=%s";

    // 支付订单
    public final static String payOrder = AppConfig.baseUrl + "op/v1/pay";

    // 检测订单
    public final static String checkOrder = AppConfig.baseUrl + "order/v1/check?pid=%s";

    // 0元购
    public final static String freeBuy = AppConfig.baseUrl + "buy/v1/free";

    /**
     * It has the same pid=%s query as preOrder and checkOrder above but lives under order/v1, so
     * it is a separate endpoint with the same argument.
     */
    public final static String orderPre = AppConfig.baseUrl + "order/v1/pre?pid=%s";

    /**
     * This one takes no arguments and is used without formatting.
     */
    public final static String orderCreate = AppConfig.baseUrl + "order/v1/create";

    /**
     * oi is %s. The same parameter name appears in cartOrderCancel, cartOrderFind and paySuccess
     * further down.
     */
    public final static String orderExpress = AppConfig.baseUrl + "order/v1/express?oi=%s";

    /**
     * It has no placeholders and lives under the member/v1 prefix next to addressList and address.
     */
    public final static String defaultAddress = AppConfig.baseUrl + "member/v1/getDefaultAddress";

    /**
     * It has no placeholders and shares the study/v1 prefix with the study list templates above.
     */
    public final static String studyInfo = AppConfig.baseUrl + "study/v1/studyInfo";

    /**
     * group is %s, while cur and size are %d. For example, the arguments "sys", 1 and 10 give
     * getMessage?group=sys&cur=1&size=10.
     */
    public final static String sitemsgMessages = AppConfig.baseUrl + "sitemsg/v1/getMessage?group=%s&cur=%d&size=%d";
    // 标记已读
    public final static String readMessage = AppConfig.baseUrl + "sitemsg/v1/readMessage";

    /**
     * lesson_id is %s here, while trialLesson takes it as %d. The same id may therefore need a
     * different Java type depending on which template is formatted.
     */
    public final static String resourceByLesson = AppConfig.baseUrl + "goods/v1/get/resource?lesson_id=%s";

    // 视频（课节）授权接口
    public final static String authLesson = AppConfig.baseUrl + "auth/v1/lesson?goods_id=%s&lesson_id=%s&auth_cause=%s&player_id=%s";
    /**
     * It has the authLesson path without goods_id, so it takes three arguments: lesson_id,
     * auth_cause and player_id. Passing four arguments leaves the extra one ignored and every
     * value lands in the wrong parameter. Giving authLesson only three arguments throws
     * MissingFormatArgumentException.
     */
    public final static String authLessonNoGoods = AppConfig.baseUrl + "auth/v1/lesson?lesson_id=%s&auth_cause=%s&player_id=%s";

    /**
     * content is %s and is inserted verbatim, so free text has to be URL-encoded before formatting
     * or characters such as & and spaces break the query. chat_time is %d and needs an integral
     * value.
     */
    public final static String bulletScreen = AppConfig.baseUrl + "videobullet/v1/bullet_screen?video_id=%s&chat_time=%d&content=%s";

    //专辑
    public final static String collectionSubpro = AppConfig.baseUrl + "collection/v1/subpro";

    /**
     * It has no placeholders and sits under teacher/v1 alongside the teacher list endpoints.
     */
    public final static String teacherProfile = AppConfig.baseUrl + "teacher/v1/profile";

    // 删除
    public final static String bbsPostDel = AppConfig.baseUrl + "bbs/v1/postDel?bId=%s&bType=%d";

    /**
     * csid and prid are %d, but plid is %s. The first two arguments must be integral, while the
     * third can be any object.
     */
    public final static String getLive = AppConfig.baseUrl + "live/v1/getlive?csid=%d&prid=%d&plid=%s";

    /**
     * giftList and giveGift below share the live/v1 prefix, and neither takes arguments.
     */
    public final static String giftList = AppConfig.baseUrl + "live/v1/gftlst";

    /**
     * Like giftList, this is used without formatting.
     */
    public final static String giveGift = AppConfig.baseUrl + "live/v1/gvgft";

    // 直播间用户列表
    public final static String liveUserList = AppConfig.baseUrl + "live/v1/ulst?prid=%d&csid=%d&rmid=%s&cur=%d&size=%d";

    // 获取标签二级筛选接口
    public final static String categorySublabelsBk = AppConfig.baseUrl + "category/v1/querySublabels?lbtp=%s";
    // 获取用户token
    public final static String liveUserToken = AppConfig.baseUrl + "live/v1/getUserToken";

    /**
     * The three %s values are filled in the order did, jpush_registration_id, plat. None is
     * encoded, so each should already be URL-safe.
     */
    public final static String devicePushRegister = AppConfig.baseUrl + "device/v1/pushRegister?did=%s&jpush_registration_id=%s&plat=%s";

    /**
     * It has no placeholders and shares the goods/v1 prefix with exchange just below.
     */
    public final static String exchangeHistory = AppConfig.baseUrl + "goods/v1/exchangeHistory";

    /**
     * coid and pswd are sent as query parameters.
     */
    public final static String exchange = AppConfig.baseUrl + "goods/v1/exchange";

    /**
     * This one takes no arguments.
     */
    public final static String versionFetch = AppConfig.baseUrl + "version/v1/fetch";

    // 上报点播学习进度
    public final static String vodProgressReport = AppConfig.baseUrl + "edulearn/learning/center/watch/report/vodProgressReport";
    // 上报直播学习进度
    public final static String liveProgressReport = AppConfig.baseUrl + "edulearn/learning/center/watch/report/liveProgressReport";
    // 获取权限校验token
    public final static String watchReportToken = AppConfig.baseUrl + "edulearn/learning/center/watch/report/getToken";


    /**
     * It is used as-is, and has no query parameters.
     */
    public final static String studySign = AppConfig.baseUrl + "study/v1/sign";


    /**
     * This is the same string as categorySublabels, categorySublabelsBk and categorySublabelsBv,
     * so all four format to one URL for a given lbtp value.
     */
    public final static String categorySublabelsBu = AppConfig.baseUrl + "category/v1/querySublabels?lbtp=%s";


    //首页下面的标签筛选接口
    public final static String categorySublabelsBv = AppConfig.baseUrl + "category/v1/querySublabels?lbtp=%s";


    /**
     * sbid and gid are %s, and pinx and pinz are %d, in that order. The last two must be integral.
     */
    public final static String experienceGoodsList = AppConfig.baseUrl + "goods/v1/experience/getGoodsList?sbid=%s&gid=%s&pinx=%d&pinz=%d";

    /**
     * There are five placeholders, filled in the order pid, rsturd, dn, analyze, prid. Only
     * analyze is %d; the other four accept any object.
     */
    public final static String experiencePlayVideo = AppConfig.baseUrl + "goods/v1/experience/playVideo?pid=%s&rsturd=%s&dn=%s&analyze=%d&prid=%s";


    /**
     * It has no placeholders. liveScheduleCourses below adds an lscid query value under the same
     * live/v1 prefix.
     */
    public final static String liveSchedule = AppConfig.baseUrl + "live/v1/getLiveSchedule";

    /**
     * lscid is %s.
     */
    public final static String liveScheduleCourses = AppConfig.baseUrl + "live/v1/getLiveScheduleCourcesShow?lscid=%s";

    /**
     * This path sits under study/course/live instead of the live/v1 prefix used by the two
     * schedule fields above. It takes no arguments.
     */
    public final static String liveScheduleGet = AppConfig.baseUrl + "study/course/live/get/live/schedule";

    /**
     * It has no placeholders. classroomClass below adds a date parameter to the same prefix.
     */
    public final static String classroomCalendar = AppConfig.baseUrl + "goods/v1/classroom/calendar";

    /**
     * date is %s and inserted as given, so whatever text the caller passes becomes the date value
     * unchanged.
     */
    public final static String classroomClass = AppConfig.baseUrl + "goods/v1/classroom/class?date=%s";

    /**
     * bpAs, bpGusi and bpEu take no arguments and are used without formatting.
     */
    public final static String bpAs = AppConfig.baseUrl + "bp/v1/as";
    /**
     * Like bpAs, this has no placeholders.
     */
    public final static String bpGusi = AppConfig.baseUrl + "bp/v1/gusi";
    /**
     * Like bpAs, this has no placeholders.
     */
    public final static String bpEu = AppConfig.baseUrl + "bp/v1/eu";

    /**
     * bpGrur and bpGup below also take no arguments.
     */
    public final static String bpGrur = AppConfig.baseUrl + "bp/v1/grur";
    /**
     * This has no placeholders.
     */
    public final static String bpGup = AppConfig.baseUrl + "bp/v1/gup";
    /**
     * pcd is %d, so it needs one integral argument.
     */
    public final static String bpRs = AppConfig.baseUrl + "bp/v1/rs?pcd=%d";

    /**
     * pn and ps are both %d and filled in that order. bpScd below uses the same pair.
     */
    public final static String bpSd = AppConfig.baseUrl + "bp/v1/sd?pn=%d&ps=%d";

    /**
     * It has the same pn/ps integral pair as bpSd under a different final segment.
     */
    public final static String bpScd = AppConfig.baseUrl + "bp/v1/scd?pn=%d&ps=%d";


    /**
     * It has no placeholders. uploadCacheProgress near the end holds this same string.
     */
    public final static String vodCacheProgressReport = AppConfig.baseUrl + "edulearn/learning/center/watch/report/vodCacheProgressReport";

    // 设置登录密码加密接口
    public final static String setLoginPasswordEncrypt = AppConfig.baseUrl + "applogin/appmem/v1/set/login/password/encrypt";

    // 密码登录创建密码加密接口
    public final static String createPwdLoginEncryptAlt = AppConfig.baseUrl + "applogin/appas/v1/createPwdLoginEncrypt";

    // 微信登录绑定手机号
    public final static String bindMobile = AppConfig.baseUrl + "applogin/appwx/v1/bind/mobile";

    // 微信登录创建密码加密
    public final static String wxSetPwdEncrypt = AppConfig.baseUrl + "applogin/appwx/v1/wxSetPwdEncrypt";


    // 跳转地址获取接口
    public final static String linkPageQuery = AppConfig.baseUrl + "lexueuser/user/v2/query/link_page";

    /**
     * It has no placeholders. The recommend field near the end holds this same value.
     */
    public final static String recommendIndex = AppConfig.baseUrl + "lexuemall/recommend/v1/index";

    // 秒杀检测
    public final static String secKillCheck = AppConfig.baseUrl + "seckill/v1/check?pid=%s";

    // 秒杀op
    public final static String secKillOp = AppConfig.baseUrl + "seckill/v1/op";

    // 秒杀 pre
    public final static String secKillPre = AppConfig.baseUrl + "seckill/v1/pre?pid=%s&itemid=%s";

    // 通过goodsId查课节列表
    public final static String lessonByGoods = AppConfig.baseUrl + "lessons/refactor/v1/lesson/%s?goods_id=%s";

    // 通过courseId、goodsId、classId查课节列表
    public final static String lessonByGoodsClass = AppConfig.baseUrl + "lessons/refactor/v1/lesson/%s?goods_id=%s&class_id=%s";

    /**
     * goodsId is %s.
     */
    public final static String studyCardDetail = AppConfig.baseUrl + "study/course/card/detail?goodsId=%s";

    // 首页商品列表
    public final static String recommendGoodsList = AppConfig.baseUrl + "goods/v1/getRecommendGoodsList";

    // 点评
    public final static String vcommentCheck = AppConfig.baseUrl + "vcomment/v1/check?csid=%s&cno=%s";

    // 点评
    public final static String vcommentReview = AppConfig.baseUrl + "vcomment/v1/review";

    // 最低点评
    public final static String vcommentMinComment = AppConfig.baseUrl + "vcomment/v1/min_comment?csid=%s";

    // 点评老师
    public final static String vcommentTeacherReview = AppConfig.baseUrl + "vcomment/v1/teacher_review";

    /**
     * cid is %s. The other vcomment templates above take csid instead.
     */
    public final static String vcommentComment = AppConfig.baseUrl + "vcomment/v1/comment?cid=%s";


    // 全站直播月课列表
    public final static String courseList = AppConfig.baseUrl + "rcmd/v1/courseList?pinx=%d&pinz=%d";

    // 头像框
    public final static String getDecorate = AppConfig.baseUrl + "member/v1/getDecorate";

    /**
     * decorateId is %s.
     */
    public final static String updateDecorate = AppConfig.baseUrl + "member/v1/updateDecorate?decorateId=%s";

    /**
     * This shares the member/v1 prefix with getDecorate and takes no arguments.
     */
    public final static String getUserGraph = AppConfig.baseUrl + "member/v1/getUserGraph";


    // 多商品去支付
    public final static String cartPay = AppConfig.baseUrl + "cartop/v1/pay";


    // 多商品去支付
    public final static String cartPre = AppConfig.baseUrl + "cartop/v1/pre";


    /**
     * cartpayCheck and cartpayOrder below sit under cartpay/v1, which is a different prefix from
     * the cartop/v1 used by cartPay and cartPre. Neither takes arguments.
     */
    public final static String cartpayCheck = AppConfig.baseUrl + "cartpay/v1/check";

    /**
     * This has no placeholders.
     */
    public final static String cartpayOrder = AppConfig.baseUrl + "cartpay/v1/order";

    /**
     * oi is %s. cartOrderFind below takes the same single parameter under a different path
     * segment.
     */
    public final static String cartOrderCancel = AppConfig.baseUrl + "cartorder/v1/cancel?oi=%s";

    /**
     * It has no placeholders, unlike its cartorder neighbours, which take oi.
     */
    public final static String cartOrderCheck = AppConfig.baseUrl + "cartorder/v1/check";

    /**
     * oi is %s.
     */
    public final static String cartOrderFind = AppConfig.baseUrl + "cartorder/v1/find?oi=%s";

    /**
     * This takes no arguments.
     */
    public final static String cartRefundApply = AppConfig.baseUrl + "cartrefund/v1/apply";

    /**
     * rid is %s. refundDetail near the end holds this same string.
     */
    public final static String cartRefundDetail = AppConfig.baseUrl + "cartrefund/v1/detail?rid=%s";

    /**
     * cur and size are %d. refundList near the end holds this same string.
     */
    public final static String cartRefundList = AppConfig.baseUrl + "cartrefund/v1/list?cur=%d&size=%d";

    /**
     * productIds is a single %s slot. Several ids must already be combined into one string before
     * formatting, because String.format fills one argument per placeholder.
     */
    public final static String cartRemove = AppConfig.baseUrl + "cart/v1/remove?productIds=%s";

    /**
     * This has no placeholders.
     */
    public final static String cartList = AppConfig.baseUrl + "cart/v1/list";

    /**
     * productId is %s. cartUnSelect below takes the same single argument.
     */
    public final static String cartSelect = AppConfig.baseUrl + "cart/v1/select?productId=%s";

    /**
     * cartSelectAll and cartUnSelectAll below take no arguments.
     */
    public final static String cartSelectAll = AppConfig.baseUrl + "cart/v1/selectAll";

    /**
     * This has no placeholders.
     */
    public final static String cartUnSelectAll = AppConfig.baseUrl + "cart/v1/unSelectAll";

    /**
     * productId is %s.
     */
    public final static String cartUnSelect = AppConfig.baseUrl + "cart/v1/unSelect?productId=%s";

    /**
     * This takes two %s values, in the order productId then activityId.
     */
    public final static String cartUpdateActivity = AppConfig.baseUrl + "cart/v1/updateActivity?productId=%s&activityId=%s";

    /**
     * This has no placeholders.
     */
    public final static String cartProductCount = AppConfig.baseUrl + "cart/v1/productCount";

    /**
     * It has the same path as cartSelectGiftsItem, but with productIds before itemId. Formatting
     * this template with only an item id throws MissingFormatArgumentException.
     */
    public final static String cartSelectGifts = AppConfig.baseUrl + "cart/v1/selectGifts?productIds=%s&itemId=%s";

    /**
     * This is the one-argument form of cartSelectGifts: only itemId is sent.
     */
    public final static String cartSelectGiftsItem = AppConfig.baseUrl + "cart/v1/selectGifts?itemId=%s";

    /**
     * There are three %s values: productId, activityId, isGift. A Boolean passed for isGift prints
     * as true or false.
     */
    public final static String cartAdd = AppConfig.baseUrl + "cart/v1/add?productId=%s&activityId=%s&isGift=%s";

    /**
     * productIds and activityItemId are %s, in that order.
     */
    public final static String activitySearchOther = AppConfig.baseUrl + "activity/v1/searcheOtherActivityProduct?productIds=%s&activityItemId=%s";

    /**
     * itemId is %s.
     */
    public final static String activitySimpleItem = AppConfig.baseUrl + "activity/v1/getSimpleActivityItemByItemId?itemId=%s";

    /**
     * itemId and ruleId are %s. activityGiftSimple below takes the same pair.
     */
    public final static String activityFreeProducts = AppConfig.baseUrl + "activity/v1/getGiveFreePruducts?itemId=%s&ruleId=%s";

    /**
     * GIFT_CONSUMPTION_GUIDE_URL near the end holds this same string.
     */
    public final static String activityGiftSimple = AppConfig.baseUrl + "activity/v1/getActivityGiftSimple?itemId=%s&ruleId=%s";

    /**
     * productId is %s.
     */
    public final static String cartProductStatus = AppConfig.baseUrl + "cart/v1/productStatus?productId=%s";

    /**
     * productId is %s.
     */
    public final static String activityAvailableCache = AppConfig.baseUrl + "activity/v1/searchAvailableActivityCacheById?productId=%s";

    /**
     * This has no placeholders.
     */
    public final static String cartSettle = AppConfig.baseUrl + "cart/v1/settle";

    /**
     * rglv is %d. areasWithId below adds rgid as a second %d under the same path.
     */
    public final static String areas = AppConfig.baseUrl + "apcfg/v1/areas?rglv=%d";

    /**
     * There are two %d values, rglv then rgid, so both must be integral.
     */
    public final static String areasWithId = AppConfig.baseUrl + "apcfg/v1/areas?rglv=%d&rgid=%d";

    /**
     * app_check_grade is %s.
     */
    public final static String popupAd = AppConfig.baseUrl + "rcmd/v1/popup_ad?app_check_grade=%s";

    // 获取话题列表
    public final static String communityTopicList = AppConfig.baseUrl + "community/topic/v1/select/list?subjectId=%d&pageNum=%d&pageSize=%d";

    /**
     * This has no placeholders, unlike its community neighbours, which page with pageNum and
     * pageSize.
     */
    public final static String communityIndexPage = AppConfig.baseUrl + "community/subject/v1/communityIndexPage";

    /**
     * There are four %d values, in the order subjectId, pageNum, pageSize, sortType.
     */
    public final static String communityQuestionList = AppConfig.baseUrl + "community/question/v1/selectQuestion?subjectId=%d&pageNum=%d&pageSize=%d&sortType=%d";

    /**
     * questionId is %s, but reportType is %d, so the second argument must be integral.
     */
    public final static String communityReportQuestion = AppConfig.baseUrl + "community/report/v1/question?questionId=%s&reportType=%d";

    /**
     * questionId is %s, and wantFlag is %d.
     */
    public final static String communityWantAsk = AppConfig.baseUrl + "community/question/v1/wantAskOrCancelAsk?questionId=%s&wantFlag=%d";

    /**
     * topicId is %s, while pageNum and pageSize are %d.
     */
    public final static String communityTopicDetail = AppConfig.baseUrl + "community/topic/v1/getTopicDetailAndOwnerQuestion?topicId=%s&pageNum=%d&pageSize=%d";

    /**
     * aLen is %d, the same shape as bbsUpAudio but under the answer/file/v1 path.
     */
    public final static String answerUpAudio = AppConfig.baseUrl + "answer/file/v1/upAudio?aLen=%d";

    /**
     * questionId is %s.
     */
    public final static String questionDetail = AppConfig.baseUrl + "community/question/v1/getQuestionDetail?questionId=%s";

    // 问题的回答列表
    public final static String answerList = AppConfig.baseUrl + "community/answer/v1/selectAnswerListByQuestionId?questionId=%s&pageNum=%d&pageSize=%d";

    /**
     * This has no placeholders.
     */
    public final static String saveReplyForAnswer = AppConfig.baseUrl + "community/answer/v1/saveReplyForAnswerToUser";

    /**
     * answerId is %s, while pageNum and pageSize are %d.
     */
    public final static String replyList = AppConfig.baseUrl + "community/answer/v1/selectReplyListByAnswerIdOrderByTime?answerId=%s&pageNum=%d&pageSize=%d";


    // 社区回答详情
    public final static String answerDetail = AppConfig.baseUrl + "community/answer/v1/getAnswerDetail?answerId=%s";

    // 收藏或取消收藏
    public final static String collectQuestion = AppConfig.baseUrl + "community/question/v1/collectionQuestionOrCancel?questionId=%s&collectFlag=%s";

    // 点赞或取消点赞
    public final static String praiseAnswer = AppConfig.baseUrl + "community/answer/v1/praiseOrCancelPraise?answerId=%s&praiseType=%s";

    // 老师采纳或取消采纳
    public final static String teacherAcceptAnswer = AppConfig.baseUrl + "community/answer/v1/teacherAcceptAnswer?answer_id=%s&accept=%s";

    /**
     * This has no placeholders, unlike most wrong_topic templates below.
     */
    public final static String wrongTopicMarkPoint = AppConfig.baseUrl + "wrong_topic/v1/mark_point";

    // 课前预习列表
    public final static String wrongTopicNewBefore = AppConfig.baseUrl + "wrong_topic/v2/new/before?course_id=%s&goods_id=%s&player_id=%s&topic_id=%s";


    // 预习本列表
    public final static String wrongTopicList = AppConfig.baseUrl + "wrong_topic/v3/list?lesson_id=%s&page_index=%s&page_size=%d";

    // 新版预习本删除
    public final static String wrongTopicDelete = AppConfig.baseUrl + "wrong_topic/v1/delete";

    // 新版预习本课程锚点
    public final static String wrongTopicCourseAnchors = AppConfig.baseUrl + "wrong_topic/v1/course/%s/anchors";

    // 新版预习本重定位
    public final static String wrongTopicRelocation = AppConfig.baseUrl + "wrong_topic/v1/relocation";

    // 新版预习本标签列表
    public final static String wrongTopicTags = AppConfig.baseUrl + "wrong_topic/v1/tags";

    // 新版预习本
    public final static String wrongTopicLocation = AppConfig.baseUrl + "wrong_topic/v1/location?course_id=%s";

    // 新版预习本
    public final static String wrongTopicV2Item = AppConfig.baseUrl + "wrong_topic/v2/%s";

    // 错题本获取题目
    public final static String wrongTopicQuestion = AppConfig.baseUrl + "wrong_topic/v2/%s/question/%s";


    // 预习本获取截图及详情
    public final static String wrongTopicV2Detail = AppConfig.baseUrl + "wrong_topic/v2/%s";


    // 新版预习本截图上传
    public final static String wrongTopicScreenshots = AppConfig.baseUrl + "wrong_topic/v2/%s/screenshots";


    // 新版预习本截图编辑
    public final static String wrongTopicScreenshot = AppConfig.baseUrl + "wrong_topic/v2/%s/screenshots/%s";


    // 获取课节
    public final static String wrongTopicLessons = AppConfig.baseUrl + "wrong_topic/v2/lessons?goods_id=%s";

    // 课节使用/停用
    public final static String wrongTopicLesson = AppConfig.baseUrl + "wrong_topic/v2/lesson/%s";

    /**
     * This takes no arguments.
     */
    public final static String communitySubjectList = AppConfig.baseUrl + "community/subject/v1/selectSubjectList";

    // 获取问题列表
    public final static String communityQuestionInSubject = AppConfig.baseUrl + "community/question/v1/selectQuestionInSubject?pageNum=%d&pageSize=%d&subjectId=%d";

    // 获取收藏列表
    public final static String communityCollectQuestionList = AppConfig.baseUrl + "community/log/v1/selectUserCollectQuestionPageList?pageNum=%d&pageSize=%d&subjectId=%d";

    // 获取我回答过的列表
    public final static String communityUserAnswerList = AppConfig.baseUrl + "community/question/v1/selectUserAnswerQuestionList?pageNum=%d&pageSize=%d&subjectId=%d";


    // 获取被采纳回答列表
    public final static String communityAcceptAnswerList = AppConfig.baseUrl + "community/log/v1/selectAcceptAnswerList?pageNum=%d&pageSize=%d";


    /**
     * This has no placeholders, unlike the paged community templates around it.
     */
    public final static String communityHandpickList = AppConfig.baseUrl + "community/question/v1/handpickList";

    /**
     * The order here is pageNum, pageSize, subjectId, all %d. It differs from
     * communityQuestionList, where subjectId comes first.
     */
    public final static String communityKnowledgeSquare = AppConfig.baseUrl + "community/topic/v1/knowledge/squareList?pageNum=%d&pageSize=%d&subjectId=%d";

    /**
     * answerId is %s. answerDetail above uses the same parameter under a different path.
     */
    public final static String answerDetailData = AppConfig.baseUrl + "community/answer/v1/data/answer/detail?answerId=%s";


    // 获取预习本科目
    public final static String wrongTopicSubjects = AppConfig.baseUrl + "wrong_topic/v2/subjects";

    // 获取预习本列表
    public final static String wrongTopicSearch = AppConfig.baseUrl + "wrong_topic/v3/search?end=%s&page_index=%d&page_size=%d&start=%s&subject_code=%s&tab=%d";

    // 获取App消息数
    public final static String communityMessageCount = AppConfig.baseUrl + "community/notification/v2/messages/count";

    // 获取某科目未读消息
    public final static String communityUnreadMessages = AppConfig.baseUrl + "community/notification/v1/subject/messages/unread?subjectId=%s&readTime=%s&pageNum=%s&pageSize=%s";

    // 获取某科目未读消息（不带readTime）
    public final static String communityUnreadSubjectMessages = AppConfig.baseUrl + "community/notification/v1/subject/messages/unread?subjectId=%s&pageNum=%s&pageSize=%s";

    //点击后设置消息为已读
    public final static String communityReadMessages = AppConfig.baseUrl + "community/notification/v1/messages/read";


    /**
     * This has no placeholders.
     */
    public final static String publishAnswer = AppConfig.baseUrl + "community/answer/v1/publishQuestionAnswer";

    // 文件上传，使用文件服务地址
    public final static String fsUpload = AppConfig.fsBaseUrl + "fs/v1/upload";

    // wrongTopic baseUrl
    public final static String wrongTopicBase = AppConfig.baseUrl + "wrong_topic/v2";

    /**
     * This has no placeholders. It shares the community/question/v1 prefix with the question
     * templates.
     */
    public final static String publishQuestion = AppConfig.baseUrl + "community/question/v1/publishQuestion";


    /**
     * The order is page_num and page_size as %d, then userId as %s.
     */
    public final static String teacherAnswerList = AppConfig.baseUrl + "community/question/v1/teacher/answer/list?page_num=%d&page_size=%d&userId=%s";


    /**
     * questionId is %s.
     */
    public final static String deleteQuestion = AppConfig.baseUrl + "community/question/v1/delete/question?questionId=%s";

    /**
     * answerId is %s.
     */
    public final static String deleteAnswer = AppConfig.baseUrl + "community/answer/v1/delete/answer?answerId=%s";

    /**
     * It has the same path and parameters as teacherFollow, but optp comes first. The integral
     * optp must be the first argument here, while teacherFollow takes tid first. Reusing
     * teacherFollow's argument order puts a String in %d and throws
     * IllegalFormatConversionException.
     */
    public final static String teacherFollowOrder = AppConfig.baseUrl + "teacher/v1/flw?optp=%d&tid=%s";

    /**
     * subject_code is %s.
     */
    public final static String wrongTopicCount = AppConfig.baseUrl + "wrong_topic/v3/count?subject_code=%s";

    // 获取所有子商品列表
    public final static String goodsSubList = AppConfig.baseUrl + "goods/refactor/sub/list?product_id=%s";

    // 获取所有班级以及进度列表
    public final static String goodsSyllabusList = AppConfig.baseUrl + "goods/refactor/syllabus/list?product_id=%s";

    // 获取所有课节详情列表
    public final static String goodsOutlineList = AppConfig.baseUrl + "goods/refactor/syllabus/getCourseOutLineList?product_id=%s&courseIds=%s";

    // 首页获取交易优惠券
    public final static String couponsCanBeBound = AppConfig.baseUrl + "lexuemall/coupon/v1/coupons_can_be_bound";

    //点击领取优惠券
    public final static String couponBind = AppConfig.baseUrl + "coupon/v2/bind?activity_id=%s&batch_id=%s";

    // 获取有老师权限的科目
    public final static String subjectAuthUser = AppConfig.baseUrl + "community/subjectAuth/v1/get/user/subjects/auth";




    //获取签到和连续签到的天数
    public final static String signStatus = AppConfig.baseUrl + "sign/get_status";

    //签到
    public final static String signIn = AppConfig.baseUrl + "sign/in";


    //获取任务列表
    public final static String taskBeans = AppConfig.baseUrl + "bp/task/beans";

    //获取任务进度
    public final static String taskProgress = AppConfig.baseUrl + "bp/task/progress";

    //完成任务
    public final static String taskFinish = AppConfig.baseUrl + "bp/task/finish?task_id=%s";

    //任务领取
    public final static String taskTake = AppConfig.baseUrl + "bp/task/take?task_id=%s";

    //全文检索 问题和解答
    public final static String communityFullTextSearch = AppConfig.baseUrl + "community/question/v1/full/text/search?keyword=%s&page_index=%d&page_size=%d&subject_id=%s&search_type=%s";

    /**
     * This has no placeholders.
     */
    public final static String articleHandPick = AppConfig.baseUrl + "community/article/hand_pick";

    /**
     * page_index and page_size are %d.
     */
    public final static String articleTopicList = AppConfig.baseUrl + "community/article/topic_list?page_index=%d&page_size=%d";

    /**
     * article_topic_id is %s, while page_index and page_size are %d.
     */
    public final static String articleListOfTopic = AppConfig.baseUrl + "community/article/list_of_topic?article_topic_id=%s&page_index=%d&page_size=%d";

    /**
     * article_id is %s, while page_index and page_size are %d.
     */
    public final static String articleCommentList = AppConfig.baseUrl + "community/article/comment/list_of_article?article_id=%s&page_index=%d&page_size=%d";

    /**
     * This has no placeholders.
     */
    public final static String articleCommentAdd = AppConfig.baseUrl + "community/article/comment/add";

    /**
     * biz_id is %s, while biz_type and praise_type are %d, so the second and third arguments must
     * be integral.
     */
    public final static String praiseOrCancel = AppConfig.baseUrl + "community/praise/praise_or_cancel_praise?biz_id=%s&biz_type=%d&praise_type=%d";

    /**
     * article_id is %s.
     */
    public final static String articleShareDetail = AppConfig.baseUrl + "community/article/share_detail?article_id=%s";



    /**
     * open_id and scene are %s, in that order.
     */
    public final static String wxTemplateMessage = AppConfig.baseUrl + "applogin/wx/v1/send_template_message?open_id=%s&scene=%s";


    //视频下载成功上报
    public final static String addDownload = AppConfig.baseUrl + "study/course/lesson/resource/add_download";


    /**
     * This has no placeholders.
     */
    public final static String nearbySchoolList = AppConfig.baseUrl + "school/nearby/school/list";


    /**
     * This has no placeholders.
     */
    public final static String schoolRegionList = AppConfig.baseUrl + "school/region/list";


    /**
     * school_id is %s.
     */
    public final static String schoolDetail = AppConfig.baseUrl + "school/detail?school_id=%s";


    /**
     * All three values are %s, so ints are accepted and printed as decimal text: school 5, page 1,
     * size 10 gives school_id=5&page_index=1&page_size=10.
     */
    public final static String schoolGoods = AppConfig.baseUrl + "goods/v1/school/goods?school_id=%s&page_index=%s&page_size=%s";


    /**
     * user_id is %s.
     */
    public final static String liveRemindConfig = AppConfig.baseUrl + "live/v1/get/live/remind/config?user_id=%s";


    /**
     * This takes no arguments. studentLeave below takes a user_join_id.
     */
    public final static String studentJoin = AppConfig.baseUrl + "live/room/student/join";


    /**
     * user_join_id is %s.
     */
    public final static String studentLeave = AppConfig.baseUrl + "live/room/student/leave?user_join_id=%s";


    /**
     * share_url is a URL placed inside a query value without encoding. Any ? or & in it would be
     * read as part of this URL's own query unless encoded first.
     */
    public final static String goodsQrCode = AppConfig.baseUrl + "goods/refactor/qr_code?share_url=%s";

    // 视频回放信息
    public final static String recordInfo = AppConfig.baseUrl + "edulearn/record/info?lesson_id=%s";

    /**
     * This has no placeholders.
     */
    public final static String answerProblem = AppConfig.baseUrl + "edulearn/interactive/answer/problem";

    /**
     * This has no placeholders.
     */
    public final static String quickReplyList = AppConfig.baseUrl + "live/room/quickReply/listOn";


    /**
     * lesson_id is %s.
     */
    public final static String roomStatusByLesson = AppConfig.baseUrl + "live/room/roomStatusByLessonId?lesson_id=%s";


    /**
     * This has no placeholders.
     */
    public final static String loginFlash = AppConfig.baseUrl + "applogin/appmem/v1/login/flash";

    // 发送验证码接口
    public final static String sendVerificationCode = AppConfig.baseUrl + "applogin/appmem/v2/sendVerificationCode";


    /**
     * This takes no arguments. tokenEncode below takes a content id.
     */
    public final static String tokenDecode = AppConfig.baseUrl + "goods/token/decode";


    /**
     * content_type is fixed to PRODUCT in the template, so only content_id is supplied by the
     * caller.
     */
    public final static String tokenEncode = AppConfig.baseUrl + "goods/token/encode?content_id=%s&content_type=PRODUCT";


    /**
     * uIds is one %s slot, so several user ids must be combined into one string first.
     * live_room_id is the second argument.
     */
    public final static String listStudentByUid = AppConfig.baseUrl + "edulearn/live/room/app/user/listStudentByUid?uIds=%s&live_room_id=%s";


    /**
     * The %d fills a path segment rather than a query parameter: 7 gives
     * lexuemall/renewal/v1/user/renewal/7.
     */
    public final static String renewal = AppConfig.baseUrl + "lexuemall/renewal/v1/user/renewal/%d";

    /**
     * 学习记录
     */
    public final static String learningHistory = AppConfig.baseUrl + "lexuelearn/learning-center/v1/learning_history";

    /**
     * 立即体验会员商品
     */
    public final static String experienceVip = AppConfig.baseUrl + "lexuemall/v1/experience/vip";

    /**
     * 微信公众号绑定查询
     */
    public final static String checkWechatOfficialBind = AppConfig.baseUrl + "lexueuser/v1/check/wechat_official/bind";

    /**
     * 判断是否有子账号
     */
    public final static String multiNum = AppConfig.baseUrl + "lexueuser/center/v1/multi_num";

    /**
     * 非会员商品(公开课)
     */
    public final static String publicClass = AppConfig.baseUrl + "lexuemall/recommend/v1/%d/public_class";

    /**
     * 敏感词列表获取
     */
    public final static String sensitiveWords = AppConfig.baseUrl + "lexuelearn/sensitive-words/pull?timestamp=%d";

    /**
     * 首页数据未回答列表
     */
    public final static String unansweredQuestions = AppConfig.baseUrl + "lexuemall/community/question/v1/unanswered?subject_id=%d&page_index=%d&page_size=%d";

    /**
     * The base comes from AppConfig.getFileUrl() instead of baseUrl. The method runs once, during
     * class initialization, and this field keeps the value it returned then.
     */
    public final static String wrongTopicIndex = AppConfig.getFileUrl() + "fe_homework/wrongTopic/index";

    //支付成功接口
    public final static String paySuccess = AppConfig.baseUrl + "pay/v1/success?oi=%s";

    //报告数据
    public final static String reportData = AppConfig.baseUrl + "lexueuser/report/v1/user/report/data";

    //最后学习记录
    public final static String lastLearning = AppConfig.baseUrl + "lexuelearn/learning-center/v1/last_learning";

    //月直播课节数量统计
    public final static String monthLiveLessonsStat = AppConfig.baseUrl + "lexuelearn/live-schedule/v1/month/live/lessons/stat/%s";

    //每日直播课节列表
    public final static String dailyLiveLessons = AppConfig.baseUrl + "lexuelearn/live-schedule/v1/live/lessons/daily/%s";

    //按照老师交互情况排序的学生列表
    public final static String goldCoinTop = AppConfig.baseUrl + "live/room/gold/coin/listTop?lesson_id=%s";

    /**
     * 红包活动信息领取接口
     */
    public final static String redPacketResponder = AppConfig.baseUrl
            + "app-live/redpacket/student/responder/draw?student_id=%s&live_room_id=%s&responder_id=%s";



    /**
     * 上台活动最终获得金币
     */
    public final static String grantRedGoldCoin = AppConfig.baseUrl + "live/room/gold/coin/grantRedGoldCoin";

    /**
     * 学生端直播课签到接口url
     */
    public final static String goldCoinSignIn = AppConfig.baseUrl + "live/room/gold/coin/signIn?live_room_id=%s&user_join_id=%s";

    /**
     * 学分概况url
     */
    public final static String creditPointSummary = AppConfig.baseUrl + "lexuelearn/study/data/v1/credit-point/summary";

    /**
     * 学分记录url
     */
    public final static String creditPointRecords = AppConfig.baseUrl + "lexuelearn/study/data/v1/credit-point/records?month=%s&page_index=%d";

    /**
     * 成就url
     */
    public final static String achievement = AppConfig.baseUrl + "lexuelearn/study/data/v1/achievement";

    /**
     * 个人数据url(查看他人)
     */
    public final static String homepageOther = AppConfig.baseUrl + "lexueuser/v2/homepage?other_le_id=%s";

    /**
     * 个人数据url
     */
    public final static String homepage = AppConfig.baseUrl + "lexueuser/v2/homepage";

    /**
     * 学习概况
     */
    public final static String dashboard = AppConfig.baseUrl + "lexuelearn/study/data/v1/dashboard";

    //红包信息
    public static String redPacketCashOut = AppConfig.baseUrl + "live/room/red/packet/cash/out/entrance?goods_id=%s";

    //红包领取接口
    public final static String redPacketRob = AppConfig.baseUrl + "live/room/red/packet/rob";

    //领取记录列表
    public static String redPacketRecord = AppConfig.baseUrl + "live/room/red/packet/receive/record?live_room_id=%s";

    //全站搜索(商品)
    public final static String goodsSearch = AppConfig.baseUrl + "lexuemall/goods/v2/search?keyword=%s&page_index=%s";

    //直播间推荐商品
    public static String liveRoomRecommendGoods = AppConfig.baseUrl + "goods/refactor/live_room/recommend/goods?live_room_goods_id=%s";

    //学生报名上台接口
    public static String responderJoin = AppConfig.baseUrl + "edulearn/live/room/app/responder/join";

    //被呼叫id请求
    public static String responderCall = AppConfig.baseUrl + "edulearn/live/room/app/responder/call?id=%s";

    //结束上台
    public static String responderEndCall = AppConfig.baseUrl + "edulearn/live/room/app/responder/end/call?responderId=%s";

    //交互响应者回复
    public static String interactionResponderCall = AppConfig.baseUrl
            + "edulearn/live/room/app/user/interaction/responder/call?user_join_id=%s&interaction_id=%s";

    //交互响应者完成
    public static String interactionResponderFinish = AppConfig.baseUrl
            + "edulearn/live/room/app/user/interaction/responder/finish?finish_user_join_id=%s&interaction_id=%s";

    //学分提示
    public static String finishLessonCreditTip = AppConfig.baseUrl + "edulearn/learning/center/credit/user/finishLessonCreditAddTip?lesson_id=%s";

    //连续登录送学分
    public static String continueLoginCredit = AppConfig.baseUrl + "lexueuser/v1/get/continue_login/credit_point";

    //直播间表情列表接口
    public static String emojiListByGroup = AppConfig.baseUrl + "live/room/app/emoji/listByGroup?group=%s";

    //用户信息查询接口
    public static String userChatPrivilege = AppConfig.baseUrl + "live/room/app/user/userChatPrivilegeInfo";



    //账户注销
    public final static String cancelAccount = AppConfig.baseUrl + "lexueuser/v1/user/cancel_account";

    //获取设置信息
    public final static String settingInfo = AppConfig.baseUrl + "lexueuser/v1/get/setting_info";

    //保存推送开关
    public final static String savePushSwitch = AppConfig.baseUrl + "lexueuser/v1/save/push_switch";

    //学生总榜单和同班排行榜
    public final static String stuTopSubClass = AppConfig.baseUrl + "edulearn/live/room/gold/coin/app/listStuTopSubClass?lesson_id=%s";

    //获取STS授权
    public static String ossStsToken = AppConfig.baseUrl + "lexuemall/oss/sts/token/get?upload_bucket_type=%s";

    //换肤
    public static String skinList = AppConfig.baseUrl + "live/room/skin/list";
    /**
     * This field is not final, so it can be reassigned. SET_LIVE_ROOM_SKIN_URL copied its value
     * during class initialization and does not follow a later assignment.
     */
    public static String setUserSkin = AppConfig.baseUrl + "live/room/skin/setUserSkin?skin_id=%s";
    /**
     * MULTI_LIVE_CLASS_STATUS_URL near the end copies this value when the class initializes.
     */
    public static String classStatus = AppConfig.baseUrl + "edulearn/live/room/classStatus";

    //金币礼物赠送
    public static String grantRedGoldCoinV2 = AppConfig.baseUrl + "live/room/gold/coin/v2/grantRedGoldCoin";

    //获取直播间推广课信息
    public static String lureLinkInfo = AppConfig.baseUrl + "edumall/crm/lure/link/info?product_id=%s";

    //学习中心
    public static String homePageInfo = AppConfig.baseUrl + "edulearn/home/page/info";

    /**
     * This is the same string as cancelStudyReportRedPointAlt below. Both are non-final, so they
     * stay equal only while neither is reassigned.
     */
    public static String cancelStudyReportRedPoint = AppConfig.baseUrl + "edulearn/home/page/cancelStudyReportRedPoint";

    //学法报告科目
    public static String learnReportSubjectList = AppConfig.baseUrl + "edulearn/learn/report/subject/list";

    //学法报告
    public static String learnReportList = AppConfig.baseUrl + "edulearn/learn/report/list";

    //取消红点
    public static String cancelStudyReportRedPointAlt = AppConfig.baseUrl + "edulearn/home/page/cancelStudyReportRedPoint";

    //回放科目及课节列表
    public static String playBackSubjectList = AppConfig.baseUrl + "edulearn/lexuelearn/play_back/subject/list";
    /**
     * It shares the play_back prefix with playBackSubjectList, and neither takes arguments.
     */
    public static String playBackLessonList = AppConfig.baseUrl + "edulearn/lexuelearn/play_back/lesson/list";

    //刷等级弹框通知后台
    public static String brushGradeTipsCallback = AppConfig.baseUrl + "live/v1/brush_grade_tips/callback";

    /**
     * This has no placeholders.
     */
    public static String loginStatusSendCode = AppConfig.baseUrl + "applogin/appmem/login/status/send/verification/code";
    /**
     * 直播间浮窗信息
     */
    public final static String livingFloatWindow = AppConfig.baseUrl + "live/room/living/float/window";


    /**
     * 判断是否允许退款
     */
    public final static String refundHasList = AppConfig.baseUrl + "cartrefund/v1/has_list";


    /**
     * 学习中心筛选条件
     */
    public final static String goodsFilterFactor = AppConfig.baseUrl + "edulearn/learning/center/v2/goods_filter_factor";


    /**
     * 提交订单页抵扣
     */
    public final static String couponsForOrderPayment = AppConfig.baseUrl + "lexuemall/coupon/v1/coupons_for_order_payment";


    /**
     * 学习中心商品列表
     */
    public final static String learningGoodsList = AppConfig.baseUrl + "edulearn/learning/center/v2/goods_list";


    /**
     * 渠道续费
     */
    public final static String renewalAppointment = AppConfig.baseUrl + "lexuemall/renewal/appointment";

    /**
     * 刷新token
     */
    public final static String refreshToken = AppConfig.baseUrl + "token/refreshToken";

    /**
     * 直播间当前发布的试卷
     */
    public final static String testPaperCurrentPublish = AppConfig.baseUrl + "edulearn/live/room/test/paper/currentPublish";

    /**
     * 课程评价列表
     */
    public final static String productCommentDetail = AppConfig.baseUrl + "lexuemall/goods/detail/v1/comment?product_id=%s";


    // 是否可以购买商品
    public static String buyStatus = AppConfig.baseUrl + "lexuemall/goods/detail/v1/buy_status?product_id=%s";

    // 师资力量列表接口，goodsTypes 非空时追加 goods_types 参数（逗号分隔）
    public static String buildTeacherGoodsUrl(long teacherId, @Nullable List<String> goodsTypes,
                                              int chargeType, int sortType, int cur, int size) {
        // tmp stays null unless there is at least one goods type. That null is what later decides
        // whether goods_types is appended at all.
        StringBuilder tmp = null;
        // A null list and an empty list are handled alike: neither produces a goods_types
        // parameter.
        if (goodsTypes != null && goodsTypes.size() > 0) {
            // This joins the elements with commas: ["A", "B", "C"] becomes A,B,C, and ["A"]
            // becomes just A. A null element is appended as the text null.
            final Iterator<String> iterator = goodsTypes.iterator();
            tmp = new StringBuilder();
            while (iterator.hasNext()) {
                tmp.append(iterator.next());
                // Checking hasNext after appending puts a comma only between elements, never after
                // the last one.
                if (iterator.hasNext()) {
                    tmp.append(",");
                }
            }
        }
        // All five placeholders are %s, so the long teacherId and the int values print through
        // their usual decimal text. The argument order is tid, charge_type, sortType, cur, size.
        String url = AppConfig.baseUrl + "teacher/v1/goods?tid=%s&charge_type=%s&sortType=%s&cur=%s&size=%s";
        if (tmp != null) {
            // This adds a sixth %s so the joined list becomes the last argument. For teacherId 12,
            // goodsTypes ["A", "B"], chargeType 1, sortType 0, cur 1 and size 20, the result ends
            // in teacher/v1/goods?tid=12&charge_type=1&sortType=0&cur=1&size=20&goods_types=A,B.
            url = url + "&goods_types=%s";
            // The joined types go in as a format argument, not as part of the template, so a %
            // inside a type name is copied literally instead of being read as a format specifier.
            return String.format(url, teacherId,
                    chargeType,
                    sortType,
                    cur,
                    size, tmp.toString());
        } else {
            // Without goods types, exactly five arguments fill the five placeholders. With the
            // same values as above, the URL ends at size=20 with no goods_types.
            return String.format(url, teacherId,
                    chargeType,
                    sortType,
                    cur,
                    size);

        }
    }

    // 测评案例列表接口
    public static String casePage = AppConfig.baseUrl + "lexueuser/case/getCasePage?page=%d&pageSize=%d";


    // 艺体基础信息评测列表接口
    public static String allArtBasis = AppConfig.baseUrl + "lexueuser/v1/get/all_art_basis";

    /*
     * Urls that callers use under these names. Where an url above serves the same call (same
     * placeholders, same meaning) the name points at it; the others follow the paths of their
     * neighbours above.
     */
    public final static String aboutUrl = commonConfig;
    /**
     * uid is %s. This is its own path under apcfg/v1, not a copy of an earlier field.
     */
    public final static String appConfig = AppConfig.baseUrl + "apcfg/v1/app?uid=%s";
    /**
     * This has no placeholders.
     */
    public final static String defaultSplashAd = AppConfig.baseUrl + "ad/v1/splash/default";
    /**
     * uid is %s.
     */
    public final static String positionContent = AppConfig.baseUrl + "ad/v1/position?uid=%s";
    /**
     * This holds the String that homePageInfo had at class initialization. homePageInfo is not
     * final, so a later reassignment of it leaves homeData unchanged.
     */
    public final static String homeData = homePageInfo;
    /**
     * This has no placeholders.
     */
    public final static String liveFloat = AppConfig.baseUrl + "edulearn/home/page/liveFloat";
    /**
     * It copies recommendIndex. Both are final, so the two names always hold the same value.
     */
    public final static String recommend = recommendIndex;
    /**
     * There are three %s values: uid, size, total.
     */
    public final static String rapidIncreaseScore = AppConfig.baseUrl + "rcmd/v1/rapidIncreaseScore?uid=%s&size=%s&total=%s";
    /**
     * This has no placeholders.
     */
    public final static String registerGuideGrades = AppConfig.baseUrl + "apcfg/v1/grades";
    /**
     * It copies setUserData. A copy must be declared after the field it names, because reading a
     * static field by its simple name before its declaration is an illegal forward reference and
     * does not compile.
     */
    public final static String updateUserInfo = setUserData;
    /**
     * It copies vodCacheProgressReport, which takes no arguments.
     */
    public final static String uploadCacheProgress = vodCacheProgressReport;
    /**
     * It copies bbsPostList.
     */
    public final static String postList = bbsPostList;
    /**
     * It copies bbsPostDetail.
     */
    public final static String postDetail = bbsPostDetail;
    /**
     * It copies bbsCmtDetail, not bbsReplyAdd, despite sharing the reply wording.
     */
    public final static String replyDetail = bbsCmtDetail;
    /**
     * It copies cartRefundDetail, so it takes one rid argument.
     */
    public final static String refundDetail = cartRefundDetail;
    /**
     * It copies cartRefundList, so it takes cur and size as %d.
     */
    public final static String refundList = cartRefundList;

    // 学习中心
    public final static String BROWSE_DATA_URL = AppConfig.baseUrl + "edulearn/learning/center/browse?class_id=%s";
    /**
     * This has no placeholders.
     */
    public final static String DOWNLOAD_RECORD_URL = AppConfig.baseUrl + "edulearn/learning/center/download/record";
    /**
     * course_id is %s.
     */
    public final static String COURSE_DETAIL_URL = AppConfig.baseUrl + "edulearn/learning/center/course/detail?course_id=%s";
    /**
     * There are two %s values, class_id then goods_id. The lesson variant below adds lesson_id as
     * a third.
     */
    public final static String COURSE_SINGLE_DETAIL_URL = AppConfig.baseUrl + "edulearn/learning/center/course/single?class_id=%s&goods_id=%s";
    /**
     * It has the same path as COURSE_SINGLE_DETAIL_URL plus lesson_id, so it needs three
     * arguments.
     */
    public final static String COURSE_SINGLE_DETAIL_LESSON_URL = AppConfig.baseUrl + "edulearn/learning/center/course/single?class_id=%s&goods_id=%s&lesson_id=%s";
    /**
     * It copies monthLiveLessonsStat, whose %s fills a path segment rather than a query value.
     */
    public final static String COURSE_TABLE_DATE_URL = monthLiveLessonsStat;
    /**
     * It copies dailyLiveLessons, whose %s is likewise a path segment.
     */
    public final static String COURSE_TABLE_URL = dailyLiveLessons;
    /**
     * page_index and page_size are %s, so ints print as decimal text.
     */
    public final static String FAVORITE_LIST_URL = AppConfig.baseUrl + "edulearn/learning/center/favorite/list?page_index=%s&page_size=%s";
    /**
     * It has the same path as FAVORITE_LIST_URL's neighbour below, without the tag filter.
     */
    public final static String FAVORITE_GOODS_URL = AppConfig.baseUrl + "edulearn/learning/center/favorite/goods?page_index=%s&page_size=%s";
    /**
     * tag comes first, then page_index and page_size, all %s. This is FAVORITE_GOODS_URL with the
     * tag parameter added.
     */
    public final static String FAVORITE_GOODS_FILTER_URL = AppConfig.baseUrl + "edulearn/learning/center/favorite/goods?tag=%s&page_index=%s&page_size=%s";
    /**
     * It copies learningGoodsList, which takes no arguments.
     */
    public final static String GOODS_FILTER_URL = learningGoodsList;
    /**
     * It is built separately, but its text equals learnReportList. learnReportList is not final,
     * so the two can differ if it is reassigned.
     */
    public final static String LEARN_REPORT_LIST_URL = AppConfig.baseUrl + "edulearn/learn/report/list";
    /**
     * This has no placeholders.
     */
    public final static String LIVE_SCHEDULE_URL = AppConfig.baseUrl + "lexuelearn/live-schedule/v1/live/lessons";
    /**
     * ids is one %s slot, so several ids must already be combined into one string.
     */
    public final static String LIVE_TIME_COURSE_URL = AppConfig.baseUrl + "lexuelearn/live-schedule/v1/live/courses?ids=%s";
    /**
     * It copies vcommentMinComment, so it takes one csid argument.
     */
    public final static String MIN_COMMENT_URL = vcommentMinComment;
    /**
     * It copies vcommentReview, which has no placeholders.
     */
    public final static String SUBMIT_COMMENT_URL = vcommentReview;
    /**
     * There are three %s values: lesson_id, page, pageSize.
     */
    public final static String SCREEN_LIST_URL = AppConfig.baseUrl + "edulearn/live/room/screen/list?lesson_id=%s&page=%s&pageSize=%s";
    /**
     * This has no placeholders.
     */
    public final static String SCREEN_DELETE_URL = AppConfig.baseUrl + "edulearn/live/room/screen/delete";
    /**
     * There are four %s values, in the order user_id, lesson_id, start_time, end_time. The times
     * are inserted as given, with no formatting applied.
     */
    public final static String LIVE_URL = AppConfig.baseUrl + "edulearn/live/room/screen/live?user_id=%s&lesson_id=%s&start_time=%s&end_time=%s";

    // 直播间
    public final static String LIVE_ROOM_SKINS_URL = skinList;
    /**
     * It holds setUserSkin's value from class initialization, so it still takes one skin_id
     * argument.
     */
    public final static String SET_LIVE_ROOM_SKIN_URL = setUserSkin;
    /**
     * live_room_id is %s.
     */
    public final static String LIVE_STATUS_URL = AppConfig.baseUrl + "live/room/status?live_room_id=%s";
    /**
     * It copies classStatus, which has no placeholders.
     */
    public final static String MULTI_LIVE_CLASS_STATUS_URL = classStatus;
    /**
     * sub_class_id is %s, whereas emojiListByGroup above filters by group instead.
     */
    public final static String EMOTIONS_URL = AppConfig.baseUrl + "live/room/app/emoji/list?sub_class_id=%s";
    /**
     * user_id is %s.
     */
    public final static String AWARD_RANK_URL = AppConfig.baseUrl + "live/room/gold/coin/award/rank?user_id=%s";
    /**
     * sub_class_id is %s.
     */
    public final static String CLASS_AWARD_RANK_URL = AppConfig.baseUrl + "live/room/gold/coin/award/classRank?sub_class_id=%s";
    /**
     * There are three %s values: live_room_id, sub_class_id, user_join_id.
     */
    public final static String LIAN_MAI_AWARD_URL = AppConfig.baseUrl + "live/room/gold/coin/lianMaiAward?live_room_id=%s&sub_class_id=%s&user_join_id=%s";
    /**
     * There are two %s values: live_room_id, then sub_class_id.
     */
    public final static String SIGN_AWARD_URL = AppConfig.baseUrl + "live/room/gold/coin/signAward?live_room_id=%s&sub_class_id=%s";
    /**
     * This has no placeholders.
     */
    public final static String RED_PACKET_AWARD_URL = AppConfig.baseUrl + "live/room/red/packet/award";
    /**
     * This has no placeholders.
     */
    public final static String GOLD_RED_PACKET_AWARD_URL = AppConfig.baseUrl + "live/room/gold/coin/redPacketAward";
    /**
     * There are two %s values: sub_class_id, then user_join_id.
     */
    public final static String STUDENT_URL = AppConfig.baseUrl + "live/room/student/info?sub_class_id=%s&user_join_id=%s";
    /**
     * It copies testPaperCurrentPublish, which takes no arguments.
     */
    public final static String TEST_PAPER_PUBLISH_URL = testPaperCurrentPublish;
    /**
     * live_room_id is %s.
     */
    public final static String LURE_PRODUCT_PAY_URL = AppConfig.baseUrl + "edumall/crm/lure/product/pay?live_room_id=%s";
    /**
     * sub_class_id is %s.
     */
    public final static String LURE_RECOMMEND_PRODUCTS_URL = AppConfig.baseUrl + "edumall/crm/lure/recommend/products?sub_class_id=%s";

    // 商城活动
    public final static String MALL_LIST_URL = AppConfig.baseUrl + "lexuemall/goods/v2/list?category_id=%s&pageNum=%s&pageSize=%s&status=%s";
    /**
     * itemId is %s.
     */
    public final static String ACTIVITY_ITEM_URL = AppConfig.baseUrl + "activity/v1/getActivityItem?itemId=%s";
    /**
     * productIds and ruleId are %s. Several product ids must be joined into one string first.
     */
    public final static String CONSUMPTION_GUIDE_URL = AppConfig.baseUrl + "activity/v1/consumptionGuide?productIds=%s&ruleId=%s";
    /**
     * It copies activityGiftSimple, so it takes itemId then ruleId.
     */
    public final static String GIFT_CONSUMPTION_GUIDE_URL = activityGiftSimple;
    /**
     * itemId and ruleId are %s, the same pair as GIFT_CONSUMPTION_GUIDE_URL under a different
     * path.
     */
    public final static String GIFT_PRODUCT_LIST_URL = AppConfig.baseUrl + "activity/v1/getActivityGiftProducts?itemId=%s&ruleId=%s";
    /**
     * giftIds is one %s slot, followed by itemId.
     */
    public final static String SELECT_GIFT_URL = AppConfig.baseUrl + "cart/v1/selectGift?giftIds=%s&itemId=%s";
    /**
     * itemId is %s.
     */
    public final static String CLEAR_SELECTED_GIFT_URL = AppConfig.baseUrl + "cart/v1/clearSelectedGift?itemId=%s";
    /**
     * topicId, itemId and isChecked are all %s. A Boolean passed for isChecked prints as true or
     * false.
     */
    public final static String SHOP_CARD_PRODUCT_LIST_URL = AppConfig.baseUrl + "cart/v1/productList?topicId=%s&itemId=%s&isChecked=%s";
}
