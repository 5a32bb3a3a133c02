/*
 * Runs a two-page registration guide in which a new user picks a portrait, nickname and gender on
 * page one, then a subject type and grade on page two. The `step` field selects the page. Each
 * Next tap, or the close dialog's right button, goes through onNextClick and onNextStep. Those
 * call submitUserInfo, which fills different fields depending on `mode`. The activity passes
 * itself to UserInfoPresenter and also implements the callbacks (loadGrades, loadSubjects,
 * loadProvinces, saveUserInfo2 and others) that fill the shared lists and end the flow. Portrait
 * capture asks for camera or storage permissions, launches the camera or gallery, and shows the
 * cropped file once onCropFileReady delivers it.
 */
package com.lorrorex.courser.user.view;

import android.Manifest;
import android.app.Dialog;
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.album.view.photocrop.CropImageBaseActivity;
import com.lorrorex.courser.bean.my.SchoolAddress;
import com.lorrorex.courser.bean.my.SettingUserInfo;
import com.lorrorex.courser.bean.user.Grade;
import com.lorrorex.courser.bean.user.RegisterGuideGrades;
import com.lorrorex.courser.bean.user.StudySubject;
import com.lorrorex.courser.common.util.MediaFileUtils;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.eventbus.my.SelectedSchoolEvent;
import com.lorrorex.courser.eventbus.my.UpdateUserGradeEvent;
import com.lorrorex.courser.eventbus.my.UpdateUserInfoEvent;
import com.lorrorex.courser.eventbus.user.LoginSuccessEvent;
import com.lorrorex.courser.my.view.userinfo.CustomeWheelView;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.user.adapter.GradeAdapter2;
import com.lorrorex.courser.user.adapter.SubjectAdapter;
import com.lorrorex.courser.user.contract.UserInfoContract;
import com.lorrorex.courser.user.presenter.UserInfoPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Desc : 完善用户资料界面
 */
public class RegisterGuideActivity extends CropImageBaseActivity implements View.OnClickListener, UserInfoContract.UserInfoPresenter {
    /**
     * Each flag is a distinct single bit (1, 4, 8, 16, 32, 128). In the code shown, only one flag
     * at a time is stored in modifyFlag, and submitUserInfo is only ever passed FLAG_COMPLETE.
     */
    public static final int FLAG_NICKNAME = 0x00000001;
    public static final int FLAG_SEX = 0x00000004;
    public static final int FLAG_REGION = 0x00000008;
    public static final int FLAG_GRADE = 0x00000010;
    public static final int FLAG_SUBJECT = 0x00000020;
    public static final int FLAG_COMPLETE = 0x00000080;
    @BindView(R.id.guide_subject_art)
    TextView guideSubjectArt;
    @BindView(R.id.guide_subject_science)
    TextView guideSubjectScience;
    @BindView(R.id.guide_subject_both)
    TextView guideSubjectBoth;
    @BindView(R.id.guide_subject_container)
    RelativeLayout guideSubjectContainer;
    @BindView(R.id.imgRegionArrow)
    ImageView imgRegionArrow;
    @BindView(R.id.tvRegion)
    TextView tvRegion;
    @BindView(R.id.guide_region_container)
    RelativeLayout guideRegionContainer;
    @BindView(R.id.llGuideOne)
    LinearLayout llGuideOne;
    @BindView(R.id.tvGuideSubject)
    TextView tvGuideSubject;
    @BindView(R.id.tvGuideSubjectTip)
    TextView tvGuideSubjectTip;
    @BindView(R.id.tvGuideChooseTip)
    TextView tvGuideChooseTip;
    @BindView(R.id.recyclerViewSubjectSelect)
    RecyclerView recyclerViewSubjectSelect;
    @BindView(R.id.tvChooseSubject)
    TextView tvChooseSubject;
    @BindView(R.id.llGuideTwo)
    LinearLayout llGuideTwo;
    @BindView(R.id.tvGuideGrade)
    TextView tvGuideGrade;
    @BindView(R.id.tvGuideGradeTip)
    TextView tvGuideGradeTip;
    @BindView(R.id.recyclerViewGradeSelect)
    RecyclerView recyclerViewGradeSelect;
    @BindView(R.id.ivGuideBack)
    ImageView ivGuideBack;
    @BindView(R.id.relPortraitContainer)
    RelativeLayout relPortraitContainer;
    @BindView(R.id.userHeadPortrait)
    SimpleDraweeView userHeadPortrait;
    @BindView(R.id.userHeadPortraitIcon)
    ImageView userHeadPortraitIcon;
    @BindView(R.id.etNikeName)
    EditText etNickName;
    @BindView(R.id.tvNickNameSuggest)
    TextView tvNickNameSuggest;
    @BindView(R.id.btnNextButton)
    Button btnNextButton;
    @BindView(R.id.ivGuideClose)
    ImageView ivGuideClose;
    @BindView(R.id.tvSexMale)
    TextView tvSexMale;
    @BindView(R.id.tvSexFemale)
    TextView tvSexFemale;
    @BindView(R.id.llGuideSex)
    LinearLayout llGuideSex;
    @BindView(R.id.guide_page_three)
    LinearLayout llGuideThree;
    /**
     * Time of the last region tap in milliseconds, read by canClick. It is updated on every region
     * tap, including taps that canClick rejects.
     */
    private long lastClickTime;
    private String imageSuffix = "jpg";
    private GradeAdapter2 gradeAdapter;


    private Dialog loadingDialog;
    private UserInfoPresenter presenter;
    private int gender = -1; // 1：女生 2：男
    private List<Grade> grades;
    private int gradeId = -1;
    private SubjectAdapter subjectAdapter;
    private List<StudySubject> allSubjects;
    private List<StudySubject> selectedSubjects;
    /**
     * Holds 1, 2 or 3 for the art, science or both views, and -1 until one is tapped. Together
     * with gradeId, it gates the page-two Next button and validation.
     */
    private int subjectType = -1;
    private List<String> regionNames;
    /**
     * Set to FLAG_GRADE, FLAG_SEX or FLAG_SUBJECT on the latest real change. It is only written,
     * never read, in this activity.
     */
    private int modifyFlag = -1;
    /**
     * View id of the last region tap, so the wheel callback only writes tvRegion when that region
     * row opened it.
     */
    private int regionClickedId = 0;
    private String nickName;
    /**
     * Controls which fields submitUserInfo fills: 1 sends nickname and sex, 2 sends subject type
     * and grade. uploadAvatar and loadSchools act only once it is 2 on step 2.
     */
    private int mode = -1;
    private File portraitFile;
    /**
     * True when the close dialog's right button drives the flow. In that case validation and most
     * submissions are skipped. A normal Next tap resets it to false.
     */
    private boolean skipped = false;
    /**
     * Current guide page, 1 or 2. onNextStep moves it from 1 to 2 and the back arrow moves it from
     * 2 to 1.
     */
    private int step;
    /**
     * Must match the code passed to requestPermissions in checkCameraPermission so that
     * onRequestPermissionsResult can route the answer.
     */
    private int cameraRequestCode = 100;
    public int storageRequestCode = 1000;
    /**
     * Both storage permissions are requested together. On denial, all of them are checked for
     * "never ask again".
     */
    private String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Live nickname check that only toggles the Next button and the suggestion hint. The real
     * validation is repeated in onNextStep.
     */
    private TextWatcher nickNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text always disables Next and leaves the hint as it was.
            if (TextUtils.isEmpty(s.toString())) {
                btnNextButton.setEnabled(false);
            } else if (s.length() > 1 && !StringUtils.isNikenameCorrect(s.toString())) {
                btnNextButton.setEnabled(false);
                tvNickNameSuggest.setVisibility(View.VISIBLE);
            } else {
                // The analytics event fires on every edit that lands in this branch, not once per
                // page.
                CourserApplication.getInstance().onEvent("Register_SetNickname");
                tvNickNameSuggest.setVisibility(View.INVISIBLE);
                btnNextButton.setEnabled(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before the presenter and listeners are created, because initListeners
        // reads the bound fields. initData runs before initListeners so the lists the click
        // listeners use already exist.
        super.onCreate(savedInstanceState);
        CourserApplication.getInstance().onEvent("Register_Information");

        setContentView(R.layout.activity_registerguide);
        ButterKnife.bind(this);
        presenter = new UserInfoPresenter(this);
        // The activity stays registered until onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initData();
        initListeners();
    }

    /**
     * Wires every click target to onClick and starts with Next disabled until the nickname watcher
     * enables it.
     */
    private void initListeners() {
        btnNextButton.setOnClickListener(this);
        btnNextButton.setEnabled(false);
        ivGuideBack.setOnClickListener(this);
        ivGuideClose.setOnClickListener(this);
        relPortraitContainer.setOnClickListener(this);
        etNickName.addTextChangedListener(nickNameWatcher);
        guideRegionContainer.setOnClickListener(this);
        tvSexMale.setOnClickListener(this);
        tvSexFemale.setOnClickListener(this);

        // The subject grid uses three fixed columns, which matches the limit of three chosen
        // subjects.
        recyclerViewSubjectSelect.setLayoutManager(new GridLayoutManager(this, 3));

        subjectAdapter = new SubjectAdapter(this);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);

        // The lookup reads gradeAdapter, which is assigned further down. This works because spans
        // are only asked for at layout time, after the adapter is set.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                            @Override
                                            public int getSpanSize(int position) {
                                                // View type 1 fills the whole row of three, and type
                                                // 2 or anything else takes one cell. For example, a
                                                // type-1 item followed by three type-2 items lays
                                                // out as one full row and then one row of three.
                                                switch (gradeAdapter.getItemViewType(position)) {
                                                    case 1:
                                                        return 3;
                                                    case 2:
                                                        return 1;
                                                }

                                                return 1;
                                            }
                                        }

        );

        recyclerViewGradeSelect.setLayoutManager(layoutManager);

        // The subject adapter's selection state lives in the item views, not in the data. A hidden
        // ivSubjectImageBg marks a chosen subject.
        subjectAdapter.setOnSubjectClickListener(new SubjectAdapter.SubjectClickListener() {
            @Override
            public void onSubjectClick(View view, int position) {
                CourserApplication.getInstance().onEvent("Register_SelectSubjects");
                RelativeLayout container = view.findViewById(R.id.relSubjectContainer);
                ImageView relSubjectSelected = view.findViewById(R.id.ivSubjectImageBg);

                StudySubject subject = allSubjects.get(position);
                // Visible background means not yet chosen. A fourth pick is ignored because the
                // size check fails at 3, so the view keeps its visible background.
                if (relSubjectSelected.getVisibility() == View.VISIBLE) {
                    if (selectedSubjects != null && selectedSubjects.size() < 3) {
                        selectedSubjects.add(subject);
                        MyLogger.e("subject", "----" + subject.subjectId + "----" + position);
                        container.startAnimation(AnimationUtils.loadAnimation(RegisterGuideActivity.this, R.anim.action_zoom_anim));
                        relSubjectSelected.setVisibility(View.GONE);
                    }
                } else {
                    // Deselecting removes the subject by equality and shows the background again.
                    selectedSubjects.remove(subject);
                    container.startAnimation(AnimationUtils.loadAnimation(RegisterGuideActivity.this, R.anim.action_zoom_anim));
                    relSubjectSelected.setVisibility(View.VISIBLE);
                }

                // Next is enabled only at exactly three subjects, so two or four never pass.
                refreshSubjectNext();

            }
        });
        recyclerViewSubjectSelect.setAdapter(subjectAdapter);

        gradeAdapter = new GradeAdapter2(this);

        // Grades behave as single choice: a tap marks exactly one item selected and clears the
        // rest.
        gradeAdapter.setOnGradeClickListener(new GradeAdapter2.GradeClickListener() {
            @Override
            public void onGradeClick(View view, int position) {
                CourserApplication.getInstance().onEvent("Register_SetGrade");
                // Tapping the already-selected grade does nothing, so no repeated analytics and no
                // redraw.
                if (gradeId != grades.get(position).gradeId) {
                    for (int i = 0; i < grades.size(); i++) {

                        if (i == position) {
                            grades.get(i).isSelect = true;
                        } else {
                            grades.get(i).isSelect = false;
                        }
                    }
                    // The whole list is pushed back to the adapter so the old and new selection
                    // both redraw.
                    gradeAdapter.setGrades(grades);
                    gradeId = grades.get(position).gradeId;
                    modifyFlag = FLAG_GRADE;
                    SensorsDataHelper.track2("select_grade");
                    refreshGradeNext();
                }
            }
        });

        recyclerViewGradeSelect.setAdapter(gradeAdapter);

        guideSubjectArt.setOnClickListener(this);
        guideSubjectScience.setOnClickListener(this);
        guideSubjectBoth.setOnClickListener(this);
    }


    /**
     * The lists are created once here and then filled in place, so loadSubjects and loadGrades can
     * call clear() on them without a null check.
     */
    private void initData() {
        step = 1;

        selectedSubjects = new ArrayList<>();
        allSubjects = new ArrayList<>();
        grades = new ArrayList<>();
        presenter.hideLoading();
        presenter.showSaveSuccess();
    }


    /**
     * Keeps the cropped image as the portrait that onNextStep uploads, and shows it as a circle
     * with the app icon as placeholder.
     */
    @Override
    public void onCropFileReady(File cropFile) {
        super.onCropFileReady(cropFile);
        portraitFile = cropFile;
        // 展示图片
        URI uri = cropFile.toURI();

        // The file URI string is used as the image URL, so the preview reads directly from the
        // local crop file.
        com.hss01248.image.ImageLoader.with(this)
                .placeHolder(R.drawable.app_icon, true)
                .asCircle(getResources().getColor(R.color.btn_text_orange_color_selector))
                .url(uri.toString())
                .into(userHeadPortrait);

    }

    @Override
    public void uploadAvatar(String avatar) {
        // Only the second-page submission finishes registration from here. Replies on step 1 or in
        // mode 1 return without effect.
        if (step != 2 || mode != 2) {
            return;
        }
        completeRegister();

    }

    @Override
    public void loadUserInfo() {

    }

    @Override
    public void loadSchools(String schools) {
        if (step != 2 || mode != 2) {
            return;
        }
        completeRegister();
    }

    /**
     * Any reply closes the activity, success or not. Only a success updates the stored profile and
     * posts the update events.
     */
    @Override
    public void saveUserInfo2(UserInfoDetail userInfoDetail, boolean isSucceed) {
        // When a session user already exists, seven fields are copied onto it so its other fields
        // survive. Otherwise the received object is saved as is.
        UserInfoDetail userInfo = Session.initInstance().getUserInfo();
        if (isSucceed) {

            //本地入库存储
            if (userInfo != null) {
                userInfo.nick = userInfoDetail.nick;
                userInfo.scid = userInfoDetail.scid;
                userInfo.scn = userInfoDetail.scn;
                userInfo.grad = userInfoDetail.grad;
                userInfo.subj = userInfoDetail.subj;
                userInfo.sex = userInfoDetail.sex;
                userInfo.himg = userInfoDetail.himg;
                Session.initInstance().saveUserInfo(userInfo);
            } else {
                Session.initInstance().saveUserInfo(userInfoDetail);
            }

            // Grade and general-profile listeners are notified only after local storage has been
            // written.
            EventBus.getDefault().post(UpdateUserGradeEvent.build(userInfoDetail.grad));
            EventBus.getDefault().post(UpdateUserInfoEvent.build());
        }
        finish();
    }

    /**
     * The list is cleared first, so a null or empty reply leaves no subjects. At most the first
     * nine are kept; for example, 12 subjects yield items 0 to 8.
     */
    @Override
    public void loadSubjects(List<StudySubject> allSubjects) {
        this.allSubjects.clear();
        if (allSubjects != null && allSubjects.size() > 0) {

            int size = allSubjects.size() > 9 ? 9 : allSubjects.size();

            for (int i = 0; i < size; i++) {
                this.allSubjects.add(allSubjects.get(i));
            }
        }
    }

    @Override
    public void loadGrades(RegisterGuideGrades gradeList) {
        // Unlike loadSubjects, a null or empty reply leaves the current grades untouched.
        // Otherwise at most three fresh copies are built, all unselected, so no earlier selection
        // carries over.
        List<Grade> rpbd = gradeList.rpbd;
        if (rpbd != null && rpbd.size() > 0) {
            grades.clear();
            int length = rpbd.size() > 3 ? 3 : rpbd.size();
            for (int i = 0; i < length; i++) {
                Grade grade = new Grade();
                grade.gradeId = rpbd.get(i).gradeId;
                grade.gradeName = rpbd.get(i).gradeName;
                grade.isSelect = false;
                grades.add(grade);
            }
        }
    }

    /**
     * provinceList must be non-null, since ArrayList.addAll throws a NullPointerException on null.
     * Each call replaces regionNames with a new list.
     */
    @Override
    public void loadProvinces(List<SchoolAddress.ProviceBean> provinceList) {
        regionNames = new ArrayList<>();
        List<SchoolAddress.ProviceBean> provinces = new ArrayList<>();
        provinces.clear();
        regionNames.clear();
        provinces.addAll(provinceList);
        if (provinces.size() > 0) {
            for (int i = 0; i < provinces.size(); i++) {
                regionNames.add(provinces.get(i).addr);
            }
        } else {
            // An empty reply still opens the wheel, with one placeholder entry, so the dialog
            // never has zero items.
            regionNames.add("城市");
        }
        // The wheel always opens at index 0. The choice comes back through regionWheelListener.
        DialogFactory.showWheelDialog(this, regionNames, 0, regionWheelListener);

    }

    /**
     * The string is treated as an error message and shown only when non-empty.
     */
    @Override
    public void loadCity(String schools) {
        if (!TextUtils.isEmpty(schools)) {
            showToast(schools, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void uploadImage(File image) {

    }

    /**
     * At step 1 it validates, switches to page two and, unless skipped, sends the portrait plus
     * nickname and sex. At step 2 it sends subject type and grade.
     */
    private void onNextStep() {

        switch (step) {
            case 1:

                // The nickname is stored at this point, before validation, so submitUserInfo reads
                // this value even when skipped is true.
                nickName = etNickName.getText().toString();
                // Validation order is nickname first, then gender. Each failure shows a toast and
                // stays on page one.
                if (!skipped) {
                    if (!StringUtils.isNikenameCorrect(nickName)) {
                        showToast(R.string.guide_nickname_error_tip, ToastManager.TOAST_TYPE.ATTENTION);
                        return;
                    }

                    if (gender == -1) {
                        showToast(R.string.guide_gender_error, ToastManager.TOAST_TYPE.ATTENTION);
                        return;
                    }
                }


                // Grades received earlier are handed to the adapter only when the user reaches
                // page two. An empty list leaves the adapter as it was.
                if (grades != null && grades.size() > 0) {
                    gradeAdapter.setGrades(grades);
                }
                refreshGradeNext();
                llGuideOne.setVisibility(View.GONE);
                llGuideTwo.setVisibility(View.VISIBLE);
                llGuideThree.setVisibility(View.GONE);
                ivGuideBack.setVisibility(View.VISIBLE);
                // When skipped, no portrait and no nickname or sex are sent, but the page still
                // advances.
                if (!skipped) {
                    if (portraitFile != null && portraitFile.exists()) {
                        presenter.showAvatar(portraitFile);
                    }
                    // mode must be set before submitUserInfo, since it decides which fields go
                    // into the request.
                    mode = 1;
                    submitUserInfo(FLAG_COMPLETE);
                }
                // The button label and step change last, so a reply arriving during this call
                // still sees step 1.
                btnNextButton.setText("完成");
                step = 2;
                break;
            case 2:
                // mode 2 is what lets uploadAvatar and loadSchools call completeRegister.
                mode = 2;
                submitUserInfo(FLAG_COMPLETE);
                break;
            default:
                break;

        }
    }

    private void refreshNicknameNext() {
        if (StringUtils.isNikenameCorrect(etNickName.getText().toString())) {
            btnNextButton.setEnabled(true);
        } else {
            btnNextButton.setEnabled(false);
        }
    }

    /**
     * Page-two Next needs both a grade and one of the three subject-type views selected. With
     * gradeId 5 and no subject type chosen, it stays disabled.
     */
    private void refreshGradeNext() {
        if (gradeId == -1 || !(guideSubjectArt.isSelected() || guideSubjectScience.isSelected() || guideSubjectBoth.isSelected())) {
            btnNextButton.setEnabled(false);
        } else {
            btnNextButton.setEnabled(true);
        }
    }

    /**
     * Requires exactly three chosen subjects, matching the cap in the subject click listener.
     */
    private void refreshSubjectNext() {
        if (selectedSubjects.size() == 3) {
            btnNextButton.setEnabled(true);
        } else {
            btnNextButton.setEnabled(false);
        }
    }

    /**
     * 避免快速点击
     */
    private boolean canClick() {
        // Allows a tap only more than 500 ms after the previous one. Taps at 1000 ms and 1300 ms
        // give 300, so the second is refused.
        if (System.currentTimeMillis() - lastClickTime > 500) {
            return true;
        }
        return false;
    }

    /**
     * 地区选择回调
     */
    private CustomeWheelView.WheelActionListener regionWheelListener = new CustomeWheelView.WheelActionListener() {
        @Override
        public void onActionSelected(CustomeWheelView wheelView, CustomeWheelView.WheelAction wheelAction) {
            new HashMap<String, String>();
            switch (wheelAction) {
                case Ok:
                    // The picked name is looked up by the wheel's current index in regionNames.
                    if (regionClickedId == R.id.guide_region_container && regionNames != null && regionNames.size() > 0) {
                        String provinciaRegion = regionNames.get(wheelView.getCurrentItem());
                        tvRegion.setText(provinciaRegion);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 弹出关闭提示对话框
     */
    private void showCloseDialog() {

        // The right button skips validation by setting skipped and then runs the same path as Next
        // for the current step.
        DialogFactory.showThreeLineDialog(this,
                getString(R.string.guide_close_title),
                getString(R.string.guide_close_negative_text),
                getString(R.string.guide_close_postitive_text), new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                        switch (buttonSide) {
                            case RIGHT:
                                skipped = true;
                                onNextClick();
                                break;
                            default:
                                break;
                        }
                    }
                }
        );
    }

    private void disableNextButton() {
        btnNextButton.setEnabled(false);
    }

    /**
     * 隐藏加载框
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        btnNextButton.setEnabled(true);
    }

    /**
     * Sends only subject ids. With nothing chosen, no request is made.
     */
    public void submitSubjects() {
        if (selectedSubjects.size() > 0) {
            List<Integer> selected = new ArrayList<>();
            for (int i = 0; i < selectedSubjects.size(); i++) {
                selected.add(selectedSubjects.get(i).subjectId);
            }
            presenter.showSubjects(selected);
        }
    }

    /**
     * A LoginSuccessEvent is posted every time the activity is destroyed, whether the guide
     * finished or was closed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(LoginSuccessEvent.build());
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(SelectedSchoolEvent event) {
    }

    /**
     * Dispatches on step. Each branch logs its analytics event before running the step logic.
     */
    public void onNextClick() {
        switch (step) {
            case 1:
                CourserApplication.getInstance().onEvent("Register_Information_Next");
                onNextStep();
                break;
            case 2:
                CourserApplication.getInstance().onEvent("Register_SetGrade_Next");
                // Unless skipped, subject type is checked before grade, so with neither chosen
                // only the subject toast appears.
                if (!skipped) {
                    if (subjectType == -1) {
                        showToast(R.string.guide_subject_error, ToastManager.TOAST_TYPE.ATTENTION);
                        return;
                    }

                    if (gradeId == -1) {
                        showToast(R.string.guide_grade_error, ToastManager.TOAST_TYPE.ATTENTION);
                        return;
                    }

                }
                // When skipped, nothing is submitted here, and page two simply stays visible.
                if (!skipped) {
                    onNextStep();
                }
                llGuideOne.setVisibility(View.GONE);
                llGuideTwo.setVisibility(View.VISIBLE);
                llGuideThree.setVisibility(View.GONE);
                break;
            // Sends the chosen subjects unless skipped, posts the login event and calls
            // completeRegister.
            case 3:
                CourserApplication.getInstance().onEvent("Register_SubjetsComplete");
                if (!skipped) {
                    submitSubjects();
                }

                EventBus.getDefault().post(LoginSuccessEvent.build());


                completeRegister();

                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void completeRegister() {
        presenter.showLoading();
    }

    /**
     * Central click handler for every view registered in initListeners. Each path ends by
     * reporting the click to the analytics helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tvSexMale:
                SensorsDataHelper.track2("select_gender");
                CourserApplication.getInstance().onEvent("Register_SetSex");
                tvSexMale.setSelected(true);
                tvSexFemale.setSelected(false);
                // gender and modifyFlag change only on a real switch, though the selected state is
                // set on every tap.
                if (gender != 2) {
                    gender = 2;
                    modifyFlag = FLAG_SEX;
                }
                break;
            case R.id.tvSexFemale:
                SensorsDataHelper.track2("select_gender");


                CourserApplication.getInstance().onEvent("Register_SetSex");
                tvSexMale.setSelected(false);
                tvSexFemale.setSelected(true);
                if (gender != 1) {
                    gender = 1;
                    modifyFlag = FLAG_SEX;
                }
                break;
            case R.id.btnNextButton:
                // A manual Next always clears any earlier skip so validation applies again.
                skipped = false;
                onNextClick();

                break;
            case R.id.relPortraitContainer:
                CourserApplication.getInstance().onEvent("Register_SetImage");
                // The target file's folder is made before the picker opens, because the camera writes
                // its output into cropFile.
                cropFile = MediaFileUtils.createImageFile(this, imageSuffix);
                if (!cropFile.exists()) {
                    cropFile.getParentFile().mkdirs();
                }

                DialogFactory.showCustomSelectSheet(this, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.view_custom_selector_first:
                                // Runtime camera permission exists only from Android 6.0 (API 23),
                                // so older devices open the camera directly.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    checkCameraPermission();
                                } else {
                                    openCamera();
                                }
                                break;
                            case R.id.view_custom_selector_second:
                                checkGalleryPermission();
                                break;
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            case R.id.ivGuideBack:
                switch (step) {
                    case 1:
                        //没操作

                        break;
                    // Going back clears nothing on page two. It re-evaluates Next from the
                    // nickname field, because the page-two button state would otherwise carry
                    // over.
                    case 2:
                        step = 1;
                        refreshNicknameNext();
                        ivGuideBack.setVisibility(View.GONE);
                        llGuideOne.setVisibility(View.VISIBLE);
                        llGuideTwo.setVisibility(View.GONE);
                        llGuideThree.setVisibility(View.GONE);
                        btnNextButton.setText("下一步");
                        break;
                    case 3:
                        step = 2;

                        selectedSubjects.clear();
                        refreshGradeNext();
                        ivGuideBack.setVisibility(View.VISIBLE);
                        llGuideOne.setVisibility(View.GONE);
                        llGuideTwo.setVisibility(View.VISIBLE);
                        llGuideThree.setVisibility(View.GONE);

                        btnNextButton.setText("下一步");
                        break;
                    default:
                        break;

                }
                break;

            case R.id.ivGuideClose:
                showCloseDialog();
                break;

            case R.id.guide_region_container:
                // Throttled so fast repeated taps do not open several region wheels.
                if (canClick()) {
                    CourserApplication.getInstance().onEvent("Register_SetArea");
                    regionClickedId = v.getId();

                    presenter.showGrade(2);
                }
                // Recorded even for refused taps, so steady tapping faster than every 500 ms keeps
                // being refused.
                lastClickTime = System.currentTimeMillis();
                break;
            case R.id.guide_subject_art:
                CourserApplication.getInstance().onEvent("Register_SetAandS");
                guideSubjectArt.startAnimation(AnimationUtils.loadAnimation(RegisterGuideActivity.this, R.anim.action_zoom_anim));
                guideSubjectArt.setSelected(true);
                guideSubjectScience.setSelected(false);
                guideSubjectBoth.setSelected(false);
                // Same single-choice pattern as gender: subjectType and modifyFlag change only on
                // a new choice, and Next is re-checked after every tap.
                if (subjectType != 1) {
                    subjectType = 1;
                    modifyFlag = FLAG_SUBJECT;
                }
                refreshGradeNext();
                break;
            case R.id.guide_subject_science:
                CourserApplication.getInstance().onEvent("Register_SetAandS");
                guideSubjectScience.startAnimation(AnimationUtils.loadAnimation(RegisterGuideActivity.this, R.anim.action_zoom_anim));
                guideSubjectArt.setSelected(false);
                guideSubjectScience.setSelected(true);
                guideSubjectBoth.setSelected(false);
                if (subjectType != 2) {
                    subjectType = 2;
                    modifyFlag = FLAG_SUBJECT;
                }
                refreshGradeNext();
                break;
            case R.id.guide_subject_both:
                CourserApplication.getInstance().onEvent("Register_SetAandS");
                guideSubjectBoth.startAnimation(AnimationUtils.loadAnimation(RegisterGuideActivity.this, R.anim.action_zoom_anim));
                guideSubjectArt.setSelected(false);
                guideSubjectScience.setSelected(false);
                guideSubjectBoth.setSelected(true);
                if (subjectType != 3) {
                    subjectType = 3;
                    modifyFlag = FLAG_SUBJECT;
                }
                refreshGradeNext();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds a fresh request each time, leaving unset fields at their defaults. Outside modes 1
     * and 2, only the flag and the timestamp are filled.
     */
    public void submitUserInfo(int requestCode) {
        SettingUserInfo settingMyInfo = new SettingUserInfo();
        UserInfoDetail userInfoDetail = new UserInfoDetail();
        if (mode == 1) {
            userInfoDetail.nick = nickName;
            userInfoDetail.sex = gender;
        }
        if (mode == 2) {
            userInfoDetail.subj = subjectType;
            userInfoDetail.grad = gradeId;
        }

        userInfoDetail.mdmk = requestCode;
        settingMyInfo.rqbd = userInfoDetail;
        // The timestamp is in whole seconds, truncated; for example, 12,345 ms becomes 12.
        settingMyInfo.tsrp = System.currentTimeMillis() / 1000;
        presenter.showUserInfo(settingMyInfo);
    }

    /**
     * Asks the camera app to write its photo into cropFile. Failure to start shows an error toast.
     */
    private void openCamera() {
        try {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");// 调用android的相机
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //通过FileProvider创建一个content类型的Uri
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cropFile);
            } else {
                uri = Uri.fromFile(cropFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // The literal 100 equals cameraRequestCode, and the gallery uses 101.
            startActivityForResult(intent, 100);
        } catch (Exception e) {

            if (AppConfig.logEnabled) {
                e.printStackTrace();
            }

            ToastManager.getInstance().showToastCenter(this, "操作失败", ToastManager.TOAST_TYPE.ERROR);

        }
    }


    /**
     * Routes permission answers by request code and only checks the first result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == cameraRequestCode) {
            // A grant opens the camera at once.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                // If the user chose "don't ask again", only a settings prompt remains. Otherwise
                // the permission is requested again, which repeats after each plain denial.
                boolean denyAndNotAsk = EasyPermissions.permissionPermanentlyDenied(this, Manifest.permission.CAMERA);
                if (denyAndNotAsk) {
                    showSettingStoragePermission(false, this, getResources().getString(R.string.first_open_read_camera));
                } else {
                    checkCameraPermission();
                }
            }
        } else if (requestCode == storageRequestCode) {
            // For storage, only the first result is checked. A denial tests whether any of the
            // permissions is permanently denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                List<String> denyList = new ArrayList<>();
                for (int i = 0; i < storagePermissions.length; i++) {
                    denyList.add(storagePermissions[i]);
                }
                boolean denyAndNotAsk = EasyPermissions.somePermissionPermanentlyDenied(this, denyList);
                if (denyAndNotAsk) {
                    showSettingStoragePermission(false, this, getResources().getString(R.string.first_open_storage_permission));
                } else {
                    EasyPermissions.requestPermissions(this, getResources().getString(R.string.permission_access_msg), storageRequestCode, storagePermissions);
                }
            }
        }
    }

    /**
     * Opens the gallery at once if both storage permissions are held, otherwise requests them
     * under storageRequestCode.
     */
    private void checkGalleryPermission() {
        if (EasyPermissions.hasPermissions(this, storagePermissions)) {
            openGallery();
        } else {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.permission_access_msg), storageRequestCode, storagePermissions);
        }
    }

    /**
     * Picks any image from external media. The result returns under request code 101.
     */
    private void openGallery() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, null);//用来查找某些内容并且获取返回结果,文件系统
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 101);
        } catch (Exception e) {

            if (AppConfig.logEnabled) {
                e.printStackTrace();
            }

            ToastManager.getInstance().showToastCenter(this, "操作失败", ToastManager.TOAST_TYPE.ERROR);

        }
    }

    private void checkCameraPermission() {
        //针对6.0增加动态权限申请
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            // The answer arrives in onRequestPermissionsResult under cameraRequestCode.
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.permission_access_msg), cameraRequestCode, Manifest.permission.CAMERA);
        }
    }
}
