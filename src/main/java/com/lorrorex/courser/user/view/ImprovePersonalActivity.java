/*
 * Collects a new user's profile (avatar, nickname, sex, city, grade, student type and art basis)
 * and submits it through the presenter as a SettingUserInfo request. onCreate binds the views,
 * registers for EventBus city events, then creates the presenter and starts it. Each picker writes
 * a visible label plus a backing field, and updateSubmitState derives the submit button's enabled
 * state from the nickname and the sex, city and grade labels. The avatar comes from the camera or
 * the gallery behind runtime permission checks, and the cropped file goes to the presenter. When
 * the presenter calls saveUserInfo2, the session user is merged and saved, events are posted and
 * the screen closes.
 */
package com.lorrorex.courser.user.view;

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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.album.view.photocrop.CropImageBaseActivity;
import com.lorrorex.courser.bean.my.SchoolAddress;
import com.lorrorex.courser.bean.my.SettingUserInfo;
import com.lorrorex.courser.bean.user.Grade;
import com.lorrorex.courser.bean.user.RegisterGuideGrades;
import com.lorrorex.courser.bean.user.StudySubject;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.util.MediaFileUtils;
import com.lorrorex.courser.common.util.SensitiveWordFilter;
import com.lorrorex.courser.common.view.custom.HeadBar;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.eventbus.my.SelectCityEvent;
import com.lorrorex.courser.eventbus.my.UpdateUserGradeEvent;
import com.lorrorex.courser.eventbus.my.UpdateUserInfoEvent;
import com.lorrorex.courser.eventbus.user.LoginSuccessEvent;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.user.contract.UserInfoContract;
import com.lorrorex.courser.user.presenter.UserInfoPresenter;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the callback side of the contract: the presenter created in onCreate calls back into
 * loadGrades, loadUserInfo, uploadImage, uploadAvatar and saveUserInfo2 on this activity.
 */
public class ImprovePersonalActivity extends CropImageBaseActivity implements UserInfoContract.UserInfoPresenter {

    /**
     * Typed as UserInfoContract.UserInfoView but built as a UserInfoPresenter; the activity drives
     * it through showSaveSuccess, showUserInfo, showAvatar and showLoading.
     */
    private UserInfoContract.UserInfoView presenter;
    @BindView(R.id.head_bar)
    HeadBar headBar;
    @BindView(R.id.nickname_layout)
    LinearLayout nicknameLayout;
    @BindView(R.id.edit_nickname)
    EditText editNickname;
    @BindView(R.id.sex_layout)
    LinearLayout sexLayout;
    @BindView(R.id.sex_text_view)
    TextView sexTextView;
    @BindView(R.id.city_layout)
    LinearLayout cityLayout;
    @BindView(R.id.city_text_view)
    TextView cityTextView;
    @BindView(R.id.grade_layout)
    LinearLayout gradeLayout;
    @BindView(R.id.grade_text_view)
    TextView gradeTextView;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.user_icon)
    SimpleDraweeView userIcon;
    /**
     * Permission request codes, matched in onRequestPermissionsResult; the activity-result codes
     * 100 and 101 used by openCamera and pickImageFromGallery are a separate namespace.
     */
    private int requestCameraCode = 100;
    public int requestStorageCode = 1000;
    /**
     * Read and write storage are always requested together as one pair.
     */
    private String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Extension handed to MediaFileUtils.createImageFile when the capture target is created.
     */
    private String imageFormat = "jpg";

    private String nickname = "";
    /**
     * -1 means no choice yet and is sent as is if submit passes without a choice; the sex sheet
     * stores 2 for its first item and 1 for its second.
     */
    private int sex = -1;
    private int gradeId = -1;
    /**
     * Filled only from SelectCityEvent, together with cityName.
     */
    private int cityId = -1;
    private String cityName = "";
    @BindView(R.id.user_type_layout)
    LinearLayout userTypeLayout;
    @BindView(R.id.student_type_text_view)
    TextView studentTypeTextView;
    @BindView(R.id.art_basics)
    TextView artBasics;
    /**
     * 1 for the student-type sheet's first item, 0 for its second, so an untouched picker submits
     * the same value as the second item.
     */
    private int studentType = 0;

    /**
     * Null until loadGrades or loadUserInfo fills it; showGradeDialog does nothing while it is
     * null or holds fewer than three grades.
     */
    private List<Grade> gradeList;
    private File uploadFile;
    /**
     * Set only by loadGrades; its tsrp decides whether the grade labels get a prefix.
     */
    private RegisterGuideGrades registerGuideGrades;
    /**
     * Set by the art-basics sheet; submit refuses to send while it is empty.
     */
    String artBasis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_improve_personal_information);
        // Views must be bound before initListeners, which touches submit, headBar and
        // editNickname.
        ButterKnife.bind(this);
        initListeners();

        EventBus.getDefault().register(this);

        // Created after binding so that any callbacks the presenter triggers land on views that
        // already exist.
        presenter = new UserInfoPresenter(this);
        presenter.showSaveSuccess();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it EventBus would keep delivering to, and
        // holding on to, a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void initListeners() {
        // Submit starts disabled and is only re-enabled through updateSubmitState.
        submit.setEnabled(false);
        studentTypeTextView.setText("");
        headBar.setOnHeadBarClickListener(new HeadBar.OnHeadBarClickListener() {
            @Override
            public void onHeadBarClick(HeadBar.HeadBarButton button) {
                // Only the Back button is handled; with onBackPressed empty, this finish is the
                // user's way out.
                if (button == HeadBar.HeadBarButton.Back) {
                    finish();
                }
            }
        });

        // Every edit re-evaluates the submit button; the other two callbacks are left empty.
        editNickname.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {
    }

    @OnClick({R.id.user_icon, R.id.nickname_layout, R.id.sex_layout, R.id.city_layout, R.id.grade_layout, R.id.user_type_layout, R.id.ll_art_basics, R.id.submit, R.id.edit_nickname})
    public void onViewClicked(View view) {
        // Every picker case except art basics makes the avatar focusable and the nickname
        // non-focusable, so the nickname can take focus and the keyboard again only when it is
        // tapped itself.
        switch (view.getId()) {
            case R.id.user_icon:
                showPhotoChooser();
                userIcon.setFocusable(true);
                editNickname.setFocusable(false);
                break;
            case R.id.edit_nickname:
                editNickname.setFocusable(true);
                editNickname.setFocusableInTouchMode(true);
                editNickname.requestFocus();
                userIcon.setFocusable(false);

                // Focus alone does not raise the keyboard here, so it is shown explicitly for the
                // field just made focusable.
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editNickname, 0);
                break;
            case R.id.sex_layout:
                showSexDialog();
                userIcon.setFocusable(true);
                editNickname.setFocusable(false);
                break;
            case R.id.city_layout:
                // The city is chosen in another activity and comes back through SelectCityEvent in
                // onEvent, not as an activity result.
                ActivityNavigator.openSelectCity((Context) this, -1);
                userIcon.setFocusable(true);
                editNickname.setFocusable(false);
                break;
            case R.id.grade_layout:
                showGradeDialog();
                userIcon.setFocusable(true);
                editNickname.setFocusable(false);
                break;
            case R.id.user_type_layout:
                showStudentTypeDialog();
                userIcon.setFocusable(true);
                editNickname.setFocusable(false);
                break;
            case R.id.ll_art_basics:
                showArtBasicsDialog();
                break;
            case R.id.submit:
                // Checks run in order (empty, format, art basis, sensitive words); the first
                // failure shows a toast and returns, so no request is built. This local shadows
                // the nickname field, which getNickname refreshes.
                String nickname = editNickname.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    ToastManager.getInstance().showToast(CourserApplication.getContext(), "昵称不可为空");
                    return;
                }
                if (!StringUtils.isNikenameCorrect(getNickname())) {
                    showToast("昵称需要由2～8个文字、数字组成，不允许@、＃字符", ToastManager.TOAST_TYPE.ERROR);
                    return;
                }

                if (!TextUtils.isEmpty(artBasis)) {
                } else {
                    showToast("", ToastManager.TOAST_TYPE.ERROR);
                    return;
                }

                if (SensitiveWordFilter.getInstance().containsSensitiveWord(nickname)) {
                    ToastManager.getInstance().showToast(CourserApplication.getContext(), R.string.contain_sensitive_words_warning);
                    return;
                }

                // Unchosen sex, grade or city go out as -1 and an unset city name as its initial
                // value.
                SettingUserInfo settingUserInfo = new SettingUserInfo();
                UserInfoDetail request = new UserInfoDetail();
                request.nick = getNickname();
                request.sex = sex;
                request.examType = studentType;
                request.grad = gradeId;
                request.reg = cityId;
                request.regionName = cityName;

                if (!TextUtils.isEmpty(artBasis)) {
                    request.artBasis = artBasis;
                }

                // Binary literal equal to 128, with only bit 7 set; it is sent unchanged on every
                // submit.
                request.mdmk = 0b010000000;

                settingUserInfo.rqbd = request;
                // Seconds since the epoch, truncated by integer division: 1700000000999 ms becomes
                // 1700000000.
                settingUserInfo.tsrp = System.currentTimeMillis() / 1000;
                presenter.showUserInfo(settingUserInfo);
                break;
        }
    }

    private String getNickname() {
        // Reads the trimmed text and caches it in the nickname field as a side effect.
        nickname = editNickname.getText().toString().trim();
        return nickname;
    }

    private void showPhotoChooser() {
        CourserApplication.getStatisticsTracker().onEvent("Register_SetImage");
        // cropFile, inherited from CropImageBaseActivity, is created before the sheet opens so
        // that both camera and gallery paths have a target; its parent directory is created when
        // the file does not exist yet.
        cropFile = MediaFileUtils.createImageFile(this, imageFormat);
        if (!cropFile.exists()) {
            cropFile.getParentFile().mkdirs();
        }
        DialogFactory.showCustomSelectSheet(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.view_custom_selector_first:
                        // Runtime camera permission exists only from API 23; below that,
                        // permissions are granted at install and the camera opens directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            checkCameraPermissionAndOpen();
                        } else {
                            openCamera();
                        }
                        break;

                    case R.id.view_custom_selector_second:
                        // Storage goes through EasyPermissions on every API level.
                        checkStoragePermissionAndPick();
                        break;

                    default:
                        break;
                }

            }
        });
    }

    private void showSexDialog() {
        List<String> items = new ArrayList<>();
        items.add("");
        items.add("");
        // The current sex label is passed so the sheet can mark the existing choice.
        DialogFactory.showFeedbackSheet(this, items, sexTextView.getText().toString().trim(), new DialogFactory.OnItemSelectListener() {
            @Override
            public void onItemSelected(DialogFactory.SelectedItem selectedItem) {
                switch (selectedItem) {
                    case FIRST_ITEM:
                        SensorsDataHelper.track("select_gender");
                        CourserApplication.getStatisticsTracker().onEvent("Register_SetSex");
                        if (sex != 2) {
                            sex = 2;
                        }
                        sexTextView.setText("");
                        break;

                    case SECOND_ITEM:
                        SensorsDataHelper.track("select_gender");
                        CourserApplication.getStatisticsTracker().onEvent("Register_SetSex");
                        if (sex != 1) {
                            sex = 1;
                        }
                        sexTextView.setText("");
                        break;
                }
                // Runs after either choice so the newly set label counts toward validity.
                updateSubmitState();
            }
        });
    }

    @Subscribe
    public void onEvent(SelectCityEvent event) {
        // Skips updates once the screen is closing; the label drives validation and the id and
        // name go into the request.
        if (!isFinishing()) {
            cityTextView.setText(event.getCityName());
            cityName = event.getCityName();
            cityId = event.getCityId();
            updateSubmitState();
        }
    }

    private void showGradeDialog() {
        // The selection callbacks index 0 to 2, so fewer than three grades would overflow; with
        // five grades, only the first three are offered.
        if (gradeList == null || gradeList.size() <= 2) {
            return;
        }
        final List<String> items = new ArrayList<>();
        for (int i = 0; i < gradeList.size(); i++) {
            if (i < 3) {
                // Whether registerGuideGrades.tsrp falls in the target window is checked once per
                // item and again per selection, so labels and list entries use the same prefix
                // rule.
                if (DateTimeUtils.isBetweenTargetTime(registerGuideGrades.tsrp)) {
                    items.add("" + gradeList.get(i).gradeName);
                } else {
                    items.add(gradeList.get(i).gradeName);
                }
            }
        }
        DialogFactory.showSelectionSheet(this, items, new DialogFactory.OnItemSelectListener() {
            @Override
            public void onItemSelected(DialogFactory.SelectedItem selectedItem) {
                switch (selectedItem) {
                    case FIRST_ITEM:
                        if (DateTimeUtils.isBetweenTargetTime(registerGuideGrades.tsrp)) {

                            gradeTextView.setText("" + gradeList.get(0).gradeName);
                        } else {
                            gradeTextView.setText(gradeList.get(0).gradeName);
                        }
                        // Label and gradeId are taken from the same index, keeping what is shown
                        // and what is sent in step.
                        gradeId = gradeList.get(0).gradeId;
                        break;

                    case SECOND_ITEM:
                        gradeId = gradeList.get(1).gradeId;
                        if (DateTimeUtils.isBetweenTargetTime(registerGuideGrades.tsrp)) {
                            gradeTextView.setText("" + gradeList.get(1).gradeName);
                        } else {
                            gradeTextView.setText(gradeList.get(1).gradeName);
                        }
                        break;

                    case THIRD_ITEM:
                        gradeId = gradeList.get(2).gradeId;
                        if (DateTimeUtils.isBetweenTargetTime(registerGuideGrades.tsrp)) {

                            gradeTextView.setText("" + gradeList.get(2).gradeName);
                        } else {
                            gradeTextView.setText(gradeList.get(2).gradeName);
                        }
                        break;
                }
                updateSubmitState();
            }
        });
    }

    private void showStudentTypeDialog() {
        final List<String> items = new ArrayList<>();
        items.add("");
        items.add("");

        // Maps the current studentType to the preselected entry: 1 gives position 0, anything else
        // gives position 1.
        int position = 0;
        if (studentType == 1) {
            position = 0;
        } else {
            position = 1;
        }
        DialogFactory.showFeedbackSheet(this, items, position == 0 ? "" : "", new DialogFactory.OnItemSelectListener() {
            @Override
            public void onItemSelected(DialogFactory.SelectedItem selectedItem) {
                switch (selectedItem) {
                    case FIRST_ITEM:
                        studentTypeTextView.setText(items.get(0));
                        // studentType does not take part in isInputValid, so this choice never
                        // changes the button state by itself.
                        studentType = 1;
                        break;
                    case SECOND_ITEM:
                        studentTypeTextView.setText(items.get(1));
                        studentType = 0;
                        break;
                }
                updateSubmitState();
            }
        });
    }

    private void updateSubmitState() {
        if (isInputValid()) {
            submit.setEnabled(true);
        } else {
            submit.setEnabled(false);
        }
    }

    private boolean isInputValid() {
        // Valid when the nickname passes StringUtils.isNikenameCorrect and the sex, city and grade
        // labels are not blank after trimming; with a valid nickname, sex and city but no grade,
        // submit stays disabled. Student type, art basis and avatar are not checked here.
        if (StringUtils.isNikenameCorrect(editNickname.getText().toString().trim()) &&
                (sexTextView.getText().toString().trim().length() > 0) &&
                (cityTextView.getText().toString().trim().length() > 0) &&
                (gradeTextView.getText().toString().trim().length() > 0)) {
            return true;
        }
        return false;
    }

    private void openCamera() {
        try {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cropFile) :
                    Uri.fromFile(cropFile);
            // EXTRA_OUTPUT makes the camera write the full-size image into cropFile instead of
            // returning a thumbnail.
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Orientation hint passed as an extra; only camera apps that read this key act on it.
            captureIntent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            startActivityForResult(captureIntent, 100);
        } catch (Exception e) {
            if (AppConfig.logEnabled) {
                e.printStackTrace();
            }
            ToastManager.getInstance().showToastCenter(this, "", ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void onCropFileReady(File file) {
        // The base class runs first, then the cropped file is kept and handed to the presenter,
        // which later reports back through uploadImage or uploadAvatar.
        super.onCropFileReady(file);

        uploadFile = file;

        presenter.showAvatar(uploadFile);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == requestCameraCode) {

            // A grant opens the camera; a permanent denial points the user to settings; any other
            // denial asks again, so the prompt repeats until a grant or a permanent denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                if (EasyPermissions.permissionPermanentlyDenied(this, Manifest.permission.CAMERA)) {
                    showSettingStoragePermission(false, this, getResources().getString(R.string.first_open_read_camera));
                } else {
                    checkCameraPermissionAndOpen();
                }
            }
        } else if (requestCode == requestStorageCode) {
            // Only the first result, for READ_EXTERNAL_STORAGE, decides the grant.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImageFromGallery();
            } else {
                // The array is copied into a list because somePermissionPermanentlyDenied takes a
                // list.
                List<String> permissionlist = new ArrayList<>();
                for (int i = 0; i < storagePermissions.length; i++) {
                    permissionlist.add(storagePermissions[i]);
                }
                if (EasyPermissions.somePermissionPermanentlyDenied(this, permissionlist)) {
                    showSettingStoragePermission(false, this, getResources().getString(R.string.first_open_storage_permission));
                } else {
                    EasyPermissions.requestPermissions(this, getResources().getString(R.string.permission_access_msg), requestStorageCode, storagePermissions);
                }
            }
        }
    }


    private void checkStoragePermissionAndPick() {
        if (EasyPermissions.hasPermissions(this, storagePermissions)) {
            pickImageFromGallery();
        } else {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.permission_access_msg), requestStorageCode, storagePermissions);
        }
    }

    private void pickImageFromGallery() {
        try {
            final Intent album = new Intent(Intent.ACTION_PICK, null);
            // Picks from the shared external image store; the result returns with code 101.
            album.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(album, 101);
        } catch (Exception e) {
            if (AppConfig.logEnabled) {
                e.printStackTrace();
            }
            ToastManager.getInstance().showToastCenter(this, "", ToastManager.TOAST_TYPE.ERROR);
        }
    }

    private void checkCameraPermissionAndOpen() {
        // Checks with ActivityCompat but requests through EasyPermissions; the answer returns to
        // onRequestPermissionsResult under requestCameraCode.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.permission_access_msg), requestCameraCode, new String[]{Manifest.permission.CAMERA});
        }
    }

    @Override
    public void uploadAvatar(String avatarUrl) {
        // The returned URL is ignored here; only the presenter's loading state is triggered.
        presenter.showLoading();
    }

    @Override
    public void loadSubjects(List<StudySubject> studySubject) {

    }

    @Override
    public void loadSchools(String schools) {
        // The presenter's string is shown directly as an error toast.
        ToastManager.getInstance().showToastCenter(this, schools, ToastManager.TOAST_TYPE.ERROR);
    }

    @Override
    public void loadProvinces(List<SchoolAddress.ProviceBean> proviceList) {
    }

    @Override
    public void loadCity(String cityId) {
    }

    @Override
    public void uploadImage(File file) {
        // Loads the local file through its file URI as a circular image, with a placeholder while
        // loading and an orange border colour.
        URI uri = file.toURI();
        com.hss01248.image.ImageLoader.with(this).placeHolder(R.drawable.my_unloaded_portrait, true)
                .asCircle(getResources().getColor(R.color.btn_text_orange_color_selector))
                .url(uri.toString())
                .into(userIcon);
        updateSubmitState();
    }

    @Override
    public void saveUserInfo2(UserInfoDetail info, boolean isSaveSession) {
        // When isSaveSession is set, only the copied fields change on the existing session user,
        // so its other stored fields survive; with no session user, the incoming info is saved
        // whole.
        UserInfoDetail info1 = Session.initInstance().getUserInfo();
        if (isSaveSession) {
            if (info1 != null) {
                info1.nick = info.nick;
                info1.scid = info.scid;
                info1.scn = info.scn;
                info1.grad = info.grad;
                info1.subj = info.subj;
                info1.sex = info.sex;
                info1.himg = info.himg;

                Session.initInstance().saveUserInfo(info1);
            } else {
                Session.initInstance().saveUserInfo(info);
            }
            // Grade and info update events are posted only when the session was saved;
            // LoginSuccessEvent and finish always follow.
            EventBus.getDefault().post(UpdateUserGradeEvent.build(info.grad));
            EventBus.getDefault().post(UpdateUserInfoEvent.build());
        }

        EventBus.getDefault().post(LoginSuccessEvent.build());
        finish();
    }

    @Override
    public void loadGrades(RegisterGuideGrades grades1) {
        // The whole response is kept because showGradeDialog reads its tsrp, and rpbd becomes the
        // grade list.
        registerGuideGrades = grades1;
        gradeList = grades1.rpbd;
    }

    @Override
    public void loadUserInfo() {
        // Builds a local list of three grades with ids 1, 2 and 3 and names from getGradeName(0 to
        // 2).
        gradeList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Grade grade = new Grade();
            grade.gradeId = i + 1;
            grade.gradeName = getGradeName(i);
            gradeList.add(grade);
        }
    }

    private void showArtBasicsDialog() {
        List<String> items = new ArrayList<>();
        items.add("0基础（不足1年)");
        items.add("");
        items.add("");
        items.add("");
        // Nothing is preselected; each choice sets the label, the highlight colour and artBasis.
        // updateSubmitState is not called, so this sheet never toggles the button, and artBasis is
        // checked only on submit.
        DialogFactory.showFeedbackSheet(this, items, "", new DialogFactory.OnItemSelectListener() {
            @Override
            public void onItemSelected(DialogFactory.SelectedItem selectedItem) {
                switch (selectedItem) {
                    case FIRST_ITEM:
                        artBasics.setText(items.get(0));
                        artBasics.setTextColor(getResources().getColor(R.color.cl_0099ff));
                        artBasis = "";
                        break;
                    case SECOND_ITEM:
                        artBasics.setText(items.get(1));
                        artBasics.setTextColor(getResources().getColor(R.color.cl_0099ff));
                        artBasis = "";
                        break;
                    case THIRD_ITEM:
                        artBasics.setText(items.get(2));
                        artBasics.setTextColor(getResources().getColor(R.color.cl_0099ff));
                        artBasis = "";
                        break;
                    case FOURTH_ITEM:
                        artBasics.setText(items.get(3));
                        artBasics.setTextColor(getResources().getColor(R.color.cl_0099ff));
                        artBasis = "";
                        break;
                }
            }
        });
    }

    private String getGradeName(int position) {
        String result = "";
        // Positions outside 0 to 2 return the initial value of result.
        switch (position) {
            case 0:
                result = "";
                break;
            case 1:
                result = "";
                break;
            case 2:
                result = "";
                break;
        }
        return result;
    }
}
