/*
 * Joins a live classroom and turns the join response into launch parameters for one of two room
 * screens. bindView and loadTeachers are expected to run first, because enterRoom reads the stored
 * teachers, product name, subject name and start time when the response arrives. By the response's
 * live mode, enterRoom builds a NormalLive (mode 1) or a SplitInteractive (modes 4 and 5), fills
 * in the fields both share, and shows it. A rejected join becomes either a room-status message or
 * an error toast. load cancels a pending join, and leaveRoom sends a leave request whose outcome
 * is ignored.
 */
package com.lorrorex.courser.live.presenter;

import android.support.annotation.Nullable;

import com.lorrorex.base.Callback;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.bean.live.LiveRoomChatRoomConf;
import com.lorrorex.courser.bean.live.LiveRoomConf;
import com.lorrorex.courser.bean.live.LiveRoomConfStudent;
import com.lorrorex.courser.bean.live.LiveRoomHanWuShiConf;
import com.lorrorex.courser.bean.live.LiveRoomJoin;
import com.lorrorex.courser.bean.live.LiveRoomJoinResponse;
import com.lorrorex.courser.bean.live.LiveRoomLeaveResponse;
import com.lorrorex.courser.bean.live.LiveRoomNoticeConf;
import com.lorrorex.courser.bean.live.LiveRoomPullConf;
import com.lorrorex.courser.bean.live.TXLiveConfigInfo;
import com.lorrorex.courser.bean.studycenter.Teacher;
import com.lorrorex.courser.live.contract.LiveRoomContract;
import com.lorrorex.courser.live.repository.LiveRoomRepository;
import com.lorrorex.courser.studycenter.bean.BaseJumpParam;
import com.lorrorex.courser.studycenter.bean.NormalLive;
import com.lorrorex.courser.studycenter.bean.SplitInteractive;
import com.lorrorex.im.common.ScreenUtils2;

import java.util.List;

public class LiveRoomPresenter implements LiveRoomContract.LiveRoomPresenter {

    /**
     * One repository per presenter; it keeps the handle of the last join so that load can cancel
     * it.
     */
    private LiveRoomContract.Model repository = new LiveRoomRepository();
    /**
     * The view is bound after construction and can be null, so the callbacks check it before use;
     * a join response can arrive after the view is gone.
     */
    @Nullable
    private LiveRoomContract.LiveRoomView view;
    /**
     * A rejected join whose rpco equals this code is shown through showRoomStatus instead of as an
     * error toast.
     */
    private static final int ROOM_FULL_CODE = 400001;
    /**
     * Null until loadTeachers runs; copied into every NormalLive and SplitInteractive that
     * enterRoom builds.
     */
    private List<Teacher> teachers;
    private String productName;
    /**
     * Not the same value as enterRoom's subjectName parameter: the builders get that parameter as
     * the subject id and this field as the subject name.
     */
    private String subjectName;
    private long liveStartTime;

    @Override
    public void bindView(LiveRoomContract.LiveRoomView view) {
        this.view = view;
    }

    @Override
    public void loadTeachers(List<Teacher> teachers, String productName, String subjectName, long liveStartTime) {
        this.teachers = teachers;
        this.productName = productName;
        this.subjectName = subjectName;
        this.liveStartTime = liveStartTime;
    }

    @Override
    public void enterRoom(final long productId, final long lessonId, final long classId, final String subjectName, final String lessonName, final String rsturd) {
        // Loading is shown only if a view is bound; both callbacks hide it again when the view is
        // still present.
        if (view != null) {
            view.showLoading();
        }

        // Device code sent with the join: 7 when ScreenUtils2 reports a screen size of at least
        // 7.0, otherwise 2.
        int device = ScreenUtils2.isScreenSizeAtLeast(CourserApplication.getContext(), 7.0) ? 7 : 2;

        repository.joinRoom(productId, lessonId, device, new Callback<LiveRoomJoinResponse>() {
            @Override
            public void onAccept(LiveRoomJoinResponse responseData) {
                // The repository calls onAccept only for a successful response with a non-null
                // rpbd, and this dereference relies on that check.
                LiveRoomJoin liveRoomJoinData = responseData.getRpbd();
                int liveMode = liveRoomJoinData.getLiveMode();

                // If no view is bound when the response arrives, the result is dropped and
                // hideLoading is not called.
                if (view == null) {
                    return;
                }

                SplitInteractive splitInteractive;
                NormalLive normalLive;

                // Each nested config starts as null and is filled only when its parent section
                // exists, so the builders can receive null for any missing section.
                LiveRoomConf conf = liveRoomJoinData.getConf();
                LiveRoomConfStudent student = null;
                LiveRoomHanWuShiConf hanwushiConfData = null;
                TXLiveConfigInfo liveConfigInfo = null;
                String liveConfThird = null;
                LiveRoomChatRoomConf chatRoomConf = null;
                LiveRoomNoticeConf noticeConf = null;
                List<LiveRoomPullConf> pullConfs = null;

                if (conf != null) {
                    if (conf.getLiveConfData() != null) {
                        student = conf.getLiveConfData().getStudent();
                        liveConfThird = conf.getLiveConfData().getLiveConfThird();
                        liveConfigInfo = conf.getLiveConfData().getTencentLiveConf();
                    }

                    chatRoomConf = conf.getChatRoomConf();

                    if (conf.getNoticeConfData() != null) {
                        noticeConf = conf.getNoticeConfData().getApp();
                    }

                    pullConfs = conf.getPullConfs();

                    if (conf.getHanwushiConf() != null) {
                        hanwushiConfData = conf.getHanwushiConf();
                    }
                }

                // Mode 1 gets the plain room with its pull list. Modes 4 and 5 share the split
                // interactive room, which also takes the student, Tencent, third-party, notice and
                // hanwushi configs. Any other mode shows no room, but loading is still hidden
                // below.
                switch (liveMode) {
                    case 1:
                        normalLive = buildNormalLive(liveRoomJoinData, chatRoomConf, pullConfs, productId, classId, lessonId, subjectName, lessonName, rsturd);
                        // The response's tsrp value is stored as the join chat time.
                        fillJumpParam(responseData.tsrp, liveRoomJoinData, normalLive);
                        view.showNormalLive(normalLive);
                        break;

                    case 4:
                    case 5:
                        splitInteractive = buildSplitInteractive(liveRoomJoinData, student, liveConfigInfo, liveConfThird, chatRoomConf, noticeConf, hanwushiConfData
                                , productId, classId, lessonId, subjectName, lessonName, rsturd);
                        fillJumpParam(responseData.tsrp, liveRoomJoinData, splitInteractive);
                        // Only the split room carries sub-class info, so it is set here rather
                        // than in fillJumpParam.
                        splitInteractive.setSubClassInfo(liveRoomJoinData.getSubClassInfo());
                        view.showSplitInteractive(splitInteractive);
                        break;

                    default:
                        break;
                }
                // Reached for every mode, including unknown ones, so a successful join with a
                // bound view always ends the loading state.
                view.hideLoading();
            }

            @Override
            public void onReject(LiveRoomJoinResponse responseData) {
                // Without a view nothing is shown. A null response leaves msg null and code -1.
                if (view != null) {
                    view.hideLoading();
                    String msg = null;
                    int code = -1;
                    if (responseData != null) {
                        msg = responseData.msg;
                        code = responseData.rpco;
                    }

                    // For example, rpco 400001 goes to showRoomStatus(msg); any other code,
                    // including -1 from a null response, becomes an error toast with msg, which
                    // may be null.
                    if (code == ROOM_FULL_CODE) {
                        view.showRoomStatus(msg);
                    } else {
                        view.showToast(msg, ToastManager.TOAST_TYPE.ERROR);
                    }
                }
            }
        });
    }

    /**
     * Copies the fields that both room types inherit from BaseJumpParam out of the join data. The
     * only extra value is the timestamp argument, used as the join chat time.
     */
    private void fillJumpParam(long timestamp, LiveRoomJoin liveRoomJoinData, BaseJumpParam param) {
        param.setUserJoinUuid(liveRoomJoinData.getUserJoinUuid());

        param.setJoinChatTime(timestamp);

        param.setLessonCategory(liveRoomJoinData.getLessonCategory());

        param.setLiveRoomId(liveRoomJoinData.getLiveRoomId());

        param.setClassRoomBan(liveRoomJoinData.isClassroomBan());

        param.setRole(liveRoomJoinData.getRole());

        if ("lure".equals(liveRoomJoinData.getLessonCategory())) {//判断当前直播间是否引流课的直播间
            param.setSubSellerId(liveRoomJoinData.getSubSellerId());//若是引流课，则获取seller信息
        }

        // Both the room-level and the sub-class camera switches are passed on as received.
        param.setLiveCameraSwitch(liveRoomJoinData.getLiveCameraSwitch());
        param.setSubClassLiveCameraSwitch(liveRoomJoinData.getSubClassLiveCameraSwitch());

        param.setLiveMode(liveRoomJoinData.getLiveMode());
    }

    /**
     * Merges the per-call arguments with the presenter state from loadTeachers. The subjectName
     * argument goes to setSubjectId, while the stored field goes to setSubjectName. chatRoomConf
     * and pullConfs are null when the response had no conf.
     */
    private NormalLive buildNormalLive(LiveRoomJoin liveRoomJoinData, LiveRoomChatRoomConf chatRoomConf, List<LiveRoomPullConf> pullConfs, long productId, long classId, long lessonId, String subjectName, String lessonName, String rsturd) {
        NormalLive.Builder normalLiveBuilder = new NormalLive.Builder();
        NormalLive normalLive = normalLiveBuilder.setProductId(productId)
                .setLessonId(lessonId)
                .setClassId(classId)
                .setSubjectId(subjectName)
                .setLessonName(lessonName)
                .setRsturd(rsturd)
                .setChatRoom(chatRoomConf)
                .setLeId(liveRoomJoinData.getLeId())
                .setLiveRoomIsBan(liveRoomJoinData.isLiveRoomIsBan())
                .setUserBan(liveRoomJoinData.isUserBan())
                .setLiveRoomPullList(pullConfs)
                .setUserJoinLiveRoomId(liveRoomJoinData.getUserJoinLiveRoomId())
                .setTeachers(teachers)
                .setProductName(productName)
                .setSubjectName(this.subjectName)
                .setLiveStartTime(liveStartTime)
                .build();
        return normalLive;
    }

    /**
     * Takes the same base fields as buildNormalLive, but uses the student, Tencent live,
     * third-party, notice and hanwushi configs instead of a pull list. Any of these may be null
     * when the response lacked that section.
     */
    private SplitInteractive buildSplitInteractive(LiveRoomJoin liveRoomJoinData, LiveRoomConfStudent student, TXLiveConfigInfo liveConfigInfo, String liveConfThird,
                                                   LiveRoomChatRoomConf chatRoomConf, LiveRoomNoticeConf noticeConf, LiveRoomHanWuShiConf hanwushiConfData,
                                                   long productId, long classId, long lessonId, String subjectName, String lessonName, String rsturd) {
        SplitInteractive.Builder splitInteractiveBuilder = new SplitInteractive.Builder();
        SplitInteractive splitInteractive = splitInteractiveBuilder.setProductId(productId)
                .setLessonId(lessonId)
                .setClassId(classId)
                .setSubjectId(subjectName)
                .setLessonName(lessonName)
                .setRsturd(rsturd)
                .setChatRoom(chatRoomConf)
                .setLeId(liveRoomJoinData.getLeId())
                .setLiveRoomIsBan(liveRoomJoinData.isLiveRoomIsBan())
                .setUserBan(liveRoomJoinData.isUserBan())
                .setLiveRoomStudent(student)
                .setTencentLiveConf(liveConfigInfo)
                .setLiveConfThird(liveConfThird)
                .setUserJoinLiveRoomId(liveRoomJoinData.getUserJoinLiveRoomId())
                .setNoticeConf(noticeConf)
                .setHanwushiConf(hanwushiConfData)
                .setTeachers(teachers)
                .setProductName(productName)
                .setSubjectName(this.subjectName)
                .setLiveStartTime(liveStartTime)
                .build();

        return splitInteractive;
    }

    @Override
    public void leaveRoom(String liveMessageApiRoomId) {
        repository.leaveRoomRequest(liveMessageApiRoomId, new Callback<LiveRoomLeaveResponse>() {
            @Override
            public void onAccept(LiveRoomLeaveResponse responseData) {

            }

            @Override
            public void onReject(LiveRoomLeaveResponse responseData) {

            }
        });
    }


    @Override
    public void load() {
        repository.cancelRequests();
    }
}
