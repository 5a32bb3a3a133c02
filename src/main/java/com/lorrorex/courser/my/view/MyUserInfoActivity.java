/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, birthday, school, city,
 * grade, user type and art-basics level. On create it checks the session and asks
 * UserInfoPresenter2 to load data; the presenter answers through the view callbacks (showUserInfo,
 * showNewGrades, showAvatar, showError, showMessage), and bindUserInfo fills the form from the
 * result. Pickers write into form fields, and submitUserInfo copies those fields into the userInfo
 * object and hands it to the presenter. A string snapshot taken after binding is compared with a
 * fresh one on back, head-bar back and save, so that an unchanged form simply finishes. City and
 * school choices come back from other screens through EventBus, so the activity registers in
 * onCreate and unregisters in onDestroy.
 */
package com.lorrorex.courser.my.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.album.view.photocrop.CropImageBaseActivity;
import com.lorrorex.courser.bean.GradeShowListBean;
import com.lorrorex.courser.bean.my.SettingUserInfo;
import com.lorrorex.courser.bean.my.UserInfo;
import com.lorrorex.courser.bean.user.RegisterGuideNewGrades;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.util.MediaFileUtils;
import com.lorrorex.courser.common.util.SensitiveWordFilter;
import com.lorrorex.courser.common.view.custom.HeadBar;
import com.lorrorex.courser.common.view.custom.my.LeftRightView;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.eventbus.my.SelectCityEvent;
import com.lorrorex.courser.eventbus.my.SelectedSchoolEvent;
import com.lorrorex.courser.eventbus.my.UpdateUserGradeEvent;
import com.lorrorex.courser.eventbus.my.UpdateUserInfoEvent;
import com.lorrorex.courser.my.contract.UserInfoContract;
import com.lorrorex.courser.my.presenter.UserInfoPresenter2;
import com.lorrorex.courser.my.view.userinfo.CustomDataTimerWheelView;
import com.lorrorex.courser.my.view.userinfo.CustomeWheelView;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 个人信息页面
 */
public class MyUserInfoActivity extends CropImageBaseActivity implements UserInfoContract.UserInfoView {
    /**
     * Request code for the camera permission request and for the capture activity;
     * onRequestPermissionsResult uses it to route the grant result back to takePhotoFromCamera.
     */
    public static final int REQUEST_CODE_CAMERA = 100;
    /**
     * Request code for the read/write storage permission request; a grant leads to
     * pickImageFromGallery.
     */
    public static final int REQUEST_CODE_STORAGE = 1000;
    /*flag*/
    public static final int FLAG_BIT_1 = 1; //00000001
    /**
     * Each flag constant holds exactly one bit, so they can be OR-combined into one int and tested
     * with AND; for example 1 | 4 gives 5, and 5 & 4 is non-zero.
     */
    public static final int FLAG_BIT_2 = 2; //00000010
    public static final int FLAG_BIT_4 = 4; //00000100
    public static final int FLAG_BIT_8 = 8; //00001000
    public static final int FLAG_BIT_16 = 16; //00010000
    public static final int FLAG_BIT_32 = 32; //00100000
    @BindView(R.id.register_supply_headbar)
    HeadBar headBar;
    @BindView(R.id.simpHeaderImage)
    SimpleDraweeView simpHeaderImage;
    @BindView(R.id.genderItem)
    LeftRightView genderItem;
    @BindView(R.id.birthdayItemView)
    LeftRightView birthdayItemView;
    @BindView(R.id.school_name_edit)
    EditText schoolItemView;
    @BindView(R.id.cityItemView)
    LeftRightView cityItemView;
    @BindView(R.id.gradeItemView)
    LeftRightView gradeItemView;
    @BindView(R.id.userTypeItemView)
    LeftRightView userTypeItemView;
    @BindView(R.id.decorateStudentView)
    LeftRightView decorateStudentView;
    @BindView(R.id.privilegeView)
    LeftRightView privilegeView;
    @BindView(R.id.nickname_edit)
    EditText nickNameEdit;
    @BindView(R.id.nickname_layout)
    RelativeLayout nickNameLayout;
    @BindView(R.id.arrowImageView)
    ImageView arrowImageView;
    @BindView(R.id.defaultErrorView)
    RelativeLayout defaultErrorView;
    @BindView(R.id.lorrorexIdText)
    TextView lorrorexIdText;
    @BindView(R.id.art_basics)
    LeftRightView artBasicsView;
    /**
     * Profile object from Session; fillUserInfoFromViews writes the form values into it, and
     * submitUserInfo sends it as the request body.
     */
    private UserInfoDetail userInfo;
    private UserInfoPresenter2 presenter;
    /**
     * Last grade response, kept so the grade wheel listener can read its system time; it is set
     * before any grade dialog can open, because that dialog needs a non-empty gradeNames.
     */
    private RegisterGuideNewGrades gradeGuideData;
    private List<String> genderOptions;
    /**
     * Flattened grades from every group of the grade response, in order; index i matches
     * gradeNames index i, and a wheel position is used directly as an index here.
     */
    private List<GradeShowListBean> gradeShowList;
    /**
     * Display names for the grade wheel, built in the same order as gradeShowList.
     */
    private List<String> gradeNames;
    private List<String> subjectOptions;
    /**
     * Concatenated form text captured after binding or after a successful avatar update; a
     * differing buildSnapshot result means unsaved changes.
     */
    private String originalSnapshot;
    /**
     * Id of the view last clicked; the shared wheel listener reads it to decide whether a
     * confirmed wheel value is a grade or a gender.
     */
    private int lastClickedViewId;
    /**
     * Both storage permissions are requested together under REQUEST_CODE_STORAGE; the
     * setting-screen check looks at both, while the grant check reads only the first result.
     */
    private String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
            .permission.WRITE_EXTERNAL_STORAGE};
    //控制FinishActivity时是否呼叫提交API
    private boolean saveOnExit = false;

    /**
     * Extension handed to MediaFileUtils when the avatar target file is created, before the camera
     * or gallery flow starts.
     */
    private String imageFormat = "jpg";
    /**
     * form value
     */

    private int genderValue = 0;
    /**
     * 1 or 0, set by the user-type sheet (first option gives 1, second gives 0) and by
     * bindUserInfo from examType.
     */
    private int userTypeValue = 0;
    private String schoolName = "";
    private int schoolId = 0;
    /**
     * City shown in the form; null means none chosen, and fillUserInfoFromViews then leaves the
     * stored region fields unchanged.
     */
    private SelectCityEvent selectedCity = null;
    /**
     * Birthday timestamp; 0 means unset, which makes the form show the not-set text and the
     * birthday picker open on a fixed default.
     */
    private long birthdayMillis = 0L;
    /**
     * Grade id; 0 means unset, and the grade wheel only changes it when the chosen entry has a
     * different id.
     */
    private int gradeId = 0;
    /**
     * Set by showAvatar and showError and consumed by the next showUserInfo, which then stores the
     * new avatar URL, posts update events and finishes.
     */
    private boolean avatarUploaded = false;
    /**
     * Label of the chosen art-basics option, passed to the option sheet as its current selection.
     */
    String artBasisLabel;
    String artBasis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before super.onCreate and ButterKnife.bind, because binding looks
        // up the views by id and needs them to exist.
        setContentView(R.layout.activity_mylexue_userinfoactivity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        CourserApplication.getInstance().onEvent("MyInfo");
        presenter = new UserInfoPresenter2(this);
        initViews();
        // loadUserInfo may call finish(); execution still continues and registers with EventBus,
        // and onDestroy later unregisters it.
        loadUserInfo();
        EventBus.getDefault().register(this);
    }

    private void loadUserInfo() {
        // A missing session user or one whose login state is false is sent to login and this
        // screen closes; otherwise the presenter fetches fresh data.
        userInfo = Session.initInstance().getUserInfo();
        if (userInfo != null && userInfo.getLoginState()) {
            presenter.loadUserInfo();
        } else {
            ActivityNavigator.openLogin(this);
            finish();
        }
    }

    private void initViews() {
        // The error view starts in the Loading state, and hideErrorView clears it once the
        // presenter delivers data.
        setupErrorView(defaultErrorView);
        setupErrorView(BaseErrorView.ErrorType.Loading);
        genderOptions = new ArrayList<>();
        genderOptions.add(getResources().getString(R.string.gender_girl_text));
        genderOptions.add(getResources().getString(R.string.gender_boy_text));
        gradeNames = new ArrayList<>();
        gradeShowList = new ArrayList<>();

        subjectOptions = new ArrayList<>();
        subjectOptions.add(getResources().getString(R.string.account_subjects_arts));
        subjectOptions.add(getResources().getString(R.string.account_subjects_science));
        subjectOptions.add(getResources().getString(R.string.account_subjects_none));
        headBar.setFocusable(true);
        nickNameEdit.setFocusable(false);
        // Teachers get a read-only form: edit arrows, privilege entry and save button are hidden,
        // and onClick returns early for them.
        if (Session.initInstance().isTeacher()) {
            genderItem.setImageVisibility(View.GONE);
            gradeItemView.setImageVisibility(View.GONE);
            birthdayItemView.setImageVisibility(View.GONE);
            privilegeView.setVisibility(View.GONE);
            findViewById(R.id.tv_save_information).setVisibility(View.GONE);
        }
        headBar.setOnHeadBarClickListener(new HeadBar.OnHeadBarClickListener() {
            @Override
            public void onHeadBarClick(HeadBar.HeadBarButton v) {
                switch (v) {
                    case Back:
                        //监测是否修改过资料
                        if (!buildSnapshot().equals(originalSnapshot)) {
                            DialogFactory.showThreeLineDialog(MyUserInfoActivity.this, "是否保存更改的信息", "", "", new CustomDialog.CustomDialogListener() {
                                @Override
                                public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                                    switch (buttonSide) {
                                        case LEFT:
                                            saveOnExit = false;
                                            finish();
                                            break;
                                        case RIGHT:
                                            saveOnExit = true;
                                            if (validateInput()) submitUserInfo();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }).show();

                        } else {
                            finish();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        if (Session.initInstance().isTeacher()) {
            arrowImageView.setVisibility(View.GONE);
            // For teachers the avatar is laid out as an x84-square view, aligned right and
            // vertically centred with an x28 right margin, because the arrow beside it is hidden.
            RelativeLayout.LayoutParams headerImageLayoutParams = new RelativeLayout
                    .LayoutParams((int) (getResources().getDimension(R.dimen.x84)), (int) (getResources().getDimension(R.dimen.x84)));
            headerImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            headerImageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            headerImageLayoutParams.setMargins(0, 0, (int) (getResources().getDimension(R.dimen.x28)), 0);
            simpHeaderImage.setLayoutParams(headerImageLayoutParams);

            // The nickname field fills its row and right-aligns its text with the same x28 right
            // padding, so it lines up with the other value columns.
            RelativeLayout.LayoutParams nickNameEditLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            nickNameEdit.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            nickNameEdit.setPadding(0, 0, (int) (getResources().getDimension(R.dimen.x28)), 0);
            nickNameEdit.setLayoutParams(nickNameEditLayoutParams);

            genderItem.setShowRightIcon(false);
            birthdayItemView.setShowRightIcon(false);
            decorateStudentView.setShowRightIcon(false);
            cityItemView.setShowRightIcon(false);
            gradeItemView.setShowRightIcon(false);
            userTypeItemView.setShowRightIcon(false);
        }
    }

    @Override
    public void onBackPressed() {
        //监测是否修改过资料
        if (!buildSnapshot().equals(originalSnapshot)) {
            DialogFactory.showThreeLineDialog(MyUserInfoActivity.this, "是否保存更改的信息", "", "", new CustomDialog.CustomDialogListener() {
                @Override
                public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                    switch (buttonSide) {
                        case LEFT:
                            saveOnExit = false;
                            finish();
                            break;
                        case RIGHT:
                            saveOnExit = true;
                            if (validateInput()) submitUserInfo();
                            break;
                        default:
                            break;
                    }

                }
            }).show();

        } else {
            finish();
        }
    }

    @OnClick({R.id.art_basics, R.id.genderItem, R.id.birthdayItemView, R.id.school_name_edit, R.id.cityItemView, R.id.userTypeItemView,
            R.id.nickname_edit, R.id.privilegeView, R.id.decorateStudentView, R.id.gradeItemView, R.id.llHeaderContainer, R.id.nickname_layout, R.id.tv_save_information,
            2131297824})
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Teacher clicks are only reported to analytics; no picker or editor opens.
        if (Session.initInstance().isTeacher()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Each click first takes focus away from the nickname field; only the nickname cases below
        // make it focusable again, which keeps the keyboard from opening on other rows.
        headBar.setFocusable(true);
        nickNameEdit.setFocusable(false);
        switch (v.getId()) {
            case R.id.llHeaderContainer:
                SensorsDataHelper.track2("SetHead");
                CourserApplication.getInstance().onEvent("SetHead");
                // A new target file is created for each avatar attempt, and its parent directory
                // is created if missing, so the camera or cropper has a writable path.
                cropFile = MediaFileUtils.createImageFile(this, imageFormat);
                if (!cropFile.exists()) {
                    cropFile.getParentFile().mkdirs();
                }
                DialogFactory.showCustomSelectSheet(this, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.view_custom_selector_first:
                                // Runtime camera permission exists only from API 23 (M); older
                                // versions take the photo directly.
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                    checkCameraPermission();
                                } else {
                                    takePhotoFromCamera();
                                }
                                break;
                            case R.id.view_custom_selector_second:
                                checkStoragePermissionAndPick();
                                break;
                            default:
                                break;
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
		    case R.id.nickname_layout:
		    case R.id.nickname_edit:
                // Making the field focusable in touch mode, requesting focus and then showing the
                // soft input opens the keyboard on this field.
                nickNameEdit.setFocusable(true);
                nickNameEdit.setFocusableInTouchMode(true);
                nickNameEdit.requestFocus();
                headBar.setFocusable(false);
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(nickNameEdit, 0);
                break;
            case R.id.school_name_edit:
                SensorsDataHelper.track2("SetSchool");
                CourserApplication.getInstance().onEvent("SetSchool");
                // Before school text is edited, the shared AppState paging fields are reset:
                // positions and step size to null, loaded to true, page index to 0.
                AppState.getInstance().setStartPosition(null);
                AppState.getInstance().setEndPosition(null);
                AppState.getInstance().setStepSize(null);
                AppState.getInstance().setLoaded(true);
                AppState.getInstance().setPageIndex(0);
                schoolItemView.setFocusable(true);
                schoolItemView.setFocusableInTouchMode(true);
                schoolItemView.requestFocus();
                headBar.setFocusable(false);
                InputMethodManager inputManager2 =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager2.showSoftInput(schoolItemView, 0);
                break;
            case R.id.genderItem:
                SensorsDataHelper.track2("");
                CourserApplication.getInstance().onEvent("");
                // The initial wheel index is genderValue - 1, so gender 1 preselects the first
                // option and 2 the second. The confirm callback is the shared gradeWheelListener,
                // which tells gender from grade by lastClickedViewId; that id is set at the end of
                // this method, before the user can confirm.
                DialogFactory.showWheelDialog(this, genderOptions, genderValue - 1, gradeWheelListener);
                break;
            case R.id.cityItemView:
                ActivityNavigator.openSelectCity(this, -1);
                break;
            case R.id.userTypeItemView:
                showUserTypeDialog();
                break;
            case R.id.gradeItemView:
                SensorsDataHelper.track2("SetGrade");
                CourserApplication.getInstance().onEvent("SetGrade");
                // The wheel starts at the position of the currently shown grade label in
                // gradeNames. With no grades loaded the dialog is not shown.
                if (gradeNames.size() > 0) {
                    DialogFactory.showWheelDialog(this, gradeNames, gradeNames.indexOf(gradeItemView
                            .getRightText()), gradeWheelListener);
                }
                break;
            case R.id.birthdayItemView:
                SensorsDataHelper.track2("SetBirth");
                CourserApplication.getInstance().onEvent("SetBirth");
                // An unset birthday (0) opens the date wheel at a fixed default instead of at
                // timestamp 0.
                DialogFactory.showDataTimerWheelDialog(this, birthdayWheelListener, birthdayMillis == 0 ?
                        631156876 : birthdayMillis);
                break;
            case R.id.privilegeView:
                if (userInfo != null && userInfo.getLoginState()) { //是否登录
                    String url;
                    // The page URL is the file base URL plus a fixed page path, with the user's
                    // leid appended as the lid query value; nothing opens when leid is null.
                    if (AppConfig.isProductionEnv()) { //判断环境
                        url = AppConfig.getFileUrl() + "active/gk/2019/01/gk_exclusive_privilege/index.html?lid=";
                    } else {
                        url = AppConfig.getFileUrl() + "active/gk/2019/01/gk_exclusive_privilege/index.html?lid=";
                    }
                    if (userInfo != null && userInfo.leid != null) {
                        ActivityNavigator.openWebView(this, "", url + userInfo.leid);
                        SensorsDataHelper.track2("Myprivilege");
                    }
                } else {
                    ActivityNavigator.openLogin(MyUserInfoActivity.this);
                }
                CourserApplication.getInstance().onEvent("My_Privilege");
                break;
            case R.id.decorateStudentView:
                if (userInfo != null && userInfo.getLoginState()) {
                    ActivityNavigator.openChooseDecorate(this);
                    SensorsDataHelper.track2("Mydecorate");
                } else {
                    ActivityNavigator.openLogin(MyUserInfoActivity.this);
                }
                CourserApplication.getInstance().onEvent("My_Decoration");
                break;
            case R.id.tv_save_information:
                // Validation comes first. An unchanged form finishes without a request; a changed
                // one is submitted, and because saveOnExit is false on this path the screen stays
                // open.
                if (validateInput()) {
                    // 如果输入和上次提交时没有区别，则直接finish()
                    if (buildSnapshot().equals(originalSnapshot)) {
                        finish();
                    } else {
                        submitUserInfo();
                    }
                }
                break;
            case R.id.art_basics:
                showArtBasicsDialog();
                break;
            default:
                break;
        }
        // Recorded after the dialog is shown but before the user can confirm it, so the shared
        // wheel listener sees this view's id.
        lastClickedViewId = v.getId();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showUserTypeDialog() {
        final List<String> options = new ArrayList<>();
        options.add("");
        options.add("");
        // The preselected text depends on whether userTypeValue is 1. Choosing the first option
        // sets it to 1 and the second to 0.
        DialogFactory.showFeedbackSheet(this, options, userTypeValue == 1 ? "" : "", new DialogFactory.OnItemSelectListener() {
            @Override
            public void onItemSelected(DialogFactory.SelectedItem selected) {
                switch (selected) {
                    case FIRST_ITEM:
                        userTypeItemView.setRightText(options.get(0));
                        userTypeValue = 1;
                        break;
                    case SECOND_ITEM:
                        userTypeItemView.setRightText(options.get(1));
                        userTypeValue = 0;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void showArtBasicsDialog() {
        final List<String> options = new ArrayList<>();
        options.add("0基础（不足1年)");
        options.add("");
        options.add("");
        options.add("");
        // Each option shows its label in the accent colour and updates artBasis and artBasisLabel,
        // which buildSnapshot and fillUserInfoFromViews read later.
        DialogFactory.showFeedbackSheet(this, options, artBasisLabel, new DialogFactory.OnItemSelectListener() {
            @Override
            public void onItemSelected(DialogFactory.SelectedItem selected) {
                switch (selected) {
                    case FIRST_ITEM:
                        artBasicsView.setRightText(options.get(0));
                        artBasicsView.setRightTextColor(getResources().getColor(R.color.cl_0099ff));
                        artBasis = "";
                        artBasisLabel = options.get(0);
                        break;
                    case SECOND_ITEM:
                        artBasicsView.setRightText(options.get(1));
                        artBasicsView.setRightTextColor(getResources().getColor(R.color.cl_0099ff));
                        artBasis = "";
                        artBasisLabel = options.get(1);
                        break;
                    case THIRD_ITEM:
                        artBasicsView.setRightText(options.get(2));
                        artBasicsView.setRightTextColor(getResources().getColor(R.color.cl_0099ff));
                        artBasis = "";
                        artBasisLabel = options.get(2);
                        break;
                    case FOURTH_ITEM:
                        artBasicsView.setRightText(options.get(3));
                        artBasicsView.setRightTextColor(getResources().getColor(R.color.cl_0099ff));
                        artBasis = "";
                        artBasisLabel = options.get(3);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onCropFileReady(File cropImage) {
        ToastManager.getInstance().showToastCenter(this, "头像正在上传中", ToastManager.TOAST_TYPE.ATTENTION);
        presenter.uploadAvatar(cropImage);
    }

    @Override
    public void showError(String message) {
        // A failure also sets avatarUploaded, so the next showUserInfo still follows the
        // update-and-finish path.
        avatarUploaded = true;
        showLoadingState();
    }

    @Override
    public void showMessage(String message) {
        hideErrorView();
        if (message != null && !TextUtils.isEmpty(message)) {
            ToastManager.getInstance().showToastCenter(this, message, ToastManager.TOAST_TYPE.ERROR);
        } else {
            setupErrorView(BaseErrorView.ErrorType.Error);
        }
    }

    @Override
    public void showAvatar(File file) {
        ToastManager.getInstance().showToastCenter(this, R.string.mylexue_userinfo_upload_success, ToastManager
                .TOAST_TYPE.ATTENTION);
        // The uploaded local file is shown directly through its file URI, without waiting for the
        // server URL, using a circular crop.
        URI uri = file.toURI();
        com.hss01248.image.ImageLoader.with(MyUserInfoActivity.this).placeHolder(R.drawable
                .my_unloaded_portrait, false).asCircle(getResources().getColor(R.color.btn_text_orange_color_selector)).url(uri.toString()).into(simpHeaderImage);
        showLoadingState();
        avatarUploaded = true;
    }

    @Override
    public void showUserInfo(UserInfo response) {
        UserInfoDetail userInfoDetail = response.rpbd;
        // After an avatar upload, only the avatar URL is copied into the session copy, which is
        // then saved; listeners are notified, and the baseline is reset before finish(). finish()
        // does not stop this method, so the binding below still runs.
        if (avatarUploaded) {
            userInfo.himg = userInfoDetail.himg;
            Session.initInstance().saveUserInfo(userInfo);
            ToastManager.getInstance().showToastCenter(this, R.string.mylexue_userinfo_update_success,
                    ToastManager.TOAST_TYPE.ATTENTION);
            EventBus.getDefault().post(UpdateUserInfoEvent.build());
            EventBus.getDefault().post(UpdateUserGradeEvent.build(userInfo.grad));
            originalSnapshot = buildSnapshot();
            finish();
        }
        avatarUploaded = false;
        // A response without rpbd closes the screen; otherwise the form is rebound, using tsrp as
        // the time for the grade labels.
        if (userInfoDetail != null) {
            bindUserInfo(response.tsrp, userInfoDetail);
            hideErrorView();
        } else {
            finish();
        }
    }

    @Override
    public void showNewGrades(RegisterGuideNewGrades gradeList) {
        hideErrorView();
        this.gradeGuideData = gradeList;
        // Null or empty grade data returns before the lists are cleared, so any earlier grades
        // stay in place.
        if (gradeList == null || gradeList.getData() == null || gradeList.getData().size() <= 0) {
            return;
        }
        gradeShowList.clear();
        List<RegisterGuideNewGrades.RegisterGuideGradeList> guideGrade = gradeList.getData();
        gradeNames.clear();
        // Groups that are null or have no gradeShowList are skipped, and the rest are appended in
        // order. For example, groups with 3 and 2 grades give five entries, with indexes 0–4 in
        // that order.
        for (int j = 0; j < guideGrade.size(); j++) {
            if (guideGrade.get(j) != null) {
                List<GradeShowListBean> gradeShowListBeans = guideGrade.get(j).gradeShowList;
                if (gradeShowListBeans != null && gradeShowListBeans.size() > 0) {
                    gradeShowList.addAll(gradeShowListBeans);
                }
            }
        }
        for (int i = 0; i < gradeShowList.size(); i++) {
            // Each name is formatted according to whether the response's system time falls in
            // DateTimeUtils' target window, and it is appended at the same index as its grade.
            gradeNames.add(DateTimeUtils.isBetweenTargetTime(gradeList.getSystemTime()) ? "" + gradeShowList.get(i).gradeName : gradeShowList.get(i).gradeName);
        }
        showLoadingState();
    }

    private CustomeWheelView.WheelActionListener gradeWheelListener = new CustomeWheelView
            .WheelActionListener() {
        @Override
        public void onActionSelected(CustomeWheelView view, CustomeWheelView.WheelAction action) {
            Map<String, Object> map = new HashMap<>();
            switch (action) {
                case Ok:
                    switch (lastClickedViewId) {
                        case R.id.gradeItemView:
                            // The wheel position indexes gradeShowList directly; for example,
                            // position 2 selects gradeShowList.get(2). The id and label change
                            // only when that entry's gradeId differs from the current gradeId.
                            if (gradeShowList != null && gradeShowList.get(view.getCurrentItem()).gradeId != gradeId) {
                                gradeId = gradeShowList.get(view.getCurrentItem()).gradeId;
                                String grade = gradeShowList.get(view.getCurrentItem()).gradeName;
                                if (DateTimeUtils.isBetweenTargetTime(gradeGuideData.getSystemTime())) {
                                    grade = "" + grade;
                                }
                                gradeItemView.setRightText(grade);
                            }
                            break;
                        case R.id.genderItem:
                            // The wheel position maps to gender by adding one, so position 0 gives
                            // 1 and position 1 gives 2; an unchanged value leaves the label alone.
                            if (view.getCurrentItem() + 1 != genderValue) {
                                genderValue = view.getCurrentItem() + 1;
                                genderItem.setRightText(genderValue == 1 ? "" :
                                        "");

                            }
                            break;
                        default:
                            break;
                    }
                    break;

                default:
                    break;
            }
        }
    };
    private CustomDataTimerWheelView.WheelActionListener birthdayWheelListener = new
            CustomDataTimerWheelView.WheelActionListener() {
                @Override
                public void onActionSelected(CustomDataTimerWheelView view, CustomeWheelView.WheelAction action) {
                    Map<String, Object> map = new HashMap<>();
                    switch (action) {
                        case Ok:
                            // The picked timestamp is stored, and its formatted text is shown in
                            // the birthday row.
                            birthdayMillis = view.getDate();
                            birthdayItemView.setRightText(new SimpleDateFormat("").format(DateTimeUtils.timestampToDate(birthdayMillis)));
                            break;
                        default:
                            break;
                    }
                }
            };

    public void submitUserInfo() {
        SettingUserInfo settingUserInfo = new SettingUserInfo();
        // The form values are copied into userInfo first, so the request carries what the screen
        // shows.
        fillUserInfoFromViews();
        settingUserInfo.rqbd = userInfo;
        // tsrp is whole epoch seconds from the millisecond clock; for example, 5,500 ms becomes 5.
        settingUserInfo.tsrp = System.currentTimeMillis() / 1000;
        presenter.saveUserInfo(settingUserInfo);
        // When exiting through the unsaved-changes dialog, the screen closes right after the
        // request is handed to the presenter, without waiting for its result.
        if (saveOnExit) {
            finish();
        }
    }

    private void fillUserInfoFromViews() {
        userInfo.nick = nickNameEdit.getText().toString().trim();
        userInfo.examType = userTypeValue;
        userInfo.grad = gradeId;
        userInfo.sex = genderValue;
        userInfo.bitd = birthdayMillis;
        // With no selected city, reg and regionName keep their previous values.
        if (selectedCity != null) {
            userInfo.reg = selectedCity.getCityId();
            userInfo.regionName = selectedCity.getCityName();
        }
        userInfo.scn = schoolItemView.getText().toString().trim();
        // School id and mdmk are always written as fixed values, whatever school was selected.
        userInfo.scid = 0;
        userInfo.mdmk = 128;
        // An empty or null artBasis leaves the stored value unchanged.
        if(!TextUtils.isEmpty(artBasis))
        {
            userInfo.artBasis = artBasis;
        }
    }

    @Subscribe
    public void onEvent(SelectCityEvent event) {
        // A city picked on another screen arrives here; it replaces selectedCity, which
        // fillUserInfoFromViews later copies into reg and regionName.
        if (event != null && cityItemView != null) {
            selectedCity = event;
            cityItemView.setRightText(event.getCityName());
        }
    }

    /**
     * Inside this method, userInfo is the parameter, which hides the field of the same name;
     * fillUserInfoFromViews still writes into the field.
     */
    public void bindUserInfo(long systemTime, UserInfoDetail userInfo) {
        hideErrorView();
        if (userInfo != null) {
            gradeId = userInfo.grad;
            genderValue = userInfo.sex;
            schoolId = userInfo.scid;
            schoolName = userInfo.scn;
            birthdayMillis = userInfo.bitd;
            userTypeValue = userInfo.examType;

            nickNameEdit.setText(userInfo.nick);

            // An empty regionName clears the city; otherwise a SelectCityEvent is rebuilt from the
            // stored name and the reg value cast to int.
            if (TextUtils.isEmpty(userInfo.regionName)) {
                selectedCity = null;
            } else {
                selectedCity = SelectCityEvent.build(userInfo.regionName, (int) userInfo.reg);
            }
            artBasis = userInfo.artBasis;
            artBasicsView.setRightTextColor(getResources().getColor(R.color.cl_0099ff));
            // Each known artBasis key shows its label in the accent colour; any other value,
            // including null, uses the grey colour.
            if("zero_basis".equals(artBasis)) {
                artBasicsView.setRightText("0基础（不足1年)");
                artBasisLabel = "";
            }else if("beginner".equals(artBasis)) {
                artBasicsView.setRightText("");
                artBasisLabel = "";
            }else if("advanced_student".equals(artBasis)) {
                artBasicsView.setRightText("");
                artBasisLabel = "";
            }else if("expert".equals(artBasis)) {
                artBasicsView.setRightText("");
                artBasisLabel = "";
            }else {
                artBasicsView.setRightTextColor(getResources().getColor(R.color.cl_999999));
                artBasicsView.setRightText("");
                artBasisLabel = "";
            }
            // This copies the views into the field at this point, so it takes the nickname set
            // above but school text from before the school field is updated below.
            fillUserInfoFromViews();
            if (!TextUtils.isEmpty(userInfo.leid)) {
                lorrorexIdText.setText("" + userInfo.leid);
            }

            // A missing avatar URL, the literal text null, or an empty string loads only the
            // placeholder. Otherwise the disk-cache entry for that URL is cleared first, so a new
            // image at an unchanged URL is downloaded again.
            if (userInfo.himg != null && !userInfo.himg.equals("null") && !userInfo.himg.isEmpty()) {
                com.hss01248.image.config.DiskCacheHelper.getInstance().clearCacheByUrl(userInfo.himg);
                com.hss01248.image.ImageLoader.with(this).asCircle(getResources().getColor(R.color.btn_text_orange_color_selector)).url(userInfo.himg).placeHolder(R.drawable.my_unloaded_portrait, true).into(simpHeaderImage);
            } else {
                com.hss01248.image.ImageLoader.with(this).asCircle(getResources().getColor(R.color.btn_text_orange_color_selector)).url("").placeHolder(R.drawable
                        .my_unloaded_portrait, true).into(simpHeaderImage);
            }

            // An empty nickname falls back to showing leid.
            if (userInfo.nick != null && !TextUtils.isEmpty(userInfo.nick)) {
                nickNameEdit.setText(userInfo.nick);
            } else {
                nickNameEdit.setText(userInfo.leid);
            }

            if (userInfo != null) {
                // Gender 1 and 2 have their own labels; any other value, such as 0, shows the
                // not-set text.
                if (genderValue == 1) {
                    genderItem.setRightText("");

                } else if (genderValue == 2) {
                    genderItem.setRightText("");
                } else {
                    String gender = getResources().getString(R.string.mylexuefragment_not_set);
                    genderItem.setRightText(gender);
                }
            }

            // Grade 0, or grades not yet loaded, shows not-set. With grades loaded, the first
            // entry with a matching id supplies the label; with no match, the label is left as it
            // was.
            if (gradeId == 0) {
                String gradeString = getResources().getString(R.string.mylexuefragment_not_set);
                gradeItemView.setRightText(gradeString);
            } else if (gradeShowList != null && gradeShowList.size() > 0) {
                for (int j = 0; j < gradeShowList.size(); j++) {
                    if (gradeId == gradeShowList.get(j).gradeId) {
                        String grade = gradeShowList.get(j).gradeName;
                        if (DateTimeUtils.isBetweenTargetTime(systemTime)) {
                            grade = "" + grade;
                        }
                        gradeItemView.setRightText(grade);
                        break;
                    }
                }
            } else {
                String gradeString = getResources().getString(R.string.mylexuefragment_not_set);
                gradeItemView.setRightText(gradeString);
            }

            // An empty school name leaves the school field's current text in place.
            if (!TextUtils.isEmpty(schoolName)) {
                schoolItemView.setText(schoolName);
            }


            if (birthdayMillis == 0) {
                birthdayItemView.setRightText(getString(R.string.mylexuefragment_not_set));
            } else {
                birthdayItemView.setRightText(new SimpleDateFormat("").format(DateTimeUtils
                        .timestampToDate(birthdayMillis)));
            }
            if (userTypeValue == 0) {
                userTypeItemView.setRightText("");
            } else {
                userTypeItemView.setRightText("");
            }

            if (selectedCity == null) {
                cityItemView.setRightText("");
            } else {
                cityItemView.setRightText(selectedCity.getCityName());
            }

            // The baseline is captured last, after every label is set, so an untouched form
            // compares equal on exit.
            originalSnapshot = buildSnapshot();
        }
    }

    /**
     * 将当前的用户输入信息拼接为一个字符串，与上次提交时保存的字符串比较，完全相同时不提交信息，即直接{@link #finish()}。
     */
    private String buildSnapshot() {
        // The snapshot reads the display texts, not the stored values, and joins them with no
        // separators. The local variable names do not match the views they read: school holds the
        // grade label and grade holds the user-type label. A null artBasis adds the text null on
        // both sides of the comparison.
        String nickname = nickNameEdit.getText().toString().trim();
        String gender = genderItem.getRightText().trim();
        String createDate = birthdayItemView.getRightText().trim();
        String homeCity = cityItemView.getRightText().trim();
        String schoolName = schoolItemView.getText().toString().trim();
        String school = gradeItemView.getRightText().trim();
        String grade = userTypeItemView.getRightText().trim();
        String artStr = "" + artBasis;
        return nickname + gender + createDate + homeCity + schoolName + school + grade + artStr;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(SelectedSchoolEvent event) {
        // A school chosen elsewhere updates the name, the id and the edit text.
        if (event != null) {
            schoolName = event.schoolInfo.scnm;
            schoolId = event.schoolInfo.scid;
            schoolItemView.setText(event.schoolInfo.scnm);
        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Retrying from the error page fetches the profile again.
        presenter.loadUserInfo();
    }

    private void showLoadingState() {
        // The presenter is released and the page is put back into the Loading state.
        presenter.release();
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    private void takePhotoFromCamera() {
        try {
            /**
             * 启动相机，并获取图片
             */
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 指定调用相机拍照后照片的储存路径
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(MyUserInfoActivity.this,
                        getPackageName() + ".fileprovider", cropFile));
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
            }
            intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION,
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (Exception e) {
            if (AppConfig.logEnabled) e.printStackTrace();
            ToastManager.getInstance().showToastCenter(this, "", ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_CAMERA) {
            // A grant starts the camera. A denial checked with "don't ask again" leads to the
            // settings prompt; any other denial asks again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhotoFromCamera();
            } else {
                if (EasyPermissions.permissionPermanentlyDenied(this, Manifest.permission.CAMERA) == true) {
                    showSettingStoragePermission(false, this, getResources().getString(R.string.first_open_read_camera));
                } else {
                    checkCameraPermission();
                }
            }
        }else if (requestCode == REQUEST_CODE_STORAGE) {
            // A storage grant is judged only by the first result. If either permission is
            // permanently denied, the settings prompt appears; otherwise both are requested again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImageFromGallery();
            } else {
                List<String> listMsg = new ArrayList<String>();
                for (int i = 0; i < storagePermissions.length; i++) {
                    listMsg.add(storagePermissions[i]);
                }
                if (EasyPermissions.somePermissionPermanentlyDenied(this, listMsg)) {
                    showSettingStoragePermission(false, this, getResources().getString(R.string.first_open_storage_permission));
                } else {
                    EasyPermissions.requestPermissions(this, getResources().getString(R.string.permission_access_msg), REQUEST_CODE_STORAGE, storagePermissions);
                }
            }
        }
    }

    /**
     * 检查是否有存储读写权限
     */
    private void checkStoragePermissionAndPick() {
        // Both storage permissions must already be granted to go straight to the gallery;
        // otherwise the grant arrives through onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(MyUserInfoActivity.this, storagePermissions)) {
            pickImageFromGallery();
        } else {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.permission_access_msg), REQUEST_CODE_STORAGE, storagePermissions);
        }
    }

    /**
     * 从相册选取图片
     */
    private void pickImageFromGallery() {
        try {
            // This opens a picker over external images, with request code 101 for the result.
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 101);
        } catch (Exception e) {
            if (AppConfig.logEnabled) e.printStackTrace();
            ToastManager.getInstance().showToastCenter(this, "", ToastManager.TOAST_TYPE.ERROR);
        }
    }

    private void checkCameraPermission() {
        // With the camera already granted, the photo is taken at once; otherwise the request
        // result comes back under REQUEST_CODE_CAMERA.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            takePhotoFromCamera();
        } else {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.permission_access_msg), REQUEST_CODE_CAMERA, Manifest.permission
                    .CAMERA);
        }
    }

    /**
     * Returns true at the first null or empty argument; with no arguments it returns false.
     */
    private boolean hasEmptyValue(String... strings) {
        boolean hasEmpty = false;
        for (String value : strings) {
            if (TextUtils.isEmpty(value) || "".equals(value)) {
                hasEmpty = true;
                break;
            }
        }
        return hasEmpty;
    }

    private boolean validateInput() {
        // The checks run in order, and the first failure shows its own toast and returns false:
        // empty nickname, then nickname format, then sensitive words in the nickname, then
        // sensitive words in the school name.
        String nickname = nickNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastManager.getInstance().showToastCenter(this, "昵称不可为空", ToastManager.TOAST_TYPE.ATTENTION);
            return false;
        } else if (!StringUtils.isNikenameCorrect(nickname)) {
            showToast("昵称需要由2～8个文字、数字组成，不允许@、＃字符", ToastManager.TOAST_TYPE.ERROR);
            return false;
        } else {
            if (SensitiveWordFilter.getInstance().containsSensitiveWord(nickname)) {
                ToastManager.getInstance().showToast(CourserApplication.getContext(), R.string.contain_sensitive_words_warning);
                return false;
            }
        }
        // The school name is checked only for sensitive words, so an empty school passes.
        String schoolName = schoolItemView.getText().toString().trim();
        if (SensitiveWordFilter.getInstance().containsSensitiveWord(schoolName)) {
            ToastManager.getInstance().showToast(CourserApplication.getContext(), R.string.contain_sensitive_words_warning);
            return false;
        }
        return true;
    }
}
