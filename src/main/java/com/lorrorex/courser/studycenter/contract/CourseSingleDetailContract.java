package com.lorrorex.courser.studycenter.contract;

import android.content.DialogInterface;
import android.support.annotation.Nullable;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.studycenter.CourseSingleDetail;
import com.lorrorex.courser.bean.studycenter.CourseSingleDetailResponse;
import com.lorrorex.courser.bean.studycenter.LiveCommentResponse;
import com.lorrorex.courser.bean.studycenter.MinCommentBean;
import com.lorrorex.courser.bean.studycenter.Teacher;
import com.lorrorex.courser.common.view.customedialog.SDCardChooseView;
import com.lorrorex.courser.eventbus.studycenter.ShowCreditEvent;
import com.lorrorex.courser.live.contract.LiveRoomContract;
import com.lorrorex.courser.studycenter.bean.TapedVideoParam;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Groups the presenter, model and view roles of the single-lesson detail page. The constants and
 * annotations below are shared by all three roles.
 */
public interface CourseSingleDetailContract {

    /**
     * 评论状态
     */
    int COMMENT_STATE_NONE = 1;//可评论未评论状态
    /**
     * Comment states are 1, 2 and 9, not a dense range, so never use them as array indexes or loop
     * bounds.
     */
    int COMMENT_STATE_PENDING = 2;//正在评论状态
    /**
     * Done is 9, not 3. Any value outside the three constants is not a comment state.
     */
    int COMMENT_STATE_DONE = 9;//已评论

    /**
     * SOURCE retention means the compiler drops this annotation. It declares no members, so it
     * only documents intent.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface CommentState {

    }

    /**
     * 当前视频是否正在直播中
     */
    @Retention(RetentionPolicy.CLASS)
    @interface LiveState {

        // 启动直播房间成功后,直接处于直播中的状态
        int LiveState_Living = 3;
        // 正在进入直播房间的中间过程状态
        int LiveState_JoinLiveRoom = 2;
        // 已经过了直播时间的状态,这里走回放逻辑不在有其他操作
        int LiveState_Taped = 5;
        // 这节课已经过了直播时间
        int LiveState_Over = 4;
        //这节课还未到直播时间
        int LiveState_NotStart = 1;
        // 完全初始化状态
        int LiveState_Undefined = 0;
    }

    /**
     * 当前视频的类型
     */
    @Retention(RetentionPolicy.CLASS)
    @interface VideoType {
        /**
         * Zero means the type is not yet known. Do not treat 0 as taped or live.
         */
        int VideoType_Undefine = 0;
        /**
         * Live is 2 and taped is 1. The declaration order here is not the numeric order.
         */
        int VideoType_Live = 2;
        int VideoType_Taped = 1;
    }

    /**
     * Starts network requests for the detail page. Results arrive asynchronously through the
     * passed Callback, not as return values.
     */
    interface DetailPresenter extends BaseMarker {

        /**
         * 请求课时详情
         *
         * @param callback 回调
         */
        void loadSingleDetail(long goodsId, long classId, long lessonId, Callback<CourseSingleDetailResponse> callback);

        /**
         * 提交课程评价
         *
         * @param isAnonymous 是否匿名
         * @param content     评价内容
         * @param classId     课时的id
         * @param score       评分
         * @param tags        选中的评价标签
         * @param callback    回调
         */
        void submitComment(boolean isAnonymous, String content, long classId, int score, List<String> tags, Callback<LiveCommentResponse> callback);

        /**
         * Fetches the short comment of a lesson by its id.
         */
        void loadMinComments(long courseId, Callback<MinCommentBean> callback);

        /**
         * Takes no argument, so it applies to the model as a whole rather than to one request.
         */
        void cancel();
    }

    /**
     * The presenter behind the detail page. getCourseType returns the teaching type of the lesson
     * (1 taped, 2 live), 0 while no detail is loaded.
     */
    interface DetailModel extends Loadable {

        /**
         * 绑定直播间视图
         */
        void attachLiveRoom(LiveRoomContract.LiveRoomView liveRoomView);

        void registerEventBus();

        void unregisterEventBus();

        /**
         * 请求页面数据
         */
        void loadDetail(long productId, long lessonId, long classId);

        /**
         * 重新请求页面数据, 未登录时先去登录
         */
        void requestDetail(long productId, long lessonId, long classId);

        /**
         * 当前用户的id, 未登录时为设备id
         */
        String getUserId();

        /**
         * 观看按钮: 按直播状态进直播间或播放录播
         */
        void startPlayback();

        /**
         * 选择存储位置后下载
         */
        void downloadWithStorage(SDCardChooseView.StorageType storageType);

        /**
         * 课件资料
         */
        void checkDownload();

        /**
         * 课程评价入口
         */
        void openReplayList();

        @VideoType
        int getCourseType();

        int getCourseAction();

        /**
         * 加载评价, mode 1 评价, 2 已评价
         */
        void loadComment(long lessonId, int mode);

        /**
         * May return null, so check the result before dereferencing it.
         */
        @Nullable
        CourseSingleDetail getCourseDetail();

        void sendComment(boolean anonymous, String comment, long lessonId, int classId, List<String> pic);

        long getProductId();

        /**
         * 删除本地缓存的视频
         */
        void resetRecord();

        /**
         * 下载视频
         */
        void downloadVideo();
    }

    /**
     * The detail page UI. showLessonType expects a LessonType string together with a LiveState
     * value from 0 to 5.
     */
    interface DetailView extends Tagged {

        void showLoading();

        void hideLoading();

        /**
         * 页面加载中
         */
        void showLoadingState();

        /**
         * 页面数据加载失败
         */
        void showMessage(String message);

        /**
         * 页面数据加载成功
         */
        void showContent();

        /**
         * 展示提示
         */
        void showToast(String toast, ToastManager.TOAST_TYPE type);

        /**
         * 下载按钮的显示与状态
         */
        void showOperation(boolean isFree, boolean btnEnable, String text);

        /**
         * 课件资料个数
         */
        void showAttendance(boolean enable, int materialCount);

        /**
         * 截屏个数
         */
        void showTopicCount(int screenShotCount);

        void showLessonInfo(String schedule, String leftDays, List<Teacher> teacherList);

        /**
         * 观看按钮的状态
         */
        void showLessonType(@CourseSingleDetail.LessonType String courseType, @LiveState int liveState);

        /**
         * 上次观看位置
         */
        void showLastWatched(String text);

        void openVideo(TapedVideoParam param);

        /**
         * 选择下载的存储位置
         */
        void showCardChooser();

        /**
         * 下载开始后打开缓存页面
         */
        void onDownloadStart(long prid, String grade, String goodsType);

        /**
         * 打开课件资料
         */
        void showDownloadOptions(long csidValue, long prid, String cstt, String grade, String ruse1, long tid, String subjectName);

        /**
         * 提示评价
         */
        void refreshComments();

        /**
         * @param listener runs when the dialog closes, may be null
         */
        void showCreditReward(String msg, int credit, DialogInterface.OnDismissListener listener);

        /**
         * 在播放页展示学习卡信息卡片并且设置显示出来
         */
        void showCredit(ShowCreditEvent showCreditEvent);

        void showStudyReport(boolean hasReport, String url);

        /**
         * 评价入口: 加载评价
         */
        void showReplayList(long commentId);

        void showCourseNotice(Object data);

        /**
         * Pass the comment state of the lesson: 0 none, 1 open, 2 done.
         */
        void updateCourseAction(int state);

        void showCommentLoadError(String msg);

        void showComments(MinCommentBean msg);

        void showMoreComments(MinCommentBean msg);

        void onCommentSubmitted();

        void showCommentError(String errorMsg);

        /**
         * 本地视频与当前版本不一致(0)或已损坏(1)
         */
        void showPermissionResult(int courseStatus, int cacheCourseStatus);

        /**
         * 未登录, 去登录
         */
        void showLoginRequired();

        void setHomeworkVisibility(int visibility);

        void showHomeworkStatus(String status);
    }

}
