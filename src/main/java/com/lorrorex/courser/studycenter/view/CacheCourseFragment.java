/*
 * Lists the cached lesson videos and acts on taps in the list. Course and multi-lesson goods open
 * their course page straight away. Lesson playback and download-button taps first store what was
 * tapped (pendingAction, currentVideo or currentTask/currentHolder, clickedView) and then pass
 * through checkPermissionAndAct, which runs the stored action at once or after
 * onRequestPermissionsResult. Playback reuses auth data saved on the video while it is unexpired;
 * otherwise it asks authPresenter, and playback resumes in onAuthResult. EventBus and
 * download-listener registration start in onCreateView and end in onDestroyView.
 */
package com.lorrorex.courser.studycenter.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.util.ClickUtils;
import com.lorrorex.base.util.GsonUtil;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.player.AuthUserData;
import com.lorrorex.courser.bean.product.GoodsType;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.util.DownloadFileManager;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.database.greendao.bean.VideoV2;
import com.lorrorex.courser.database.greendao.operatingtable.DaoUtil;
import com.lorrorex.courser.eventbus.studycenter.NetStateChangedEvent;
import com.lorrorex.courser.eventbus.studycenter.RefreshEvent;
import com.lorrorex.courser.product.contract.AuthUserContract;
import com.lorrorex.courser.product.presenter2.AuthUserPresenter;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.studycenter.adapter.CacheCourseAdapter;
import com.lorrorex.courser.studycenter.bean.TapedVideoParam;
import com.lorrorex.courser.studycenter.contract.VideoListContract;
import com.lorrorex.courser.studycenter.presenter.VideoListPresenter;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.task.XExecutor;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class CacheCourseFragment extends BaseFragment implements
        AuthUserContract.AuthUserCallback, VideoListContract.VideoListView, XExecutor.OnAllTaskEndListener {

    /**
     * Values of pendingAction; they select what runs once storage permission is held.
     */
    private static final int ACTION_PLAY_LESSON = 1;

    private static final int ACTION_DOWNLOAD = 2;

    /**
     * Matched in onRequestPermissionsResult to tell this fragment's storage request apart from
     * others.
     */
    private static final int REQUEST_CODE_STORAGE_PERMISSION = 1;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.emptyView)
    EmptyView mEmptyView;

    private View rootView;

    private Unbinder unbinder;

    private VideoListPresenter presenter;

    private OkDownload downloadManager;

    private CacheCourseAdapter adapter;

    private AuthUserPresenter authPresenter;

    /**
     * Set by the click handlers just before checkPermissionAndAct and read again after the
     * permission result; the default 0 matches neither action, so nothing runs.
     */
    private int pendingAction;

    /** <p>当前操作的视频信息</p> */
    private VideoV2 currentVideo;

    /**
     * currentTask and currentHolder are kept only for ACTION_DOWNLOAD and handed to the adapter
     * once permission is held.
     */
    private com.lzy.okserver.download.DownloadTask currentTask;

    private CacheCourseAdapter.SingleCourseHolder currentHolder;

    /**
     * Its id keys the repeated-click guard in playLesson.
     */
    private View clickedView;

    /**
     * Built on first need and reused, so later calls only show it again.
     */
    private CustomDialog permissionDialog3;

    /**
     * False until this fragment instance has made its first system request; after that the prompt
     * is requested again only while a rationale is reported.
     */
    private boolean storagePermissionRequested;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_ attributes are not resolved against the
        // container; the fragment manager attaches the returned view.
        rootView = inflater.inflate(R.layout.fragment_cache_course, null);
        // Must run before initViews, which uses mRecyclerView; the unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        // Enables the @Subscribe handlers below; the matching unregister is in onDestroyView.
        EventBus.getDefault().register(this);
        presenter = new VideoListPresenter(this);
        authPresenter = new AuthUserPresenter(this);
        initViews();
        // Runs after initViews because showCachedVideos writes into the adapter created there.
        loadData();
        return rootView;
    }

    private void loadData() {
        presenter.loadCachedVideos();
    }

    private void initViews() {
        // Shared download manager instance; this fragment's listener is removed again in
        // onDestroyView.
        downloadManager = OkDownload.getInstance();
        downloadManager.addOnAllTaskEndListener(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CacheCourseAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setListener(new CacheCourseAdapter.OnCourseActionListener() {
            @Override
            public void onItemClick(View view, VideoV2 video) {
                // Dispatches on the id of the tapped child view, not on the row.
                switch (view.getId()) {
                    case R.id.content:
                        // 如果是课程类型的商品，打开对应课程
                        if (TextUtils.equals(video.getGoodsType(), GoodsType.COURSE.value()) ||
                                TextUtils.equals(video.getGoodsType(), GoodsType.MULTI_LESSON.value())) {
                            // Course-like goods need no storage access, so they skip the
                            // permission check.
                            ActivityNavigator.openSingleCourse(getActivity(), video.getGoodsId(), video.getGoodsName());
                        } else if (TextUtils.equals(video.getGoodsType(), GoodsType.LESSON.value())) {
                            // 如果是课的类型的商品，直接播放视频
                            clickedView = view;
                            // Stored in fields because, if permission must be asked for,
                            // playLesson runs later from onRequestPermissionsResult.
                            currentVideo = video;
                            pendingAction = ACTION_PLAY_LESSON;
                            checkPermissionAndAct();
                        }
                        break;
                    // Only the empty state is handled here: when the adapter's list has no items
                    // left, the empty-view texts are set.
                    case R.id.delete: {
                        if (adapter.getVideos().size() <= 0) {
                            mEmptyView.setEmptyView(getString(R.string.no_cache_course), getString(R.string.no_cache_course_promote));
                        }
                        break;
                    }
                    default:
                        break;
                }
            }

            @Override
            public void onTaskClick(com.lzy.okserver.download.DownloadTask task, CacheCourseAdapter.SingleCourseHolder holder) {
                // Same deferral pattern as playback: the task and row holder are kept until
                // permission is confirmed.
                currentTask = task;
                currentHolder = holder;
                pendingAction = ACTION_DOWNLOAD;
                checkPermissionAndAct();
            }
        });
    }

    @Override
    public void showCachedVideos(List<VideoV2> list) {
        // The adapter always gets the list, even when the view checks below are skipped.
        adapter.setVideos(list);
        // mEmptyView is set to null by unbind() in onDestroyView, so a list delivered after that
        // updates only the adapter.
        if (null != mEmptyView) {
            if (adapter.getVideos().size() > 0) {
                mEmptyView.hide();
            } else {
                mEmptyView.setEmptyView(getString(R.string.no_cache_course), getString(R.string.no_cache_course_promote));
            }
        }
    }

    /**
     * <p>鉴权返回</p>
     */
    @Override
    public void onAuthResult(AuthUserData data, String goodsId, String classId, String lessonId) {
        // Message priority on failure: rpbd.msg, then data.msg, then the generic no-internet text.
        // For example, a non-null data with rpbd null and an empty msg shows the generic text.
        if (null != data) {
            if (null != data.rpbd) {
                if (data.rpbd.pass) {
                    // Saving the serialized auth on the video lets the next playLesson open the
                    // player without a new request until expireTime passes.
                    currentVideo.setAuthUserData(GsonUtil.GsonString(data));
                    DaoUtil.getDbVideoV2Instance().update(currentVideo);
                    TapedVideoParam videoParam = new TapedVideoParam.Builder()
                            .setAuthData(data.rpbd)
                            .setProductId(currentVideo.getGoodsId())
                            .setClassId(currentVideo.getClassId())
                            .setLessonId(currentVideo.getLessonId())
                            .setRsturd(currentVideo.getRsturd())
                            .setTitle(currentVideo.getLessonName())
                            .setLiveMode(data.rpbd.liveMode)
                            .setLiveVideoReplaced(data.rpbd.liveVideoReplaced)
                            .build();
                    ActivityNavigator.openRecordedVideo(getContext(), videoParam);
                } else if (!TextUtils.isEmpty(data.rpbd.msg)) {
                    ToastManager.getInstance().showToastCenter(activity, data.rpbd.msg);
                } else {
                    ToastManager.getInstance().showToastCenter(activity, R.string.no_internet_available);
                }
            } else if (!TextUtils.isEmpty(data.msg)) {
                ToastManager.getInstance().showToastCenter(activity, data.msg);
            } else {
                ToastManager.getInstance().showToastCenter(activity, R.string.no_internet_available);
            }
        } else {
            ToastManager.getInstance().showToastCenter(activity, R.string.no_internet_available);
        }
    }

    /**
     * <p>判定展示标题</p>
     *
     * @param video
     * @return
     */
    private String getDisplayName(VideoV2 video) {
        // Gives the lesson name for a lesson, the goods name for course or multi-lesson goods, and
        // null for any other type; the result is passed to the auth request.
        if (TextUtils.equals(video.getGoodsType(), GoodsType.LESSON.value())) {
            return video.getLessonName();
        } else if (TextUtils.equals(video.getGoodsType(), GoodsType.COURSE.value()) || TextUtils.equals(video.getGoodsType(), GoodsType.MULTI_LESSON.value())) {
            return video.getGoodsName();
        }
        return null;
    }

    /**
     * <p>播放课</p>
     */
    private void playLesson() {
        // When the guard rejects the click, nothing below runs, including the statistics report.
        if (ClickUtils.preventRepeatedClick(clickedView.getId())) {
            reportLessonStatistics();
            CourserApplication.getInstance().onEvent("ListPage_huancunkecheng_Content");
            // Checks run in order: download finished, file present, then auth; the first one that
            // fails shows its toast and stops.
            if (!DownloadFileManager.getInstance().isDownloadCompleted(currentVideo.getUrl())) {
                ToastManager.getInstance().showToastCenter(getContext(), R.string.download_not_completed);
            } else {
                if (!DownloadFileManager.getInstance().isFileExists(currentVideo.getUrl())) {
                    ToastManager.getInstance().showToastCenter(getContext(), R.string.file_not_exist);
                } else {
                    AuthUserData userData = GsonUtil.GsonToBean(currentVideo.getAuthUserData(), AuthUserData.class);
                    // expireTime is in seconds, so the clock is divided by 1000. For example,
                    // 5,500 ms gives 5, so expireTime 5 passes and 4 fails. A missing or expired
                    // value falls through to the auth request, whose answer arrives in
                    // onAuthResult.
                    if (null != userData && null != userData.rpbd && userData.rpbd.expireTime >= System.currentTimeMillis() / 1000) {
                        TapedVideoParam videoParam = new TapedVideoParam.Builder()
                                .setAuthData(userData.rpbd)
                                .setProductId(currentVideo.getGoodsId())
                                .setClassId(currentVideo.getClassId())
                                .setLessonId(currentVideo.getLessonId())
                                .setRsturd(currentVideo.getRsturd())
                                .setTitle(currentVideo.getLessonName())
                                .setLiveMode(userData.rpbd.liveMode)
                                .setLiveVideoReplaced(userData.rpbd.liveVideoReplaced)
                                .build();
                        ActivityNavigator.openRecordedVideo(getContext(), videoParam);
                    } else {
                        // @see onAuthResult
                        authPresenter.showPlayAuthLegacy(currentVideo.getGoodsId(),
                                String.valueOf(currentVideo.getLessonId()), currentVideo.getRsturd(), "1", getDisplayName(currentVideo));
                    }

                }
            }
        }
    }


    /**
     * <p>视频课查看上报</p>
     */
    private void reportLessonStatistics() {
        // Builds the properties for the lesson-view event from currentVideo, so currentVideo must
        // already be set.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("course_id", String.valueOf(currentVideo.getLessonId()));
            jsonObject.put("course_name", currentVideo.getLessonName());
            // Putting null into an org.json JSONObject removes the key, so course_subject is
            // absent from the event.
            jsonObject.put("course_subject", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataHelper.trackWithProperties("storage_video_lesson", jsonObject);
    }

    /**
     * <p>检测存储卡权限并开启动作</p>
     */
    private void checkPermissionAndAct() {
        // If the permission is held, the pending action runs now. If not, the system prompt
        // appears on the first request or when a rationale should be shown; otherwise the settings
        // dialog is shown.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (!storagePermissionRequested || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Set before the request, so a later tap after denial reaches the settings dialog
                // unless a rationale is reported. For example, the first tap requests; after a
                // permanent denial the rationale is false and the second tap shows the dialog.
                storagePermissionRequested = true;
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CODE_STORAGE_PERMISSION);
            } else {
                showPermissionDialog();

            }
        } else {
            // With permission already held, the stored action runs right away, with the same
            // dispatch as in onRequestPermissionsResult.
            if (pendingAction == ACTION_PLAY_LESSON) {
                // 播放课程
                playLesson();
            } else if (pendingAction == ACTION_DOWNLOAD) {
                // 下载课程
                adapter.updateTaskState(currentTask, currentHolder);
            }
        }
    }

    private void showPermissionDialog() {
        // Built once with a cancel button and a settings button.
        if (permissionDialog3 == null) {
            permissionDialog3 = DialogFactory.showFourLineDialog(
                    getActivity(),
                    getResources().getString(R.string.permission_request_title),
                    getResources().getString(R.string.first_open_storage_permission),
                    getResources().getString(R.string.cancel_text),
                    getResources().getString(R.string.permission_setting),
                    new CustomDialog.CustomDialogListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                            // Only the right-hand button acts, by opening this app's system
                            // settings page.
                            if (buttonSide == CustomDialog.ButtonSide.RIGHT) {
                                AppUtils.openAppSettings(getActivity());
                            }
                        }
                    });
        }
        // Skipped while the dialog is already visible, so repeated taps do not show it again.
        if (permissionDialog3 != null && !permissionDialog3.isShowing()) {
            permissionDialog3.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // One permission is requested, so only grantResults[0] is read. An empty array or a denial
        // runs nothing here, and the stored action stays until the next tap overwrites it.
        if (requestCode == REQUEST_CODE_STORAGE_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (pendingAction == ACTION_PLAY_LESSON) {
                // 播放课程
                playLesson();
            } else if (pendingAction == ACTION_DOWNLOAD) {
                // 下载课程
                adapter.updateTaskState(currentTask, currentHolder);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Subscribe
    public void onEvent(NetStateChangedEvent event) {
        // Restarts every task returned by DownloadFileManager; other keys are ignored.
        if (TextUtils.equals(event.getEventKey(), "start_all_tasks")) {
            startAllTasks();
        }
    }

    @Subscribe
    public void onEvent(RefreshEvent event) {
        // Reloads the list only for this key, so events meant for the notes list are ignored here.
        if (TextUtils.equals(event.getEventKey(), "refresh_cache_course")) {
            loadData();
        }
    }

    private void startAllTasks() {
        // An empty task list makes this a no-op.
        List<com.lzy.okserver.download.DownloadTask> tasks = DownloadFileManager.getInstance().getAllTasks();
        for (com.lzy.okserver.download.DownloadTask task : tasks) {
            task.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != adapter) {
            // Rebinds every row on return to the screen so row state reflects changes made
            // elsewhere.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAllTaskEnd() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound views are null, which showCachedVideos guards against for
        // mEmptyView.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        downloadManager.removeOnAllTaskEndListener(this);
        if (null != adapter) {
            // Calls the adapter's stopAllDownloads when the view goes away; the null check skips
            // it if the adapter was never created.
            adapter.stopAllDownloads();
        }
    }
}
