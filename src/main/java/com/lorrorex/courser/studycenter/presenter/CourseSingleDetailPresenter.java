/*
 * Presents a single lesson's detail screen. loadDetail sends the lesson request with this object
 * as the callback, and onAccept caches the response and drives the view; every later action (play,
 * download, replay list, comments) reads that cached response. Playback and download both go
 * through a play-authorization request whose result arrives in the nested DetailAuthCallback,
 * which either opens the player or starts the download. Local download status from the download
 * repository is folded into four internal states that pick the button text and decide whether a
 * stored copy may be used. For live lessons, delayed tasks on the main handler advance the cached
 * server time so the live-state label refreshes; registerEventBus is needed for comment and credit
 * events, and load cancels outstanding requests and these tasks.
 */
package com.lorrorex.courser.studycenter.presenter;

import android.text.TextUtils;
import android.view.View;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.helper.PreferenceManager;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.GsonUtil;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.bean.my.credit.CreditRewardPrompt;
import com.lorrorex.courser.bean.player.AuthUserData;
import com.lorrorex.courser.bean.studycenter.CourseSingleDetail;
import com.lorrorex.courser.bean.studycenter.CourseSingleDetailResponse;
import com.lorrorex.courser.bean.studycenter.LiveCommentResponse;
import com.lorrorex.courser.bean.studycenter.MinCommentBean;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.view.customedialog.SDCardChooseView;
import com.lorrorex.courser.database.greendao.bean.VideoV2;
import com.lorrorex.courser.eventbus.studycenter.ShowCommentEvent;
import com.lorrorex.courser.eventbus.studycenter.ShowCreditEvent;
import com.lorrorex.courser.live.contract.LiveRoomContract;
import com.lorrorex.courser.live.presenter.LiveRoomPresenter;
import com.lorrorex.courser.product.contract.AuthUserContract;
import com.lorrorex.courser.product.presenter.AuthUserPresenter;
import com.lorrorex.courser.studycenter.bean.TapedVideoParam;
import com.lorrorex.courser.studycenter.contract.CourseBrowseContract;
import com.lorrorex.courser.studycenter.contract.CourseSingleDetailContract;
import com.lorrorex.courser.studycenter.impl.CourseSingleDetailModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 课程详情页
 */

public class CourseSingleDetailPresenter implements Callback<CourseSingleDetailResponse>,
        CourseSingleDetailContract.DetailModel {
    private static final String DEFAULT_HINT = "";

    private static final String DEFAULT_ERROR = "";

    // 无视频
    private static final String NO_VIDEO = "\u8be5\u8bfe\u7a0b\u65e0\u89c6\u9891";

    private static final String DEFAULT_LABEL = "";

    private static final String DEFAULT_NOTICE = "";

    // 没有下载权限
    private static final String NO_DOWNLOAD_RIGHT = "\u6682\u65e0\u4e0b\u8f7d\u6743\u9650";

    // 文件资源路径
    private static final String filesDirPath = CourserApplication.getContext()
            .getFilesDir().getPath();

    /**
     * Source-retained marker with no members; it only tags resolvePlaybackState's return as one of
     * the STATE_ values below and has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface DownloadState {

    }

    /**
     * Values returned by resolvePlaybackState; refreshView, hasLocalVideoMismatch, isPlayable and
     * downloadVideo branch on them.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_WAITING = 1;
    private static final int STATE_BUFFERED = 2;
    private static final int STATE_ENDED = 3;

    /**
     * 默认20分钟
     */
    private static final long TIMESHIFT_WINDOW_MILLIS = TimeUnit.MINUTES.toMillis(20);

    private CourseSingleDetailContract.DetailView view;
    private CourseSingleDetailContract.DetailPresenter studyModel;
    private AuthUserContract.AuthUserPresenter authModel;
    private CourseBrowseContract.CourseBrowseModel downloadRepository;
    private LiveRoomContract.LiveRoomPresenter liveRoomModel;

    /**
     * Result of the last passing play authorization; downloadWithStorage reads its video URL and
     * serializes it into the download record, and does nothing while it is null.
     */
    private AuthUserData authData;

    /**
     * Last successful detail response, null until onAccept succeeds; most methods return early or
     * show an error while it is null. Its tsrp field is used as the current time and is advanced
     * in place by the scheduled tasks.
     */
    private CourseSingleDetailResponse detailResponse;

    /**
     * Created on the first authorizeVideo call and reused afterwards, so each call overwrites its
     * request parameters.
     */
    private DetailAuthCallback downloadCallback;

    /**
     * productId, lessonId and classId are set only by loadDetail, before the request is sent, and
     * are reused by later download, authorization and live-room calls.
     */
    private long productId;

    private long lessonId;

    private long classId;

    /**
     * Runnables posted to the main handler by scheduleTimeShift, kept so cancelScheduledTasks can
     * remove them; the list is created lazily.
     */
    private List<Runnable> pendingTasks;

    /**
     * Builds the detail, authorization and live-room models itself; only the detail view and the
     * browse view handed to the download presenter come from outside. The live-room view is bound
     * separately through attachLiveRoom.
     */
    public CourseSingleDetailPresenter(CourseSingleDetailContract.DetailView view,
                                       CourseBrowseContract.CourseBrowseView browseView) {
        this.view = view;
        studyModel = new CourseSingleDetailModel();
        authModel = new AuthUserPresenter();
        // 下载缓存
        downloadRepository = new DownloadPresenter(browseView);
        // 直播房间
        liveRoomModel = new LiveRoomPresenter();
    }

    @Override
    public void attachLiveRoom(LiveRoomContract.LiveRoomView liveRoomView) {
        this.liveRoomModel.bindView(liveRoomView);
    }

    @Override
    public void registerEventBus() {
        // 注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * A signed-out user gets a view message and nothing is stored. Otherwise the three ids are
     * remembered and the lesson is requested, with the result arriving in onAccept or onReject.
     * The model takes the ids in the order product, class, lesson.
     */
    @Override
    public void loadDetail(long productId, long lessonId, long classId) {
        // 请求之前先判断是否登录,未登录直接返回
        if (!Session.initInstance().isLogin()) {
            view.showMessage("");
            return;
        }
        this.productId = productId;
        this.lessonId = lessonId;
        this.classId = classId;
        studyModel.loadSingleDetail(productId, classId, lessonId, this);
    }

    /**
     * Same as loadDetail, except that a signed-out user gets the login prompt instead of a
     * message.
     */
    @Override
    public void requestDetail(long productId, long lessonId, long classId) {
        if (!Session.initInstance().isLogin()) {
            view.showLoginRequired();
        } else {
            loadDetail(productId, lessonId, classId);
        }
    }

    /**
     * A signed-in user is identified by leid from the session; otherwise, including when the user
     * info is null, the Android device id is returned.
     */
    @Override
    public String getUserId() {
        UserInfoDetail userDetail = Session.initInstance().getUserInfo();
        if (userDetail != null && userDetail.getLoginState()) {
            return userDetail.leid;
        }
        return AppUtils.getAndroidDeviceId(CourserApplication.getContext());
    }

    /**
     * Does nothing until a detail response is cached; a cached response without a body shows the
     * generic error.
     */
    @Override
    public void startPlayback() {
        if (detailResponse == null) {
            return;
        }

        CourseSingleDetail data = detailResponse.getRpbd();
        if (data == null) {
            showErrorToast();
            return;
        }

        // Lessons whose type matches this literal skip the live-state switch and play recorded
        // video directly; getLiveState returns 0 for them as well.
        if ("".equals(data.getLessonType())) {
            playVideo();
            return;
        }

        // 根据直播状态处理
        switch (getLiveState()) {
            // States 1, 2 and 3 fall through to the same branch and enter the live room with the
            // stored ids, the subject id as text, the title and rsturd.
            case 1:
                // 课前
            case 2:
                // 时移
            case 3:
                // 存在回放时移
                enterLiveRoom(productId, lessonId, classId, String.valueOf(data.getSubjectId()),
                        data.getCstt(), data.getRsturd());
                break;
            // State 4 only shows an attention toast and starts nothing.
            case 4:
                // 回放前
                view.showToast("", ToastManager.TOAST_TYPE.ATTENTION);
                break;
            // State 5 plays the recorded video through playVideo.
            case 5: {
                // 已结束,录播播放
                playVideo();
            }
            break;
            // State 0, or any other value, shows an error toast.
            default:
                view.showToast("", ToastManager.TOAST_TYPE.ERROR);
                break;
        }
    }

    /**
     * 设置缓存数据
     *
     * @param authUserData
     */
    private void setAuthData2(AuthUserData authUserData) {
        // Called only from DetailAuthCallback after a passing authorization, before the download
        // step reads authData.
        this.authData = authUserData;
    }

    /**
     * Requires sign-in and authData from a prior authorization. A non-null storage type chosen in
     * the storage dialog clears the first-download preference, while null, as passed from the auth
     * callback, leaves it unchanged. After the lesson fields and the serialized auth data are
     * handed to the download repository, the view is told and the operation button is refreshed so
     * the new download status shows.
     */
    @Override
    public void downloadWithStorage(SDCardChooseView.StorageType storageType) {

        // 未登录 没有播放权限不能缓存
        if (!Session.initInstance().isLogin() || authData == null) {
            return;
        }

        // 第一次弹出选择框
        if (storageType != null) {
            switch (storageType) {
                case SD_CARD:
                case PHONE_STORAGE:
                    // 第一次弹出选择框之后，设置为false，表示已经不是第一次下载
                    PreferenceManager.getInstance(CourserApplication.getContext()).setFirstDownload(false);
                    break;
            }
        }

        // The video path comes from the last authorization, not from the detail response.
        String videoPath = authData.rpbd.getVideoUrl();

        CourseSingleDetail courseSingleDetail = detailResponse.getRpbd();
        downloadRepository.downloadVideo(CourserApplication.getContext(), videoPath, productId,
                courseSingleDetail.getPrnme(),
                courseSingleDetail.getGoodsType(), courseSingleDetail.getClassId(),
                courseSingleDetail.getClassName(), courseSingleDetail.getCsid(),
                courseSingleDetail.getCstt(),
                courseSingleDetail.getRid(),
                courseSingleDetail.getRsturd(), courseSingleDetail.getTstcut(), true,
                GsonUtil.GsonString(authData));

        view.onDownloadStart(productId, courseSingleDetail.getPrnme(), courseSingleDetail.getGoodsType());
        // 刷新按钮视图状态
        refreshView();
    }

    /**
     * Offers download options only when the lesson's icdv is 0; any other value shows the
     * no-download-right toast, and a response without a body shows the generic error.
     */
    @Override
    public void checkDownload() {
        if (detailResponse == null) {
            return;
        }

        CourseSingleDetail data = detailResponse.getRpbd();
        if (data != null) {
            if (data.getIcdv() == 0) {
                view.showDownloadOptions(productId, lessonId, data.getCstt(), data.getPrnme(),
                        data.getGoodsType(), data.getClassId(), data.getClassName());
            } else {
                view.showToast(NO_DOWNLOAD_RIGHT, ToastManager.TOAST_TYPE.ERROR);
            }
        } else {
            showErrorToast();
        }
    }

    /**
     * Needs a network connection. Course action 0 or 1 shows the replay list for the current
     * lesson, 2 shows the course notice with null, and any other value does nothing.
     */
    @Override
    public void openReplayList() {
        // 没有网络，提示用户网络情况
        if (!NetworkUtils.isConnected(CourserApplication.getContext())) {
            view.showToast("", ToastManager.TOAST_TYPE.ERROR);
            return;
        }

        switch (getCourseAction()) {
            case 0:
            case 1:
                view.showReplayList(lessonId);
                break;
            case 2:
                view.showCourseNotice(null);
                break;
        }
    }

    /**
     * Returns 0 when nothing is loaded, the response failed, or the body is missing; otherwise the
     * lesson's tctp. getCourseAction below skips the success check and returns cta.
     */
    @Override
    public int getCourseType() {
        if (detailResponse == null || !detailResponse.isSuccess()
                || detailResponse.getRpbd() == null) {
            return 0;
        }
        return detailResponse.getRpbd().getTctp();
    }

    @Override
    public int getCourseAction() {
        if (detailResponse == null || detailResponse.getRpbd() == null) {
            return 0;
        }
        return detailResponse.getRpbd().getCta();
    }

    /**
     * 加载最新评论
     */
    @Override
    public void loadComment(long lessonId, final int mode) {
        // A response with rpco 200 is shown: mode 2 appends through showMoreComments, and every
        // other mode replaces through showComments. Any other code shows the body's msg as an
        // error, while a null body, or a rejection without a body, shows the error with null.
        studyModel.loadMinComments(lessonId, new Callback<MinCommentBean>() {
            @Override
            public void onAccept(MinCommentBean data) {
                if (data != null) {
                    if (data.rpco == 200) {
                        // 根据状态码进行操作
                        if (mode == 2) {
                            // 加载更多
                            view.showMoreComments(data);
                        } else if (mode == 1) {
                            view.showComments(data);
                        } else {
                            view.showComments(data);
                        }
                    } else {
                        view.showCommentLoadError(data.msg);
                    }
                } else {
                    view.showCommentLoadError(null);
                }
            }

            @Override
            public void onReject(MinCommentBean data) {
                if (data != null) {
                    view.showCommentLoadError(data.msg);
                } else {
                    view.showCommentLoadError(null);
                }
            }
        });
    }

    /**
     * 获取直播详细信息
     *
     * @return
     */
    @Override
    public CourseSingleDetail getCourseDetail() {
        return detailResponse != null ? detailResponse.getRpbd() : null;
    }

    /**
     * 提交评论
     */
    @Override
    public void sendComment(boolean anonymous, String comment, long lessonId,
                            int classId, List<String> pic) {
        // On rpco 200 the view is told the comment was sent, and outside the gaokao product a
        // credit reward is shown when the response carries one. Separately, a response that
        // reports isSuccess sets the course action to 2 in both the view and the cached response,
        // so openReplayList then shows the notice.
        studyModel.submitComment(anonymous, comment, lessonId, classId, pic,
                new Callback<LiveCommentResponse>() {
                    @Override
                    public void onAccept(LiveCommentResponse data) {
                        if (data != null) {
                            if (data.rpco == 200) {
                                view.onCommentSubmitted();

                                // 答疑提交成功展示提示语
                                if (!AppConfig.isGaokaoProduct()) {
                                    if (null != data.rpbd && null != data.rpbd.creditRewardPrompt) {
                                        CreditRewardPrompt creditRewardPrompt = data.rpbd.creditRewardPrompt;
                                        view.showCreditReward(creditRewardPrompt.title
                                                , creditRewardPrompt.creditPoint, null);
                                    }
                                }
                            } else {
                                // 提交数据失败
                                view.showCommentError("" + data.msg);
                            }
                        } else {
                            view.showCommentError("");
                        }

                        // 完成讨论之后,需要设置课程状态为评论
                        if (data != null && data.isSuccess()) {
                            setCourseAction(2);
                        }
                    }

                    @Override
                    public void onReject(LiveCommentResponse data) {
                        view.showCommentError("");
                    }
                });
    }

    @Override
    public long getProductId() {
        return productId;
    }

    /**
     * Deletes the stored video for the current product and lesson, then refreshes the operation
     * button so it reflects the repository's new status.
     */
    @Override
    public void resetRecord() {
        // 删除本地视频
        downloadRepository.deleteVideo(productId, lessonId);
        refreshView();
    }

    /**
     * Updates the view first and then the cached body's cta, so getCourseAction and openReplayList
     * see the new value; does nothing before a detail response is loaded.
     */
    private void setCourseAction(int action) {
        if (detailResponse == null || detailResponse.getRpbd() == null) {
            return;
        }
        view.updateCourseAction(action);
        detailResponse.getRpbd().setCta(action);
    }

    /**
     * 设置告知需要进行刷新评论
     *
     * @param showCommentEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowCommentEvent(ShowCommentEvent showCommentEvent) {
        // Runs on the main thread while registered. It marks the course action as 1, which keeps
        // openReplayList on the replay list, and asks the view to reload comments.
        if (showCommentEvent == null) {
            return;
        }

        // 修改课程答疑状态,收到评论
        setCourseAction(1);

        // 刷新评论列表
        view.refreshComments();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowCreditEvent(ShowCreditEvent showCreditEvent) {
        // Forwards the credit event unchanged to the view; null events are ignored.
        if (showCreditEvent == null) {
            return;
        }

        view.showCredit(showCreditEvent);
    }


    /**
     * 播放视频
     */
    private void playVideo() {
        // Without ishvo the no-video toast is shown. With it, checkDownloadPermission in play mode
        // 1 may stop here after showing a permission result; otherwise playback authorization is
        // requested, and the player opens from DetailAuthCallback when the grant passes.
        if (detailResponse == null || detailResponse.getRpbd() == null) {
            view.showToast("", ToastManager.TOAST_TYPE.ERROR);
            return;
        }

        CourseSingleDetail data = detailResponse.getRpbd();
        int subjectId = data.getSubjectId();

        // 有视频,播放本地或者在线视频
        if (data.isIshvo()) {

            // 先判断版本权限,使用本地的
            if (checkDownloadPermission(data.getRsturd(), 1)) {
                return;
            }

            // 请求授权
            authorizeVideo(data.getCstt(), data.getRsturd(), 1, subjectId);

        } else {
            view.showToast(NO_VIDEO, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    /**
     * 进入直播
     *
     * @param courseId
     * @param lessonId
     * @param classId
     * @param subjectId
     * @param title
     * @param rsturd
     */
    private void enterLiveRoom(long courseId, long lessonId, long classId, String subjectId, String title,
                               String rsturd) {
        // Delegates to the live-room presenter, which receives its view through attachLiveRoom.
        liveRoomModel.enterRoom(courseId, lessonId, classId, subjectId, title, rsturd);
    }

    /**
     * 展示错误
     */
    private void showErrorToast() {
        view.showToast("", ToastManager.TOAST_TYPE.ERROR);
    }

    /**
     * Only lessons with tctp 1 can be downloaded; other types, and a missing body, get the generic
     * error. The checks run in order: ishvo (returns silently), icdv must be 0, ibty 0 without
     * pens is refused, and ibty must be 1 to 4.
     */
    @Override
    public void downloadVideo() {
        if (detailResponse == null) {
            return;
        }

        CourseSingleDetail data = detailResponse.getRpbd();

        if (data != null) {
            int teachingType = data.getTctp();

            if (teachingType == 1) {

                // 没有视频，直接退出
                if (!data.isIshvo()) {
                    return;
                }

                // 有下载权限才允许下载
                if (data.getIcdv() != 0) {
                    view.showToast(NO_DOWNLOAD_RIGHT, ToastManager.TOAST_TYPE.ERROR);
                    return;
                }

                // 未支持，提示并退出
                if (data.getIbty() == 0 && !data.isPens()) {
                    view.showToast("", ToastManager.TOAST_TYPE.ERROR);
                    return;
                }

                // 仅支持 ibty 为 1~4
                if (data.getIbty() != 1 && data.getIbty() != 2 && data.getIbty() != 3 && data
                        .getIbty() != 4) {
                    view.showToast("", ToastManager.TOAST_TYPE.ERROR);
                    return;
                }

                // When resolvePlaybackState is IDLE, authorization is requested in mode 2 and the
                // download starts from the callback. For any other state, the existing copy is
                // checked against the current rsturd and, if accepted, the view is told the
                // download started without downloading again.
                int videoStatus = resolvePlaybackState();
                boolean needDownload = videoStatus == STATE_IDLE; // 本地没有该视频

                if (needDownload) {
                    authorizeVideo(data.getCstt(), data.getRsturd(), 2, data.getSubjectId());
                } else {
                    // 先判断版本权限,使用本地的
                    if (checkDownloadPermission(data.getRsturd(), 2)) {
                        return;
                    }

                    // 已下载，发送信息到外部界面打开界面
                    view.onDownloadStart(productId, data.getPrnme(), data.getGoodsType());
                }
            } else {
                showErrorToast();
            }
        } else {
            showErrorToast();
        }
    }

    /**
     * 请求授权
     *
     * @param title
     * @param rsturd
     * @param mode      1、9:播放,2:下载
     * @param subjectId 科目数据
     */
    private void authorizeVideo(String title, String rsturd, int mode, int subjectId) {
        // Shows loading, which DetailAuthCallback hides on either outcome. Because one callback
        // instance is reused, its parameters always reflect the most recent call. The mode goes to
        // the server as text, and the native device id is derived from the app's files directory.
        // Both callers reach this only with a loaded body, whose class id is read here.
        view.showLoading();
        if (downloadCallback == null) {
            downloadCallback = new DetailAuthCallback(view, this);
        }

        downloadCallback.setRequestParams(title, productId, detailResponse.getRpbd().getClassId(), lessonId, rsturd,
                mode, subjectId);
        authModel.requestPlayAuth(productId, "" + lessonId, "" + mode,
                IjkMediaPlayer.getNativeDid(filesDirPath), downloadCallback);
    }

    /**
     * Starts nothing; it cancels the detail and authorization requests in flight and removes every
     * scheduled time-shift task.
     */
    @Override
    public void load() {
        studyModel.cancel();
        authModel.cancelRequests();
        cancelScheduledTasks();
    }

    /**
     * A response that failed or has no body goes to onReject. On success the response is cached
     * first, because the helper calls after it (lesson type, last watched, operation button, live
     * state, local copy check) all read detailResponse. The local copy check runs in download mode
     * only for its showPermissionResult effect, and its return value is ignored.
     */
    @Override
    public void onAccept(CourseSingleDetailResponse data) {
        CourseSingleDetail detailData = data.getRpbd();
        if (data.isSuccess() && detailData != null) {

            detailResponse = data;

            // For lessons matching the literal lesson-type check, the time text is tedm formatted
            // when pens is set; all other lessons get a start-to-end range from formatTimeRange.
            String timeRange = "";
            if ("".equals(detailData.getLessonType())) {
                if (detailData.isPens()) {
                    timeRange = DateTimeUtils.millis2String("", detailData.getTedm());
                } else {
                    timeRange = "";
                }
            } else {
                timeRange = formatTimeRange(detailData);
            }

            view.showLessonInfo(detailData.getCstt(), timeRange, detailData.getTrbs());

            // 显示直播类型
            refreshLessonType();

            // 最后一次观看
            showLastWatched(detailData);

            // 刷新视图
            refreshView();

            // 考勤
            view.showAttendance(true, detailData.getAtct());

            // 话题
            view.showTopicCount(detailData.getTopicNum());

            // 课前和时移状态需要定时刷新直播状态
            int state = getLiveState();
            // State 1 schedules two refreshes, at the delay to the start of the 20-minute window
            // and at the delay to tsta; state 2 schedules one at tsta. Delays are measured from
            // tsrp. Example: with tsta 30 minutes after tsrp, the delays are 10 and 30 minutes;
            // when the first fires, tsrp gains 10 minutes, tsta is 20 minutes away, and the label
            // switches to state 2.
            if (state > 0) {

                if (state == 1) {

                    // 课前
                    scheduleTimeShift(detailData.getTsta() - TIMESHIFT_WINDOW_MILLIS - data.tsrp, detailData
                            .getTsta() - data
                            .tsrp);

                } else if (state == 2) {
                    // 时移
                    scheduleTimeShift(new long[]{detailData.getTsta() - data.tsrp});
                }

            }

            // 显示评论回复的内容
            view.updateCourseAction(detailData.getCta());

            // 显示讲评视图
            view.showContent();

            // 检查本地视频状态
            checkDownloadPermission(detailData.getRsturd(), 2);

            // 加载老师数据
            liveRoomModel.loadTeachers(detailData.getTrbs(), detailData.getPrnme(), detailData.getSubjectName(),
                    detailData.getTsta());

            // 作业
            if (detailData.isAssigned()) {
                view.setHomeworkVisibility(View.VISIBLE);
                view.showHomeworkStatus(detailData.getHomeworkStatus());
            } else {
                view.setHomeworkVisibility(View.GONE);
            }
            view.showStudyReport(detailData.getIsHaveStudyReport(),detailData.getStudyReportJumpUrl());
        } else {
            onReject(data);
        }
    }

    /**
     * Any pending tasks are removed first, so only one schedule is active at a time. Negative
     * delays, for moments already past, are skipped. Each task adds its own delay to the cached
     * tsrp and then recomputes the lesson-type label, and it skips the update if no response is
     * cached.
     */
    private void scheduleTimeShift(long... mills) {

        // 启用倒计时时移模式
        if (pendingTasks == null) {
            pendingTasks = new LinkedList<>();
        }

        // 先取消之前的倒计时消息
        if (pendingTasks.size() > 0) {
            cancelScheduledTasks();
        }

        if (mills == null || mills.length <= 0) {
            return;
        }

        for (long timeoffset : mills) {
            if (timeoffset < 0) continue;

            Runnable appointment = new Runnable() {
                @Override
                public void run() {
                    if (detailResponse != null) {
                        detailResponse.tsrp += timeoffset;
                        refreshLessonType();
                    }
                }
            };

            CourserApplication.getMainHandler().postDelayed(appointment, timeoffset);
            pendingTasks.add(appointment);
        }
    }

    /**
     * Removes each task from the main handler queue and from the list; null entries are left in
     * the list.
     */
    private void cancelScheduledTasks() {
        if (pendingTasks != null) {
            Iterator<Runnable> iterator = pendingTasks.iterator();
            while (iterator.hasNext()) {
                Runnable task = iterator.next();
                if (task != null) {
                    CourserApplication.getMainHandler().removeCallbacks(task);
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Also called from onAccept for failed responses. The body's msg, or the default text when
     * there is no body, is shown both as a toast and as the page message.
     */
    @Override
    public void onReject(CourseSingleDetailResponse data) {
        String message = "";
        if (data != null) {
            message = data.msg;
        }
        view.showToast(message, ToastManager.TOAST_TYPE.ERROR);
        view.showMessage(message);
    }

    /**
     * Returns true when the caller should stop. The ENDED state (a status 5 record whose file is
     * missing) reports result 1, and a local copy whose rsturd differs reports 0; in both cases
     * the view also gets the mode. False means continue to authorization or to the
     * already-downloaded path.
     */
    private boolean checkDownloadPermission(String rsturd, int mode) {
        if (!isPlayable()) {
            // 本地视频不可用
            view.showPermissionResult(1, mode);
            return true;
        } else if (hasLocalVideoMismatch(rsturd, mode)) {
            // 本地视频与当前版本不一致
            view.showPermissionResult(0, mode);
            return true;
        }
        return false;
    }

    /**
     * 判断本地视频和云校版本是否一致，如果不一致返回true
     *
     * @param rsturd
     * @return
     */
    private boolean hasLocalVideoMismatch(String rsturd, int mode) {
        boolean result = false;

        // 使用本地播放判断
        int videoStatus = resolvePlaybackState();
        // In play mode 1 only a BUFFERED copy counts as local; in other modes WAITING counts too.
        // With no stored record, or an empty rsturd, the result stays false.
        boolean localVideo = mode == 1 ?
                videoStatus == STATE_BUFFERED : (videoStatus == STATE_BUFFERED || videoStatus == STATE_WAITING);

        if (localVideo) {
            VideoV2 videoV2 = downloadRepository.queryVideo(productId, lessonId);
            if (videoV2 != null && !TextUtils.isEmpty(rsturd)) {
                result = !rsturd.equals(videoV2.getRsturd());
            }
        }
        return result;
    }

    /**
     * 是否属于无效状态，不能播放
     *
     * @return
     */
    private boolean isPlayable() {
        // True for every state except ENDED, so IDLE, with nothing downloaded, also passes.
        return resolvePlaybackState() != STATE_ENDED;
    }

    /**
     * 刷新视图
     */
    private void refreshView() {
        // Before a response is loaded, the button is shown as teaching type 1 without ishvo and
        // with the default text. Only with ishvo is the text picked by state: one text for
        // WAITING, a shared one for BUFFERED and ENDED, and another for IDLE.
        boolean isHD = false;
        int teachingType = 1;
        if (detailResponse != null && detailResponse.getRpbd() != null) {
            isHD = detailResponse.getRpbd().isIshvo();
            teachingType = detailResponse.getRpbd().getTctp();
        }

        String operationText = "";

        if (isHD) {
            int videoStatus = resolvePlaybackState();
            switch (videoStatus) {
                case STATE_WAITING:
                    operationText = "";
                    break;
                case STATE_BUFFERED:
                case STATE_ENDED:
                    operationText = "";
                    break;
                default:
                    operationText = "";
                    break;
            }
        }

        view.showOperation(teachingType == 1, isHD, operationText);
    }

    @DownloadState
    private int resolvePlaybackState() {
        // Repository statuses 0 to 3 map to WAITING. Status 5 becomes BUFFERED only if the file
        // still exists on disk, otherwise ENDED. Any other status, including 4, becomes IDLE.
        int videoStatus = downloadRepository.getVideoStatus(productId, lessonId);
        switch (videoStatus) {
            case 2:
            case 0:
            case 1:
            case 3:
                return STATE_WAITING;
            case 5:
                if (downloadRepository.isVideoFileExist(productId, lessonId)) {
                    return STATE_BUFFERED;
                }
                return STATE_ENDED;
        }
        return STATE_IDLE;
    }

    /**
     * Splits milliseconds into hours, minutes and seconds. For example, 3,725,000 ms gives 3725 s
     * and 62 minutes, so 1 h 2 min 5 s with the three-value format; under an hour only minutes and
     * seconds are passed.
     */
    private String formatDuration(long timeMills) {
        long secondCount = timeMills / 1000;
        long minutes = secondCount / 60;
        long hours = minutes / 60;

        minutes = minutes % 60;
        long seconds = secondCount % 60;

        if (hours > 0) {
            return String.format(Locale.getDefault(), "", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "", minutes, seconds);
    }

    /**
     * 显示上次观看进度与总时长
     *
     * @param detailData
     */
    private void showLastWatched(CourseSingleDetail detailData) {
        // The text is built only for lessons matching the lesson-type check or in live states 4
        // and 5; otherwise null is passed. vpres and tstcut are taken as seconds and scaled to
        // milliseconds for formatDuration.
        int state = getLiveState();
        String timeRange = null;
        if ("".equals(detailData.getLessonType()) || state == 4 || state == 5) {
            timeRange = String.format("\u4e0a\u6b21\u89c2\u770b\u81f3%s / \u603b\u65f6\u957f%s", formatDuration(detailData
                    .getVpres() * 1000L), formatDuration(detailData.getTstcut() * 1000L));
        }

        view.showLastWatched(timeRange);
    }

    private String formatTimeRange(CourseSingleDetail data) {
        String formatTimeText = "";
        // Fills four values: the date and weekday of tsta, then the hour and minute of tsta and of
        // tsen.
        formatTimeText = String.format("", DateTimeUtils.getTimeStrYMD(data.getTsta()),
                DateTimeUtils.getWeek(data.getTsta()), DateTimeUtils.getCurrentTimeStrHourMinute(data.getTsta()),
                DateTimeUtils.getCurrentTimeStrHourMinute(data.getTsen()));
        return formatTimeText;
    }

    /**
     * Pairs the body's lesson-type label with the current live state; the scheduled tasks call
     * this after advancing tsrp.
     */
    private void refreshLessonType() {
        if (detailResponse == null || detailResponse.getRpbd() == null) {
            return;
        }

        CourseSingleDetail data = detailResponse.getRpbd();
        int type = getLiveState();
        String lessonType = data.getLessonType();

        view.showLessonType(lessonType, type);
    }

    /**
     * Returns 0 when nothing is loaded or the lesson type matches the literal check. With
     * liveStatus 1, a tsrp before tsta gives 1 or 2 depending on the 20-minute window: with tsta
     * at 10:00, tsrp at 9:45 gives 2 and at 9:30 gives 1. A tsrp at or after tsta falls through to
     * 3. liveStatus 2 gives 3. Any other liveStatus uses tctp: 2 gives 4, 1 gives 5, anything else
     * 0.
     */
    @CourseSingleDetailContract.LiveState
    private int getLiveState() {
        if (detailResponse == null || detailResponse.getRpbd() == null) {
            return 0;
        }

        CourseSingleDetail data = detailResponse.getRpbd();
        String lessonType = data.getLessonType();
        int tctp = data.getTctp();

        if ("".equals(lessonType)) {
            return 0;
        }

        if (1 == data.getLiveStatus()) {
            long now = detailResponse.tsrp;
            if (now < data.getTsta()) {
                // 距开课不足时移窗口为时移,否则为课前
                if (now >= data.getTsta() - TIMESHIFT_WINDOW_MILLIS) {
                    return 2;//时移
                } else {
                    return 1;//课前
                }
            }
        } else if (2 != data.getLiveStatus()) {
            if (tctp == 2) {
                return 4;
            } else if (tctp == 1) {
                return 5;
            } else {
                return 0;
            }
        }
        return 3;// 回放课
    }

    /**
     * 授权回调
     */
    private static class DetailAuthCallback implements Callback<AuthUserData> {

        /**
         * Weak references let the view and the presenter be collected while a request is pending.
         * If the view is gone, the whole result is dropped; if only the presenter is gone, the
         * auth data is not stored and no download is started.
         */
        private WeakReference<CourseSingleDetailContract.DetailView> viewRef;
        private WeakReference<CourseSingleDetailPresenter> studyDetailRef;
        private long productId;
        private long lessonId;
        private long classId;
        private int mode;
        private String rsturd;
        private String title;

        // 数据
        private int subjectId;

        private DetailAuthCallback(CourseSingleDetailContract.DetailView view,
                                   CourseSingleDetailPresenter studyModel) {
            viewRef = new WeakReference<>(view);
            studyDetailRef = new WeakReference<>(studyModel);
        }

        /**
         * Stores the values used to build the player request; authorizeVideo overwrites them on
         * every call.
         */
        public void setRequestParams(String title, long productId, long classId, long lessonId, String rsturd,
                                     int mode, int subjectId) {
            this.productId = productId;
            this.lessonId = lessonId;
            this.classId = classId;
            this.mode = mode;
            this.rsturd = rsturd;
            this.title = title;
            this.subjectId = subjectId;
        }

        /**
         * Acts only when rpco is 200, rpbd is present and pass is set. If pass is false, rpbd.msg
         * or the default error is shown; other codes go to onReject, and a null result shows the
         * default error. On pass the auth data is stored on the presenter before mode 2 calls
         * downloadWithStorage, which depends on it.
         */
        @Override
        public void onAccept(AuthUserData data) {
            CourseSingleDetailContract.DetailView view = viewRef.get();
            CourseSingleDetailPresenter studyModel = studyDetailRef.get();
            if (view != null) {
                // 隐藏等待框
                view.hideLoading();
                if (data != null) {
                    if (data.rpco == 200 && data.rpbd != null) {
                        if (data.rpbd.pass) {
                            if (studyModel != null) {
                                studyModel.setAuthData2(data);
                            }

                            // 播放
                            if (mode == 1 || mode == 9) {
                                // Modes 1 and 9 open the player with the stored parameters plus
                                // liveMode and liveVideoReplaced from the grant; mode 2 downloads;
                                // other modes only store the data.
                                view.openVideo(new TapedVideoParam.Builder()
                                        .setAuthData(data.rpbd)
                                        .setProductId(productId)
                                        .setClassId(classId)
                                        .setLessonId(lessonId)
                                        .setSubjectId(subjectId)
                                        .setRsturd(rsturd)
                                        .setTitle(title)
                                        .setLiveMode(data.rpbd.liveMode)
                                        .setLiveVideoReplaced(data.rpbd.liveVideoReplaced)
                                        .build());
                            } else if (mode == 2) {
                                // 下载
                                if (studyModel != null) {
                                    studyModel.downloadWithStorage(null);
                                }
                            }
                        } else {
                            view.showToast(!TextUtils.isEmpty(data.rpbd.msg) ?
                                    data.rpbd.msg : DEFAULT_ERROR, ToastManager.TOAST_TYPE.ERROR);
                        }
                    } else {
                        // 授权失败
                        onReject(data);
                    }
                } else {
                    view.showToast(DEFAULT_ERROR, ToastManager.TOAST_TYPE.ERROR);
                }
            }
        }

        /**
         * After hiding the loading indicator, shows the response's msg when present, otherwise the
         * default error.
         */
        @Override
        public void onReject(AuthUserData data) {
            CourseSingleDetailContract.DetailView view = viewRef.get();
            if (view != null) {
                // 隐藏等待框
                view.hideLoading();
                String message = data != null ? TextUtils.isEmpty(data.msg) ?
                        DEFAULT_ERROR : data.msg : DEFAULT_ERROR;
                view.showToast(message, ToastManager.TOAST_TYPE.ERROR);
            }
        }
    }
}
