/*
 * Shows the cached lessons of one product, chosen by the goods_id intent extra, and lets the user
 * play them, resume their downloads, or switch to a manage mode to mark and delete them.
 * SingleCourseAdapter click callbacks store the request in pendingView, currentVideo, pendingTask,
 * pendingHolder and pendingAction, then call handlePendingAction so the write-storage permission
 * is checked first; if the permission must be requested, onRequestPermissionsResult runs the same
 * stored action. Playback reuses the authorization saved on the VideoV2 row until it expires, and
 * otherwise asks AuthUserPresenter, whose onAuthResult saves the new authorization and opens the
 * player.
 */
package com.lorrorex.courser.studycenter.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrorex.base.ui.BaseActivity;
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
import com.lorrorex.courser.common.util.MediaFileUtils;
import com.lorrorex.courser.common.view.custom.HeadBar;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.database.greendao.bean.VideoV2;
import com.lorrorex.courser.database.greendao.operatingtable.DaoUtil;
import com.lorrorex.courser.eventbus.studycenter.NetStateChangedEvent;
import com.lorrorex.courser.eventbus.studycenter.RefreshEvent;
import com.lorrorex.courser.product.contract.AuthUserContract;
import com.lorrorex.courser.product.presenter2.AuthUserPresenter;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.studycenter.adapter.SingleCourseAdapter;
import com.lorrorex.courser.studycenter.bean.TapedVideoParam;
import com.lorrorex.courser.studycenter.contract.VideoRecordContract;
import com.lorrorex.courser.studycenter.presenter.CachedCoursePresenter;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.task.XExecutor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the view for CachedCoursePresenter (onCoursesLoaded) and AuthUserPresenter
 * (onAuthResult), and registers itself with OkDownload as an all-tasks-end listener.
 */
public class SingleCourseActivity extends BaseActivity
		implements AuthUserContract.AuthUserCallback, VideoRecordContract.VideoRecordView,
		XExecutor.OnAllTaskEndListener {
	/**
	 * Required by XExecutor.OnAllTaskEndListener. This screen does nothing here.
	 */
	@Override
	public void onAllTaskEnd() {

	}

	private Unbinder unbinder;
	@BindView(R.id.headBar)
	HeadBar mHeadBar;
	@BindView(R.id.error_view_contain)
	RelativeLayout mErrorViewContain;
	@BindView(R.id.storage_state)
	TextView mStorageState;
	@BindView(R.id.progress)
	ProgressBar mProgress;
	@BindView(R.id.recyclerView)
	RecyclerView mRecyclerView;
	@BindView(R.id.emptyView)
	EmptyView mEmptyView;
	@BindView(R.id.delete)
	TextView mDelete;
	@BindView(R.id.all_selector)
	TextView mAllSelector;
	@BindView(R.id.operator_contain)
	LinearLayout mOperatorContain;


	private SingleCourseAdapter adapter;
	private AuthUserPresenter authPresenter;
	private CachedCoursePresenter presenter;
	/**
	 * Is -1 when the intent has no goods_id extra; the value is passed unchanged to loadVideos.
	 */
	private long goodsId;
	/**
	 * The clicked row view; only its id is used, as the key for ClickUtils.preventRepeatedClick in
	 * playLesson.
	 */
	private View pendingView;
	/**
	 * Set on each content click and read later by playLesson, reportLessonClick and onAuthResult,
	 * so an auth reply always applies to the lesson clicked last.
	 */
	private VideoV2 currentVideo;

	/**
	 * Keys that onCreate reads from the intent; whoever opens this screen must put the extras
	 * under these names.
	 */
	public static final String goodsIdExtra = "goods_id";
	public static final String goodsNameExtra = "goods_name";

	private static final int REQUEST_STORAGE_PERMISSION = 1;
	/**
	 * Values for pendingAction; its start value 0 matches neither, so nothing runs until a click
	 * sets one.
	 */
	private static final int ACTION_PLAY = 1;
	private static final int ACTION_RESUME = 2;

	private String goodsName;
	private OkDownload downloadManager;
	private int pendingAction;
	/**
	 * Built on first need and then reused.
	 */
	private CustomDialog permissionDialog;

	/**
	 * Stays false until the system prompt has been requested once in this activity instance; after
	 * that, a denial with no rationale due leads to the app's own settings dialog instead.
	 */
	private boolean storagePermissionRequested;
	/**
	 * The task and row holder from the last download click, passed to adapter.updateDownloadState
	 * once permission is held.
	 */
	private com.lzy.okserver.download.DownloadTask pendingTask;
	private SingleCourseAdapter.SingleCourseHolder pendingHolder;

	/**
	 * STATE_CANCEL is normal browsing, where a content tap plays; STATE_MANAGER shows the operator
	 * bar, and content taps are ignored.
	 */
	private enum ManageState {
		STATE_MANAGER,
		STATE_CANCEL
	}

	/**
	 * Records what the all-select button did last, so toggleAllSelect knows whether the next tap
	 * selects or clears; marking rows one by one does not change it.
	 */
	enum SelectMode {
		ALL_SELECT,
		CANCEL_ALL_SELECT
	}

	private SelectMode selectMode = SelectMode.CANCEL_ALL_SELECT;


	private ManageState manageState = ManageState.STATE_CANCEL;


	/**
	 * Scratch list that lets deleteSelected remove rows from the adapter only after its loop over
	 * adapter.getVideos() has ended.
	 */
	private List<VideoV2> pendingDeleteList = new ArrayList<>();

	public SingleCourseActivity() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_single_course);
		unbinder = ButterKnife.bind(this);
		// Needed for onEvent to receive NetStateChangedEvent; onDestroy unregisters.
		EventBus.getDefault().register(this);
		presenter = new CachedCoursePresenter(this);
		authPresenter = new AuthUserPresenter(this);
		goodsId = getIntent().getLongExtra(goodsIdExtra, -1L);
		goodsName = getIntent().getStringExtra(goodsNameExtra);
		// The adapter and views must exist before loadData, because onCoursesLoaded writes into
		// the adapter and the empty view.
		setupViews();
		loadData();
	}

	private void loadData() {
		presenter.loadVideos(goodsId);
	}

	private void setupViews() {
		if (!TextUtils.isEmpty(goodsName)) {
			mHeadBar.getTitleTextView().setText(goodsName);
		}
		mHeadBar.getRightTextView().setTextColor(getResources().getColor(R.color.cl_646464));
		mHeadBar.setOnHeadBarClickListener(new HeadBar.OnHeadBarClickListener() {
			@Override
			public void onHeadBarClick(HeadBar.HeadBarButton button) {
				if (button == HeadBar.HeadBarButton.Back) {
					CourserApplication.getInstance().onEvent("ListPage_huancunkecheng_Back");
					finish();
				} else if (button == HeadBar.HeadBarButton.Right) {
					toggleManageState();
				}
			}
		});

		// The same listener is passed to downloadManager.removeOnAllTaskEndListener in onDestroy.
		// Keep the two calls paired.
		downloadManager = OkDownload.getInstance();
		downloadManager.addOnAllTaskEndListener(this);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new SingleCourseAdapter();
		mRecyclerView.setAdapter(adapter);
		adapter.setListener(new SingleCourseAdapter.CourseActionListener() {
			@Override
			public void onVideoClick(View v, VideoV2 video) {
				switch (v.getId()) {
					// Content taps play only in browse mode.
					case R.id.content:
						if (manageState == ManageState.STATE_CANCEL) {
							// The request is stored before the permission check because the play
							// may run later, from onRequestPermissionsResult.
							pendingView = v;
							currentVideo = video;
							pendingAction = ACTION_PLAY;
							handlePendingAction();
						}
						break;
					// Flips one row's mark; the all-select button is lit only when every row is
					// marked, and the delete label shows the new count.
					case R.id.checkboxContain:    //每项前边的勾选
						video.setSelected(!video.isSelected());
						adapter.notifyDataSetChanged();
						mAllSelector.setSelected(isAllSelected());
						refreshDeleteButton();
						break;
					case R.id.delete:
						// Shows the empty page once the adapter list has no rows left.
						if (adapter.getVideos().size() <= 0) {
							mHeadBar.getRightTextView().setVisibility(View.GONE);
							mEmptyView.setEmptyView(
									SingleCourseActivity.this.getString(R.string.no_cache_course),
									SingleCourseActivity.this.getString(R.string.no_cache_course_promote));
						}
						break;
					default:
						break;
				}
			}

			@Override
			public void onDownloadClick(com.lzy.okserver.download.DownloadTask task, SingleCourseAdapter.SingleCourseHolder holder) {
				// Stored for the same reason as on the play path: a permission grant may resume it
				// later.
				pendingTask = task;
				pendingHolder = holder;
				pendingAction = ACTION_RESUME;
				handlePendingAction();
			}
		});
	}

	/**
	 * Returns true for an empty list, since no row is unmarked.
	 */
	private boolean isAllSelected() {
		for (VideoV2 video1 : adapter.getVideos()) {
			if (!video1.isSelected()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns false for an empty list, in which case deleteSelected does nothing.
	 */
	private boolean hasSelected() {
		for (VideoV2 video1 : adapter.getVideos()) {
			if (video1.isSelected()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets every row's open flag to match the new mode, then one notifyDataSetChanged redraws all
	 * rows; marks made in manage mode are kept when leaving it.
	 */
	private void toggleManageState() {
		if (manageState == ManageState.STATE_CANCEL) {  //取消状态，变成管理状态
			mHeadBar.getRightTextView().setText(R.string.cancel_text);
			mOperatorContain.setVisibility(View.VISIBLE);
			manageState = ManageState.STATE_MANAGER;
			for (VideoV2 video1 : adapter.getVideos()) {
				video1.setOpen(true);
			}
		} else {    //manage
			mHeadBar.getRightTextView().setText(R.string.manager);
			mOperatorContain.setVisibility(View.GONE);
			manageState = ManageState.STATE_CANCEL;
			for (VideoV2 video1 : adapter.getVideos()) {
				video1.setOpen(false);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Acts only when preventRepeatedClick lets the id through, then checks in turn that the
	 * download has finished, that the file exists on storage, and that the saved authorization is
	 * still valid, showing a toast for either of the first two failures.
	 */
	private void playLesson() {
		if (ClickUtils.preventRepeatedClick(pendingView.getId())) {
			reportLessonClick();
			CourserApplication.getInstance().onEvent("ListPage_huancunkecheng_Content");

			if (!DownloadFileManager.getInstance().isDownloadFinished(currentVideo.getUrl())) {    //是否下载完成
				ToastManager.getInstance().showToastCenter(this, R.string.download_not_completed);
			} else if (!DownloadFileManager.getInstance().isFileExists(currentVideo.getUrl())) {     //判断sdcard下有没有文件
				ToastManager.getInstance().showToastCenter(this, R.string.file_not_exist);
			} else {
				// A null parse result, a missing rpbd, or an expireTime before now all lead to a
				// new auth request.
				AuthUserData data = GsonUtil.GsonToBean(currentVideo.getAuthUserData(), AuthUserData.class);
				// expireTime is compared in seconds: with currentTimeMillis 5000500, now is 5000,
				// so expireTime 4999 counts as expired and 5000 is still valid.
				if (data == null || data.rpbd == null || data.rpbd.expireTime <
						System.currentTimeMillis() / 1000L) {    //时间过期了
					// The reply arrives in onAuthResult, which opens the player when it passes.
					authPresenter.showPlayAuthLegacy(currentVideo.getGoodsId(),
							String.valueOf(currentVideo.getLessonId()),
							currentVideo.getRsturd(),
							"1",
							this.getVideoTitle(currentVideo));
				} else {
					// Opens the player with the saved rpbd, without a new auth request.
					ActivityNavigator.openRecordedVideo(this,
							new TapedVideoParam.Builder()
									.setAuthData(data.rpbd)
									.setProductId(currentVideo.getGoodsId())
									.setClassId(currentVideo.getClassId())
									.setLessonId(currentVideo.getLessonId())
									.setRsturd(currentVideo.getRsturd())
									.setTitle(currentVideo.getLessonName())
									.setLiveMode(data.rpbd.liveMode)
									.setLiveVideoReplaced(data.rpbd.liveVideoReplaced)
									.build());
				}

			}
		}
	}

	private void reportLessonClick() {
		JSONObject properties = new JSONObject();
		// A JSONException is only printed, and the event is still sent with whatever was put.
		try {
			properties.put("course_id", String.valueOf(currentVideo.getLessonId()));
			properties.put("course_name", currentVideo.getLessonName());
			properties.put("course_subject", null);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		SensorsDataHelper.trackWithProperties("storage_video_lesson", properties);
	}

	/**
	 * If permission is granted, the pending action runs at once. On the first request, or if the
	 * system says a rationale should be shown, the system prompt is requested. Otherwise the app's
	 * own dialog pointing to app settings is shown.
	 */
	private void handlePendingAction() {
		if (ActivityCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

			// A rationale is due when the user has denied before without blocking further prompts,
			// so the system prompt can still appear.
			if (!storagePermissionRequested || ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				storagePermissionRequested = true;
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						REQUEST_STORAGE_PERMISSION);

			} else {
				showPermissionDialog();
			}
		} else {
			// The same dispatch as in onRequestPermissionsResult; both read the fields the click
			// handlers stored.
			if (pendingAction == ACTION_PLAY) {
				playLesson();
			} else if (pendingAction == ACTION_RESUME) {
				adapter.updateDownloadState(pendingTask, pendingHolder);
			}
		}
	}

	private void showPermissionDialog() {
		if (permissionDialog == null) {
			permissionDialog = DialogFactory.showFourLineDialog(SingleCourseActivity.this,
					getResources().getString(R.string.permission_request_title),
					getResources().getString(R.string.first_open_storage_permission),
					getResources().getString(R.string.cancel_text),
					getResources().getString(R.string.permission_setting),
					new CustomDialog.CustomDialogListener() {
						@Override
						public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
							// Only the right button acts; it opens this app's page in system
							// settings.
							if (buttonSide == CustomDialog.ButtonSide.RIGHT) {
								AppUtils.openAppSettings(SingleCourseActivity.this);
							}
						}
					});
		}
		if (permissionDialog != null && !permissionDialog.isShowing()) {
			permissionDialog.show();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		// A denial does nothing here; the next tap goes through handlePendingAction again, which
		// then shows the settings dialog unless a rationale is due.
		if (requestCode == REQUEST_STORAGE_PERMISSION) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if (pendingAction == ACTION_PLAY) {
					playLesson();
				} else if (pendingAction == ACTION_RESUME) {
					adapter.updateDownloadState(pendingTask, pendingHolder);
				}
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onCoursesLoaded(List<VideoV2> list) {
		adapter.setVideos(list);
		if (adapter.getVideos().size() > 0) {
			mEmptyView.hide();
		} else {
			mHeadBar.getRightTextView().setVisibility(View.GONE);
			mEmptyView.setEmptyView(getString(R.string.no_cache_course),
					getString(R.string.no_cache_course_promote));
		}
	}

	@Override
	public void onAuthResult(AuthUserData result, String stime, String ts, String rsup) {
		if (result != null) {
			if (result.rpbd != null) {
				if (result.rpbd.pass) {
					currentVideo.setAuthUserData(GsonUtil.GsonString(result));
					DaoUtil.getDbVideoV2Instance().update(currentVideo);
					ActivityNavigator.openRecordedVideo(this,
							new TapedVideoParam.Builder()
									.setAuthData(result.rpbd)
									.setProductId(currentVideo.getGoodsId())
									.setClassId(currentVideo.getClassId())
									.setLessonId(currentVideo.getLessonId())
									.setRsturd(currentVideo.getRsturd())
									.setTitle(currentVideo.getLessonName())
									.setLiveMode(result.rpbd.liveMode)
									.setLiveVideoReplaced(result.rpbd.liveVideoReplaced)
									.build());

				} else {
					if (!TextUtils.isEmpty(result.rpbd.msg)) {
						ToastManager.getInstance().showToastCenter(this, result.rpbd.msg);
					} else {
						ToastManager.getInstance()
								.showToastCenter(this, R.string.no_internet_available);
					}
				}
			} else {
				if (!TextUtils.isEmpty(result.msg)) {
					ToastManager.getInstance().showToastCenter(this, result.msg);
				} else {
					ToastManager.getInstance().showToastCenter(this, R.string.no_internet_available);
				}
			}
		} else {
			ToastManager.getInstance().showToastCenter(this, R.string.no_internet_available);
		}
	}

	/**
	 * Lesson-type goods use the lesson name, course and multi-lesson goods use the product name,
	 * and any other or null type gives null.
	 */
	private String getVideoTitle(VideoV2 video) {
		if (TextUtils.equals(video.getGoodsType(), GoodsType.LESSON.value())) {
			return video.getLessonName();
		}

		if (TextUtils.equals(video.getGoodsType(), GoodsType.COURSE.value())
				|| TextUtils.equals(video.getGoodsType(), GoodsType.MULTI_LESSON.value())) {
			return video.getGoodsName();
		}

		return null;
	}

	/**
	 * Both buttons reach this through the debouncing listeners that the binding class attaches.
	 */
	@OnClick({R.id.all_selector, R.id.delete})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.all_selector:
				toggleAllSelect();
				break;
			case R.id.delete:
				deleteSelected();
				break;
			default:
				break;
		}
	}

	/**
	 * selectMode, not the button's lit state, picks the direction: after every row is marked by
	 * hand, the first tap still runs selectAll.
	 */
	private void toggleAllSelect() {
		if (selectMode == SelectMode.CANCEL_ALL_SELECT) {        //点击全选按钮
			selectAll();
		} else {
			deselectAll();
		}
		refreshDeleteButton();
	}

	private void refreshDeleteButton() {
		// With three marked rows the label becomes 删除（3）, and the button is marked selected only
		// while the count is above zero.
		mDelete.setText(countSelected() > 0 ? "删除（" + countSelected() + "）" : "删除");
		mDelete.setSelected(countSelected() > 0);
	}

	private int countSelected() {
		int count = 0;
		for (VideoV2 video : adapter.getVideos()) {
			if (video.isSelected()) {
				count++;
			}
		}
		return count;
	}

	private void selectAll() {
		selectMode = SelectMode.ALL_SELECT;
		for (VideoV2 video : adapter.getVideos()) {
			video.setSelected(true);
		}
		adapter.notifyDataSetChanged();
		mAllSelector.setSelected(true);
	}

	private void deselectAll() {
		selectMode = SelectMode.CANCEL_ALL_SELECT;
		for (VideoV2 video : adapter.getVideos()) {
			video.setSelected(false);
		}
		adapter.notifyDataSetChanged();
		mAllSelector.setSelected(false);
	}

	private void deleteSelected() {
		// After a delete it removes tasks and rows, shows the empty page, posts a
		// refresh_cache_course RefreshEvent for other screens and finishes the activity.
		if (hasSelected()) {
			//先删除下载任务和数据库记录
			for (VideoV2 video : adapter.getVideos()) {
				if (video.isSelected()) {
					deleteVideo(video);
					pendingDeleteList.add(video);
				}
			}
			//再从adapter列表删除
			for (VideoV2 video : pendingDeleteList) {
				adapter.removeVideo(video);
			}

			//刷新
			adapter.notifyDataSetChanged();

			// Emptied so the next delete starts from an empty list.
			pendingDeleteList.clear();

			ToastManager.getInstance().showToast(this, getString(R.string.delete_success));

			//删除后隐藏右侧按钮并显示空页面
			mHeadBar.getRightTextView().setVisibility(View.GONE);
			mEmptyView.setEmptyView(getString(R.string.no_cache_course),
					getString(R.string.no_cache_course_promote));
			EventBus.getDefault().post(RefreshEvent.build("refresh_cache_course"));
			finish();
		}
	}

	/**
	 * Several rows can share one download URL, so the task goes only with the last row using it:
	 * of two rows with the same URL, deleting the first leaves the task, and deleting the second
	 * removes it.
	 */
	private void deleteVideo(VideoV2 video) {
		//1.只有一条记录使用该地址时，才删除下载任务
		List<VideoV2> videos = DaoUtil.getDbVideoV2Instance().queryAllByUrl(video.getUrl());
		if (videos != null && videos.size() == 1) {
			com.lzy.okserver.download.DownloadTask task = OkDownload.getInstance().getTask(video.getUrl());
			if (task != null) {
				task.remove(true);
			}
		}
		//2.再删除数据库表信息
		DaoUtil.getDbVideoV2Instance().delete(video);
	}

	@Subscribe
	public void onEvent(NetStateChangedEvent url) {
		// Only the start_all_tasks key acts; it starts every task that
		// DownloadFileManager.getAllTasks returns.
		if (TextUtils.equals(url.getEventKey(), "start_all_tasks")) {
			resumeAllTasks();
		}
	}

	/**
	 * 恢复所有下载任务
	 */
	private void resumeAllTasks() {
		List<com.lzy.okserver.download.DownloadTask> tasks = DownloadFileManager.getInstance().getAllTasks();
		for (com.lzy.okserver.download.DownloadTask task : tasks) {
			task.start();
		}
	}

	/**
	 * 刷新手机存储信息：已使用空间和可用空间
	 */
	private void refreshStorageInfo() {
		mStorageState.setText(String
				.format(getString(R.string.download_course_storage_space_title),
						MediaFileUtils.getUsedStorageText(),
						MediaFileUtils.getAvailableStorageText()));
		// The bar shows the share of storage in use, as given by getStorageUsagePercent.
		mProgress.setProgress(MediaFileUtils.getStorageUsagePercent());
	}

	/**
	 * Resets the open and marked flags on every row object before the screen goes away.
	 */
	private void clearSelection() {
		for (VideoV2 video : adapter.getVideos()) {
			video.setOpen(false);
			video.setSelected(false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on each resume, so the storage text is current when the user returns.
		refreshStorageInfo();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// After this the bound view fields are null, so the steps below do not touch views.
		unbinder.unbind();
		EventBus.getDefault().unregister(this);
		downloadManager.removeOnAllTaskEndListener(this);
		if (adapter != null) {
			clearSelection();
			// Downloads are paused through the adapter when the screen is destroyed.
			adapter.pauseAllDownloads();
		}

	}
}
