/*
 * Turns each navigation request into an Intent for one page: a public method fills the extras that
 * page is started with and hands the Intent to the private start, which adds
 * FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity. Pages that have their own static
 * start or open are called directly, and the result-based methods call startActivityForResult
 * themselves. Several methods forward to another under a second name, and some overloads share a
 * name but open unrelated pages, chosen only by argument type. Data that does not fit an extra
 * goes into AppState or a sticky EventBus event first.
 */
package com.lorrorex.courser.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.lorrorex.base.helper.PreferenceManager;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.GsonUtil;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.album.view.albumphotopicker.AlbumPhotoWallActivity;
import com.lorrorex.courser.bean.community.EditQuestionAndAnswerBean;
import com.lorrorex.courser.bean.community.SelectQuestionListBean;
import com.lorrorex.courser.bean.errorbook.ErrorNoteCreateRequestBean;
import com.lorrorex.courser.bean.errorbook.ErrorNoteDetailData;
import com.lorrorex.courser.bean.errorbook.ErrorNoteListBean;
import com.lorrorex.courser.bean.errorbook.ScreenShotInNoteDetail;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.pay.CouponBean;
import com.lorrorex.courser.bean.pay.PayFinishData;
import com.lorrorex.courser.bean.product.ProductContentCourseListData;
import com.lorrorex.courser.bean.screen.ScreenListBean;
import com.lorrorex.courser.bean.product.CampusSelectActivity;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.cartpay.view.CartPayActivity;
import com.lorrorex.courser.cartpay.view.OrderDetailActivity;
import com.lorrorex.courser.cartpay.view.RefundCommitActivity;
import com.lorrorex.courser.coffee.view.ChooseTopicListActivity;
import com.lorrorex.courser.coffee.view.MyCoffeeActivity;
import com.lorrorex.courser.coffee.view.PostDetailActivity;
import com.lorrorex.courser.coffee.view.PostDetailFromTopicActivity;
import com.lorrorex.courser.coffee.view.CoffeeMainActivity;
import com.lorrorex.courser.coffee.view.PostMessageActivity;
import com.lorrorex.courser.coffee.view.ReplyDetailActivity;
import com.lorrorex.courser.coffee.view.TopicDetailActivity;
import com.lorrorex.courser.coffee.view.TopicListActivity;
import com.lorrorex.courser.coffee.view.viewmodel.TopicViewModel;
import com.lorrorex.courser.common.view.map.MapActivity;
import com.lorrorex.courser.common.view.web.CustomWebViewActivity;
import com.lorrorex.courser.community.view.AnswerActivity;
import com.lorrorex.courser.community.view.AnswerDetailActivity;
import com.lorrorex.courser.community.view.ArticleDetailActivity;
import com.lorrorex.courser.community.view.CommunityCenterActivity;
import com.lorrorex.courser.community.view.CommunityCenterSubjectQuestionListActivity;
import com.lorrorex.courser.community.view.CommunitySearchActivity;
import com.lorrorex.courser.community.view.CommunityTopicQuestionListActivity;
import com.lorrorex.courser.community.view.HighQualityReadArticleListActivity;
import com.lorrorex.courser.community.view.HighQualityReadTopicListActivity;
import com.lorrorex.courser.community.view.KnowledgeSquareListActivity;
import com.lorrorex.courser.community.view.MyCommunityActivity;
import com.lorrorex.courser.community.view.QuestionDetailActivity;
import com.lorrorex.courser.community.view.QuestionActivity;
import com.lorrorex.courser.discover.activity.HomeWatchLiveDateActivity;
import com.lorrorex.courser.errorbook.view.ErrorNoteDetailActivity;
import com.lorrorex.courser.errorbook.view.ErrorNoteEntranceActivity;
import com.lorrorex.courser.errorbook.view.ErrorNoteLessonsShotActivity;
import com.lorrorex.courser.errorbook.view.ErrorNoteListActivity;
import com.lorrorex.courser.errorbook.view.ErrorNotePicPreviewActivity;
import com.lorrorex.courser.errorbook.view.ErrorNoteSelectTagActivity;
import com.lorrorex.courser.eventbus.errorbook.ErrorNoteDetailCreateEvent;
import com.lorrorex.courser.eventbus.errorbook.ErrorNoteDetailEditEvent;
import com.lorrorex.courser.eventbus.errorbook.ErrorNoteSelectPicEvent;
import com.lorrorex.courser.experience.view.CampusWebViewActivity;
import com.lorrorex.courser.experience.view.ExperienceVideoPlayActivity;
import com.lorrorex.courser.goldenbean.view.BeanMallWebViewActivity;
import com.lorrorex.courser.goldenbean.view.BeanMissionActivity;
import com.lorrorex.courser.goldenbean.view.GoldenBeanDetailActivity;
import com.lorrorex.courser.live.view.LiveActivity;
import com.lorrorex.courser.main.view.FeedBackActivity;
import com.lorrorex.courser.main.view.FollowTeacherListActivity;
import com.lorrorex.courser.main.view.MainActivity;
import com.lorrorex.courser.main.view.NewCourseListActivity;
import com.lorrorex.courser.main.view.NoticeListActivity;
import com.lorrorex.courser.main.view.PublicCourseActivity;
import com.lorrorex.courser.main.view.QRCodeScanActivity;
import com.lorrorex.courser.main.view.RapidIncreaseScoreActivity;
import com.lorrorex.courser.main.view.WelcomeActivity;
import com.lorrorex.courser.mall.view.ChooseGiftProductActivity;
import com.lorrorex.courser.mall.view.LorroRexMallActivity;
import com.lorrorex.courser.messagebox.view.CoffeeInfoCommentMainActivity;
import com.lorrorex.courser.messagebox.view.CoffeeInfoPraiseMainActivity;
import com.lorrorex.courser.messagebox.view.CommunityMsgSubjectActivity;
import com.lorrorex.courser.messagebox.view.MyMessageActivity;
import com.lorrorex.courser.my.credit.view.CreditDynamicActivity;
import com.lorrorex.courser.my.credit.view.MyCreditActivity;
import com.lorrorex.courser.my.view.AddOrEditAddressActivity;
import com.lorrorex.courser.my.view.AddressManageActivity;
import com.lorrorex.courser.my.view.ChooseDecorateActivity;
import com.lorrorex.courser.my.view.ClearCacheActivity;
import com.lorrorex.courser.my.view.CourseContinueActivity;
import com.lorrorex.courser.my.view.MyBalanceActivity;
import com.lorrorex.courser.my.view.MyCouponsActivity;
import com.lorrorex.courser.my.view.MyExChangeActivity;
import com.lorrorex.courser.my.view.MyUserInfoActivity;
import com.lorrorex.courser.my.view.OrderListActivity;
import com.lorrorex.courser.my.view.RechargeActivity;
import com.lorrorex.courser.my.view.RefundDetailActivity;
import com.lorrorex.courser.my.view.RefundListActivity;
import com.lorrorex.courser.my.view.SelectAddressActivity;
import com.lorrorex.courser.my.view.SelectSchoolActivity;
import com.lorrorex.courser.my.view.StudentHomeActivity;
import com.lorrorex.courser.my.view.StudyStatisticsActivity;
import com.lorrorex.courser.my.view.TheCommodityListActivity;
import com.lorrorex.courser.my.view.TransListActivity;
import com.lorrorex.courser.pay.view.ChooseCouponsListActivity;
import com.lorrorex.courser.pay.view.OrderConfirmActivity;
import com.lorrorex.courser.pay.view.PayActivity;
import com.lorrorex.courser.pay.view.PayFinishActivity;
import com.lorrorex.courser.pay.view.SpecialCouponActivity;
import com.lorrorex.courser.pay.view.jdpay.JdPayCallbackActivity;
import com.lorrorex.courser.pay.view.jdpay.JdPayParams;
import com.lorrorex.courser.pay.view.parentpay.ParentPayActivity;
import com.lorrorex.courser.product.view.CampusAllListActivity;
import com.lorrorex.courser.product.view.CampusDetailActivity;
import com.lorrorex.courser.product.view.CampusRecommendActivity;
import com.lorrorex.courser.product.view.ProductContentCourseListActivity;
import com.lorrorex.courser.product.view.ProductDetailEvaluateActivity;
import com.lorrorex.courser.product.view.ProductDetailNewActivity;
import com.lorrorex.courser.product.view.ProductSyllabusListActivity;
import com.lorrorex.courser.product.view.SeckillDetailActivity;
import com.lorrorex.courser.product.view.SharePostersActivity;
import com.lorrorex.courser.shopcard.view.ShopCardActivity;
import com.lorrorex.courser.studentcase.view.StudentCasesListActivity;
import com.lorrorex.courser.studycenter.activity.CourseDetailActivity;
import com.lorrorex.courser.studycenter.activity.CourseSingleDetailActivity;
import com.lorrorex.courser.studycenter.activity.PlayBackListActivity;
import com.lorrorex.courser.studycenter.activity.StudyHistoryActivity;
import com.lorrorex.courser.studycenter.activity.StudyReportActivity;
import com.lorrorex.courser.studycenter.bean.NormalLive;
import com.lorrorex.courser.studycenter.bean.SplitInteractive;
import com.lorrorex.courser.studycenter.bean.TapedVideoParam;
import com.lorrorex.courser.studycenter.view.BrowseDataActivity;
import com.lorrorex.courser.studycenter.view.CacheCourseActivity;
import com.lorrorex.courser.studycenter.view.CacheCourseNotesActivity;
import com.lorrorex.courser.studycenter.view.CourseScreenActivity;
import com.lorrorex.courser.studycenter.view.LiveTimetableActivity;
import com.lorrorex.courser.studycenter.view.PDFReaderActivity;
import com.lorrorex.courser.studycenter.view.SingleCourseActivity;
import com.lorrorex.courser.studycenter.view.TeacherReviewActivity;
import com.lorrorex.courser.teacher.view.NewCommonCourseListActivity;
import com.lorrorex.courser.teacher.view.TeacherDetailActivity;
import com.lorrorex.courser.teacher.view.TeacherHotActivity;
import com.lorrorex.courser.teacher.view.TeacherListActivity;
import com.lorrorex.courser.threescreen.view.MultiLiveActivity;
import com.lorrorex.courser.threescreen.view.NewRecordedActivity;
import com.lorrorex.courser.user.view.CancelUserActivity;
import com.lorrorex.courser.user.view.CancelUserSuccessActivity;
import com.lorrorex.courser.user.view.ChangePasswordActivity;
import com.lorrorex.courser.user.view.ImprovePersonalActivity;
import com.lorrorex.courser.user.view.ResetPasswordByForgetActivity;
import com.lorrorex.courser.user.view.SelectCityActivity;
import com.lorrorex.courser.user.view.SetNewPasswordActivity;
import com.lorrorex.courser.user.view.SetPasswordBeforeLoginActivity;
import com.lorrorex.courser.user.view.UserLoginActivity;
import com.lorrorex.courser.user.view.VerifyPhoneNumberActivity;
import com.lorrorex.courser.user.view.WeChatBindPhoneNumberActivity;
import com.lorrorex.courser.user.view.accountsafe.AccountSafeActivity;
import com.lorrorex.courser.user.view.accountsafe.BindPhoneNumberActivity;
import com.lorrorex.courser.user.view.accountsafe.ChangePhoneNumberActivity;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面跳转: 每个方法打开一个页面, 带上目标页面从 intent 里读取的参数.
 */
public class ActivityNavigator {

    /**
     * The template of the WeChat one-time subscribe message (a setting: the app's WeChat account
     * gives it).
     */
    public static final String WX_SUBSCRIBE_TEMPLATE_ID = System.getProperty("courser.wxSubscribeTemplateId", "");
    /**
     * The scene the subscribe message comes back with (WXSubscribeEvent.getScene()).
     */
    public static final int WX_SUBSCRIBE_SCENE = 1000;

    /**
     * Extra keys shared by every web page intent through webIntent, so CustomWebViewActivity,
     * CampusWebViewActivity and BeanMallWebViewActivity all get their title, url and button flag
     * under the same names.
     */
    private static final String WEB_TITLE = "BUNDLE_CUSTOM_WEBKIT_TITLE";
    private static final String WEB_URL = "BUNDLE_CUSTOM_WEBKIT_URL";
    private static final String WEB_SHOW_RIGHT_BTN = "SHOW_RIGHT_BTN";

    // region 首页 / 启动

    /**
     * 打开首页. 第一次启动时先打开引导页(WelcomeActivity), 引导页里再调用本方法进入首页.
     */
    public static void openMain(Context context) {
        // The target class is left open here and chosen below, so both branches share one Intent
        // and one start call.
        Intent intent = new Intent();
        // Skipping the welcome page when the caller is WelcomeActivity itself matters: while the
        // first-launch flag is still set, the welcome page calling this method would otherwise
        // open another welcome page instead of the home page.
        if (!(context instanceof WelcomeActivity) && PreferenceManager.getInstance(context).isFirstLaunch()) {
            intent.setClass(context, WelcomeActivity.class);
        } else {
            intent.setClass(context, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and closes the pages above
            // it, instead of stacking a second home page.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        start(context, intent);
    }

    public static void openNoticeList(Context context) {
        // Pages with nothing to carry get a bare Intent; start alone decides the task flag.
        start(context, new Intent(context, NoticeListActivity.class));
    }

    public static void openNewCourseList(Context context) {
        start(context, new Intent(context, NewCourseListActivity.class));
    }

    public static void openPublicCourse(Context context) {
        start(context, new Intent(context, PublicCourseActivity.class));
    }

    public static void openQRCodeScan(Context context) {
        start(context, new Intent(context, QRCodeScanActivity.class));
    }

    public static void openRapidIncreaseScore(Context context, String freeTitle) {
        // The title goes under the key free_title.
        start(context, new Intent(context, RapidIncreaseScoreActivity.class).putExtra("free_title", freeTitle));
    }

    public static void openHomeWatchLiveDate(Context context) {
        start(context, new Intent(context, HomeWatchLiveDateActivity.class));
    }

    public static void openStudentCases(Context context) {
        start(context, new Intent(context, StudentCasesListActivity.class));
    }

    public static void openFollowTeacherList(Context context) {
        start(context, new Intent(context, FollowTeacherListActivity.class));
    }

    /**
     * 意见反馈. From an activity it is opened for a result (FeedBackMenuActivity closes when the
     * feedback was sent).
     */
    public static void openFeedBack(Context context, int feedbackType, String title, long videoId) {
        // The type, video id and title use FeedBackActivity's own keys, and the result comes back
        // under FEEDBACK_REQUEST_CODE.
        Intent intent = new Intent(context, FeedBackActivity.class)
                .putExtra(FeedBackActivity.EXTRA_FEEDBACK_TYPE, feedbackType)
                .putExtra(FeedBackActivity.EXTRA_VIDEO_ID, videoId)
                .putExtra(FeedBackActivity.EXTRA_TITLE, title);
        // Only an Activity can receive a result, so other contexts fall back to a plain start and
        // the caller gets no result back.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, FeedBackActivity.FEEDBACK_REQUEST_CODE);
        } else {
            start(context, intent);
        }
    }

    // endregion

    // region 登录 / 账号

    public static void openLogin(Context context) {
        start(context, new Intent(context, UserLoginActivity.class));
    }

    public static void startLogin(Context context) {
        // Forwards to openLogin, so both names open the same page.
        openLogin(context);
    }

    /**
     * 设置密码 (登录前): bptk is the token of the login that needs a password.
     */
    public static void openSetPassword(Context context, String bptk, boolean isWx) {
        // The token travels under bptk and the WeChat flag under isWx.
        start(context, new Intent(context, SetPasswordBeforeLoginActivity.class)
                .putExtra("bptk", bptk)
                .putExtra("isWx", isWx));
    }

    public static void openSetNewPassword(Context context, String phone, boolean toSafe) {
        // The phone and toSafe go under PHONE and TOSAFE; openVerifyPhone sends the same TOSAFE
        // key.
        start(context, new Intent(context, SetNewPasswordActivity.class)
                .putExtra("PHONE", phone)
                .putExtra("TOSAFE", toSafe));
    }

    public static void openResetPassword(Context context, String bptk) {
        // Reset also takes the token under the key bptk.
        start(context, new Intent(context, ResetPasswordByForgetActivity.class).putExtra("bptk", bptk));
    }

    public static void openChangePassword(Context context) {
        start(context, new Intent(context, ChangePasswordActivity.class));
    }

    public static void openVerifyPhone(Context context, boolean toSafe) {
        start(context, new Intent(context, VerifyPhoneNumberActivity.class).putExtra("TOSAFE", toSafe));
    }

    /**
     * 绑定新手机号
     */
    public static void openVerifyNewPhone(Context context, String mobile) {
        start(context, new Intent(context, BindPhoneNumberActivity.class));
    }

    /**
     * 话题页: the topic of a post card (the post cards call it under this name).
     */
    public static void openVerifyNewPhone(Context context, TopicViewModel topic) {
        // Chosen by argument type: a TopicViewModel lands here and opens the coffee topic page,
        // while a String opens the phone binding page above.
        openTopicDetail(context, topic);
    }

    public static void openWeChatBindPhone(Context context, String token) {
        start(context, new Intent(context, WeChatBindPhoneNumberActivity.class).putExtra("token", token));
    }

    public static void openAccountSafe(Context context, String phone, boolean isSetPassword) {
        // Two literal keys, phone_num and is_set_password.
        start(context, new Intent(context, AccountSafeActivity.class)
                .putExtra("phone_num", phone)
                .putExtra("is_set_password", isSetPassword));
    }

    public static void openChangePhone(Context context, String cstk, String token, String number, boolean isWeChatLogin) {
        // CSTK, TOKEN and NUMBER are literal upper-case keys; isWeChatLogin keeps its own name as
        // its key.
        start(context, new Intent(context, ChangePhoneNumberActivity.class)
                .putExtra("CSTK", cstk)
                .putExtra("TOKEN", token)
                .putExtra("NUMBER", number)
                .putExtra("isWeChatLogin", isWeChatLogin));
    }

    public static void openChangePhoneWithDefaults(Context context) {
        // Opens the same page as openChangePhone with every string extra empty and isWeChatLogin
        // false.
        openChangePhone(context, "", "", "", false);
    }

    public static void openCancelUser(Context context) {
        start(context, new Intent(context, CancelUserActivity.class));
    }

    public static void openCancelUserSuccess(Context context) {
        start(context, new Intent(context, CancelUserSuccessActivity.class));
    }

    /**
     * 完善个人信息
     */
    public static void openPersonalInfoEdit(Context context) {
        start(context, new Intent(context, ImprovePersonalActivity.class));
    }

    /**
     * 选择城市: -1 starts at the provinces, a province id lists its cities.
     */
    public static void openSelectCity(Context context, int provinceId) {
        start(context, new Intent(context, SelectCityActivity.class).putExtra("select_province_id", provinceId));
    }

    /**
     * 微信一次性订阅消息: asks WeChat for the user's consent; the answer comes back to
     * WXEntryActivity and from there as a WXSubscribeEvent.
     */
    public static boolean registerWeChatApi() {
        IWXAPI api = CourserApplication.getWxApi();
        // Without a WeChat API object nothing is sent and false is returned, so the caller can
        // tell the request never left the app.
        if (api == null) {
            return false;
        }
        SubscribeMessage.Req req = new SubscribeMessage.Req();
        req.scene = WX_SUBSCRIBE_SCENE;
        req.templateID = WX_SUBSCRIBE_TEMPLATE_ID;
        // The result is sendReq's answer, whether the request was handed to WeChat, not whether
        // the user agreed; consent only arrives later as the event.
        return api.sendReq(req);
    }

    // endregion

    // region 我的

    public static void openUserInfo(Context context) {
        start(context, new Intent(context, MyUserInfoActivity.class));
    }

    public static void openChooseDecorate(Context context) {
        start(context, new Intent(context, ChooseDecorateActivity.class));
    }

    /**
     * 设置: the settings of the app (its cache).
     */
    public static void openSettings(Context context) {
        // Settings open ClearCacheActivity; no other settings page is reached from here.
        start(context, new Intent(context, ClearCacheActivity.class));
    }

    public static void openMyMessage(Context context) {
        start(context, new Intent(context, MyMessageActivity.class));
    }

    public static void openMyBalance(Context context) {
        start(context, new Intent(context, MyBalanceActivity.class));
    }

    public static void openRecharge(Context context) {
        start(context, new Intent(context, RechargeActivity.class));
    }

    public static void openTransList(Context context) {
        start(context, new Intent(context, TransListActivity.class));
    }

    public static void openMyCoupons(Context context) {
        start(context, new Intent(context, MyCouponsActivity.class));
    }

    public static void openMyExchange(Context context) {
        start(context, new Intent(context, MyExChangeActivity.class));
    }

    public static void openMyCredit(Context context) {
        start(context, new Intent(context, MyCreditActivity.class));
    }

    public static void openCreditDynamic(Context context) {
        start(context, new Intent(context, CreditDynamicActivity.class));
    }

    public static void openCourseContinue(Context context) {
        start(context, new Intent(context, CourseContinueActivity.class));
    }

    public static void openStudyStatistics(Context context) {
        start(context, new Intent(context, StudyStatisticsActivity.class));
    }

    public static void openOrderList(Context context) {
        start(context, new Intent(context, OrderListActivity.class));
    }

    public static void openOrderDetail(Context context, long orderId) {
        // The order id travels under orderId, while openRefundDetail uses the shorter rid for its
        // refund id.
        start(context, new Intent(context, OrderDetailActivity.class).putExtra("orderId", orderId));
    }

    public static void openRefundList(Context context) {
        start(context, new Intent(context, RefundListActivity.class));
    }

    public static void openRefundDetail(Context context, long refundId) {
        start(context, new Intent(context, RefundDetailActivity.class).putExtra("rid", refundId));
    }

    /**
     * 老师点评: a review by its id (the evaluation header calls it under this name).
     */
    public static void openRefundDetail(Context context, String reviewId) {
        // Chosen by argument type: a String id opens the review page under cid, while a long id
        // opens the refund detail above.
        start(context, new Intent(context, TeacherReviewActivity.class).putExtra("cid", reviewId));
    }

    public static void openRefundCommit(Context context, int maxRefundCount, long createTime, long orderId, String tip) {
        // The short keys mrc, crt, oid and tip carry the refund limit, creation time, order id and
        // tip text.
        start(context, new Intent(context, RefundCommitActivity.class)
                .putExtra("mrc", maxRefundCount)
                .putExtra("crt", createTime)
                .putExtra("oid", orderId)
                .putExtra("tip", tip));
    }

    public static void openAddressManage(Context context) {
        start(context, new Intent(context, AddressManageActivity.class));
    }

    /**
     * 新增(0, 0)或编辑收货地址
     */
    public static void openAddOrEditAddress(Context context, long createTime, long addressId) {
        // Both ids go under create_time and address_id.
        start(context, new Intent(context, AddOrEditAddressActivity.class)
                .putExtra("create_time", createTime)
                .putExtra("address_id", addressId));
    }

    /**
     * 选择收货地址; the choice comes back as a SelectUserAddressInfoEvent.
     */
    public static void openSelectAddress(Context context) {
        start(context, new Intent(context, SelectAddressActivity.class));
    }

    /**
     * 选择学校; the steps (province, city, school) live in AppState.
     */
    public static void openSelectSchool(Context context) {
        start(context, new Intent(context, SelectSchoolActivity.class));
    }

    public static void openCommodityList(Context context, String couponId) {
        start(context, new Intent(context, TheCommodityListActivity.class).putExtra("coupon_id", couponId));
    }

    // endregion

    // region 网页

    public static void openWebView(Context context, String title, String url) {
        // A plain web page, with no right button.
        start(context, webIntent(context, CustomWebViewActivity.class, title, url, false));
    }

    public static void openWebViewWithRightButton(Context context, String title, String url, boolean showRightButton) {
        start(context, webIntent(context, CustomWebViewActivity.class, title, url, showRightButton));
    }

    public static void openWebPage(Context context, String title, String url) {
        // openWebPage, startWebView, openLink and openGiftPage all end in openWebView; openLink
        // and openGiftPage pass an empty title.
        openWebView(context, title, url);
    }

    public static void startWebView(Context context, String title, String url) {
        openWebView(context, title, url);
    }

    public static void openLink(Context context, String url) {
        openWebView(context, "", url);
    }

    public static void openCampusWebView(Context context, String url) {
        // The campus web page always shows its right button, whatever the caller passes.
        start(context, webIntent(context, CampusWebViewActivity.class, "", url, true));
    }

    /**
     * 乐豆商城
     */
    public static void openBeanMallWebView(Context context, String url) {
        // The bean mall gets no title and no right button.
        start(context, webIntent(context, BeanMallWebViewActivity.class, "", url, false));
    }

    private static Intent webIntent(Context context, Class<?> page, String title, String url, boolean showRightButton) {
        // Builds the web intent for any of the three web page classes: page picks the activity,
        // and the three extras stay the same.
        return new Intent(context, page)
                .putExtra(WEB_TITLE, title)
                .putExtra(WEB_URL, url)
                .putExtra(WEB_SHOW_RIGHT_BTN, showRightButton);
    }

    // endregion

    // region 金币

    public static void openBeanMission(Context context) {
        // BeanMissionActivity builds its own Intent, so no extras are set here.
        BeanMissionActivity.start(context);
    }

    public static void openBeanDetail(Context context) {
        start(context, new Intent(context, GoldenBeanDetailActivity.class));
    }

    /**
     * 礼包页 (a web page).
     */
    public static void openGiftPage(Context context, String url) {
        openWebView(context, "", url);
    }

    /**
     * 兑换记录
     */
    public static void openRedeemHistory(Context context) {
        // Redeem history is the same page as openMyExchange.
        openMyExchange(context);
    }

    // endregion

    // region 商品 / 支付

    public static void openProductDetailBySales(Context context, String salesId, long productId, String taskId) {
        // The product id uses the page's EXTRA_PRID constant, while salesId and taskId use literal
        // keys.
        start(context, new Intent(context, ProductDetailNewActivity.class)
                .putExtra(ProductDetailNewActivity.EXTRA_PRID, productId)
                .putExtra("salesId", salesId)
                .putExtra("taskId", taskId));
    }

    public static void openProductDetailWithSchool(Context context, long productId, String schoolId, String salesId, String taskId) {
        // The same as openProductDetailBySales, plus the school id under EXTRA_SCHOOL_ID.
        start(context, new Intent(context, ProductDetailNewActivity.class)
                .putExtra(ProductDetailNewActivity.EXTRA_PRID, productId)
                .putExtra(ProductDetailNewActivity.EXTRA_SCHOOL_ID, schoolId)
                .putExtra("salesId", salesId)
                .putExtra("taskId", taskId));
    }

    /**
     * 商品详情, from a message (tracked as such)
     */
    public static void openProductDetailTracked(Context context, long productId, boolean fromMessage, String salesId, String taskId) {
        // Opens the same page as openProductDetailBySales with the same product, sales and task
        // ids.
        openProductDetailBySales(context, salesId, productId, taskId);
    }

    public static void openSeckillDetail(Context context, long productId, long itemId) {
        // Seckill pages take the product and item ids under prid and itemid.
        start(context, new Intent(context, SeckillDetailActivity.class)
                .putExtra("prid", productId)
                .putExtra("itemid", itemId));
    }

    public static void openProductEvaluate(Context context, long productId) {
        // Evaluations use the same prid key as the seckill page.
        start(context, new Intent(context, ProductDetailEvaluateActivity.class).putExtra("prid", productId));
    }

    public static void openProductSyllabusList(Context context, long productId, List<Long> courseIds, int buyType) {
        start(context, syllabusIntent(context, productId, courseIds, buyType));
    }

    public static void openProductSyllabusListExpanded(Context context, long productId, List<Long> courseIds, long expandedClassId, int buyType) {
        // Both syllabus methods share syllabusIntent; this one only adds the class to expand.
        start(context, syllabusIntent(context, productId, courseIds, buyType)
                .putExtra(ProductSyllabusListActivity.EXTRA_EXPANDED_CLASS_ID, expandedClassId));
    }

    private static Intent syllabusIntent(Context context, long productId, List<Long> courseIds, int buyType) {
        // The ids are copied into an ArrayList because List itself is not Serializable, so only
        // the copy can go through the Serializable putExtra; a null list stays null and the page
        // reads null.
        return new Intent(context, ProductSyllabusListActivity.class)
                .putExtra(ProductSyllabusListActivity.EXTRA_PRODUCT_ID, productId)
                .putExtra(ProductSyllabusListActivity.EXTRA_COURSE_IDS, courseIds == null ? null : new ArrayList<>(courseIds))
                .putExtra(ProductSyllabusListActivity.EXTRA_BUY_TYPE, buyType);
    }

    /**
     * 商品包含的课程
     */
    public static void openProductContentCourseList(List<String> labels, String title, List<GoodsInformation> courses, Context context, long productId) {
        // The title, product id, labels and courses are packed into one
        // ProductContentCourseListData and sent as a single JSON string under data, so the page
        // must parse it back with the same field names.
        ProductContentCourseListData data = new ProductContentCourseListData();
        data.title = title;
        data.prid = productId;
        data.labs = labels;
        data.goodsList = courses;
        start(context, new Intent(context, ProductContentCourseListActivity.class).putExtra("data", GsonUtil.GsonString(data)));
    }

    public static void openSharePosters(Context context, String firstImage, List<String> labels, String title, String url) {
        // putStringArrayListExtra needs an ArrayList, so the labels are copied; a null list is
        // passed on as null.
        start(context, new Intent(context, SharePostersActivity.class)
                .putExtra("banner_first_image", firstImage)
                .putStringArrayListExtra("lasb", labels == null ? null : new ArrayList<>(labels))
                .putExtra("title", title)
                .putExtra("url", url));
    }

    public static void openCampusAllList(Context context, String callbackId) {
        // The campus pages build their own Intents through their static start methods.
        CampusAllListActivity.start(context, callbackId);
    }

    public static void openCampusDetail(Context context, String campusId) {
        CampusDetailActivity.start(context, campusId);
    }

    public static void openCampusRecommend(Context context, String title, String campusId) {
        CampusRecommendActivity.start(context, title, campusId);
    }

    /**
     * The raw list goes straight to CampusSelectActivity.open, and its element type is not checked
     * here, hence the suppressed warning.
     */
    @SuppressWarnings("unchecked")
    public static void openCampusSelect(Context context, List campuses) {
        CampusSelectActivity.open(context, campuses);
    }

    public static void openMap(Context context, String schoolName, String latitude, String longitude) {
        // Latitude and longitude travel as text, not numbers.
        start(context, new Intent(context, MapActivity.class)
                .putExtra("schoolname", schoolName)
                .putExtra("latitude", latitude)
                .putExtra("longitude", longitude));
    }

    public static void openLorroRexMall(Context context) {
        // openConsumptionGuideById also lands here.
        start(context, new Intent(context, LorroRexMallActivity.class));
    }

    public static void openChooseGiftProduct(Context context, long activityItemId, long activityRuleId) {
        // The item and rule ids are handed to the page's own start.
        ChooseGiftProductActivity.start(context, activityItemId, activityRuleId);
    }

    /**
     * 购物车, after login.
     */
    public static void openShopCardWithLoginCheck(Context context) {
        // Without a login the cart is not opened: the user goes to the login page, and this method
        // does not reopen the cart afterwards.
        if (Session.initInstance().isLogin()) {
            start(context, new Intent(context, ShopCardActivity.class));
        } else {
            openLogin(context);
        }
    }

    public static void openCartPay(Context context) {
        start(context, new Intent(context, CartPayActivity.class));
    }

    /**
     * 凑单 (a promotion's guide): the mall, where the goods of the promotion are.
     */
    public static void openConsumptionGuideById(Context context, long guideId) {
        openLorroRexMall(context);
    }

    public static void openOrderConfirm(Context context, String productId, long addressId, String schoolId, List<String> courseIds) {
        // Course ids are copied into an ArrayList for putStringArrayListExtra, and null stays
        // null.
        start(context, new Intent(context, OrderConfirmActivity.class)
                .putExtra("prid", productId)
                .putExtra("aid", addressId)
                .putExtra("school_id", schoolId)
                .putStringArrayListExtra("courseIdList", courseIds == null ? null : new ArrayList<>(courseIds)));
    }

    public static void openPay(Context context, String productId, long addressId, String salesId, String taskId, String courseIds) {
        // Every value goes under its own literal key; salesId, taskId and course_ids may be null.
        start(context, new Intent(context, PayActivity.class)
                .putExtra("prid", productId)
                .putExtra("aid", addressId)
                .putExtra("salesId", salesId)
                .putExtra("taskId", taskId)
                .putExtra("course_ids", courseIds));
    }

    /**
     * 去支付 an order's product again (the order page calls it with the order's numbers).
     */
    public static void openPay(Context context, long productId, long addressId, long activityItemId, String content, String courseIds) {
        // Chosen over the String version by the long product id: the id is turned into text, and
        // the sales and task ids go as null.
        openPay(context, String.valueOf(productId), addressId, null, null, courseIds);
    }

    public static void openPayFinish(Context context, long orderId) {
        start(context, new Intent(context, PayFinishActivity.class).putExtra(PayFinishActivity.EXTRA_ORDER_ID, orderId));
    }

    /**
     * 支付订单: the app's own payment page for the order's product (the third-party payment
     * screen is not part of the app's source). orderJson is the created order.
     */
    public static void openThirdPay(Context context, String orderJson, String productId) {
        // Opens the same payment page with address id 0 and null sales, task and course ids.
        openPay(context, productId, 0, null, null, null);
    }

    /**
     * 找家长代付: the QR codes of the two platforms are handed on through AppState.
     */
    public static void openParentPay(Context context, String aliSid, String wxSid, String aliShi, String wxShi, String payDesc, long price,
                                     String aliToken, String wxToken) {
        AppState.getInstance().setUserAvatar(aliToken);
        AppState.getInstance().setUserName(wxToken);
        // Each of the two pay platforms has its own sid, shi and token extra, and the description
        // and price go with them under ParentPayActivity's keys.
        start(context, new Intent(context, ParentPayActivity.class)
                .putExtra(ParentPayActivity.EXTRA_ALI_SID, aliSid)
                .putExtra(ParentPayActivity.EXTRA_WX_SID, wxSid)
                .putExtra(ParentPayActivity.EXTRA_ALIPAY_SHI, aliShi)
                .putExtra(ParentPayActivity.EXTRA_WXPAY_SHI, wxShi)
                .putExtra(ParentPayActivity.EXTRA_ALIPAY_TOKEN, aliToken)
                .putExtra(ParentPayActivity.EXTRA_WXPAY_TOKEN, wxToken)
                .putExtra(ParentPayActivity.EXTRA_PAY_DESC, payDesc)
                .putExtra(ParentPayActivity.EXTRA_PRICE, price));
    }

    public static void openJdPayCallback(Context context, JdPayParams payParams) {
        // The whole JdPayParams object goes under JDPARAMS.
        start(context, new Intent(context, JdPayCallbackActivity.class).putExtra("JDPARAMS", payParams));
    }

    public static void openChooseCoupons(Context context, long productId, long activityRecordId, long activityItemId, String orderNo, String chosenCouponsJson) {
        // The coupons already chosen travel as one JSON string under choosedCoupons.
        start(context, new Intent(context, ChooseCouponsListActivity.class)
                .putExtra("prid", productId)
                .putExtra("activity_record_id", activityRecordId)
                .putExtra("activity_item_id", activityItemId)
                .putExtra("no", orderNo)
                .putExtra("choosedCoupons", chosenCouponsJson));
    }

    public static void openSpecialCoupon(Context context, long actualPayAmount, List<CouponBean> coupons) {
        // Coupons are copied to an ArrayList for the Serializable putExtra, and null stays null.
        start(context, new Intent(context, SpecialCouponActivity.class)
                .putExtra(SpecialCouponActivity.EXTRA_COUPONS_DATA, coupons == null ? null : new ArrayList<>(coupons))
                .putExtra(SpecialCouponActivity.EXTRA_ACTUAL_PAY_AMOUNT, actualPayAmount));
    }

    /**
     * 加入QQ群/微信群 after paying: a QQ group by its key, a WeChat group by its QR code page.
     */
    public static void openJoinQQOrWeChat(Context context, PayFinishData.PayFinishResult result) {
        // A null result opens nothing.
        if (result == null) {
            return;
        }
        // Only the type qq goes to QQ; any other type, null included, falls back to the WeChat QR
        // page when its url is non-empty, and otherwise nothing opens.
        if ("qq".equals(result.type)) {
            joinQqGroup(context, result.androidQqKey);
        } else if (!TextUtils.isEmpty(result.wxQrCode)) {
            // The goods name becomes the web page title.
            openWebView(context, result.goodsName, result.wxQrCode);
        }
    }

    /**
     * 加入QQ群; false when QQ isn't there to take it.
     */
    public static boolean joinQqGroup(Context context, String key) {
        Intent intent = new Intent();
        // No class is set, so Android picks the app from the data URI; the key is appended as
        // given at its end.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            // start throws ActivityNotFoundException when no app takes the URI; it is caught below
            // and turned into false instead of reaching the caller.
            start(context, intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    // endregion

    // region 老师

    public static void openTeacherDetail(Context context, long teacherId) {
        // The teacher id goes under tid; openTeacherDetailFromString comes here only for an id
        // above 0.
        start(context, new Intent(context, TeacherDetailActivity.class).putExtra("tid", teacherId));
    }

    /**
     * 用户主页: a teacher's page when teacherId names one, else the student's.
     */
    public static void openTeacherDetailFromString(Context context, String userId, String teacherId) {
        // tid stays 0 unless teacherId is all digits: "123" opens teacher 123, while null, "",
        // "abc" and "0" all open the student home of userId.
        long tid = 0;
        if (!TextUtils.isEmpty(teacherId) && TextUtils.isDigitsOnly(teacherId)) {
            tid = Long.parseLong(teacherId);
        }
        if (tid > 0) {
            openTeacherDetail(context, tid);
        } else {
            // StudentHomeActivity starts itself from the user id, which is passed as given.
            StudentHomeActivity.start(context, userId);
        }
    }

    public static void openTeacherHomepage(Context context, String userId, String teacherId) {
        // openTeacherHomepage and startTeacherHomeActivity both forward to
        // openTeacherDetailFromString.
        openTeacherDetailFromString(context, userId, teacherId);
    }

    public static void startTeacherHomeActivity(Context context, String userId, String teacherId) {
        openTeacherDetailFromString(context, userId, teacherId);
    }

    public static void openTeacherHot(Context context, long teacherId, String teacherName) {
        // The keys come from TeacherHotActivity's own fields.
        start(context, new Intent(context, TeacherHotActivity.class)
                .putExtra(TeacherHotActivity.extraId, teacherId)
                .putExtra(TeacherHotActivity.extraTeacherName, teacherName));
    }

    public static void openTeacherListPriority(Context context, boolean priorityRecommendation) {
        // The recommendation flag goes under TeacherListActivity's priorityDisplayKey.
        start(context, new Intent(context, TeacherListActivity.class)
                .putExtra(TeacherListActivity.priorityDisplayKey, priorityRecommendation));
    }

    public static void openNewCommonCourseList(Context context, long teacherId, String goodsListType) {
        // The teacher id and list type go under teacher_id and goods_list_type.
        start(context, new Intent(context, NewCommonCourseListActivity.class)
                .putExtra("teacher_id", teacherId)
                .putExtra("goods_list_type", goodsListType));
    }

    // endregion

    // region 学习中心

    public static void openCourseDetail(Context context, long productId) {
        // Course pages with a static start build their own Intents; only the ids are passed.
        CourseDetailActivity.start(context, productId);
    }

    public static void openCourseSingleDetail(Context context, long productId, long lessonId, long classId) {
        CourseSingleDetailActivity.start(context, productId, lessonId, classId);
    }

    public static void start(Context context, long productId, long lessonId, long classId) {
        // A public start taking three ids, unrelated to the private start(Context, Intent); it
        // forwards to openCourseSingleDetail.
        openCourseSingleDetail(context, productId, lessonId, classId);
    }

    public static void openCourseScreen(Context context, long lessonId) {
        // The lesson id goes under extra_key_course_csid.
        start(context, new Intent(context, CourseScreenActivity.class).putExtra("extra_key_course_csid", lessonId));
    }

    /**
     * 课程截图 (the error-book shots of a course)
     */
    public static void startScreenshot(Context context, long goodsId) {
        // Opens the error-book lesson shots for one goods id through that page's own start.
        ErrorNoteLessonsShotActivity.start(context, goodsId);
    }

    public static void openBrowseData(Context context, long goodsId, String goodsName, String goodsType, long classId, String className,
                                      long lessonId, String lessonName) {
        // All seven goods, class and lesson values go under literal keys.
        start(context, new Intent(context, BrowseDataActivity.class)
                .putExtra("goods_id", goodsId)
                .putExtra("goods_name", goodsName)
                .putExtra("goods_type", goodsType)
                .putExtra("class_id", classId)
                .putExtra("class_name", className)
                .putExtra("lesson_id", lessonId)
                .putExtra("lesson_name", lessonName));
    }

    public static void openCacheCourse(Context context) {
        start(context, new Intent(context, CacheCourseActivity.class));
    }

    public static void openCacheCourseNotes(Context context) {
        start(context, new Intent(context, CacheCourseNotesActivity.class));
    }

    /**
     * 单个课程的缓存视频
     */
    public static void openSingleCourse(Context context, long goodsId, String goodsName) {
        // The keys come from SingleCourseActivity; startVideoCache forwards here.
        start(context, new Intent(context, SingleCourseActivity.class)
                .putExtra(SingleCourseActivity.goodsIdExtra, goodsId)
                .putExtra(SingleCourseActivity.goodsNameExtra, goodsName));
    }

    public static void startVideoCache(Context context, long goodsId, String goodsName) {
        openSingleCourse(context, goodsId, goodsName);
    }

    /**
     * 单个课程的资料 (讲义)
     */
    public static void openSingleCourseNotes(Context context, long goodsId, String goodsName) {
        // The same BrowseDataActivity as openBrowseData, but only the goods id and name are sent,
        // so the class and lesson extras are absent.
        start(context, new Intent(context, BrowseDataActivity.class)
                .putExtra("goods_id", goodsId)
                .putExtra("goods_name", goodsName));
    }

    public static void startMaterialCache(Context context, long goodsId, String goodsName) {
        openSingleCourseNotes(context, goodsId, goodsName);
    }

    public static void openPdfReader(Context context, String pdfPath) {
        start(context, new Intent(context, PDFReaderActivity.class).putExtra("pdfPath", pdfPath));
    }

    public static void openLiveTimetable(Context context) {
        start(context, new Intent(context, LiveTimetableActivity.class));
    }

    public static void openStudyHistory(Context context) {
        // History, report and replay pages take only a flag, or nothing, through their own static
        // start methods.
        StudyHistoryActivity.start(context);
    }

    public static void openStudyReport(Context context, boolean hasNewReport) {
        StudyReportActivity.start(context, hasNewReport);
    }

    public static void openPlayBackList(Context context, boolean hasNewPlayBack) {
        PlayBackListActivity.start(context, hasNewPlayBack);
    }

    public static void openRecordedVideo(Context context, TapedVideoParam param) {
        // Recorded, live and split-interactive lessons each hand their whole parameter object to
        // the page's own start.
        NewRecordedActivity.start(context, param);
    }

    public static void openLive(Context context, NormalLive normalLive) {
        LiveActivity.start(context, normalLive);
    }

    public static void openMultiLive(Context context, SplitInteractive splitInteractive) {
        MultiLiveActivity.start(context, splitInteractive);
    }

    public static void openExperienceVideo(Context context, String rsturd, long productId, boolean needCertificate, String title) {
        // The keys are ExperienceVideoPlayActivity's own constants.
        start(context, new Intent(context, ExperienceVideoPlayActivity.class)
                .putExtra(ExperienceVideoPlayActivity.EXTRA_RSTURD_KEY, rsturd)
                .putExtra(ExperienceVideoPlayActivity.EXTRA_PRID_KEY, productId)
                .putExtra(ExperienceVideoPlayActivity.EXTRA_NEED_CERTIFICATE_KEY, needCertificate)
                .putExtra(ExperienceVideoPlayActivity.EXTRA_TITLE_KEY, title));
    }

    // endregion

    // region 错题本

    /**
     * 错题本入口: the subjects of the error book and its camera.
     */
    public static void openErrorNoteEntrance(Context context) {
        start(context, new Intent(context, ErrorNoteEntranceActivity.class));
    }

    /**
     * 错题列表 of a subject
     */
    public static void openSubjectCourse(Context context, String subjectId, String subjectName, String subjectCode) {
        // The subject id, name and code all travel as text.
        start(context, new Intent(context, ErrorNoteListActivity.class)
                .putExtra("subject_id", subjectId)
                .putExtra("subject_name", subjectName)
                .putExtra("subject_code", subjectCode));
    }

    /**
     * 选图: the picked photos come back as an AlbumPhotoSelectEvent under eventKey.
     */
    public static void openAlbumPhotoWall(Context context, List<String> selectedPaths, int maxCount, String eventKey) {
        // A null selection becomes an empty list, so the page always receives a list; the copy is
        // an ArrayList, which putExtra can carry as Serializable.
        ArrayList<String> selected = selectedPaths == null ? new ArrayList<String>() : new ArrayList<>(selectedPaths);
        start(context, new Intent(context, AlbumPhotoWallActivity.class)
                .putExtra("photoselectlist", selected)
                .putExtra("maxselectphotonum", maxCount)
                .putExtra("eventkey", eventKey)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
    }

    /**
     * 拍错题: the error book's own camera isn't part of the app's source, so the photo is taken
     * from the album picker; it comes back as an AlbumPhotoSelectEvent under eventKey.
     */
    public static void openCamera(Context context, String eventKey) {
        // Opens the album picker with nothing selected and a limit of 9 photos.
        openAlbumPhotoWall(context, null, 9, eventKey);
    }

    /**
     * 涂鸦: hands the picture to an image editor on the phone, when there is one.
     */
    public static void openDoodling(Context context, String imagePath, String callerName) {
        // Without a path nothing happens.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setDataAndType(Uri.parse(imagePath.startsWith("/") ? "file://" + imagePath : imagePath), "image/*");
        // Lets the editor read the image behind that URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // When no editor exists the method returns quietly; it checks first instead of catching
        // ActivityNotFoundException as joinQqGroup does.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            start(context, intent);
        }
    }

    /**
     * 新建错题: the pictures go to the create page as a sticky ErrorNoteSelectPicEvent.
     */
    public static void openErrorNoteDetailFromPics(Context context, List<ErrorNoteSelectPicEvent.Image> images) {
        // The images ride in a sticky event rather than an extra; because it is sticky, the page
        // still gets it when it subscribes after the post.
        EventBus.getDefault().postSticky(ErrorNoteSelectPicEvent.build(images));
        ErrorNoteDetailActivity.startCreate(context);
    }

    /**
     * An existing note opens by its topic id through startDetail, while the create path uses
     * startCreate after posting the pictures.
     */
    public static void openErrorNoteDetail(Context context, String topicId) {
        ErrorNoteDetailActivity.startDetail(context, topicId);
    }

    public static void openErrorNoteSelectTagForCreate(Context context, ErrorNoteCreateRequestBean request) {
        // Create mode: the request rides in a sticky ErrorNoteDetailCreateEvent, then the tag page
        // starts in its default mode.
        EventBus.getDefault().postSticky(ErrorNoteDetailCreateEvent.build(request));
        ErrorNoteSelectTagActivity.start(context);
    }

    public static void openErrorNoteSelectTagForEdit(Context context, ErrorNoteDetailData detail) {
        // Edit mode: the existing detail rides in a sticky ErrorNoteDetailEditEvent, and the tag
        // page starts through startInTypeMode.
        EventBus.getDefault().postSticky(ErrorNoteDetailEditEvent.build(detail));
        ErrorNoteSelectTagActivity.startInTypeMode(context);
    }

    /**
     * 错题大图, from the note detail: the note's shots are handed on through AppState.
     */
    public static void openErrorNotePicPreviewByIndex(Context context, int lastPageMode, int index, List<ScreenShotInNoteDetail> shots) {
        // The shots are copied into AppState before the page starts, so the page reads them from
        // there; a null list stays null.
        AppState.getInstance().setNoteScreenshots(shots == null ? null : new ArrayList<>(shots));
        ErrorNotePicPreviewActivity.startFromDetailPosition(context, lastPageMode, index);
    }

    /**
     * 课程截图大图: the shots of the list are handed on through AppState.
     */
    public static void openErrorNotePicPreview(Context context, String topicId, List<ScreenListBean.DataBean.ContentBean> shots, int pageNumber) {
        // The list itself, not a copy, goes into AppState before the page starts.
        AppState.getInstance().setScreenList(shots);
        ErrorNotePicPreviewActivity.startWithTopic(context, topicId, pageNumber);
    }

    /**
     * 错题大图, from a subject's note list: the notes are handed on through AppState.
     */
    public static void openErrorNotePicPreviewWithNote(Context context, String sourceTag, String topicId, int pageNumber, long rootId, long groupId,
                                                       int pageIndex, String subjectName, List<ErrorNoteListBean.DataBean.ContentBean> notes) {
        // The notes and page index go into AppState before the page starts; the ids reach the page
        // through startWithSubject.
        AppState.getInstance().setErrorNotes(notes);
        AppState.getInstance().setPageIndex(pageIndex);
        ErrorNotePicPreviewActivity.startWithSubject(context, topicId, pageNumber, String.valueOf(rootId), sourceTag, 0, 0, 0);
    }

    /**
     * 提问 from an error note: the question page filled with the note's subject, text and pictures.
     */
    public static void openQuestionEdit(Context context, EditQuestionAndAnswerBean question) {
        // The whole question bean travels under QUESTION_DATA_KEY.
        start(context, new Intent(context, QuestionActivity.class).putExtra(QuestionActivity.QUESTION_DATA_KEY, question));
    }

    // endregion

    // region 答疑社区

    public static void openCommunityCenter(Context context, String selectIndex) {
        // The tab index defaults to 0 unless selectIndex is all digits: "2" gives 2, while null,
        // "" and "-1" give 0, since the minus sign is not a digit.
        int index = 0;
        if (!TextUtils.isEmpty(selectIndex) && TextUtils.isDigitsOnly(selectIndex)) {
            index = Integer.parseInt(selectIndex);
        }
        start(context, new Intent(context, CommunityCenterActivity.class).putExtra(CommunityCenterActivity.SELECT_INDEX, index));
    }

    public static void openAnswerQuestionList(Context context, String selectIndex) {
        // Forwards to openCommunityCenter with the same index text.
        openCommunityCenter(context, selectIndex);
    }

    public static void openCommunitySubjectQuestions(Context context, String subjectName, int subjectId) {
        // The subject keys are CommunityCenterSubjectQuestionListActivity's constants;
        // openAnswerQuestion forwards here.
        start(context, new Intent(context, CommunityCenterSubjectQuestionListActivity.class)
                .putExtra(CommunityCenterSubjectQuestionListActivity.EXTRA_SUBJECT_NAME, subjectName)
                .putExtra(CommunityCenterSubjectQuestionListActivity.EXTRA_SUBJECT_ID, subjectId));
    }

    public static void openAnswerQuestion(Context context, String subjectName, int subjectId) {
        openCommunitySubjectQuestions(context, subjectName, subjectId);
    }

    public static void openCommunityTopicQuestions(Context context, String subjectName, String topicId, int subjectId) {
        // Literal keys subject_name, topic_id and subject_id; openTopicDetail with a String and
        // startTopicDetailActivity both forward here.
        start(context, new Intent(context, CommunityTopicQuestionListActivity.class)
                .putExtra("subject_name", subjectName)
                .putExtra("topic_id", topicId)
                .putExtra("subject_id", subjectId));
    }

    public static void openTopicDetail(Context context, String subjectName, String topicId, int subjectId) {
        openCommunityTopicQuestions(context, subjectName, topicId, subjectId);
    }

    public static void startTopicDetailActivity(Context context, String subjectName, String topicId, int subjectId) {
        openCommunityTopicQuestions(context, subjectName, topicId, subjectId);
    }

    public static void openCommunitySearch(Context context, String subjectId) {
        // Here the subject id is text, while openKnowledgeSquare sends a long under the same key
        // subject_id.
        start(context, new Intent(context, CommunitySearchActivity.class).putExtra("subject_id", subjectId));
    }

    public static void openKnowledgeSquare(Context context, long subjectId) {
        start(context, new Intent(context, KnowledgeSquareListActivity.class).putExtra("subject_id", subjectId));
    }

    public static void openMyCommunity(Context context) {
        start(context, new Intent(context, MyCommunityActivity.class));
    }

    /**
     * 提问: a new question in a subject; its page picks the topic.
     */
    public static void openQuestion(Context context, int subjectId) {
        // A fresh question bean with only the subject set goes through openQuestionEdit, so both
        // paths open the same page under the same key.
        EditQuestionAndAnswerBean question = new EditQuestionAndAnswerBean();
        question.subjectId = subjectId;
        openQuestionEdit(context, question);
    }

    public static void openQuestionDetail(Context context, String questionId) {
        // The question id goes under question_id as text.
        start(context, new Intent(context, QuestionDetailActivity.class).putExtra("question_id", questionId));
    }

    public static void openAnswer(Context context, SelectQuestionListBean question) {
        // The selected question bean travels whole under AnswerActivity.QUESTION_DATA_KEY.
        start(context, new Intent(context, AnswerActivity.class).putExtra(AnswerActivity.QUESTION_DATA_KEY, question));
    }

    public static void openEditAnswer(Context context, String answerId) {
        // Unlike openAnswer, which sends a question bean, this sends source type 1 and the answer
        // id under AnswerActivity's keys.
        start(context, new Intent(context, AnswerActivity.class)
                .putExtra(AnswerActivity.SOURCE_TYPE_KEY, 1)
                .putExtra(AnswerActivity.ANSWER_ID_KEY, answerId));
    }

    public static void openAnswerDetail(Context context, String answerId) {
        // answer_id carries the id as text.
        start(context, new Intent(context, AnswerDetailActivity.class).putExtra("answer_id", answerId));
    }

    public static void startAnswerDetailActivity(Context context, String answerId) {
        openAnswerDetail(context, answerId);
    }

    public static void openArticleDetail(Context context, String articleId) {
        start(context, new Intent(context, ArticleDetailActivity.class).putExtra("article_id", articleId));
    }

    public static void openHighQualityArticles(Context context, String topicId) {
        // The article list is scoped by topic_id.
        start(context, new Intent(context, HighQualityReadArticleListActivity.class).putExtra("topic_id", topicId));
    }

    public static void openHighQualityTopics(Context context) {
        start(context, new Intent(context, HighQualityReadTopicListActivity.class));
    }

    public static void openCommunityMsgSubject(Context context, long subjectId, String subjectName) {
        // The subject id and name go to the page's own start.
        CommunityMsgSubjectActivity.start(context, subjectId, subjectName);
    }

    /**
     * A message about a question (a new answer to it): the question.
     */
    public static void openMsgBody(Context context, String questionId) {
        // openMsgBody, openMsgBodyDetail and openRelatedBiz only forward; they add no extras of
        // their own.
        openQuestionDetail(context, questionId);
    }

    /**
     * A message about the user's answer (a reply, a like, an approval): the answer.
     */
    public static void openMsgBodyDetail(Context context, String answerId) {
        openAnswerDetail(context, answerId);
    }

    /**
     * A message about an article: the article.
     */
    public static void openRelatedBiz(Context context, String articleId) {
        openArticleDetail(context, articleId);
    }

    // endregion

    // region 咖啡屋

    /**
     * 咖啡屋首页: the latest and followed posts.
     */
    public static void openCoffeeMain(Context context) {
        start(context, new Intent(context, CoffeeMainActivity.class));
    }

    public static void openMyCoffee(Context context) {
        start(context, new Intent(context, MyCoffeeActivity.class));
    }

    public static void openTopicList(Context context) {
        start(context, new Intent(context, TopicListActivity.class));
    }

    public static void openTopicDetail(Context context, TopicViewModel topic) {
        // The whole TopicViewModel travels as a Parcelable under TOPIC_DETAIL_MODEL_KEY.
        start(context, new Intent(context, TopicDetailActivity.class).putExtra(TopicDetailActivity.TOPIC_DETAIL_MODEL_KEY, topic));
    }

    public static void openPostDetail(Context context, String postId, boolean clickComment) {
        // clickComment goes under EXTRA_CLICK_COMMENT_TO_THIS_PAGE, next to the post id.
        start(context, new Intent(context, PostDetailActivity.class)
                .putExtra(PostDetailActivity.EXTRA_POST_DETAIL_ID, postId)
                .putExtra(PostDetailActivity.EXTRA_CLICK_COMMENT_TO_THIS_PAGE, clickComment));
    }

    public static void openPostDetailFromTopic(Context context, String postId, boolean clickComment) {
        // A different page that uses PostDetailActivity's keys, so both detail pages must read the
        // same names.
        start(context, new Intent(context, PostDetailFromTopicActivity.class)
                .putExtra(PostDetailActivity.EXTRA_POST_DETAIL_ID, postId)
                .putExtra(PostDetailActivity.EXTRA_CLICK_COMMENT_TO_THIS_PAGE, clickComment));
    }

    public static void openReplyDetail(Context context, String commentId, boolean keyboardShown) {
        // The short form sends no post id and hides the right button.
        openReplyDetailFull(context, commentId, null, false, keyboardShown);
    }

    public static void openReplyDetailFull(Context context, String commentId, String postId, boolean showRightButton, boolean keyboardShown) {
        // Four extras under ReplyDetailActivity's keys; postId is null when the call comes from
        // the short form.
        start(context, new Intent(context, ReplyDetailActivity.class)
                .putExtra(ReplyDetailActivity.COMMENT_ID_EXTRA, commentId)
                .putExtra(ReplyDetailActivity.POST_ID_EXTRA, postId)
                .putExtra(ReplyDetailActivity.RIGHT_BTN_EXTRA, showRightButton)
                .putExtra(ReplyDetailActivity.KEYBOARD_STATE_EXTRA, keyboardShown));
    }

    public static void openPostMessage(Activity activity, TopicViewModel topic, int requestCode) {
        // A result needs an Activity, so this method takes one and starts the page directly,
        // without the private start and its NEW_TASK check.
        activity.startActivityForResult(new Intent(activity, PostMessageActivity.class)
                .putExtra(PostMessageActivity.EXTRA_TOPIC_MODEL, topic), requestCode);
    }

    public static void openPostMessageForFragmentResult(Fragment fragment, int requestCode) {
        // Started from the fragment so the result returns to the fragment; no topic is preset.
        fragment.startActivityForResult(new Intent(fragment.getContext(), PostMessageActivity.class), requestCode);
    }

    public static void openChooseTopicForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ChooseTopicListActivity.class), requestCode);
    }

    public static void openCoffeeCommentMessages(Context context) {
        start(context, new Intent(context, CoffeeInfoCommentMainActivity.class));
    }

    public static void openCoffeePraiseMessages(Context context) {
        start(context, new Intent(context, CoffeeInfoPraiseMainActivity.class));
    }

    // endregion

    private static void start(Context context, Intent intent) {
        // Starting from a non-Activity context, such as the Application, needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform throws; the flag is added to the caller's Intent
        // itself.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Any exception from startActivity reaches the caller; joinQqGroup relies on that to catch
        // ActivityNotFoundException.
        context.startActivity(intent);
    }
}
