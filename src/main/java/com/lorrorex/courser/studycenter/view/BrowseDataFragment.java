/*
 * Shows one class's data items in a RecyclerView and lets the user open a downloaded PDF or start
 * a download. Arguments from BrowseDataActivity are stamped onto each loaded item. BrowsePresenter
 * answers through onDataLoaded and onDataError, and DownloadPresenter through
 * refreshDownloadStatus. Both item actions pass one storage-permission gate: the click stores the
 * item and a pendingAction, and checkStoragePermission either runs the action at once or requests
 * permission, after which onRequestPermissionsResult resumes the same action. A
 * "refresh_browse_data" RefreshEvent reloads the list while the view exists.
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

import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.util.ClickUtils;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.GoodsType;
import com.lorrorex.courser.bean.studycenter.BrowseDataBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.util.DownloadFileManager;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.database.greendao.operatingtable.DaoUtil;
import com.lorrorex.courser.eventbus.studycenter.RefreshEvent;
import com.lorrorex.courser.studycenter.adapter.BrowseDataAdapter;
import com.lorrorex.courser.studycenter.contract.BrowseContract;
import com.lorrorex.courser.studycenter.contract.CourseBrowseContract;
import com.lorrorex.courser.studycenter.presenter.BrowsePresenter;
import com.lorrorex.courser.studycenter.presenter.DownloadPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BrowseDataFragment extends BaseFragment implements BrowseContract.BrowseView,
        CourseBrowseContract.CourseBrowseView {

    private Unbinder unbinder;
    private BrowsePresenter browseDataPresenter;
    private DownloadPresenter downloadPresenter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private static final int REQUEST_STORAGE = 1;
    private BrowseDataAdapter adapter;
    private long goodsId;
    private String goodsName;
    private String goodsType;
    private long classId;
    private String className;
    private long lessonId;
    private String lessonName;
    /**
     * Item picked with the download button. It is read by startDownload and later by
     * refreshDownloadStatus, which records it through BrowsePresenter.
     */
    private BrowseDataBean.RpbdBean selectedBean;

    // Pended items for later action
    private BrowseDataBean.RpbdBean clickedBean;
    /**
     * clickedView and clickedBean hold the row for ACTION_VIEW while a permission request is
     * pending; downloads use selectedBean instead.
     */
    private View clickedView;
    /**
     * Set just before each checkStoragePermission call and not cleared after the action runs.
     */
    private int pendingAction;
    private static final int ACTION_VIEW = 1;
    private static final int ACTION_DOWNLOAD = 2;
    /**
     * Built once, on first need, and shown again on later denials instead of being rebuilt.
     */
    private CustomDialog permissionDialog2;

    /**
     * Stays false until this fragment instance first asks the system. After that, a denied
     * permission with no rationale flag leads to the settings dialog instead of another request.
     */
    private boolean storagePermissionRequested;
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            goodsId = args.getLong(BrowseDataActivity.GOODS_ID, -1L);
            goodsName = args.getString(BrowseDataActivity.GOODS_NAME);
            goodsType = args.getString(BrowseDataActivity.GOODS_TYPE);
            classId = args.getLong(BrowseDataActivity.CLASS_ID, -1L);
            className = args.getString(BrowseDataActivity.CLASS_NAME);
            lessonId = args.getLong(BrowseDataActivity.LESSON_ID, -1L);
            lessonName = args.getString(BrowseDataActivity.LESSON_NAME);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_browse_data, null);
        unbinder = ButterKnife.bind(this, rootView);
        // Registered here and unregistered in onDestroyView, so RefreshEvent arrives only while
        // the view exists.
        EventBus.getDefault().register(this);
        // Both presenters must exist before loadData, which calls browseDataPresenter straight
        // away.
        browseDataPresenter = new BrowsePresenter(this);
        downloadPresenter = new DownloadPresenter(this);
        // Runs after rootView is assigned because setupErrorView attaches the error view to it.
        initViews();
        loadData();
        return rootView;
    }


    private void initViews() {
        setupErrorView();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BrowseDataAdapter();
        mRecyclerView.setAdapter(adapter);
        // A whole-row click opens the local file: the view and item are stored, and the permission
        // gate decides when openLocalFile runs.
        adapter.setOnItemClickListener(new HeaderFooterRecyclerAdapter.OnItemClickListener<BrowseDataBean.RpbdBean>() {
            @Override
            public void onItemClick(View view, int position, BrowseDataBean.RpbdBean clickedBean) {
                BrowseDataFragment.this.clickedView = view;
                BrowseDataFragment.this.clickedBean = clickedBean;
                pendingAction = ACTION_VIEW;
                checkStoragePermission();
            }
        });
        // Clicks on buttons inside a row are routed by view id in handleItemClick.
        adapter.setListener(new BrowseDataAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, BrowseDataBean.RpbdBean item) {
                handleItemClick(view, item);
            }
        });
    }

    private void loadData() {
        // Loads by classId alone; the other arguments are applied only to the results in
        // onDataLoaded.
        browseDataPresenter.loadBrowseData(classId);
    }

    /**
     * Continues only when ClickUtils.preventRepeatedClick returns true for this view id. Items
     * with no download task, or no PDF record for their resourceUrl, return silently. An
     * unfinished download or a missing file shows a toast, and only a completed, existing file
     * opens in the PDF reader by its local path.
     */
    private void openLocalFile(View view, BrowseDataBean.RpbdBean item) {
        if (ClickUtils.preventRepeatedClick(view.getId())) {
            if (DownloadFileManager.getInstance().hasDownloadTask(item.resourceUrl)) {
                if (DaoUtil.getDbPDFV2Instance().queryOneByResUrl(item.resourceUrl) == null) {
                    return;
                }
                if (!DownloadFileManager.getInstance().isDownloadCompleted(item.resourceUrl)) {
                    ToastManager.getInstance().showToastCenter(getContext(), R.string.download_not_completed);
                } else if (!DownloadFileManager.getInstance().isFileExists(item.resourceUrl)) {
                    ToastManager.getInstance().showToastCenter(getContext(), R.string.file_not_exist);
                } else {
                    ActivityNavigator.openPdfReader(getContext(), DownloadFileManager.getInstance().getFilePath(item.resourceUrl));
                }
            }
        }
    }

    /**
     * start_download logs a statistics event, stores the item as selectedBean and goes through the
     * permission gate with ACTION_DOWNLOAD. download_state opens cached course notes when the
     * item's goodsType equals GoodsType.LESSON's value, and otherwise opens notes for the item's
     * goods id and name. Any other id is ignored.
     */
    private void handleItemClick(View view, BrowseDataBean.RpbdBean item) {
        switch (view.getId()) {
            case R.id.start_download:
                CourserApplication.getStatisticsTracker().onEvent("CoursePage_List_ListDataButton");
                selectedBean = item;
                pendingAction = ACTION_DOWNLOAD;
                checkStoragePermission();
                break;
            case R.id.download_state:
                if (TextUtils.equals(item.goodsType, GoodsType.LESSON.value())) {
                    ActivityNavigator.openCacheCourseNotes(view.getContext());
                } else {
                    ActivityNavigator.openSingleCourseNotes(view.getContext(), item.goodsId, item.goodsName);
                }
                break;
        }
    }

    /**
     * With WRITE_EXTERNAL_STORAGE granted, the pending action runs at once. Without it, the first
     * click asks the system, and later clicks ask again only while a rationale should be shown;
     * otherwise they open the settings dialog. For example: the first click requests; after a
     * plain denial the next click requests again; after the user blocks further prompts, the next
     * click shows the dialog.
     */
    private void checkStoragePermission() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (!storagePermissionRequested || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                storagePermissionRequested = true;
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_STORAGE);
            } else {
                showPermissionDialog();
            }
            return;
        } else {
            if (pendingAction == ACTION_VIEW) {
                openLocalFile(clickedView, clickedBean);
            } else if (pendingAction == ACTION_DOWNLOAD) {
                startDownload();
            }
        }
    }

    /**
     * Only the right button acts, opening the app's settings screen. The isShowing check keeps a
     * repeat click from showing the dialog twice.
     */
    private void showPermissionDialog() {
        if (permissionDialog2 == null) {
            permissionDialog2 = DialogFactory.showFourLineDialog(getActivity(),
                    getResources().getString(R.string.permission_request_title),
                    getResources().getString(R.string.first_open_storage_permission),
                    getResources().getString(R.string.cancel_text),
                    getResources().getString(R.string.permission_setting),
                    new CustomDialog.CustomDialogListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.ButtonSide btn) {
                            if (btn == CustomDialog.ButtonSide.RIGHT) {
                                AppUtils.openAppSettings(getActivity());
                            }
                        }
                    });
        }

        if (permissionDialog2 != null && !permissionDialog2.isShowing()) {
            permissionDialog2.show();
        }
    }

    /**
     * Resumes the pending action only if the first result is granted. An empty result array, as
     * with a cancelled request, or a denial does nothing, and the user must click again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == REQUEST_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (pendingAction == ACTION_VIEW) {
                    openLocalFile(clickedView, clickedBean);
                } else if (pendingAction == ACTION_DOWNLOAD) {
                    startDownload();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void startDownload() {
        downloadWithNetworkCheck();
    }

    /**
     * Checks in this order. With no connection, it shows an error toast and stops. On Wi-Fi, it
     * downloads at once. On any other network, it asks for confirmation if the "wifi_switch"
     * preference is on and downloads on the right button, and otherwise shows the
     * can_not_download_non_wifi error.
     */
    private void downloadWithNetworkCheck() {
        if (!NetworkUtils.isConnected(getContext())) {
            ToastManager.getInstance().showToastCenter(activity, R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
            return;
        }

        if (NetworkUtils.isWifiConnected(getContext())) {
            ToastManager.getInstance().showToast(getContext(), getString(R.string.start_download));
            downloadPresenter.downloadPdf(getActivity(), selectedBean);
            return;
        }
        // The preference defaults to false, so downloads off Wi-Fi are refused until that switch
        // has been stored as true.
        Boolean result = (Boolean) SharedPrefUtil.getValue(activity, "wifi_switch", false);
        if (result) {
            DialogFactory.showFourLineDialog(getContext(), "", getString(R.string.course_main_dialog_download_non_wifi_title), getString(R.string.course_main_dialog_non_wifi_left), getString(R.string.course_main_dialog_download_non_wifi_right), new CustomDialog.CustomDialogListener() {
                @Override
                public void onCustomDialogClick(CustomDialog.ButtonSide btn) {
                    if (btn == CustomDialog.ButtonSide.RIGHT) {
                        ToastManager.getInstance().showToast(getContext(), getString(R.string.start_download));
                        downloadPresenter.downloadPdf(getActivity(), selectedBean);
                    }
                }
            });
        } else {
            ToastManager.getInstance().showToastCenter(activity, R.string.can_not_download_non_wifi, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    /**
     * Requires rootView to be inflated already. The view starts in Loading, and retry reloads the
     * same classId.
     */
    private void setupErrorView() {
        addErrorView((ViewGroup) rootView);
        setIndexListener(BaseErrorView.ErrorType.Loading);
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void onRetry() {
                // Retry returns the view to Loading before reloading; onDataLoaded or onDataError
                // then replaces that state.
                setIndexListener(BaseErrorView.ErrorType.Loading);
                browseDataPresenter.loadBrowseData(classId);
            }
        });
    }

    /**
     * Records selectedBean through BrowsePresenter, then redraws every row so the new download
     * state shows.
     */
    @Override
    public void refreshDownloadStatus() {
        browseDataPresenter.recordDownload(selectedBean);
        adapter.notifyDataSetChanged();
    }

    /**
     * Stamps each bean with the goods, class and lesson-name values from the arguments (lessonId
     * is not copied), so row actions such as download_state can read them.
     */
    @Override
    public void onDataLoaded(List<BrowseDataBean.RpbdBean> data) {
        for (BrowseDataBean.RpbdBean bean : data) {
            bean.goodsId = goodsId;
            bean.goodsName = goodsName;
            bean.goodsType = goodsType;
            bean.classId = classId;
            bean.className = className;
            bean.lessonName = lessonName;
        }
        adapter.setItems(data);
        // Checks the adapter's list after setItems: an empty list shows NoData, and any item hides
        // the error view.
        if (adapter.getItems().size() <= 0) {
            setIndexListener(BaseErrorView.ErrorType.NoData);
        } else {
            hideErrorView();
        }
    }

    @Override
    public void onDataError(BrowseDataBean response) {
        // The response is not inspected; every failure shows the Error state, whose retry reloads
        // the same classId.
        setIndexListener(BaseErrorView.ErrorType.Error);
    }

    @Subscribe
    public void onEvent(RefreshEvent event) {
        // Only the "refresh_browse_data" key reloads; RefreshEvents with other keys are ignored.
        if (TextUtils.equals(event.getEventKey(), "refresh_browse_data")) {
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mRecyclerView, and unregistering stops refresh events from reaching a
        // fragment with no view.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
