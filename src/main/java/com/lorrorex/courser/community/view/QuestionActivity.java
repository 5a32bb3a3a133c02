/*
 * Collects a question's text and up to nine pictures, lets the user change its topic, and
 * publishes it through AnswerPublishPresenter as TYPE_QUESTION. Pictures come from the camera
 * through onActivityResult, from the album picker as an AlbumPhotoSelectEvent, and from the photo
 * browser, which hands back a list. All three edit photoPaths, the list behind the
 * DeletablePhotoAdapter grid. The chosen topic also returns as an EventBus event, so the activity
 * stays registered from onCreate to onDestroy. submitQuestion opens a loading dialog that the
 * View2 callbacks close on success or failure.
 */
package com.lorrorex.courser.community.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.lorrorex.courser.bean.community.SaveAnswerResult;
import com.lorrorex.courser.bean.community.SaveQuestionResult;
import com.lorrorex.courser.bean.community.UploadImagesResult;
import com.lorrorex.courser.bean.community.UploadVoiceResult;
import com.lorrorex.courser.bean.community.VoiceBean;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.util.ImageUtils;
import com.lorrorex.courser.common.util.MediaFileUtils;
import com.lorrorex.courser.common.util.SensitiveWordFilter;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.widget.AddPhotoAlbumView;
import com.lorrorex.courser.community.contract.PublishContract;
import com.lorrorex.courser.community.presenter.AnswerPublishPresenter;
import com.lorrorex.courser.errorbook.view.SimpleTextWatcher;
import com.lorrorex.courser.eventbus.cafe.AlbumPhotoSelectEvent;
import com.lorrorex.courser.eventbus.community.QuestionSuccessEvent;
import com.lorrorex.courser.eventbus.community.SelectTopicEvent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提问: a question of a subject, with its topic (picked in SelectTopicActivity), text and pictures,
 * published through AnswerPublishPresenter as a question. A given EditQuestionAndAnswerBean fills it.
 */
public class QuestionActivity extends CommunityBaseActivity implements PublishContract.View2, View.OnClickListener {

    /**
     * The caller must put an EditQuestionAndAnswerBean here: onCreate reads it, and fillEditData,
     * the topic event, the topic click and submitQuestion all use its fields.
     */
    public static final String QUESTION_DATA_KEY = "question_data";

    /**
     * These are activity request codes; permission results arrive in onRequestPermissionsResult
     * with their own codes, so REQUEST_CODE_ALBUM and REQUEST_CODE_STORAGE_PERMISSION sharing 1 do
     * not clash.
     */
    public static final int REQUEST_CODE_CAMERA = 0;//相机
    public static final int REQUEST_CODE_ALBUM = 1;//相册
    private static final int REQUEST_CODE_STORAGE_PERMISSION = 1;//检测打开相册权限-requestCode
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 2;//检测打开相机权限-requestCode

    private TextView mTopicTitle;
    private EditText mQuestionContent;
    private TextView mSurplusText;
    private TextView mSubmit;
    private AddPhotoAlbumView photoAlbumView;
    private Dialog loadingDialog;
    /**
     * Where the camera is told to write; set in openCamera and read when its result comes back.
     */
    private File cameraOutputFile;
    private AnswerPublishPresenter submitPresenter;
    private EditQuestionAndAnswerBean editBean;
    /**
     * Only ever changed in place, never reassigned, so the list handed to the adapter in
     * initPhotoAlbum is the one every later edit touches; entries are local paths or urls from
     * editBean.
     */
    private List<String> photoPaths = new ArrayList<>();//图片路径列表
    private boolean photoUploadType = false;//图片是否原图上传
    /**
     * One flag per photo picked in the album, holding its batch's photoUploadType;
     * isNotOriginalUpload reads only the first.
     */
    private List<Boolean> photoUploadFlags = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        mTopicTitle = findViewById(R.id.topic_title);
        mQuestionContent = findViewById(R.id.question_content);
        mSurplusText = findViewById(R.id.surplus_text);
        mSubmit = findViewById(R.id.submit);
        photoAlbumView = findViewById(R.id.photoAlbumView);
        for (int id : new int[]{R.id.back, R.id.topic_title, R.id.open_album, R.id.submit}) {
            findViewById(id).setOnClickListener(this);
        }
        submitPresenter = new AnswerPublishPresenter(this);
        // SelectTopicEvent and AlbumPhotoSelectEvent are delivered on the main thread until
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        mQuestionContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Submit turns grey while the box is empty and blue otherwise; the counter shows
                // 1000 minus the length, so 12 characters show 988.
                mSubmit.setTextColor(getResources().getColor(s.length() == 0 ? R.color.cl_999999 : R.color.cl_0099ff));
                mSurplusText.setText(String.valueOf(1000 - s.length()));
            }
        });
        // Runs first so the adapter already holds photoPaths when fillEditData refreshes the grid.
        initPhotoAlbum();
        editBean = (EditQuestionAndAnswerBean) getIntent().getSerializableExtra(QUESTION_DATA_KEY);
        fillEditData(editBean);
    }

    private void fillEditData(EditQuestionAndAnswerBean bean) {
        // An empty topicTitle leaves the label as the layout set it.
        if (!TextUtils.isEmpty(bean.topicTitle)) {
            mTopicTitle.setText(bean.topicTitle);
        }
        mQuestionContent.setText(bean.questionTextContent);
        // Existing images replace photoPaths with their urls, which submitQuestion then sends
        // along with questionImageContent.
        if (bean.questionImageContent != null && bean.questionImageContent.size() > 0) {
            photoPaths.clear();
            for (ImageBean imageBean : bean.questionImageContent) {
                photoPaths.add(imageBean.url);
            }
            photoAlbumView.refresh();
        }
    }

    /**
     * 话题选择后的EventBus事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectTopicEvent event) {
        // The new topicId is what submitQuestion later passes to the presenter.
        editBean.topicId = event.topicBean.topicId;
        editBean.topicTitle = event.topicBean.topicTitle;
        mTopicTitle.setText(editBean.topicTitle);
    }

    private void initPhotoAlbum() {
        DeletablePhotoAdapter photoAlbumAdapter = new DeletablePhotoAdapter(this);
        // photoActionListener is a field set up with the instance, so it already exists when
        // onCreate gets here.
        photoAlbumAdapter.setListener(photoActionListener);
        photoAlbumAdapter.setPhotoPaths(photoPaths);
        photoAlbumView.setAdapter(photoAlbumAdapter);
        photoAlbumView.setOnItemActionListener(new AddPhotoAlbumView.AlbumItemActionListener() {
            @Override
            public void onAddClick() {
                // The grid's add cell opens the same camera-or-album sheet as the album button.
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
            // Every current photo is sent marked selected; what the browser hands back is compared
            // with photoPaths in onActivityResult.
            for (int i = 0; i < photoPaths.size(); i++) {
                PhotoItem photoItem = new PhotoItem();
                photoItem.path = photoPaths.get(i);
                photoItem.selected = true;
                photoList.add(photoItem);
            }

            Intent takePhotoIntent = new Intent(QuestionActivity.this, PhotoBrowserActivity.class);
            takePhotoIntent.putExtra("photolist", (Serializable) photoList);
            takePhotoIntent.putExtra("browsermode", 2);
            takePhotoIntent.putExtra("photoindex", position);
            // Started for REQUEST_CODE_ALBUM, so the browser's answer is handled in
            // onActivityResult's album branch, not through an AlbumPhotoSelectEvent.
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
            photoAlbumView.refresh();
        }
    };

    private void submitQuestion() {
        // Each check stops the submit with a toast, in this order: no network, empty text, a
        // sensitive word; the dialog opens only after all pass.
        if (!NetworkUtils.isConnected(this)) {
            ToastManager.getInstance().showToastCenter(this, R.string.no_internet_available,
                    ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        // The same trimmed text is checked and sent, so text of only spaces counts as empty and
        // outer spaces never reach the presenter.
        String textContent = mQuestionContent.getText().toString().trim();
        if (TextUtils.isEmpty(textContent)) {
            ToastManager.getInstance().showToast(this, "");
            return;
        }
        if (SensitiveWordFilter.getInstance().containsSensitiveWord(textContent)) {
            ToastManager.getInstance().showToast(CourserApplication.getContext(), R.string.contain_sensitive_words_warning);
            return;
        }

        // loadingDialog is set here and dismissed by showSaveQuestionResult or showFailure, which
        // rely on this submit having run first.
        loadingDialog = DialogFactory.showLoadingDialog(this, "", false, false);
        if (loadingDialog != null) {
            loadingDialog.show();
        }

        // Local and already uploaded pictures go separately, as photoPaths and
        // editBean.questionImageContent, with an empty voice list and the upload mode from
        // isNotOriginalUpload.
        submitPresenter.publishQuestion(AnswerPublishPresenter.TYPE_QUESTION, editBean.subjectId, editBean.topicId, editBean.questionId, null, textContent,
                photoPaths, editBean.questionImageContent,
                new ArrayList<VoiceBean>(), null, isNotOriginalUpload());
    }

    @Override
    public void showUploadImagesResult(UploadImagesResult result) {
        // A null result counts as no message, so picture_upload_failure is shown.
        showFailure(result == null ? null : result.msg, R.string.picture_upload_failure);
    }

    /**
     * A question has no voice and saves no answer, so these callbacks do nothing here.
     */
    @Override
    public void showUploadVoiceResult(UploadVoiceResult result) {
    }

    @Override
    public void showSaveAnswerResult(SaveAnswerResult result) {
    }

    @Override
    public void appendSaveAnswerResult(SaveAnswerResult result) {
    }

    @Override
    public void showSaveQuestionResult(SaveQuestionResult result) {
        // Success closes the screen, and the new question leaves it only inside the
        // QuestionSuccessEvent.
        EventBus.getDefault().post(QuestionSuccessEvent.build(result.rpbd));
        loadingDialog.dismiss();
        finish();
    }

    @Override
    public void appendSaveQuestionResult(SaveQuestionResult result) {
        // A failed save keeps the screen with its text and pictures, so the user can submit again.
        showFailure(result == null ? null : result.msg, R.string.publish_failure);
    }

    /** Closes the loading dialog and shows the server's message, or the given one when it sent none. */
    private void showFailure(String msg, int fallbackResId) {
        loadingDialog.dismiss();
        ToastManager.getInstance().showToastCenter(this, TextUtils.isEmpty(msg) ? getResources().getString(fallbackResId) : msg,
                ToastManager.TOAST_TYPE.ERROR);
    }

    private void showPhotoSourceDialog() {
        DialogFactory.showCustomSelectSheet(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each choice checks its permission first; when it is missing, the choice asks for
                // it and stops, and onRequestPermissionsResult opens the camera or album once it
                // is granted.
                switch (v.getId()) {
                    case R.id.view_custom_selector_first: //拍照上传
                        if (ActivityCompat.checkSelfPermission(QuestionActivity.this,
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(QuestionActivity.this,
                                    new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA_PERMISSION);
                            break;
                        }
                        openCamera();
                        break;
                    case R.id.view_custom_selector_second: //相册上传
                        if (ActivityCompat.checkSelfPermission(QuestionActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(QuestionActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                    REQUEST_CODE_STORAGE_PERMISSION);
                            break;
                        }
                        openAlbum();
                        break;
                }
            }
        });
    }

    /**
     * 打开相机
     */
    public void openCamera() {
        // Without external storage no file is made and the camera does not start.
        if (!DeviceUtils.isExitsSdcard()) {
            showToast(getString(R.string.album_photo_picker_no_exist_sdcard), null);
            return;
        }
        cameraOutputFile = new File(AppUtils.createImageFilePath(this));
        // Parent folders are made before the camera is given the file's Uri to write to.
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
        // Sends a copy of the current paths as already selected, a limit of 9, and this class's
        // simple name as eventkey, which onEvent(AlbumPhotoSelectEvent) checks to drop selections
        // meant for other screens.
        albumPickerIntent.putExtra("photoselectlist", (Serializable) new ArrayList<>(photoPaths));
        albumPickerIntent.putExtra("maxselectphotonum", 9);
        albumPickerIntent.putExtra("eventkey", getClass().getSimpleName());
        albumPickerIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        albumPickerIntent.putExtra("photo_upload_type", photoUploadType);
        // Started without a result: the picked photos come back only as an AlbumPhotoSelectEvent.
        startActivity(albumPickerIntent);
    }

    /**
     * 接收相册图片选择后的EventBus事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlbumPhotoSelectEvent event) {
        // Events with another eventkey, or none, are ignored.
        if (event == null || event.getEventKey() == null || !event.getEventKey().equals(getClass().getSimpleName())) {
            return;
        }
        photoUploadType = event.selectUploadType;
        // Each photo gets its batch's mode as a flag, so two originals add two true flags; the
        // grid is not refreshed here but in onResume, when this screen returns to the front.
        for (String photoPath : event.photos) {
            photoPaths.add(photoPath);
            photoUploadFlags.add(photoUploadType);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or browser leaves the pictures unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        //拍照或浏览图片后产生的回调
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (cameraOutputFile != null && cameraOutputFile.exists()) {
                // The photo added is the new jpg file that ImageUtils.rotateImageAsync hands to
                // its callback, not cameraOutputFile itself.
                ImageUtils.rotateImageAsync(this, cameraOutputFile,
                        MediaFileUtils.createImageFile(this, "jpg"),
                        new ImageUtils.ImageFileCallback() {

                            @Override
                            public void onFileReady(File imageFile) {
                                photoPaths.add(imageFile.getAbsolutePath());
                                // The add happens in the callback, after onActivityResult has
                                // returned, so the grid is refreshed here.
                                photoAlbumView.refresh();
                            }
                        });
            }
        } else if (requestCode == REQUEST_CODE_ALBUM) {
            List<PhotoItem> picSelectList = (List<PhotoItem>) data.getSerializableExtra("photolist");
            // Replaced only when the sizes differ: 4 paths and a returned list of 3 rebuild
            // photoPaths from the 3, while a returned list of 4 leaves it as it was.
            if (picSelectList.size() != photoPaths.size()) {
                photoPaths.clear();
                for (PhotoItem photoItem : picSelectList) {
                    photoPaths.add(photoItem.path);
                }
                photoAlbumView.refresh();
            }
        }
    }

    public boolean isNotOriginalUpload() {
        // Only the first flag counts: [] or [false, true] give true, while [true, false] gives
        // false.
        return photoUploadFlags.size() == 0 || !photoUploadFlags.get(0).booleanValue();
    }

    private void showPermissionDeniedDialog(int resId) {
        DialogFactory.showFourLineDialog(this, getResources().getString(R.string.permission_request_title),
                getResources().getString(resId), getResources().getString(R.string.cancel_text),
                getResources().getString(R.string.permission_setting), new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.ButtonSide button) {
                        // Only the right button acts, opening the app's settings through AppUtils.
                        if (button == CustomDialog.ButtonSide.RIGHT) {
                            AppUtils.openAppSettings(QuestionActivity.this);
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_STORAGE_PERMISSION) {
            // An empty grantResults counts as denied.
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
        }
        // The base class still receives every result, including the two handled above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.topic_title:
                // The chosen topic comes back as a SelectTopicEvent, not as an activity result.
                startActivity(new Intent(this, SelectTopicActivity.class)
                        .putExtra(SelectTopicActivity.SUBJECT_ID_EXTRA, editBean.subjectId));
                break;
            case R.id.open_album:
                // The limit of 9 matches maxselectphotonum in openAlbum.
                if (photoPaths.size() < 9) {
                    showPhotoSourceDialog();
                } else {
                    ToastManager.getInstance().showToast(this, getResources().getString(R.string.no_more_than_nine_photos));
                }
                break;
            case R.id.submit:
                // Submits only when ClickUtils.preventRepeatedClick returns true for the submit
                // button's id.
                if (ClickUtils.preventRepeatedClick(mSubmit.getId())) {
                    submitQuestion();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every return is how photos from an AlbumPhotoSelectEvent reach the grid.
        photoAlbumView.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
