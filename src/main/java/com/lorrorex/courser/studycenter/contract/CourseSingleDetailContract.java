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
        void requestCourseDetail(long courses, long coursePk, long goodsId, Callback<CourseSingleDetailResponse> callback);

        /**
         * 请求直播间讨论列表
         *
         * @param lid      直播间的id
         * @param courseId 课程的id
         * @param page     请求的加载页
         * @param postIds  已经加载过的评论列表
         * @param callback 回调
         */
        void requestLiveComments(boolean initTag, String lid, long courseId, int page, List<String> postIds, Callback<LiveCommentResponse> callback);

        /**
         * Fetches the short comment by user id alone. No course or lesson id is passed.
         */
        void requestMinComment(long userId, Callback<MinCommentBean> callback);

        /**
         * Takes no argument, so it applies to the presenter as a whole rather than to one request.
         */
        void cancelRequest();
    }

    /**
     * The model behind the detail page. getVideoType returns one of the VideoType values, with 0
     * meaning not yet determined.
     */
    interface DetailModel extends Loadable {

        void loadData();

        void release();

        void setDownloadLocation(SDCardChooseView.StorageType location);

        /**
         * 请求页面数据
         */
        void requestPageData();

        /**
         * 优惠券弹窗展示
         */
        void showCouponDialog();

        /**
         * 下载addevent
         */
        void addDownloadEvent();

        /**
         * 上报用户进入视频页面
         */
        void reportEnterVideo(long generId, int cost);

        /**
         * 获取生成的id
         */
        long getGenerId();

        /**
         * 指定是否为直播视频的当前状态
         */
        @VideoType
        int getVideoType();

        /**
         * May return null, so check the result before dereferencing it.
         */
        @Nullable
        CourseSingleDetail getCourseSingleDetail();

        /**
         * 返回本次视频学习时长
         */
        int getStudyDuration();

        String getLessonType();

        void refreshLiveState();

        /**
         * 课时上报
         */
        void reportLesson();

        /**
         * Links this model to a live-room view from LiveRoomContract, separate from DetailView.
         */
        void setLiveRoomView(LiveRoomContract.LiveRoomView view);

        /**
         * src matches initTag in DetailPresenter.requestLiveComments. posts lists comment ids that
         * are already loaded.
         */
        void loadLiveComments(boolean src, String lid, long courseId, int page, List<String> posts);

        /**
         * The three longs are in the same order as DetailPresenter.requestCourseDetail. A swap
         * still compiles, so keep the order exact.
         */
        void loadCourseDetail(long courses, long coursePk, long goodsId);

        /**
         * Same three ids in the same order as loadCourseDetail.
         */
        void reloadCourseDetail(long courses, long coursePk, long goodsId);

    }

    /**
     * The detail page UI. updateTitleState expects a LiveState value from 0 to 5 together with a
     * LessonType string.
     */
    interface DetailView extends Tagged {

        /**
         * 操作按钮点击以后刷新
         */
        void refreshAfterAction();

        /**
         * 标题部分显示关闭或者显示
         */
        void updateTitleState(@CourseSingleDetail.LessonType String courseType, @LiveState int liveState);

        void switchVideoPage();


        /**
         * 根据数据刷新显示页面
         */
        void refreshData(Object data);

        /**
         * 根据错误情况显示视频上部分的错误集合
         *
         * @param toShow  是否处于显示或者隐藏
         * @param revise  隐藏或者显示需要显示的错误文本
         */
        void showVideoError(boolean toShow, String revise);

        void refreshSelectedVideo();

        void showLessons();

        /**
         * 视频播放器的刷新页面
         */
        void refreshPlayer(boolean toShow, int position);

        /**
         * Receives the id that DetailModel.getGenerId returns and reportEnterVideo takes.
         */
        void updateGenerId(long generId);

        void showCourseInfo(String courseName, String price, List<Teacher> teachers);

        void showMinComment(MinCommentBean commentBean);

        void showDescription(String des);

        /**
         * 展示提示
         */
        void showToast(String toast, ToastManager.TOAST_TYPE type);

        /**
         * 直播间提示
         */
        void showLiveTip(int position);

        /**
         * 补充提示
         */
        void showSupplementTip(int detail, int time);

        /**
         * 暂停倒计时计时器
         */
        void pauseCountdown();

        /**
         * 开启倒计时
         */
        void startCountdown();

        /**
         * 播放时间点赋值在master页面上面
         */
        void setPlayTime(boolean isLive, boolean isPlay, String dt);

        /**
         * 隐藏补充提示
         */
        void hideSupplementTip();

        /**
         * 返回按钮的隐藏显示
         */
        void toggleBackButton();

        /**
         * 分享弹窗
         */
        void showShareDialog(long shareId, String title, @Nullable String desc);

        /**
         * @param reward 初次种草获得销币
         */
        void showRewardDialog(String reward);

        /**
         * 直播观看页显示底部操作
         */
        void showTapedBottomBar(TapedVideoParam param);

        /**
         * 直播观看中的弹窗展示
         */
        void showLiveDialog(String text);

        /**
         * 在播放页展示学习卡信息卡片并且设置显示出来
         */
        void showCreditCard(ShowCreditEvent showCreditEvent);

        /**
         * The listener is the standard Android dismiss callback. It runs whenever the task dialog
         * closes.
         */
        void showTaskDialog(String task, int taskState, DialogInterface.OnDismissListener onDismissListener);

        /**
         * Pass one of COMMENT_STATE_NONE, COMMENT_STATE_PENDING or COMMENT_STATE_DONE (1, 2 or 9).
         * The parameter is a plain int.
         */
        void updateCommentState(int commentState);

        /**
         * courseId and lessonId are adjacent longs, and videoId, lessonTitle and coverUrl are
         * adjacent Strings. Swaps compile silently, so keep the order.
         */
        void startPlay(long courseId, long lessonId, String videoId, String lessonTitle, String coverUrl, long position, String source);

        void updateMinComment(MinCommentBean commentBean);

        void showCommentCount(int count);

        void showNotice(String text);

        void setLiveTitle(String title);
    }

}
