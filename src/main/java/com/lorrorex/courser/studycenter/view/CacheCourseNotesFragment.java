/*
 * Lists cached PDF notes and acts on taps in the list. Course and multi-lesson goods open the
 * course notes page straight away. Opening a lesson's note and download-button taps store the
 * tapped item and a pendingAction, then go through checkPermissionAndAct; the stored action runs
 * at once or from onRequestPermissionsResult, which also shows a settings dialog when the system
 * no longer offers its prompt. EventBus refresh and restart events reload the list or start every
 * download task.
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
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.GoodsType;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.util.DownloadFileManager;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.database.greendao.bean.PDFV2;
import com.lorrorex.courser.eventbus.studycenter.NetStateChangedEvent;
import com.lorrorex.courser.eventbus.studycenter.RefreshEvent;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.studycenter.adapter.CacheCourseNotesAdapter;
import com.lorrorex.courser.studycenter.contract.CourseBrowseContract;
import com.lorrorex.courser.studycenter.contract.PdfListContract;
import com.lorrorex.courser.studycenter.presenter.PdfListPresenter;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.task.XExecutor;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class CacheCourseNotesFragment extends BaseFragment implements
        PdfListContract.PdfListView, CourseBrowseContract.CourseBrowseView, XExecutor.OnAllTaskEndListener {

    /** <p>申请权限</p> */
    private static final int REQUEST_CODE_STORAGE_PERMISSION = 1;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.emptyView)
    EmptyView mEmptyView;

    /**
     * Values of pendingAction; they choose between openNote and the adapter's download handling
     * once permission is held.
     */
    private static final int ACTION_OPEN_NOTE = 1;

    private static final int ACTION_DOWNLOAD = 2;

    private View rootView;

    private Unbinder unbinder;

    private PdfListPresenter presenter;

    private CacheCourseNotesAdapter adapter;

    private OkDownload downloadManager;

    /**
     * currentTask and currentHolder are used only for ACTION_DOWNLOAD, after the permission check.
     */
    private com.lzy.okserver.download.DownloadTask currentTask;

    private CacheCourseNotesAdapter.SingleCourseNotesHolder currentHolder;

    /**
     * Its id keys the repeated-click guard in openNote.
     */
    private View clickedView;

    /**
     * Set before every permission check; the default 0 matches neither action.
     */
    private int pendingAction;

    /**
     * Read by openNote and reportNoteStatistics, so it must be set before either runs.
     */
    private PDFV2 currentPdf;

    /**
     * Built on first need and reused on later denials.
     */
    private CustomDialog permissionDialog4;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the same layout as the cached-video list, which supplies the recyclerView and
        // emptyView ids bound here.
        rootView = inflater.inflate(R.layout.fragment_cache_course, null);
        unbinder = ButterKnife.bind(this, rootView);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        presenter = new PdfListPresenter(this);
        initViews();
        // Runs after initViews because showCachedPdfs writes into the adapter created there.
        loadData();
        return rootView;
    }

    private void loadData() {
        presenter.loadCachedPdfs();
    }

    private void initViews() {
        downloadManager = OkDownload.getInstance();
        downloadManager.addOnAllTaskEndListener(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CacheCourseNotesAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setListener(new CacheCourseNotesAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(View view, PDFV2 pdfv2) {
                switch (view.getId()) {
                    case R.id.content:
                        if (TextUtils.equals(pdfv2.getGoodsType(), GoodsType.COURSE.value()) ||
                                TextUtils.equals(pdfv2.getGoodsType(), GoodsType.MULTI_LESSON.value())) {
                            // Course-like goods open their notes page without any storage check.
                            ActivityNavigator.openSingleCourseNotes(getActivity(), pdfv2.getGoodsId(), pdfv2.getGoodsName());
                        } else if (TextUtils.equals(pdfv2.getGoodsType(), GoodsType.LESSON.value())) {
                            // 如果是课的类型
                            currentPdf = pdfv2;
                            // Kept in fields because openNote may run later, from the permission
                            // result.
                            clickedView = view;
                            pendingAction = ACTION_OPEN_NOTE;
                            checkPermissionAndAct();
                        }
                        break;
                    case R.id.delete: {
                        // Only the empty state is handled: once no items remain, the empty-view
                        // texts are set.
                        if (adapter.getItems().size() <= 0) {
                            mEmptyView.setEmptyView(getString(R.string.no_cache_datas), getString(R.string.no_cache_datas_promote));
                        }
                        break;
                    }
                    default:
                        break;
                }
            }

            @Override
            public void onDownloadAction(com.lzy.okserver.download.DownloadTask task, CacheCourseNotesAdapter.SingleCourseNotesHolder holder) {
                // 下载任务功能
                currentTask = task;
                // Stored for onDownloadButtonClick, which runs after permission is confirmed.
                currentHolder = holder;
                pendingAction = ACTION_DOWNLOAD;
                checkPermissionAndAct();
            }
        });
    }

    /**
     * <p>检测存储卡权限并开启动作</p>
     */
    private void checkPermissionAndAct() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Not granted: the system prompt is requested. The settings dialog is shown from the
            // result once the system no longer offers the prompt.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE_STORAGE_PERMISSION);
        } else {
            // Same dispatch as in onRequestPermissionsResult, run at once when permission is held.
            if (pendingAction == ACTION_OPEN_NOTE) {
                // 查看笔记
                openNote();
            } else if (pendingAction == ACTION_DOWNLOAD) {
                // 下载笔记
                adapter.onDownloadButtonClick(currentTask, currentHolder);
            }
        }
    }

    private void showPermissionDialog() {
        // Built once with a cancel button and a settings button.
        if (permissionDialog4 == null) {
            permissionDialog4 = DialogFactory.showFourLineDialog(
                    getActivity(),
                    getResources().getString(R.string.permission_request_title),
                    getResources().getString(R.string.first_open_storage_permission),
                    getResources().getString(R.string.cancel_text),
                    getResources().getString(R.string.permission_setting),
                    new CustomDialog.CustomDialogListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                            if (buttonSide == CustomDialog.ButtonSide.RIGHT) {
                                // The right-hand button opens this app's system settings page.
                                AppUtils.openAppSettings(getActivity());
                            }
                        }
                    });
        }
        // Skipped while the dialog is already visible.
        if (permissionDialog4 != null && !permissionDialog4.isShowing()) {
            permissionDialog4.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only the first result is checked. On denial the stored target is kept, and the settings
        // dialog is shown when no rationale is reported any more.
        if (requestCode == REQUEST_CODE_STORAGE_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // On a grant, the stored action runs just as in checkPermissionAndAct.
            if (pendingAction == ACTION_OPEN_NOTE) {
                // 查看笔记
                openNote();
            } else if (pendingAction == ACTION_DOWNLOAD) {
                // 下载笔记
                adapter.onDownloadButtonClick(currentTask, currentHolder);
            }
        } else if (requestCode == REQUEST_CODE_STORAGE_PERMISSION && grantResults.length > 0
                && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // For example, a first denial still reports a rationale, so nothing is shown; after a
            // permanent denial the rationale is false and the dialog appears.
            showPermissionDialog();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * <p>打开笔记</p>
     */
    private void openNote() {
        // When the guard rejects the click, nothing below runs, not even the statistics report.
        if (ClickUtils.preventRepeatedClick(clickedView.getId())) {
            reportNoteStatistics();
            CourserApplication.getInstance().onEvent("LISTPAGE_ZILIAOGUANLI_CONTENT");
            // The file's presence is checked before download completion; the first check that
            // fails shows its toast and stops.
            if (!DownloadFileManager.getInstance().isFileExists(currentPdf.getResourceUrl())) {
                ToastManager.getInstance().showToastCenter(getContext(), R.string.file_not_exist);
            } else {
                if (!DownloadFileManager.getInstance().isDownloadCompleted(currentPdf.getResourceUrl())) {
                    // Only a present and fully downloaded file is passed, by its local path, to
                    // the PDF reader.
                    ToastManager.getInstance().showToastCenter(getContext(), R.string.download_not_completed);
                } else {
                    // 打开PDF
                    ActivityNavigator.openPdfReader(getContext(), DownloadFileManager.getInstance().getFilePath(currentPdf.getResourceUrl()));
                }
            }
        }
    }


    /**
     * <p>笔记查看上报</p>
     */
    private void reportNoteStatistics() {
        // Builds the properties for the note-view event from currentPdf.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("course_id", String.valueOf(currentPdf.getLessonId()));
            jsonObject.put("course_name", currentPdf.getLessonName());
            // Putting null into an org.json JSONObject removes the key, so course_subject is
            // absent from the event.
            jsonObject.put("course_subject", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataHelper.trackWithProperties("storage_data_note", jsonObject);
    }


    @Override
    public void showCachedPdfs(List<PDFV2> list) {
        // The empty view is hidden or filled from the adapter's count after the list is set.
        adapter.setItems(list);
        if (adapter.getItems().size() > 0) {
            mEmptyView.hide();
        } else {
            mEmptyView.setEmptyView(getString(R.string.no_cache_datas), getString(R.string.no_cache_datas_promote));
        }
    }

    @Override
    public void refreshDownloadStatus() {

    }

    /**
     * <p>刷新事件</p>
     *
     * @param event
     */
    @Subscribe
    public void onEvent(RefreshEvent event) {
        // Only this key reloads the notes list; the video list's key is ignored.
        if (TextUtils.equals(event.getEventKey(), "refresh_cache_course_notes")) {
            loadData();
        }
    }

    @Subscribe
    public void onEvent(NetStateChangedEvent event) {
        // Restarts every task returned by DownloadFileManager; other keys are ignored.
        if (TextUtils.equals(event.getEventKey(), "start_all_tasks")) {
            startAllTasks();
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
            // Rebinds every row on return so download and file state are shown afresh.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        downloadManager.removeOnAllTaskEndListener(this);
        if (null != adapter) {
            // Calls the adapter's resumeAllDownloads when the view goes away; the null check skips
            // it if the adapter was never created.
            adapter.resumeAllDownloads();
        }
    }

    @Override
    public void onAllTaskEnd() {

    }
}
