/*
 * Shows one subject's error notes as three tabbed list pages and lets the user add notes from the
 * camera or the photo album. onCreate reads the subject extras, binds the views and registers on
 * the event bus before setupViews builds the head bar, tab strip, fragments and camera button. Tab
 * taps move the pager, and fragment callbacks push counts into the tab titles and report whether
 * the current page is empty, which decides whether the manage button responds. Picked or edited
 * photos come back as bus events keyed by this class's name and open the note detail screen, or
 * the login screen when no session is active.
 */
package com.lorrorex.courser.errorbook.view;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.helper.PreferenceManager;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.tab.tablayout.CommonTabLayout;
import com.lorrorex.courser.common.view.tab.tablayout.model.CustomTabEntity;
import com.lorrorex.courser.common.view.tab.tablayout.model.OnTabSelectListener;
import com.lorrorex.courser.common.view.tab.tablayout.model.TabEntity;
import com.lorrorex.courser.common.view.viewpagerscroller.NoScrollHorizontalViewPager;
import com.lorrorex.courser.errorbook.adapter.ErrorNoteFragmentAdapter;
import com.lorrorex.courser.eventbus.cafe.AlbumPhotoSelectEvent;
import com.lorrorex.courser.eventbus.errorbook.ErrorNoteCreateSucceedEvent;
import com.lorrorex.courser.eventbus.errorbook.ErrorNoteEditPicEvent;
import com.lorrorex.courser.eventbus.errorbook.ErrorNoteSelectPicEvent;
import com.lorrorex.courser.eventbus.errorbook.MergeSubjectErrorListEvent;
import com.lorrorex.courser.statistical.SensorsDataHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 错题记录
 */

public class ErrorNoteListActivity extends BaseActivity {
    public static final String EXTRA_SUBJECT_ID = "subject_id";
    public static final String EXTRA_SUBJECT_NAME = "subject_name";
    public static final String EXTRA_SUBJECT_CODE = "subject_code";
    /**
     * subjectName becomes the head bar title; subjectId and subjectCode are handed to every
     * fragment in setupFragments.
     */
    String subjectId, subjectName;
    @BindView(R.id.errorNoteHB)
    CommonHeadBar errorNoteHB;
    @BindView(R.id.titleCTL)
    CommonTabLayout titleCTL;
    @BindView(R.id.errorListVP)
    NoScrollHorizontalViewPager errorListVP;
    @BindView(R.id.cameraIV)
    ImageView cameraIV;
    @BindView(R.id.tipsIV)
    ImageView tipsIV;
    private ArrayList<TabEntity> tabs;
    /**
     * True while the lists are browsed, false after the Right button switches to manage mode; the
     * state listener forces it back to true when the current page turns empty.
     */
    private boolean isNormalMode = true;
    /**
     * Starts true, so the Right button does nothing until a fragment reports that the current page
     * has entries.
     */
    private boolean isEmpty = true;
    private ErrorNoteFragmentAdapter pagerAdapter;
    /**
     * One fragment per tab, in tab order, so a tab position, a pager position and an index here
     * all name the same page.
     */
    private List<ErrorNoteListFragment> fragments;
    private String subjectCode;
    /**
     * Built on the first camera tap and kept, so later taps reuse the same sheet.
     */
    private Dialog cameraDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_errornotelist);
        // getStringExtra yields null for any extra the caller did not put in the intent.
        subjectId = getIntent().getStringExtra(EXTRA_SUBJECT_ID);
        subjectName = getIntent().getStringExtra(EXTRA_SUBJECT_NAME);
        subjectCode = getIntent().getStringExtra(EXTRA_SUBJECT_CODE);
        // Binding has to come before setupViews, which touches every bound view.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlbumPhotoSelectEvent event) {
        // Only events carrying this class's name are handled, the same key handed to
        // openAlbumPhotoWall and openCamera, so results meant for other screens are skipped. Each
        // photo path fills only the first Image slot.
        if (event != null && event.getEventKey() != null && event.getEventKey().equals(getClassName())) {
            List<ErrorNoteSelectPicEvent.Image> images = new ArrayList<>();
            for (String url : event.photos) {
                images.add(new ErrorNoteSelectPicEvent.Image(url, null, null));
            }
            if (Session.initInstance().isLogin()) {
                ActivityNavigator.openErrorNoteDetailFromPics(this, images);
            } else {
                ActivityNavigator.openLogin(this);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorNoteEditPicEvent event) {
        // An edited picture is sent on only when its url is non-empty; it fills the second and
        // third Image slots with url and thumbnail. Without a session the login screen opens
        // whatever the url.
        if (event != null && event.getEventKey() != null && event.getEventKey().equals(getClassName())) {
            if (Session.initInstance().isLogin()) {
                if (event.data.getUrl() != null && !TextUtils.isEmpty(event.data.getUrl())) {
                    List<ErrorNoteSelectPicEvent.Image> images = new ArrayList<>();
                    images.add(new ErrorNoteSelectPicEvent.Image(null, event.data.getUrl(), event.data.getThumbnailUrl()));
                    ActivityNavigator.openErrorNoteDetailFromPics(this, images);
                }
            } else {
                ActivityNavigator.openLogin(this);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MergeSubjectErrorListEvent event) {
        // Restores the cached page and selection into the fragment for event.tab; a tab index at
        // or past the fragment count is ignored.
        if (event != null && event.tab < fragments.size()) {
            fragments.get(event.tab).restoreFromCache(event.currentPage, event.selectPosition);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorNoteCreateSucceedEvent event) {
        if (event != null) {
            // Only the fragment under the selected tab reloads; other pages refresh when the pager
            // moves to them.
            int currPosition = titleCTL.getCurrentTab();
            if (fragments != null && currPosition >= 0 && fragments.size() > 0) {
                fragments.get(currPosition).reloadAll();
            }
        }
    }

    private void setupViews() {
        // The tips image appears only on the first visit, because the flag is cleared straight
        // away.
        if (PreferenceManager.getInstance(this).isFirstShowTipsErrorbook()) {
            tipsIV.setVisibility(View.VISIBLE);
            PreferenceManager.getInstance(this).setFirstShowTipsErrorbook(false);
        } else {
            tipsIV.setVisibility(View.GONE);
        }

        errorNoteHB.setRightButtonType(4);
        errorNoteHB.getRightTextView().setText("管理");
        errorNoteHB.getTitleTextView().setText(subjectName);
        // Starts dark; the state listener greys it while the current page is empty.
        errorNoteHB.getRightTextView().setTextColor(getResources().getColor(R.color.cl_ff4d4d4d));

        // Tab order fixes page meaning: 0 all records, 1 key points, 2 class screenshots.
        // setupFragments and onCountsChanged rely on the same order.
        tabs = new ArrayList<TabEntity>();
        tabs.add(new CustomTabEntity("全部记录", 0, 0));
        tabs.add(new CustomTabEntity("核心重点", 0, 0));
        tabs.add(new CustomTabEntity("课堂截屏", 0, 0));
        titleCTL.setTabData(tabs);
        titleCTL.setEdit(false);
        titleCTL.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // -66 signals a refused tab switch
                if (position == -66) {
                    ToastManager.getInstance().showToastSingleLine(ErrorNoteListActivity.this, "请完成当前操作");
                }
                // Tracking covers positions 0 to 2; the refusal value matches no case.
                switch (position) {
                    case 0:
                        SensorsDataHelper.trackEvent("subjectrecordlist_top_all");
                        break;
                    case 1:
                        SensorsDataHelper.trackEvent("subjectrecordlist_top_focus");
                        break;
                    case 2:
                        SensorsDataHelper.trackEvent("subjectrecordlist_top_screenshot");
                        break;
                }

                // A refused switch leaves the pager on its current page.
                if (position != -66) {
                    errorListVP.setCurrentItem(position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        errorNoteHB.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onButtonClick(CommonHeadBar.HeadBarButton button) {
                switch (button) {
                    case Back:
                        finish();
                        break;
                    case Right:
                        // With an empty current page the tap is dropped and the mode stays as it
                        // is.
                        if (isEmpty) {
                            //当前列表为空，点击无效
                            return;
                        }
                        // The old flag value is passed before it is flipped: entering manage mode
                        // calls setEdit(true) and refreshFragment(true, page), then stores false.
                        // Leaving calls both with false, reloads the page, then stores true. The
                        // camera button is hidden only during manage mode.
                        if (isNormalMode) {
                            errorNoteHB.getRightTextView().setText("完成");
                            cameraIV.setVisibility(View.INVISIBLE);
                            titleCTL.setEdit(isNormalMode);
                            pagerAdapter.refreshFragment(isNormalMode, errorListVP.getCurrentItem());
                            isNormalMode = false;
                            SensorsDataHelper.trackEvent("subjectrecordlist_manage");
                        } else {
                            errorNoteHB.getRightTextView().setText("管理");
                            cameraIV.setVisibility(View.VISIBLE);
                            titleCTL.setEdit(isNormalMode);
                            pagerAdapter.refreshFragment(isNormalMode, errorListVP.getCurrentItem());
                            pagerAdapter.reloadFragment(errorListVP.getCurrentItem());
                            isNormalMode = true;
                        }
                        break;
                }
            }
        });

        // Must follow the tab list setup, because the adapter is built from tabs.
        setupFragments();
        //主界面的拍照按钮
        cameraIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Session.initInstance().isLogin()) {
                    ActivityNavigator.openLogin(ErrorNoteListActivity.this);
                } else {
                    // The first tap builds the sheet through DialogFactory; later taps only show
                    // the kept dialog. The tracking event fires on both paths, but only with a
                    // session.
                    if (null == cameraDialog) {
                        cameraDialog = DialogFactory.showErrorNoteSelectSheet(ErrorNoteListActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                switch (view.getId()) {
                                    // The first sheet option opens the camera and the second the
                                    // album; both hide the tips image, and the null check covers
                                    // views already unbound.
                                    case R.id.view_custom_selector_first:
                                        openCamera();
                                        if (tipsIV != null) {
                                            tipsIV.setVisibility(View.GONE);
                                        }
                                        break;
                                    case R.id.view_custom_selector_second:
                                        openGallery();
                                        if (tipsIV != null) {
                                            tipsIV.setVisibility(View.GONE);
                                        }
                                        break;
                                }
                            }
                        });
                    } else {
                        cameraDialog.show();
                    }
                    SensorsDataHelper.trackEvent("subjectrecordlist_camera");
                }
            }
        });
    }

    private void openGallery() {
        // With storage access the album wall opens keyed by this class's name. Otherwise access is
        // requested, and onRequestPermissionsResult calls openGallery again once it is granted.
        if (EasyPermissions.hasPermissions(this, STORAGE_PERMISSIONS)) {
            /**
             * 相册
             */
            ActivityNavigator.openAlbumPhotoWall(this, null, 9, getClassName());
        } else {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.permission_access_msg), REQUEST_CODE_STORAGE, STORAGE_PERMISSIONS);
        }
    }

    private void openCamera() {
        // The camera path needs both storage permissions plus the camera permission; a denied
        // request is answered in onRequestPermissionsResult under REQUEST_CODE_CAMERA.
        if (EasyPermissions.hasPermissions(this, CAMERA_PERMISSIONS)) {
            ActivityNavigator.openCamera(this, getClassName());
        } else {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.permission_access_msg), REQUEST_CODE_CAMERA, CAMERA_PERMISSIONS);
        }
    }


    //相机权限
    public static final int REQUEST_CODE_CAMERA = 100;
    //存储权限
    public static final int REQUEST_CODE_STORAGE = 1000;

    /**
     * Storage permissions checked before opening the album wall.
     */
    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Camera permissions: the storage pair plus CAMERA, all required together.
     */
    private static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions gets the result first; the branches below then add this screen's own
        // follow-up.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // For storage only the first result is checked, which is WRITE_EXTERNAL_STORAGE.
        if (requestCode == REQUEST_CODE_CAMERA) {
            // Instead of reading grantResults, the camera branch re-checks all three permissions,
            // so a single missing one leads to the settings prompt.
            if (grantResults.length > 0 && EasyPermissions.hasPermissions(this, CAMERA_PERMISSIONS)) {
                ActivityNavigator.openCamera(this, getClassName());
            } else {
                showSettingStoragePermission(false, this, this.getResources().getString(R.string.first_open_read_camera));
            }
        } else if (requestCode == REQUEST_CODE_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // openGallery checks both storage permissions again, so if only the first was
                // granted it requests access once more.
                openGallery();
            } else {
                // somePermissionPermanentlyDenied takes a list, hence the copy. A permanent denial
                // leads to the settings prompt; otherwise access is requested again, and this
                // repeats for as long as the user keeps denying.
                List<String> strings = new ArrayList<>();
                for (int i = 0; i < STORAGE_PERMISSIONS.length; i++) {
                    strings.add(STORAGE_PERMISSIONS[i]);
                }
                if (EasyPermissions.somePermissionPermanentlyDenied(this, strings)) {
                    showSettingStoragePermission(false, this, this.getResources().getString(R.string.first_open_storage_permission));
                } else {
                    EasyPermissions.requestPermissions(this, getResources().getString(R.string.permission_access_msg), REQUEST_CODE_STORAGE, STORAGE_PERMISSIONS);
                }
            }
        }
    }

    private String getClassName() {
        // This class's full name serves as the event key matched in the onEvent handlers.
        return getClass().getName();
    }

    private void setupFragments() {
        fragments = new ArrayList<>();
        pagerAdapter = new ErrorNoteFragmentAdapter(getSupportFragmentManager(), tabs);
        // Three pages, matching the three tabs built in setupViews.
        for (int i = 0; i < 3; i++) {
            // Each fragment gets its page id from the adapter for its position plus the subject id
            // and code.
            ErrorNoteListFragment fragment = ErrorNoteListFragment.newInstance(pagerAdapter.getPageId(i), subjectId, subjectCode);
            fragments.add(fragment);
            // Counts for all three tabs arrive together and replace every title; counts 5, 2 and 0
            // give 全部记录(5), 核心重点(2) and 课堂截屏(0).
            fragment.setIndexListener(new ErrorNoteListFragment.CountListener() {
                @Override
                public void onCountsChanged(int indexOne, int indexTwo, int indexTree) {
                    List<String> mTitles = new ArrayList<>();
                    mTitles.add("全部记录(" + indexOne + ")");
                    mTitles.add("核心重点(" + indexTwo + ")");
                    mTitles.add("课堂截屏(" + indexTree + ")");
                    titleCTL.setTabText(mTitles);
                }
            });
            fragment.setStateListener(new ErrorNoteListFragment.StateListener() {
                @Override
                public void onStateChanged(boolean isEmpty, int position) {
                    // Reports from pages other than the visible one are ignored. An empty visible
                    // page forces normal mode, unlocks the tabs, greys the manage text and shows
                    // the camera button.
                    if (position == errorListVP.getCurrentItem()) {
                        ErrorNoteListActivity.this.isEmpty = isEmpty;
                        if (ErrorNoteListActivity.this.isEmpty) {
                            isNormalMode = true;
                            titleCTL.setEdit(false);
                            errorNoteHB.getRightTextView().setText("管理");
                            errorNoteHB.getRightTextView().setTextColor(getResources().getColor(R.color.cl_ff999999));
                            cameraIV.setVisibility(View.VISIBLE);
                        } else {
                            errorNoteHB.getRightTextView().setTextColor(getResources().getColor(R.color.cl_ff4d4d4d));
                        }
                    }
                }
            });
        }
        // The fragments are handed to the adapter before it is attached to the pager.
        pagerAdapter.setFragments(fragments);
        errorListVP.setAdapter(pagerAdapter);
        // Page 0 is selected before the change listener is added, so the first page gets no
        // refreshList call here.
        errorListVP.setCurrentItem(0);
        errorListVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Every page change refreshes the list of the newly selected fragment.
                fragments.get(i).refreshList();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
