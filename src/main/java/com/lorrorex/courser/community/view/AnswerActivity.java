/*
 * Lets a user write or edit an answer to a community question with text, up to nine photos and,
 * for teachers, voice clips, and then submits it. When the launch extras ask for an existing
 * answer, the answer is loaded by id and the screen stays in a loading or error state until the
 * detail callback fills the form; otherwise the question comes straight from the intent. The
 * question card collapses and expands through the two arrow views. Photos arrive from the camera,
 * from the photo browser via activity results, and from the album picker via EventBus. Submitting
 * goes through the publish presenter, whose upload and save callbacks close the loading dialog and
 * either report an error or post an event and finish.
 */
package com.lorrorex.courser.community.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.ClickUtils;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.album.adapter.DeletablePhotoAdapter;
import com.lorrorex.courser.album.view.albumphotopicker.AlbumPhotoWallActivity;
import com.lorrorex.courser.album.view.albumphotopicker.PhotoBrowserActivity;
import com.lorrorex.courser.album.view.albumphotopicker.PhotoItem;
import com.lorrorex.courser.bean.community.EditQuestionAndAnswerBean;
import com.lorrorex.courser.bean.community.ImageBean;
import com.lorrorex.courser.bean.community.QuestionAndAnswerData;
import com.lorrorex.courser.bean.community.SaveAnswerResult;
import com.lorrorex.courser.bean.community.SaveQuestionResult;
import com.lorrorex.courser.bean.community.SelectQuestionListBean;
import com.lorrorex.courser.bean.community.UploadImagesResult;
import com.lorrorex.courser.bean.community.UploadVoiceResult;
import com.lorrorex.courser.bean.community.VoiceBean;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;
import com.lorrorex.courser.coffee.interaction.VoicePlayer;
import com.lorrorex.courser.coffee.view.widget.ninegrid.NineGridLayout;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.util.ImageUtils;
import com.lorrorex.courser.common.util.MediaFileUtils;
import com.lorrorex.courser.common.util.SensitiveWordFilter;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.voiceview.VoiceContainView;
import com.lorrorex.courser.common.view.widget.AddPhotoAlbumView;
import com.lorrorex.courser.community.contract.AnswerContract;
import com.lorrorex.courser.community.contract.PublishContract;
import com.lorrorex.courser.community.presenter.AnswerPublishPresenter;
import com.lorrorex.courser.community.presenter.QuestionPresenter;
import com.lorrorex.courser.community.weight.RecordContainView;
import com.lorrorex.courser.eventbus.cafe.AlbumPhotoSelectEvent;
import com.lorrorex.courser.eventbus.community.CommunityAnswerQuestionEvent;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for two presenters: the question presenter delivers the answer being edited,
 * and the publish presenter reports upload and save outcomes.
 */
public class AnswerActivity extends CommunityBaseActivity implements
        AnswerContract.AnswerDetailView, PublishContract.View2 {

    @BindView(R.id.question_contain)
    RelativeLayout mQuestionContain;
    @BindView(R.id.arrow_open)
    ImageView mArrowOpen;
    @BindView(R.id.question_text)
    TextView mQuestionText;
    @BindView(R.id.topic_title)
    TextView mTopicTitle;
    @BindView(R.id.nineGridLayout)
    NineGridLayout mNineGridLayout;
    @BindView(R.id.question_supplement)
    RelativeLayout mQuestionSupplement;
    @BindView(R.id.arrow_close)
    ImageView mArrowClose;
    @BindView(R.id.answer_content)
    EditText mAnswerContent;
    @BindView(R.id.voiceContainView)
    VoiceContainView mVoiceContainView;
    @BindView(R.id.photoAlbumView)
    AddPhotoAlbumView photoAlbumView;
    @BindView(R.id.open_album)
    ImageView mOpenAlbum;
    @BindView(R.id.record)
    ImageView mRecord;
    @BindView(R.id.surplus_text)
    TextView mSurplusText;
    @BindView(R.id.submit)
    TextView mSubmit;
    @BindView(R.id.bottom_contain)
    ConstraintLayout mBottomContain;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;

    /**
     * Intent extra keys read in loadDate: the source type picks the branch, and then either the
     * answer id or the serialized question is used.
     */
    public static final String QUESTION_DATA_KEY = "question_data";
    public static final String ANSWER_ID_KEY = "answer_id";
    public static final String SOURCE_TYPE_KEY = "source_type";

    public static final int REQUEST_CODE_CAMERA = 0;//相机
    public static final int REQUEST_CODE_ALBUM = 1;//相册
    /**
     * Permission request codes reach onRequestPermissionsResult, while the camera and album codes
     * above reach onActivityResult, so storage and album can both use 1 without colliding.
     */
    private static final int REQUEST_CODE_STORAGE_PERMISSION = 1;//检测打开相册权限-requestCode
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 2;//检测打开相机权限-requestCode
    private static final int REQUEST_CODE_RECORD_PERMISSION = 3;//检测打开录音权限-requestCode
    private Unbinder unbinder;
    private Dialog loadingDialog;
    private File cameraOutputFile;
    private DeletablePhotoAdapter photoAlbumAdapter;
    private AnswerPublishPresenter submitPresenter;
    private RecordContainView recordContainView;
    /**
     * Line count of the question text measured after its first layout; the collapse and expand
     * logic compares it with 2.
     */
    private int questionLineCount;
    private Dialog recordDialog;
    private QuestionPresenter answerDetailPresenter;
    /**
     * Question and answer data behind the form, built in loadDate or onAnswerDataLoaded;
     * submitAnswer and the arrow toggles read it, so it must be set before either runs.
     */
    private EditQuestionAndAnswerBean editBean;

    /**
     * Stays null unless the screen was opened to edit an existing answer, and the null is passed
     * on to the presenter on submit.
     */
    private String answerId;
    private SelectQuestionListBean selectedQuestion;
    /**
     * Local paths of picked photos, plus URLs of the images of an answer being edited; this list
     * is handed to the photo adapter and then changed in place before each refresh.
     */
    private List<String> photoPaths = new ArrayList<>();//图片路径列表
    private boolean photoUploadType = false;//图片是否原图上传
    /**
     * One flag per photo that came from the album picker, holding the original-upload choice made
     * in the picker; camera photos and loaded URLs add no entry, so this list can be shorter than
     * photoPaths.
     */
    private List<Boolean> photoUploadFlags = new ArrayList<>();
    private List<VoiceBean> voiceList = new ArrayList<>();//语音文件列表


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        unbinder = ButterKnife.bind(this);
        answerDetailPresenter = new QuestionPresenter(this);
        submitPresenter = new AnswerPublishPresenter(this);
        EventBus.getDefault().register(this);
        initView();
        initPhotoAlbum();
        loadDate();
    }

    private void initView() {
        //键盘输入监听
        mAnswerContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    //可在此处对回车(换行)替换的\n操作
                    //获得当前光标位置
                    int selectionEnd = mAnswerContent.getSelectionEnd();
                    //中断文本并修改数据
                    mAnswerContent.getEditableText().insert(selectionEnd, "\r\n");
                    return true;
                }
                return false;
            }
        });

        mAnswerContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    mSubmit.setTextColor(getResources().getColor(R.color.cl_999999));
                    mSurplusText.setText("1000");
                } else {
                    mSubmit.setTextColor(getResources().getColor(R.color.cl_0099ff));
                    mSurplusText.setText(String.valueOf(1000 - s.length()));
                }
            }
        });

        // Tapping a voice clip in the list selects that clip in the recorder panel before showing
        // it, so the panel opens on that entry.
        mVoiceContainView.setOnViewClickListener(new VoiceContainView.OnViewClickListener() {
            @Override
            public void onViewClick(View view, int position) {
                recordContainView.setVoiceIndex(voiceList, position);
                showRecordDialog();
            }
        });

        recordContainView = new RecordContainView(this);
        // The recorder panel is created once and reused as the dialog's content, so its state
        // carries over between openings.
        recordContainView.setOnViewClickListener(new RecordContainView.OnRecordListener() {
            @Override
            public void onStateChanged(RecordContainView.RecordState currState) {
                switch (currState) {
                    // Closing from inside the panel also dismisses the hosting dialog, which in
                    // turn stops any playback through the dismiss listener.
                    case RECORD_CLOSE:
                        if (recordDialog != null && recordDialog.isShowing()) {
                            recordDialog.dismiss();
                        }
                    default:
                        break;
                }
            }

            @Override
            public void onVoiceListChanged(List<VoiceBean> voiceList) {
                AnswerActivity.this.voiceList.clear();
                AnswerActivity.this.voiceList.addAll(voiceList);
                mVoiceContainView.setVoiceData(AnswerActivity.this, voiceList);
                if (voiceList.size() >= 3) {
                    mRecord.setVisibility(View.GONE);
                } else {
                    mRecord.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Source type 1 means edit an existing answer: an error view shows a loading state and the
     * form waits for onAnswerDataLoaded or onAnswerLoadError. A missing extra reads as -1 and
     * takes the other branch, which expects a serialized question and fills the form at once with
     * no answer content.
     */
    private void loadDate() {
        SelectQuestionListBean bean = null;
        // 来源类型 1：按 id 加载并编辑已有回答
        if (getIntent().getIntExtra(SOURCE_TYPE_KEY, -1) == 1) {
            setupErrorView(rootView);
            setupErrorView(BaseErrorView.ErrorType.Loading);
            answerId = getIntent().getStringExtra(ANSWER_ID_KEY);
            answerDetailPresenter.loadAnswerDetail(answerId);
        } else {
            bean = (SelectQuestionListBean) getIntent().getSerializableExtra(QUESTION_DATA_KEY);
            selectedQuestion = bean;
            editBean = new EditQuestionAndAnswerBean();
            editBean.subjectId = selectedQuestion.subjectId;
            editBean.questionId = selectedQuestion.questionId;
            editBean.questionTextContent = selectedQuestion.questionTextContent;
            editBean.topicId = selectedQuestion.topicId;
            editBean.topicTitle = selectedQuestion.topicTitle;
            editBean.questionImageContent = selectedQuestion.imageDetailList;
            fillEditData(editBean);
        }
    }


    /**
     * Fills the question card and the answer editor from the bean; it is reached from loadDate for
     * new answers and from onAnswerDataLoaded for edits.
     */
    private void fillEditData(EditQuestionAndAnswerBean bean) {
        mQuestionText.setText(bean.questionTextContent);
        // The line count is only known after layout, so it is read in a one-shot global layout
        // listener that removes itself. More than two lines collapses the text to two with an
        // ellipsis and shows the expand arrow; a short question shows the arrow only when a topic
        // or images are hidden behind it.
        mQuestionText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                questionLineCount = mQuestionText.getLineCount();//得到控件中文字的行数
                mQuestionText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (questionLineCount > 2) {
                    mQuestionText.setLines(2);
                    mQuestionText.setEllipsize(TextUtils.TruncateAt.END);
                    mArrowClose.setVisibility(View.VISIBLE);
                } else {
                    if (TextUtils.isEmpty(bean.topicTitle)
                            && (bean.getQuestionImageList() == null || bean.getQuestionImageList().size() == 0)) {
                        mArrowClose.setVisibility(View.INVISIBLE);
                    } else {
                        mArrowClose.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        mTopicTitle.setText(bean.topicTitle);
        mTopicTitle.setVisibility(TextUtils.isEmpty(bean.topicTitle) ? View.GONE : View.VISIBLE);

        mNineGridLayout.setImagesData(bean.getQuestionImageList());
        // Lets the nine-grid lay out its images once before hiding the supplement section, so the
        // card starts collapsed.
        mNineGridLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mNineGridLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mQuestionSupplement.setVisibility(View.GONE);
            }
        });

        mAnswerContent.setText(bean.answerTextContent);

        // Voice clips from an existing answer replace the current list; the count then decides the
        // record button, and the role check below runs last and settles its visibility.
        if (bean.answerVoiceContent != null && bean.answerVoiceContent.size() > 0) {
            voiceList.clear();
            voiceList.addAll(bean.answerVoiceContent);
            mVoiceContainView.setVoiceData(this, voiceList);
        }
        if (voiceList != null && voiceList.size() >= 3) {
            mRecord.setVisibility(View.GONE);
        } else {
            mRecord.setVisibility(View.VISIBLE);
        }

        // Images of an existing answer enter the photo list as their URLs, mixed with any local
        // paths added later; submitAnswer passes both this list and the original image beans to
        // the presenter.
        if (bean.answerImageContent != null && bean.answerImageContent.size() > 0) {
            photoPaths.clear();
            for (ImageBean imageBean : bean.answerImageContent) {
                photoPaths.add(imageBean.url);
            }
            photoAlbumView.refresh();
        }

        if (Session.initInstance().isTeacher()) {//只有老师有语音回答
            mRecord.setVisibility(View.VISIBLE);
        } else {
            mRecord.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRefreshData() {
        answerDetailPresenter.loadAnswerDetail(answerId);
    }

    @Override
    public void onAnswerDataLoaded(QuestionAndAnswerData questionAndAnswerDetailBean) {
        hideErrorView();
        EditQuestionAndAnswerBean bean = new EditQuestionAndAnswerBean();
        bean.questionId = questionAndAnswerDetailBean.rpbd.editAnswerOfQuestionResponse.questionId;
        bean.questionTextContent = questionAndAnswerDetailBean.rpbd.editAnswerOfQuestionResponse.questionTextContent;
        bean.topicId = questionAndAnswerDetailBean.rpbd.editAnswerOfQuestionResponse.topicId;
        bean.topicTitle = questionAndAnswerDetailBean.rpbd.editAnswerOfQuestionResponse.topicTitle;
        bean.questionImageContent = questionAndAnswerDetailBean.rpbd.editAnswerOfQuestionResponse.imageDetailList;

        bean.answerTextContent = questionAndAnswerDetailBean.rpbd.editAnswerResponse.answerTextContent;
        bean.answerVoiceContent = questionAndAnswerDetailBean.rpbd.editAnswerResponse.audioDetailRequestList;
        bean.answerImageContent = questionAndAnswerDetailBean.rpbd.editAnswerResponse.imageDetailList;
        editBean = bean;
        fillEditData(bean);
    }

    @Override
    public void onAnswerLoadError() {
        setupErrorView(BaseErrorView.ErrorType.Error);
    }


    /**
     * The add slot of the album view opens the same camera or album chooser as the album button.
     */
    private void initPhotoAlbum() {
        photoAlbumAdapter = new DeletablePhotoAdapter(this);
        photoAlbumAdapter.setListener(photoActionListener);
        photoAlbumAdapter.setPhotoPaths(photoPaths);
        photoAlbumView.setAdapter(photoAlbumAdapter);
        photoAlbumView.setOnItemActionListener(new AddPhotoAlbumView.AlbumItemActionListener() {
            @Override
            public void onAddClick() {
                showPhotoSourceDialog();
            }
        });
    }

    /**
     * 图片点击事件
     */
    private DeletablePhotoAdapter.OnPhotoActionListener photoActionListener = new DeletablePhotoAdapter.OnPhotoActionListener() {

        @Override
        public void onPhotoClick(int position) {
            //浏览图片
            List<PhotoItem> photoList = new ArrayList<>();
            for (int i = 0; i < photoPaths.size(); i++) {
                PhotoItem photoItem = new PhotoItem();
                photoItem.path = photoPaths.get(i);
                photoItem.selected = true;
                photoList.add(photoItem);
            }

            Intent takePhotoIntent = new Intent(AnswerActivity.this, PhotoBrowserActivity.class);
            takePhotoIntent.putExtra("photolist", (Serializable) photoList);
            takePhotoIntent.putExtra("browsermode", 2);
            takePhotoIntent.putExtra("photoindex", position);
            startActivityForResult(takePhotoIntent, REQUEST_CODE_ALBUM);
        }

        @Override
        public void onDeleteClick(final int position) {
            //删除图片
            if (position < photoPaths.size()) {
                photoPaths.remove(position);
            }
            if (position < photoUploadFlags.size()) {
                photoUploadFlags.remove(position);
            }
            refreshPhotoAlbum();
        }
    };

    /**
     * Checks run in order: connectivity, non-empty trimmed text, then the sensitive-word filter;
     * only after all pass is the loading dialog shown and the publish request sent, and each
     * result callback below dismisses that dialog.
     */
    private void submitAnswer() {
        if (!NetworkUtils.isConnected(this)) {
            ToastManager.getInstance().showToastCenter(this, R.string.no_internet_available,
                    ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        String textContent = mAnswerContent.getText().toString().trim();
        if (TextUtils.isEmpty(textContent)) {
            ToastManager.getInstance().showToast(this, "");
            return;
        }
        if (SensitiveWordFilter.getInstance().containsSensitiveWord(textContent)) {
            ToastManager.getInstance().showToast(CourserApplication.getContext(), R.string.contain_sensitive_words_warning);
            return;
        }

        loadingDialog = DialogFactory.showLoadingDialog(this, "", false, false);
        if (loadingDialog != null) {
            loadingDialog.show();
        }

        // Sends the current photo paths and voice list alongside the image and voice beans the
        // answer started with, plus the compression choice taken from isNotOriginalUpload.
        submitPresenter.publishQuestion(2, editBean.subjectId, editBean.topicId, editBean.questionId, answerId, textContent,
                photoPaths, editBean.answerImageContent,
                voiceList, editBean.answerVoiceContent, isNotOriginalUpload());
    }

    @Override
    public void showUploadImagesResult(UploadImagesResult result) {
        loadingDialog.dismiss();
        if (result != null && !TextUtils.isEmpty(result.msg)) {
            ToastManager.getInstance().showToastCenter(this, result.msg,
                    ToastManager.TOAST_TYPE.ERROR);
        } else {
            ToastManager.getInstance().showToastCenter(this, getResources().getString(R.string.picture_upload_failure),
                    ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void showUploadVoiceResult(UploadVoiceResult result) {
        loadingDialog.dismiss();
        if (result != null && !TextUtils.isEmpty(result.msg)) {
            ToastManager.getInstance().showToastCenter(this, result.msg,
                    ToastManager.TOAST_TYPE.ERROR);
        } else {
            ToastManager.getInstance().showToastCenter(this, getResources().getString(R.string.voice_upload_failure),
                    ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void showSaveQuestionResult(SaveQuestionResult result) {

    }

    @Override
    public void appendSaveQuestionResult(SaveQuestionResult result) {

    }

    @Override
    public void showSaveAnswerResult(SaveAnswerResult result) {
        EventBus.getDefault().post(CommunityAnswerQuestionEvent.build(editBean.questionId));
        loadingDialog.dismiss();
        finish();
    }

    @Override
    public void appendSaveAnswerResult(SaveAnswerResult result) {
        loadingDialog.dismiss();
        if (result != null && !TextUtils.isEmpty(result.msg)) {
            ToastManager.getInstance().showToastCenter(this, result.msg,
                    ToastManager.TOAST_TYPE.ERROR);
        } else {
            ToastManager.getInstance().showToastCenter(this, getResources().getString(R.string.publish_failure),
                    ToastManager.TOAST_TYPE.ERROR);
        }
    }


    /**
     * Each choice logs its analytics event and checks its permission; when the permission is
     * missing the request is made and the break skips the action, which onRequestPermissionsResult
     * then resumes if granted.
     */
    private void showPhotoSourceDialog() {

        DialogFactory.showCustomSelectSheet(this, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.view_custom_selector_first: //拍照上传
                        CourserApplication.getInstance().onEvent("Release_Camera");
                        SensorsDataHelper.track2("Release_Camera");
                        if (ActivityCompat.checkSelfPermission(AnswerActivity.this,
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(AnswerActivity.this,
                                    new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA_PERMISSION);
                            break;
                        }
                        SensorsDataHelper.track2("answer_photograph");
                        openCamera();
                        break;
                    case R.id.view_custom_selector_second: //相册上传
                        CourserApplication.getInstance().onEvent("Release_Picture");
                        SensorsDataHelper.track2("Release_Picture");
                        if (ActivityCompat.checkSelfPermission(AnswerActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(AnswerActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                    REQUEST_CODE_STORAGE_PERMISSION);
                            break;
                        }
                        SensorsDataHelper.track2("answer_album");
                        openAlbum();
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 打开相机
     */
    public void openCamera() {
        if (!DeviceUtils.isExitsSdcard()) {
            showToast(getString(R.string.album_photo_picker_no_exist_sdcard), null);
            return;
        }
        cameraOutputFile = new File(AppUtils.createImageFilePath(this));
        cameraOutputFile.getParentFile().mkdirs();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(cameraOutputFile));
        startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
    }


    /**
     * 打开相册
     */
    public void openAlbum() {
        Intent albumPickerIntent = new Intent(this, AlbumPhotoWallActivity.class);
        List<String> tempPhotoList = new ArrayList<>();
        for (int i = 0; i < photoPaths.size(); i++) {
            tempPhotoList.add(photoPaths.get(i));
        }
        albumPickerIntent.putExtra("photoselectlist", (Serializable) tempPhotoList);
        albumPickerIntent.putExtra("maxselectphotonum", 9);
        albumPickerIntent.putExtra("eventkey", getClass().getSimpleName());
        albumPickerIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        albumPickerIntent.putExtra("photo_upload_type", photoUploadType);
        startActivity(albumPickerIntent);
    }

    /**
     * 接收相册图片选择后的EventBus事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlbumPhotoSelectEvent event) {
        if (event == null || event.getEventKey() == null || !event.getEventKey().equals(getClass().getSimpleName())) {
            return;
        }
        List<String> photoList = event.photos;
        photoUploadType = event.selectUploadType;
        for (int i = 0; i < photoList.size(); i++) {
            String photoPath = photoList.get(i);
            photoPaths.add(photoPath);
            photoUploadFlags.add(photoUploadType);
        }

        if (!CoffeeUtils.isLoggedIn(this)) {
            ActivityNavigator.openLogin(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                case REQUEST_CODE_ALBUM:
                    //拍照或浏览图片后产生的回调
                    handlePhotoResult(requestCode, data);
                    break;
            }
        }
    }

    /**
     * 保存回调的图片路径列表，并刷新相册
     */
    private void handlePhotoResult(int requestCode, Intent data) {
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (cameraOutputFile != null && cameraOutputFile.exists()) {
                ImageUtils.rotateImageAsync(this, cameraOutputFile,
                        MediaFileUtils.createImageFile(this, "jpg"),
                        new ImageUtils.ImageFileCallback() {

                            @Override
                            public void onFileReady(File imageFile) {
                                photoPaths.add(imageFile.getAbsolutePath());
                                refreshPhotoAlbum();
                            }
                        });
            }
        } else {
            // The browser returns the photos still selected; the list is rebuilt only when the
            // count changed, so browsing 4 photos and deselecting 1 leaves 3 paths, while browsing
            // without changes leaves the list as it was.
            List<PhotoItem> picSelectList = (List<PhotoItem>) data.getSerializableExtra("photolist");
            if (picSelectList.size() != photoPaths.size()) {
                photoPaths.clear();
                for (int i = 0; i < picSelectList.size(); i++) {
                    PhotoItem demoPhotoItem = picSelectList.get(i);
                    photoPaths.add(demoPhotoItem.path);
                }
                refreshPhotoAlbum();
            }
        }
    }


    /**
     * The first picker flag decides for the whole submission: flags [true, false] give false,
     * meaning originals; no flags, for example camera-only photos, give true.
     */
    public boolean isNotOriginalUpload() {
        if (photoUploadFlags != null && photoUploadFlags.size() > 0) {
            return !photoUploadFlags.get(0).booleanValue();
        } else {
            return true;
        }
    }


    /**
     * Shown after a denial; the right button opens this app's system settings so the permission
     * can be granted there, and the other button just closes the dialog.
     */
    private void showPermissionDeniedDialog(int resId) {
        DialogFactory.showFourLineDialog(this, getResources().getString(R.string.permission_request_title),
                getResources().getString(resId), getResources().getString(R.string.cancel_text),
                getResources().getString(R.string.permission_setting), new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.ButtonSide button) {
                        if (button == CustomDialog.ButtonSide.RIGHT) {
                            AppUtils.openAppSettings(AnswerActivity.this);
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_STORAGE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openAlbum();
            } else {
                showPermissionDeniedDialog(R.string.first_open_storage_permission);
            }
        } else if (requestCode == REQUEST_CODE_CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                showPermissionDeniedDialog(R.string.first_open_camera_permission);
            }
        } else if (requestCode == REQUEST_CODE_RECORD_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showRecordDialog();
            } else {
                showPermissionDeniedDialog(R.string.first_open_record_permission);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The dialog is built on first use and then reused, docked at the bottom at full width with
     * the shared recorder panel as its content. Tapping outside cancels it, and dismissal stops
     * any playback in progress.
     */
    private void showRecordDialog() {
        if (recordDialog == null) {
            recordDialog = new Dialog(AnswerActivity.this, R.style.DataSheet);
            Window window = recordDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0; //新位置X坐标
            lp.y = -1000; //新位置Y坐标
            lp.gravity = Gravity.BOTTOM;
            lp.width = 80;
            window.getDecorView().setPadding(0, 0, 0, 0);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            recordDialog.onWindowAttributesChanged(lp);
            recordDialog.setContentView(recordContainView);
            recordDialog.setCanceledOnTouchOutside(true);
            recordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (VoicePlayer.getInstance().isPlaying()) {
                        recordContainView.stopPlayback();
                    }
                }
            });
        }
        recordDialog.show();
    }


    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mAnswerContent.getWindowToken(), 0);
    }

    // 刷新相册 view
    protected void refreshPhotoAlbum() {
        photoAlbumView.refresh();
    }


    @OnClick({R.id.back, R.id.arrow_close, R.id.answer_content, R.id.submit, R.id.arrow_open, R.id.open_album, R.id.record, R.id.scrollView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                confirmExit();
                break;
            case R.id.arrow_open:
            // Both arrows toggle the question card, and the supplement's visibility is the state:
            // gone means collapsed. Expanding restores all measured lines and shows the
            // supplement; collapsing trims long text back to two lines with an ellipsis. For a
            // five-line question with no topic or images, the close arrow switches between the
            // arrow_open and arrow_retract icons on each tap.
            case R.id.arrow_close:
                if (mAnswerContent.hasFocus()) {
                    mAnswerContent.clearFocus();
                }
                if (mQuestionSupplement.getVisibility() == View.GONE) {
                    mQuestionText.setLines(questionLineCount);
                    mQuestionText.setEllipsize(null);
                    if (!TextUtils.isEmpty(editBean.topicTitle)
                            || (editBean.getQuestionImageList() != null && editBean.getQuestionImageList().size() > 0)) {
                        mArrowOpen.setVisibility(View.VISIBLE);
                        mArrowClose.setVisibility(View.INVISIBLE);
                    } else if (questionLineCount > 2) {
                        mArrowClose.setVisibility(View.VISIBLE);
                        mArrowClose.setImageResource(R.drawable.arrow_open);
                        mArrowOpen.setVisibility(View.GONE);
                    }
                    mQuestionSupplement.setVisibility(View.VISIBLE);
                } else {
                    if (questionLineCount > 2) {
                        mQuestionText.setLines(2);
                        mQuestionText.setEllipsize(TextUtils.TruncateAt.END);
                        mArrowClose.setVisibility(View.VISIBLE);
                        mArrowClose.setImageResource(R.drawable.arrow_retract);
                    } else {
                        if (!TextUtils.isEmpty(editBean.topicTitle)
                                || (editBean.getQuestionImageList() != null && editBean.getQuestionImageList().size() > 0)) {
                            mArrowClose.setVisibility(View.VISIBLE);
                        }
                    }
                    mQuestionSupplement.setVisibility(View.GONE);
                }
                // Scrolls back to the top after the card's height changes, so the question stays
                // in view.
                mScrollView.scrollTo(0, 0);
                break;
            case R.id.answer_content:
                // Makes the editor focusable again and takes focus, since the arrow toggle clears
                // focus from it.
                mAnswerContent.setFocusable(true);
                mAnswerContent.setFocusableInTouchMode(true);
                mAnswerContent.requestFocus();
                break;
            case R.id.open_album:
                // Nine photos is the cap, matching the limit passed to the album picker.
                if (photoPaths == null || photoPaths.size() < 9) {
                    showPhotoSourceDialog();
                } else {
                    ToastManager.getInstance().showToast(this, getResources().getString(R.string.no_more_than_nine_photos));
                }
                break;
            case R.id.record:
                // Recording needs the microphone permission; when granted, the panel is reset to
                // its initial state before the dialog opens.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},
                            REQUEST_CODE_RECORD_PERMISSION);
                } else {
                    SensorsDataHelper.track2("answer_voice");
                    recordContainView.setRecordState(RecordContainView.RecordState.RECORD_INIT);
                    showRecordDialog();
                }
                break;
            case R.id.submit:
                if (ClickUtils.preventRepeatedClick(mSubmit.getId())) {
                    SensorsDataHelper.track2("answer_release");
                    submitAnswer();
                }
                break;
        }
    }

    /**
     * Asks before leaving so a draft is not lost by accident; only the right button finishes, and
     * the dialog cannot be dismissed by back or an outside tap.
     */
    private void confirmExit() {
        CustomDialog dialog = DialogFactory.showStyledDialog(this, "",
                17, "", R.color.cl_0099ff, "", R.color.cl_999999,
                new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.ButtonSide button) {
                        switch (button) {
                            case RIGHT:
                                finish();
                                break;
                        }
                    }
                });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshPhotoAlbum();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }


}
