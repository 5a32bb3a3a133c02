package com.lorrorex.courser.studycenter.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorex.base.adapter.recycler.ClickGuard;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.ClickUtils;
import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.util.ViewUtils;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.GoodsType;
import com.lorrorex.courser.bean.studycenter.CourseSingleDetail;
import com.lorrorex.courser.bean.studycenter.MinCommentBean;
import com.lorrorex.courser.bean.studycenter.Teacher;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.util.SDCardChooseCallback;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.customedialog.SDCardChooseView;
import com.lorrorex.courser.eventbus.studycenter.ShowCreditEvent;
import com.lorrorex.courser.live.contract.LiveRoomContract;
import com.lorrorex.courser.main.view.ListSpacingDecoration;
import com.lorrorex.courser.my.credit.utils.CreditTipsHelper;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.studycenter.adapter.TeacherAdapter;
import com.lorrorex.courser.studycenter.bean.NormalLive;
import com.lorrorex.courser.studycenter.bean.SplitInteractive;
import com.lorrorex.courser.studycenter.bean.TapedVideoParam;
import com.lorrorex.courser.studycenter.contract.CourseSingleDetailContract;
import com.lorrorex.courser.studycenter.contract.CourseBrowseContract;
import com.lorrorex.courser.studycenter.presenter.CourseSingleDetailPresenter;
import com.lorrorex.courser.studycenter.util.DataLoadListener;
import com.lorrorex.courser.studycenter.view.ReviewDialogs;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the detail, live-room and browse view contracts on one activity, so the presenter can
 * call any of these callbacks on this instance.
 */
public class CourseSingleDetailActivity extends BaseActivity implements View.OnClickListener,
        CommonHeadBar.OnHeadBarClickListener, LiveRoomContract.LiveRoomView, CourseSingleDetailContract.DetailView,
        CourseBrowseContract.CourseBrowseView {

    /**
     * Intent extra key for the course id. It is public, unlike the product and class keys beside
     * it, so code outside this class can refer to it.
     */
    public static final String courseCsidExtraKey = "extra_key_course_csid";

    private static final String coursePridExtraKey = "extra_key_course_prid";

    private static final String courseClassIdExtraKey = "extra_key_course_class_id";

    /**
     * Can't play due to a video update.
     */
    private static final String videoUpdatedMessage = "视频已经更新，请删除本地缓存后重新下载";

    /**
     * Can't play due to a video damaged.
     */
    private static final String videoDamagedMessage = "视频文件已损坏，请删除本地缓存后重新下载";

    /**
     * Request code sent with the storage-permission request that onClick makes when the download
     * entry is tapped.
     */
    private static final int storagePermissionRequestCode = 1000;

    /**
     * Stores all three ids as long extras. It adds FLAG_ACTIVITY_NEW_TASK only when the context is
     * not an Activity, because Android requires a new task when an activity is started from a
     * non-activity context such as a service or the application.
     */
    public static void start(Context context, long coursePrid, long courseCsid, long classId) {
        Intent intent = new Intent(context, CourseSingleDetailActivity.class);
        intent.putExtra(coursePridExtraKey, coursePrid);
        intent.putExtra(courseCsidExtraKey, courseCsid);
        intent.putExtra(courseClassIdExtraKey, classId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Passes classId 0. This is also the default onCreate reads when the extra is absent, so both
     * forms start the screen the same way.
     */
    public static void start(Context context, long coursePrid, long courseCsid) {
        start(context, coursePrid, courseCsid, 0);
    }

    /**
     * Views bound by ButterKnife.bind in onCreate and released by unbind in onDestroy. Callbacks
     * that touch them rely on running between those two points.
     */
    @BindView(R.id.hb_title_bar)
    CommonHeadBar mHeadBar;

    @BindView(R.id.rv_teacher_group)
    RecyclerView mTeacherRV;

    @BindView(R.id.ll_course_comment)
    View mCourseCommentView;

    @BindView(R.id.tv_course_comment)
    TextView mCommentStateTv;

    @BindView(R.id.tv_course_title)
    TextView mTitleTv;

    @BindView(R.id.iv_courser_video_state_icon)
    ImageView mWatchVideoStateIv;

    @BindView(R.id.ll_course_watch_video)
    LinearLayout mWatchVideoLL;

    @BindView(R.id.tv_course_watch_state_txt)
    TextView mWatchVideoStateTv;

    @BindView(R.id.tv_course_live_start_time)
    TextView mLiveStartTimeTv;

    @BindView(R.id.ll_course_download_video)
    LinearLayout mDownloadVideoLL;

    @BindView(R.id.tv_course_download_state)
    TextView mDownloadStateTv;

    @BindView(R.id.ll_course_preview_material)
    LinearLayout mPreviewMaterialLL;

    @BindView(R.id.tv_course_expired_day)
    TextView mExpiredDayTv;

    @BindView(R.id.tv_course_material_count)
    TextView mMaterialCountTv;

    @BindView(R.id.tv_course_screen_shot_count)
    TextView mScreenShotCountTv;

    @BindView(R.id.fl_error_container)
    FrameLayout mErrorContainer;

    @BindView(R.id.ll_course_screen_shot)
    View mScreenShotView;

    @BindView(R.id.ll_course_answer_question)
    View mAnswerQuestionView;

    @BindView(R.id.ll_course_study_report)
    LinearLayout llCourseStudyReport;
    /**
     * Holds the hasReport flag from the latest showStudyReport call.
     */
    private boolean studyReportAvailable;

    @BindView(R.id.tv_course_study_report_des)
    TextView tvCourseStudyReportDes;

    @BindView(R.id.ll_course_homework)
    View llHomework;
    @BindView(R.id.tv_course_homework_state)
    TextView tvHomeworkState;

    /**
     * Created in onCreate with this activity as both context and view. Every click branch and most
     * callbacks reach through it, so nothing that uses it may run before onCreate.
     */
    private CourseSingleDetailContract.DetailModel presenter;
    private Unbinder unbinder;
    private TeacherAdapter teacherAdapter;

    /**
     * Built lazily by requestStoragePermission and then reused, so repeated taps do not create new
     * dialogs. onDestroy dismisses it.
     */
    private CustomDialog permissionDialog;
    /**
     * Stays false until the app asks for storage permission for the first time. Together with
     * shouldShowRequestPermissionRationale it decides whether the next tap asks the system again
     * or offers the settings dialog.
     */
    private boolean storagePermissionRequested;
    /**
     * Created once by showRoomStatus. Later calls only replace its message.
     */
    private CustomDialog tipDialog;

    /**
     * These ids come from the intent, default to 0 when missing, and are passed unchanged to every
     * detail load.
     */
    private long productId;
    private long courseId;
    private long classId;
    /**
     * Created lazily by showLoading. It is shown and dismissed by the comment-loading flow and
     * dismissed again in onDestroy.
     */
    private Dialog loadingDialog;
    /**
     * Comment state last reported by updateCourseAction, or forced to 1 by refreshComments.
     * showReplayList, showCourseNotice and the comment prompt pass it to presenter.loadComment.
     */
    int commentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A light status bar, meaning dark icons, needs API 23. The white bar color is set in the
        // same branch so the dark icons stay readable; older devices keep the theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(AppRes.getColor(R.color.white));
        }

        setContentView(R.layout.activity_course_single_detail);
        // Must run before initViews and before the presenter can call back, because every
        // @BindView field stays null until binding.
        unbinder = ButterKnife.bind(this);

        // The presenter exists before the ids are read, but it gets them only through the load
        // calls. registerEventBus here is paired with unregisterEventBus in onDestroy.
        presenter = new CourseSingleDetailPresenter(this, this);
        presenter.registerEventBus();
        presenter.attachLiveRoom(this);

        // Missing extras become 0. The same three values are used for both loadDetail and
        // requestDetail.
        productId = getIntent().getLongExtra(coursePridExtraKey, 0);
        courseId = getIntent().getLongExtra(courseCsidExtraKey, 0);
        classId = getIntent().getLongExtra(courseClassIdExtraKey, 0);
        initViews();
        // Puts the base error view into its Loading state. It stays there until the presenter
        // calls showContent or showMessage.
        showLoadingState();

    }

    /**
     * onResume also runs right after onCreate, so this one call does the first load as well as
     * each reload after coming back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //get the data and update views after back from other pages.
        presenter.loadDetail(productId, courseId, classId);
    }

    /**
     * Base-class refresh hook. It calls requestDetail instead of the loadDetail used in onResume,
     * with the same three ids.
     */
    @Override
    protected void onRefreshData() {
        presenter.requestDetail(productId, courseId, classId);
    }

    private void initViews() {
        mHeadBar.setOnHeadBarClickListener(this);

        // The teacher row scrolls horizontally, with 15dp gaps converted to pixels for the current
        // screen density.
        mTeacherRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ListSpacingDecoration decoration = new ListSpacingDecoration(DisplayUtils.dip2px(this, 15));
        decoration.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTeacherRV.addItemDecoration(decoration);
        teacherAdapter = new TeacherAdapter();
        // A tap opens the teacher page with the id widened to long. Tracking fires only for course
        // types 1 and 2, and any other type is not logged.
        teacherAdapter.setListener(new TeacherAdapter.TeacherCallback<Integer>() {
            @Override
            public void onResult(Integer teacherId) {
                ActivityNavigator.openTeacherDetail(CourseSingleDetailActivity.this, teacherId.longValue());
                if(presenter.getCourseType() == 1){
                    CourserApplication.getEventTracker().onEvent("DetailPage_VideoModulemodule_Teacher");
                    SensorsDataHelper.track2("DetailPage_VideoModulemodule_Teacher");
                }else if(presenter.getCourseType() == 2){
                    CourserApplication.getEventTracker().onEvent("DetailPage_LiveModulemodule_Teacher");
                    SensorsDataHelper.track2("DetailPage_LiveModulemodule_Teacher");
                }

            }
        });
        mTeacherRV.setAdapter(teacherAdapter);

        mDownloadVideoLL.setOnClickListener(this);
        mPreviewMaterialLL.setOnClickListener(this);
        mWatchVideoLL.setOnClickListener(this);
        mWatchVideoStateTv.setOnClickListener(this);
        mWatchVideoStateIv.setOnClickListener(this);
        // Download and material entries start disabled. showOperation and showAttendance enable
        // them once the presenter has loaded data.
        mDownloadVideoLL.setEnabled(false);
        mPreviewMaterialLL.setEnabled(false);
        // Attaches the base error and loading overlay to this container. showLoadingState,
        // showMessage and showContent switch its state.
        setupErrorView(mErrorContainer);
        mCourseCommentView.setOnClickListener(this);

        mScreenShotView.setOnClickListener(this);
        mAnswerQuestionView.setOnClickListener(this);
        llHomework.setOnClickListener(this);
    }

    @Override
    public void onButtonClick(CommonHeadBar.HeadBarButton button) {
        if (button == CommonHeadBar.HeadBarButton.Back) {
            finish();
        }else if(button == CommonHeadBar.HeadBarButton.CustomerService){
            AppUtils.startSobotChat(this, presenter.getUserId());
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The repeat guard is keyed by view id. When it rejects a click, no branch runs, but
        // trackViewOnClick at the end still does.
        if(ClickUtils.preventRepeatedClick(v.getId())){
            switch (v.getId()) {
                case R.id.ll_course_preview_material:
                    // The presenter decides what happens next for materials. The tracking events
                    // after it use different names per course type.
                    presenter.checkDownload();
                    if(presenter.getCourseType() == 1){
                        CourserApplication.getEventTracker().onEvent("DetailPage_VideoModulemodule_DataButton");
                        SensorsDataHelper.track2("DetailPage_VideoModulemodule_File");
                    }else if(presenter.getCourseType() == 2){
                        CourserApplication.getEventTracker().onEvent("DetailPage_LiveModulemodule_DataButton");
                        SensorsDataHelper.track2("DetailPage_LiveModulemodule_File");
                    }
                    break;
                // The label, the icon and the container of the watch button all trigger the same
                // play action and watch event.
                case R.id.tv_course_watch_state_txt:
                case R.id.ll_course_watch_video:
                case R.id.iv_courser_video_state_icon:
                    playVideo();
                    reportWatchEvent();
                    break;
                case R.id.ll_course_download_video:
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // After the first request, when the system would not show a rationale, the
                        // settings dialog is shown. Otherwise the permission is requested directly
                        // with storagePermissionRequestCode.
                        if (storagePermissionRequested && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest
                                .permission.WRITE_EXTERNAL_STORAGE)) {
                            requestStoragePermission();
                        } else {
                            storagePermissionRequested = true;
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                                    .WRITE_EXTERNAL_STORAGE}, storagePermissionRequestCode);
                        }
                    } else {
                        // Once permission is granted, startDownload still applies its network
                        // checks. The download events are recorded only for course type 1.
                        startDownload();
                        if (presenter.getCourseType() == 1) {
                            CourserApplication.getEventTracker().onEvent("DetailPage_VideoModulemodule_DownloadVideo");
                            reportDownloadEvent();
                        }
                    }
                    break;

                case R.id.ll_course_comment:
                    // Comments are loaded through the presenter. The generic evaluate event is
                    // logged for every course type, and the typed events only for types 1 and 2.
                    presenter.openReplayList();
                    if(presenter.getCourseType() == 1){
                        SensorsDataHelper.track2("DetailPage_VideoModulemodule_Evaluate");
                    }else if(presenter.getCourseType() == 2){
                        SensorsDataHelper.track2("DetailPage_LiveModulemodule_Evaluate");
                    }
                    CourserApplication.getEventTracker().onEvent("DetailPage_EvaluateBtn");
                    break;

                case R.id.ll_course_screen_shot:
                    // Opens the screenshot list for this course id. It does not wait for the
                    // detail, so it works even before loading finishes.
                    ActivityNavigator.openCourseScreen(CourseSingleDetailActivity.this, courseId);
                    if(presenter.getCourseType() == 1){
                        SensorsDataHelper.track2("detailpage_videomodulemodule_screenshot");
                    }else if(presenter.getCourseType() == 2){
                        SensorsDataHelper.track2("detailpage_livemodulemodule_screenshot");
                    }
                    break;

                case R.id.ll_course_answer_question:
                    // The tap does nothing until the presenter holds a loaded detail.
                    if (presenter.getCourseDetail() != null) {

                        int subjectId = presenter.getCourseDetail().getSubjectId();
                        String subjectDbName = presenter.getCourseDetail().getSubjectName();
                        // Subject ids 23 and 227 fall back to the general question list
                        if (subjectId<=0||subjectId==23
                                ||subjectId==227){
                            ActivityNavigator.openAnswerQuestionList(this, "0");
                        }else {
                            ActivityNavigator.openAnswerQuestion(this, subjectDbName, subjectId);
                        }
                    }

                    break;
                case R.id.ll_course_homework: // 作业状态

                    // Runs only when the detail is loaded, homework is assigned and its URL is not
                    // empty. A first switch maps the status string to a code, and a second switch
                    // picks the action. For example, "homework_reject" becomes 5, which opens the
                    // homework URL in a web view with an empty title. An unknown status leaves -1,
                    // which matches no case, so nothing happens.
                    if(presenter.getCourseDetail() != null && presenter.getCourseDetail().isAssigned() && !TextUtils.isEmpty(presenter.getCourseDetail().getHomeworkUrl())){
                        int hwStatus = -1;
                        switch (presenter.getCourseDetail().getHomeworkStatus()){
                            case "no_learn": //未学习
                                hwStatus = 1;
                                break;
                            case "live_no_finish": // 待下课
                                hwStatus = 0;
                                break;
                            case "homework_no_submit":// 未完成
                                hwStatus = 2;
                                break;
                            case "homework_submit": // 已完成
                                hwStatus = 3;
                                break;
                            case "homework_comment": // 已点评
                                hwStatus = 4;
                                break;
                            case "homework_reject": //已驳回
                                hwStatus = 5;
                                break;
                            case "homework_not_submit": //未提交
                                hwStatus = 6;
                                break;
                            case "homework_un_correct": // 待批改
                                hwStatus = 7;
                                break;
                            case "homework_finished": // 已完成
                                hwStatus = 8;
                                break;
                            case "un_revise": //待订正
                                hwStatus = 9;
                                break;
                            case "revising": // 订正中
                                hwStatus = 10;
                                break;
                        }

                        // Codes 0 and 1 show a toast saying the homework is not available yet.
                        // Every code from 2 to 10 opens the same homework URL.
                        switch (hwStatus){
                            case 0:
                                ToastManager.getInstance().showToast(this, "课程结束后再来吧");
                                break;
                            case 1: //未学习
                                ToastManager.getInstance().showToast(this, "学习后再去做作业吧");
                                break;
                            case 2:
                                ActivityNavigator.openWebView(this, "", presenter.getCourseDetail().getHomeworkUrl());
                                break;
                            case 3:
                                ActivityNavigator.openWebView(this, "", presenter.getCourseDetail().getHomeworkUrl());
                                break;
                            case 4:
                                ActivityNavigator.openWebView(this, "", presenter.getCourseDetail().getHomeworkUrl());
                                break;
                            case 5:
                                ActivityNavigator.openWebView(this, "", presenter.getCourseDetail().getHomeworkUrl());
                                break;
                            case 6:
                                ActivityNavigator.openWebView(this, "", presenter.getCourseDetail().getHomeworkUrl());
                                break;
                            case 7:
                                ActivityNavigator.openWebView(this, "", presenter.getCourseDetail().getHomeworkUrl());
                                break;
                            case 8:
                                ActivityNavigator.openWebView(this, "", presenter.getCourseDetail().getHomeworkUrl());
                                break;
                            case 9:
                                ActivityNavigator.openWebView(this, "", presenter.getCourseDetail().getHomeworkUrl());
                                break;
                            case 10:
                                ActivityNavigator.openWebView(this, "", presenter.getCourseDetail().getHomeworkUrl());
                                break;
                        }

                    }

                    break;
                default:
                    break;
            }
        }
        // Runs for every click, including those the repeat guard dropped, so auto-tracking still
        // counts them.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The watch button events are logged before the detail check. Course type 1 is labelled as
     * recorded, and every other type falls into the live branch. The property event is sent only
     * when a detail is loaded. teacher_name comes from the first teacher or stays empty.
     * course_cate is the single-lesson label when goodsType equals LESSON, and the course-card
     * label otherwise.
     */
    private void reportWatchEvent() {
        String courseType;
        if (presenter.getCourseType() == 1) {
            CourserApplication.getEventTracker().onEvent("DetailPage_VideoModulemodule_WatchButton");
            SensorsDataHelper.track2("DetailPage_VideoModulemodule_WatchBtn");
            courseType = "录播课";
        } else {
            CourserApplication.getEventTracker().onEvent("DetailPage_LiveModulemodule_WatchButton");
            SensorsDataHelper.track2("DetailPage_LiveModulemodule_WatchBtn");
            courseType = "直播课";
        }
        CourseSingleDetail courseSingleDetail = presenter.getCourseDetail();
        if (courseSingleDetail == null) return;

        String teacherName = "";
        if (courseSingleDetail.getTrbs() != null && courseSingleDetail.getTrbs().size() > 0) {
            Teacher teacherBean = courseSingleDetail.getTrbs().get(0);
            teacherName = teacherBean.getTnme();
        }
        String type = "课程卡";
        if (GoodsType.LESSON.value().equals(presenter.getCourseDetail().getGoodsType())) {
            type = "单节课";
        }

        try {
            JSONObject properties = new JSONObject();
            properties.put("course_id", String.valueOf(courseId));
            properties.put("course_name", courseSingleDetail.getCstt());
            properties.put("course_subject", String.valueOf(courseSingleDetail.getSubjectId()));
            properties.put("teacher_name", teacherName);
            properties.put("course_cate", type);
            properties.put("course_type", courseType);
            properties.put("product_id", String.valueOf(productId));
            properties.put("card_name", courseSingleDetail.getPrnme());
            SensorsDataHelper.trackWithProperties("couesrCLick", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers to open app settings when the system will no longer show the permission prompt. Only
     * the right button acts, and the left button just closes the dialog. The dialog is built once
     * and shown only if it is not already visible, so fast repeated taps do not stack copies.
     */
    private void requestStoragePermission() {
        if (permissionDialog == null) {
            permissionDialog = DialogFactory.showFourLineDialog(CourseSingleDetailActivity.this,
                    getResources().getString(R.string.permission_request_title),
                    getResources().getString(R.string.first_open_storage_permission),
                    getResources().getString(R.string.cancel_text),
                    getResources().getString(R.string.permission_setting),
                    new CustomDialog.CustomDialogListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.ButtonSide side) {
                            if (side == CustomDialog.ButtonSide.RIGHT) {
                                AppUtils.openAppSettings(CourseSingleDetailActivity.this);
                            }
                        }
                    });
        }

        if (permissionDialog != null && !permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    /**
     * 埋点:课程下载
     */
    private void reportDownloadEvent() {
        // Teacher ids and names are each joined with commas, and the trailing comma is removed.
        // For example, teacher ids 11 and 12 become "11,12", and an empty teacher list gives "".
        // course_cate is 6 for a LESSON goods type and 7 otherwise. Grade and subject are sent as
        // empty strings.
        SensorsDataHelper.track2("DetailPage_VideoModulemodule_Download");
        //神策埋点
        CourseSingleDetail courseSingleDetail = presenter.getCourseDetail();
        if (courseSingleDetail != null) {
            try {
                StringBuilder builder = new StringBuilder();
                for (Teacher bean : courseSingleDetail.getTrbs()) {
                    builder.append(bean.getTid()).append(",");
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }

                StringBuilder t_nme = new StringBuilder();
                for (Teacher bean : courseSingleDetail.getTrbs()) {
                    t_nme.append(bean.getTnme()).append(",");
                }
                if (t_nme.length() > 0) {
                    t_nme.deleteCharAt(t_nme.length() - 1);
                }

                int classType = GoodsType.LESSON.value().equals(presenter.getCourseDetail().getGoodsType()) ? 6 : 7;
                JSONObject properties = new JSONObject();
                properties.put("page_name", "课程详情");
                properties.put("course_id", String.valueOf(courseSingleDetail.getCsid()));
                properties.put("course_name", courseSingleDetail.getCstt());
                properties.put("course_grade", "");
                properties.put("course_subject", "");
                properties.put("teacher_id", builder.toString());
                properties.put("teacher_name", t_nme.toString());
                properties.put("course_cate", String.valueOf(classType));
                properties.put("course_type", String.valueOf(courseSingleDetail.getTctp()));
                properties.put("product_id", String.valueOf(productId));
                properties.put("product_name", courseSingleDetail.getPrnme());

                SensorsDataHelper.trackWithProperties("download_click", properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Offline, it shows a toast and stops. On Wi-Fi, it downloads directly. On mobile data, the
     * saved "wifi_switch" preference (default false) decides: when it is true, a confirmation
     * appears and its right button starts the download; when it is false, a toast refuses the
     * download.
     */
    private void startDownload() {
        if (!NetworkUtils.isConnected(this)) {
            showToast(R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
            return;
        }

        if (NetworkUtils.isWifiConnected(this)) {
            presenter.downloadVideo();
        } else if ((Boolean) SharedPrefUtil.getValue(this, "wifi_switch", false)) {
            DialogFactory.showFourLineDialog(CourseSingleDetailActivity.this,
                    "", getString(R.string.course_main_dialog_download_non_wifi_title),
                    getString(R.string.course_main_dialog_non_wifi_left), getString(R.string.course_main_dialog_download_non_wifi_right),
                    new CustomDialog.CustomDialogListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.ButtonSide side) {
                            if (side == CustomDialog.ButtonSide.RIGHT) {
                                presenter.downloadVideo();
                            }
                        }
                    });
        } else {
            showToast(R.string.can_not_download_non_wifi, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    /**
     * Only connectivity is checked here. The presenter chooses what to open and reports back
     * through openVideo, showNormalLive, showSplitInteractive or showRoomStatus.
     */
    private void playVideo() {
        if (!NetworkUtils.isConnected(this)) {
            showToast(R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        presenter.startPlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        presenter.release();
        presenter.unregisterEventBus();
        ToastManager.getInstance().onDestroy();
        unbinder.unbind();
    }

    /**
     * Opens the live room at once on Wi-Fi, or when the app's Wi-Fi switch allows mobile data. On
     * mobile data otherwise, a prompt appears, and its left button (the watch-anyway choice) sets
     * the override before opening. With no connection, nothing is shown. Unlike the download
     * prompt, the confirming button here is the left one.
     */
    @Override
    public void showNormalLive(final NormalLive normalLiveBean) {
        if (NetworkUtils.isWifiConnected(this) || AppState.getInstance().isWifiSwitchOn(CourseSingleDetailActivity.this)) {
            ActivityNavigator.openLive(CourseSingleDetailActivity.this, normalLiveBean);
        } else if (NetworkUtils.isConnected(CourseSingleDetailActivity.this)) {
            DialogFactory.showThreeLineDialog(CourseSingleDetailActivity.this,
                    getResources().getString(R.string.course_main_dialog_play_non_wifi_title),
                    "任性观看", "先不观看",
                    new CustomDialog.CustomDialogListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.ButtonSide side) {
                            if (side == CustomDialog.ButtonSide.LEFT) {
                                AppState.getInstance().setWifiOverride(true);
                                ActivityNavigator.openLive(CourseSingleDetailActivity.this, normalLiveBean);
                            }
                        }
                    });
        }
    }

    /**
     * Same network gating and override as showNormalLive, but it opens the multi-room live screen
     * for the split interactive data.
     */
    @Override
    public void showSplitInteractive(final SplitInteractive splitInteractive) {
        if (NetworkUtils.isWifiConnected(this) || AppState.getInstance().isWifiSwitchOn(CourseSingleDetailActivity.this)) {
            ActivityNavigator.openMultiLive(CourseSingleDetailActivity.this, splitInteractive);
        } else if (NetworkUtils.isConnected(CourseSingleDetailActivity.this)) {
            DialogFactory.showThreeLineDialog(CourseSingleDetailActivity.this,
                    getResources().getString(R.string.course_main_dialog_play_non_wifi_title),
                    "任性观看", "先不观看",
                    new CustomDialog.CustomDialogListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.ButtonSide side) {
                            if (side == CustomDialog.ButtonSide.LEFT) {
                                AppState.getInstance().setWifiOverride(true);
                                ActivityNavigator.openMultiLive(CourseSingleDetailActivity.this, splitInteractive);
                            }
                        }
                    });
        }
    }

    /**
     * Creates the loading dialog on first use and shows it only if it is not already visible, so
     * nested calls do not stack dialogs.
     */
    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.showLoadingDialog(this, "加载中...", false, false);
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Maps the presenter's page states onto the base error view. showLoadingState selects Loading,
     * showMessage selects Error, and showContent hides the overlay.
     */
    @Override
    public void showLoadingState() {
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    @Override
    public void showMessage(String message) {
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void showContent() {
        hideErrorView();
    }

    /**
     * A null or empty message is replaced with the no-internet string, so a toast is never blank.
     */
    @Override
    public void showToast(String msg, ToastManager.TOAST_TYPE type) {
        super.showToast(TextUtils.isEmpty(msg) ? AppRes.getString(R.string.no_internet_available) : msg, type);
    }

    /**
     * One reusable dialog shows the live-room status. Each call replaces its message and shows it
     * only if it is hidden. Taps outside do not close it, so the single button must be used.
     */
    @Override
    public void showRoomStatus(String nextStatusMsg) {
        if (tipDialog == null) {
            tipDialog = new CustomDialog(CourseSingleDetailActivity.this, R.style.Custome_Dialog_Style);
            tipDialog.setBottomLineHidden(true);
            tipDialog.setCanceledOnTouchOutside(false);
            tipDialog.setLeftButtonText("好的");
        }

        tipDialog.setMessage(nextStatusMsg);
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

    /**
     * isFree decides whether the download entry is shown at all, and btnEnable decides whether it
     * is clickable. For example, (false, true, "x") leaves the entry hidden even though it is
     * enabled.
     */
    @Override
    public void showOperation(boolean isFree, boolean btnEnable, String text) {
        mDownloadVideoLL.setVisibility(isFree ? View.VISIBLE : View.GONE);
        mDownloadVideoLL.setEnabled(btnEnable);
        mDownloadStateTv.setText(text);
    }

    /**
     * A count of zero or below shows the placeholder text. For example, a count of 3 goes through
     * the course_material_count format string. The enable flag is independent of the count.
     */
    @Override
    public void showAttendance(boolean enable, int materialCount) {
        mPreviewMaterialLL.setEnabled(enable);

        String text = materialCount <= 0 ? "暂无" : String.format(getString(R.string.course_material_count), materialCount);
        mMaterialCountTv.setText(text);
    }

    /**
     * Same rule as the material count: zero or below shows the placeholder, and a positive count
     * is formatted through course_screen_shot_count.
     */
    @Override
    public void showTopicCount(int screenShotCount) {
        String text = screenShotCount <= 0 ? "暂无" : String.format(getString(R.string.course_screen_shot_count),
                screenShotCount);
        mScreenShotCountTv.setText(text);
    }

    /**
     * The expiry label is hidden when leftDays is null or empty. The teacher list is handed to the
     * adapter as given.
     */
    @Override
    public void showLessonInfo(String schedule, String leftDays, List<Teacher> teacherList) {
        mTitleTv.setText(schedule);
        mExpiredDayTv.setVisibility(TextUtils.isEmpty(leftDays) ? View.GONE : View.VISIBLE);
        mExpiredDayTv.setText(leftDays);
        teacherAdapter.setTeachers(teacherList);
    }

    /**
     * First resets the button to its active look, then applies overrides for the state. "vod"
     * always gets the start-watching label. For live courses, states 1 and 4 grey the button out,
     * 3 loads the live icon at 15 by 13, 2 uses the join-room icon, and 5 offers the recording.
     * Any other state keeps the default label and look and leaves the activated flag as it was.
     */
    @Override
    public void showLessonType(String type, @CourseSingleDetailContract.LiveState int liveState) {
        mWatchVideoLL.setBackgroundResource(R.drawable.btn_course_play_video_selector);
        mWatchVideoStateTv.setTextColor(getResources().getColorStateList(R.color.btn_text_course_play_video_selector));
        mWatchVideoStateIv.setImageResource(R.drawable.course_detail_play_arrow_selector);
        String text = AppRes.getString(R.string.course_taped_start_watching);
        if ("vod".equals(type)) {
            text = AppRes.getString(R.string.course_taped_start_watching);
            mWatchVideoLL.setActivated(true);
        } else {
            switch (liveState) {
                case 5:
                    text = AppRes.getString(R.string.course_live_watch_taped);
                    mWatchVideoLL.setActivated(true);
                    break;
                case 1:
                    text = AppRes.getString(R.string.course_live_has_not_started);
                    mWatchVideoLL.setActivated(false);
                    mWatchVideoLL.setBackgroundResource(R.drawable.btn_course_play_video_disable);
                    mWatchVideoStateTv.setTextColor(getResources().getColor(R.color.cl_ff999999));
                    mWatchVideoStateIv.setImageResource(R.drawable.course_details_gray_play_normal);
                    break;
                case 3:
                    text = AppRes.getString(R.string.course_live_start_watching);
                    mWatchVideoLL.setActivated(true);
                    com.hss01248.image.ImageLoader.with(this).url("res:/" + R.drawable.live_status_icon)
                            .widthHeight(15, 13)
                            .into(mWatchVideoStateIv);
                    break;
                case 4:
                    text = AppRes.getString(R.string.course_live_over);
                    mWatchVideoLL.setActivated(false);
                    mWatchVideoLL.setBackgroundResource(R.drawable.btn_course_play_video_disable);
                    mWatchVideoStateTv.setTextColor(getResources().getColor(R.color.cl_ff999999));
                    mWatchVideoStateIv.setImageResource(R.drawable.course_details_gray_play_normal);
                    break;
                case 2:
                    text = AppRes.getString(R.string.course_live_join_live_room);
                    mWatchVideoLL.setActivated(true);
                    mWatchVideoStateIv.setImageResource(R.drawable.icon_join_live_room);
                    break;
            }
        }

        if (mWatchVideoStateTv != null) {
            mWatchVideoStateTv.setText(text);
        }
    }

    /**
     * Shows the text when it is not empty, and otherwise hides the label completely.
     */
    @Override
    public void showLastWatched(String text) {
        if (!TextUtils.isEmpty(text)) {
            mLiveStartTimeTv.setText(text);
            mLiveStartTimeTv.setVisibility(View.VISIBLE);
        } else {
            mLiveStartTimeTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void openVideo(TapedVideoParam param) {
        ActivityNavigator.openRecordedVideo(CourseSingleDetailActivity.this, param);
    }

    /**
     * The storage the user picks in the chooser is passed to the presenter, which continues the
     * download with it.
     */
    @Override
    public void showCardChooser() {
        DialogFactory.showSdCardChooseDialog(CourseSingleDetailActivity.this, new SDCardChooseCallback() {
            @Override
            public void onStorageChosen(SDCardChooseView.StorageType type) {
                presenter.downloadWithStorage(type);
            }
        }).show();
    }

    /**
     * A single-lesson goods type goes straight to the cache page. Any other goods type, including
     * null, opens the single-course page with prid and grade.
     */
    @Override
    public void onDownloadStart(long prid, String grade, String goodsType) {
        if (goodsType != null) {
            if (GoodsType.LESSON.value().equals(goodsType)) {// 如果是单节课，直接进入缓存页面
                ActivityNavigator.openCacheCourse(this);
            } else {
                ActivityNavigator.openSingleCourse(this, prid, grade);
            }
        } else {
            ActivityNavigator.openSingleCourse(this, prid, grade);
        }
    }

    /**
     * Forwards everything to the browse-data page. Note that the navigator takes the arguments in
     * a different order from this callback's parameters.
     */
    @Override
    public void showDownloadOptions(long csidValue, long prid, String cstt, String grade, String ruse1, long tid, String subjectName) {
        ActivityNavigator.openBrowseData(CourseSingleDetailActivity.this, csidValue, grade, ruse1, tid,
                subjectName, prid, cstt);
    }

    /**
     * 课程评价
     */
    @Override
    public void refreshComments() {
        commentType = 1;
        CustomDialog customDialog = DialogFactory.showThreeLineDialog(this,
                getString(R.string.course_choose_comment_dialog_title),
                getString(R.string.course_choose_comment_dialog_left),
                getString(R.string.course_choose_comment_dialog_right),
                new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.ButtonSide side) {
                        if (side == CustomDialog.ButtonSide.RIGHT) {
                            presenter.loadComment(courseId, commentType);
                        }
                        if (side == CustomDialog.ButtonSide.RIGHT) {
                            SensorsDataHelper.track2("EvaluatingPrompts_Choose");
                            CourserApplication.getEventTracker().onEvent("EvaluatingPrompts_Choose");
                        } else if (side == CustomDialog.ButtonSide.LEFT) {
                            SensorsDataHelper.track2("EvaluatingPrompts_Refuse");
                            CourserApplication.getEventTracker().onEvent("EvaluatingPrompts_Refuse");
                        }
                    }
                });
        if (customDialog != null) {
            TextView tvMessage = (TextView) customDialog.findViewById(R.id.custom_dialog_message);
            if (tvMessage != null) {
                tvMessage.setGravity(Gravity.CENTER);
            }
        }
    }

    /**
     * Delegates to the credit tips helper. The listener, which may be null, runs when the tip is
     * dismissed.
     */
    @Override
    public void showCreditReward(String msg, int credit, DialogInterface.OnDismissListener listener) {
        CreditTipsHelper.showTipsWithListener(this, msg, credit, listener);
    }

    /**
     * Acts only when the event carries a successful reward. If the event also has a comment part,
     * the comment prompt opens only after the credit tip is dismissed, so the two dialogs appear
     * one after the other.
     */
    @Override
    public void showCredit(ShowCreditEvent event) {
        if (event != null && event.creditReward != null && event.creditReward.rewardResult) {

            if (event.hasCommentEvent) {
                showCreditReward(event.creditReward.rewardPromptTitle, event.creditReward.rewardCreditPoint, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        refreshComments();
                    }
                });
            } else {
                showCreditReward(event.creditReward.rewardPromptTitle, event.creditReward.rewardCreditPoint, null);
            }
        }
    }

    /**
     * Each call replaces the click listener, so the latest report state decides the tap. When a
     * report exists, the tap opens its URL in a web view; when it does not, a centered toast
     * appears. Both listeners are debounced.
     */
    @Override
    public void showStudyReport(boolean hasReport, final String url) {
        studyReportAvailable = hasReport;
        if (hasReport) {
            ViewUtils.setText(tvCourseStudyReportDes, "去查看");
            llCourseStudyReport.setOnClickListener(new ClickGuard.DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    ActivityNavigator.openWebViewWithRightButton(CourseSingleDetailActivity.this,
                            "我的学习报告", url, false);

                }
            });
        } else {
            ViewUtils.setText(tvCourseStudyReportDes, "未生成");
            llCourseStudyReport.setOnClickListener(new ClickGuard.DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    ToastManager.getInstance().showToastCenter(CourseSingleDetailActivity.this,
                            AppRes.getString(R.string.no_report));
                }
            });
        }
    }

    /**
     * Shows the loading dialog, then loads comments with the current commentType. showComments,
     * showMoreComments and showCommentLoadError all hide the dialog again.
     */
    @Override
    public void showReplayList(long commentId) {
        showLoading();
        presenter.loadComment(courseId, commentType);
    }

    /**
     * Does the same as showReplayList: loading dialog, then a comment load with the current
     * commentType.
     */
    @Override
    public void showCourseNotice(Object data) {
        showLoading();
        presenter.loadComment(courseId, commentType);
    }


    /**
     * commentType is stored before the finishing check, so it is updated even while the screen
     * closes. States 0, 1 and 2 set the label and enable the entry. Any other value leaves the
     * view unchanged.
     */
    @Override
    public void updateCourseAction(int state) {
        commentType = state;
        if (isFinishing()) return;

        switch (state) {
            case 0:
                mCommentStateTv.setText("");
                mCourseCommentView.setEnabled(true);
                break;
            case 1:
                mCommentStateTv.setText("评价已开启");
                mCourseCommentView.setEnabled(true);
                break;
            case 2:
                mCommentStateTv.setText("已评价");
                mCourseCommentView.setEnabled(true);
                break;
        }
    }

    /**
     * An empty message gives a generic network error toast. Otherwise the server's message is
     * shown as an attention toast. Either way the loading dialog is hidden first.
     */
    @Override
    public void showCommentLoadError(String msg) {

        hideLoading();
        if (TextUtils.isEmpty(msg)) {
            ToastManager.getInstance().showToastCenter(this, "网络不给力", ToastManager.TOAST_TYPE.ERROR);
        } else {
            ToastManager.getInstance().showToastCenter(this, msg,
                    ToastManager.TOAST_TYPE.ATTENTION);
        }
    }

    /**
     * Opens the not-yet-reviewed dialog. Its submit callback passes the rating, text and tags to
     * presenter.sendComment, and the start callback only records the close event.
     */
    @Override
    public void showComments(MinCommentBean msg) {
        hideLoading();
        ReviewDialogs.createNotReviewedDialog(this, msg, courseId, new DataLoadListener() {
            @Override
            public void onStart() {
                SensorsDataHelper.track2("EvaluationPpage_Close");
            }

            @Override
            public void onResult(boolean success, String msg, long csid, int starLevel, List<String> tags) {
                presenter.sendComment(success, msg, csid, starLevel, tags);
                SensorsDataHelper.track2("EvaluationPpage_Submit");
            }
        }).show();
    }

    /**
     * Opens the already-reviewed dialog with a listener that does nothing, so this dialog only
     * displays the comment.
     */
    @Override
    public void showMoreComments(MinCommentBean msg) {
        hideLoading();
        ReviewDialogs.createReviewedDialog(this, msg, courseId, new DataLoadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResult(boolean success, String msg, long csid, int starLevel, List<String> tags) {

            }
        }).show();
    }

    @Override
    public void onCommentSubmitted() {
        showToast("评价已提交成功", ToastManager.TOAST_TYPE.DONE);
    }

    /**
     * String concatenation turns a null errorMsg into "null", so showToast's fallback applies only
     * when errorMsg is an empty string.
     */
    @Override
    public void showCommentError(String errorMsg) {
        showToast("" + errorMsg,
                ToastManager.TOAST_TYPE.ERROR);
    }

    /**
     * A courseStatus of 0 selects the video-updated message, and any other value selects the
     * damaged message. Only the left button, the delete-cache action, calls presenter.resetRecord.
     */
    @Override
    public void showPermissionResult(int courseStatus, int cacheCourseStatus) {
        DialogFactory.showMessageDialog(this, courseStatus == 0 ? videoUpdatedMessage : videoDamagedMessage,
                "删除缓存", new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.ButtonSide side) {
                        if (side == CustomDialog.ButtonSide.LEFT) {
                            presenter.resetRecord();
                        }
                    }
                });
    }

    @Override
    public void refreshDownloadStatus() {

    }

    /**
     * Sends the user to the login screen when the presenter reports that an action needs login.
     */
    @Override
    public void showLoginRequired() {
        ActivityNavigator.openLogin(this);
    }

    /**
     * The visibility value from the presenter, a View constant, is applied to the homework entry
     * as given.
     */
    @Override
    public void setHomeworkVisibility(int visibility) {
        llHomework.setVisibility(visibility);
    }

    /**
     * Uses the same status strings as the homework switch in onClick. A status not listed leaves
     * the previous label text in place.
     */
    @Override
    public void showHomeworkStatus(String status) {
        switch (status){
            case "no_learn": //未学习
                tvHomeworkState.setText("未学习");
                break;
            case "live_no_finish": // 待下课
                tvHomeworkState.setText("待下课");
                break;
            case "homework_no_submit":// 未完成
                tvHomeworkState.setText("未完成");
                break;
            case "homework_submit": // 已完成
                tvHomeworkState.setText("已完成");
                break;
            case "homework_comment": // 已点评
                tvHomeworkState.setText("已点评");
                break;
            case "homework_reject": //已驳回
                tvHomeworkState.setText("已驳回");
                break;
            case "homework_not_submit": //未提交
                tvHomeworkState.setText("未提交");
                break;
            case "homework_un_correct": // 待批改
                tvHomeworkState.setText("待批改");
                break;
            case "homework_finished": // 已完成
                tvHomeworkState.setText("已完成");
                break;
            case "un_revise": //待订正
                tvHomeworkState.setText("待订正");
                break;
            case "revising": // 订正中
                tvHomeworkState.setText("订正中");
                break;
        }
    }

}
