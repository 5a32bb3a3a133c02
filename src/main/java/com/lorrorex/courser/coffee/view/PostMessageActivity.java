/*
 * Composes and publishes a post made of text, photos, an optional voice clip and an optional
 * topic. User input collects in shared fields: the edit box, photoPaths with its parallel
 * photoUploadTypes, voiceRecorder, and topic. The send button hands these to
 * TopicPublishPresenter, which reports back through the TopicPublishView callbacks for start, end,
 * success and failure. Camera, album and voice actions first check runtime permissions through
 * EasyPermissions and resume in onPermissionsGranted. Camera, browser and topic results return
 * through onActivityResult, while album selections arrive as an EventBus event matched against
 * this class's simple name.
 */
package com.lorrorex.courser.coffee.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.PopWindowUtil;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.album.adapter.DeletablePhotoAdapter;
import com.lorrorex.courser.album.view.albumphotopicker.AlbumPhotoWallActivity;
import com.lorrorex.courser.album.view.albumphotopicker.PhotoBrowserActivity;
import com.lorrorex.courser.album.view.albumphotopicker.PhotoItem;
import com.lorrorex.courser.coffee.contract.TopicPublishContract;
import com.lorrorex.courser.coffee.presenter.TopicPublishPresenter;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;
import com.lorrorex.courser.coffee.interaction.SignPositionUtils;
import com.lorrorex.courser.coffee.view.viewmodel.TopicViewModel;
import com.lorrorex.courser.coffee.view.widget.voiceview.ExpressionView;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.util.ImageUtils;
import com.lorrorex.courser.common.util.MediaFileUtils;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.widget.AddPhotoAlbumView;
import com.lorrorex.courser.eventbus.cafe.AlbumPhotoSelectEvent;
import com.lorrorex.courser.statistical.SensorsDataHelper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as the view half of the publish contract; the presenter built in initData reaches this
 * screen through the callbacks and the getters at the end of the class.
 */
public class PostMessageActivity extends BaseActivity implements TopicPublishContract.TopicPublishView {

    /**
     * One extra key serves two purposes: it carries a topic supplied by the launching screen, and
     * it carries the topic returned by the topic chooser.
     */
    public static final String EXTRA_TOPIC_MODEL = "topic_model";
    @BindView(R.id.right_arrow)
    View rightArrow;
    /**
     * Permission request codes. onPermissionsGranted switches on them to resume whichever action
     * asked.
     */
    public static final int REQUEST_VOICE_PERMISSION = 454;
    public static final int REQUEST_CAMERA_PERMISSION = 876;
    public static final int REQUEST_PICTURE_PERMISSION = 948;

    /**
     * Activity request codes chained so each is distinct: capture 0, browse 1, topic pick 2.
     * onActivityResult routes results by these values.
     */
    public static final int REQUEST_CAPTURE = 0;
    public static final int REQUEST_PHOTO_BROWSE = REQUEST_CAPTURE + 1;
    private static final int REQUEST_TOPIC_PICK = REQUEST_PHOTO_BROWSE + 1;
    @BindView(R.id.headBar)
    CommonHeadBar headBar;
    @BindView(R.id.clearInputContent)
    LinearLayout clearInputContent;
    @BindView(R.id.showVoiceIcon)
    ImageView showVoiceIcon;
    @BindView(R.id.showExpressionView)
    LinearLayout showExpressionView;

    @BindView(R.id.photoAlbumView)
    AddPhotoAlbumView photoAlbumView;

    @BindView(R.id.messageEditView)
    EditText messageEditView;
    @BindView(R.id.cleanInputIcon)
    ImageView cleanInputIcon;

    @BindView(R.id.inputTextNum)
    TextView inputTextNum;
    @BindView(R.id.titleRightBtn)
    TextView titleRightBtn;

    @BindView(R.id.topicName)
    TextView topicName;

    @BindView(R.id.add_photo_container)
    RelativeLayout addPhotoContainer;
    @BindView(R.id.showVoiceRecorderContainer)
    LinearLayout showVoiceRecorderContainer;
    @BindView(R.id.voicePlayStatusText)
    TextView voicePlayStatusText;
    @BindView(R.id.playVoice)
    ImageView playVoice;
    @BindView(R.id.stopVoice)
    ImageView stopVoice;
    @BindView(R.id.playVoiceContainer)
    LinearLayout playVoiceContainer;
    @BindView(R.id.voiceExistIndicator)
    TextView voiceExistIndicator;
    private ExpressionView expressionView;
    private PopupWindow expressionPopup;
    private DeletablePhotoAdapter photoAdapter;

    private TopicPublishContract.TopicPublishPresenter presenter;
    private TopicViewModel topic;
    /**
     * Each action runs only when every permission in its array is held; the three arrays overlap
     * in the two storage permissions.
     */
    private String[] recordPermissions = new String[]{Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private String[] cameraPermissions = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};


    /**
     * Set in openCamera and read in handlePhotoResult after the camera returns, so it must keep
     * its value between those two calls.
     */
    private File captureFile;
    private VoiceMessageController voiceRecorder;
    /**
     * This same list object is given to the photo adapter in initPhotoAlbum; code here changes it
     * and then calls onRefreshData so the grid redraws.
     */
    private List<String> photoPaths = new ArrayList<>();
    /**
     * Holds the last upload-type flag reported by the album picker and is sent back on the next
     * open so the picker starts with that choice.
     */
    private boolean selectUploadType = false;
    /**
     * Only onEvent appends here, one flag per album photo. Camera captures and browser results
     * change photoPaths alone, so the two lists can differ in length.
     */
    private List<Boolean> photoUploadTypes = new ArrayList<>();
    /**
     * Time in milliseconds of the last submit that got past the two-second guard in submitPost; it
     * starts at 0, so the first submit always passes.
     */
    private long lastSubmitTime;
    /**
     * Trimmed text captured at submit time, so onPublishSuccess reports exactly what was sent.
     */
    private String content;
    /**
     * Cleared in initData when the caller supplied a topic; that blocks the topic chooser.
     */
    private boolean topicSelectable = true;

    /**
     * The keyboard's Done action hides the soft keyboard and consumes the event; any other action
     * returns false so the EditText's default handling runs.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            switch (actionId) {
                case EditorInfo.IME_ACTION_DONE:
                    hideMethodPanel();
                    return true;
            }

            return false;
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The remaining count can go negative. For example, with a maximum of 500 and 503
            // characters entered it shows -3, and updateSendButton then disables the counter view.
            inputTextNum.setText(String.valueOf(CoffeeUtils.getMaxInputLength(PostMessageActivity.this) - s.length()));
            updateSendButton();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private DeletablePhotoAdapter.OnPhotoActionListener photoActionListener = new DeletablePhotoAdapter.OnPhotoActionListener() {
        @Override
        public void onPhotoClick(int position) {
            // Wraps every current path as a selected PhotoItem and opens the browser at the tapped
            // index; the edited list comes back in handlePhotoResult under REQUEST_PHOTO_BROWSE.
            List<PhotoItem> photoList = new ArrayList<>();
            for (int i = 0; i < photoPaths.size(); i++) {
                PhotoItem photoItem = new PhotoItem();
                photoItem.path = photoPaths.get(i);
                photoItem.selected = true;
                photoList.add(photoItem);
            }
            Intent intent = new Intent(PostMessageActivity.this, PhotoBrowserActivity.class);
            intent.putExtra("photolist", (Serializable) photoList);
            intent.putExtra("browsermode", 2);
            intent.putExtra("photoindex", position);
            startActivityForResult(intent, REQUEST_PHOTO_BROWSE);
        }

        @Override
        public void onDeleteClick(int position) {
            // Each list is bounds-checked on its own because photoUploadTypes can be shorter than
            // photoPaths.
            if (position < photoPaths.size()) {
                photoPaths.remove(position);
            }
            if (position < photoUploadTypes.size()) {
                photoUploadTypes.remove(position);
            }
            onRefreshData();
        }
    };
    private ExpressionView.ExpressionListener expressionListener = new ExpressionView.ExpressionListener() {

        @Override
        public void onExpressionClick(String expressionName) {
            insertExpression(expressionName);
        }

        @Override
        public void onDeleteClick() {
            // Deletion is done as a DEL key press on the edit box rather than by editing the text
            // here.
            AppUtils.sendKeyPress(messageEditView, KeyEvent.KEYCODE_DEL);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before the layout is set, so album selections posted by AlbumPhotoWallActivity
        // can reach onEvent.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_post_message);
        // Binding must come before initData and initViews, because both touch bound views;
        // initData, for example, hides rightArrow.
        ButterKnife.bind(this);
        initData();
        initViews();
        CourserApplication.getInstance().onEvent("CoffeeRelease");
        SensorsDataHelper.track2("CoffeeRelease");
    }

    private void initData() {
        presenter = new TopicPublishPresenter(this);
        topic = this.getIntent().getParcelableExtra(EXTRA_TOPIC_MODEL);
        // A topic supplied by the caller fixes the post's topic: the chooser is disabled and its
        // arrow is hidden.
        if(topic!=null){
            topicSelectable = false;
            rightArrow.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        // The error view doubles as the loading overlay during publishing, so it is set up here
        // and hidden straight away.
        setupErrorView((RelativeLayout) findViewById(R.id.errorView), ((RelativeLayout) findViewById(R.id.errorView)).getContext().getResources().getDimensionPixelSize(R.dimen.x86));
        hideErrorView();
        updateTopicView();
        initPhotoAlbum();
        initListeners();
        // The counter starts at the full maximum because the edit box is empty.
        inputTextNum.setText(String.valueOf(CoffeeUtils.getMaxInputLength(this)));
    }

    private void initPhotoAlbum() {
        photoAdapter = new DeletablePhotoAdapter(this);
        photoAdapter.setListener(photoActionListener);
        photoAdapter.setPhotoPaths(photoPaths);
        photoAlbumView.setAdapter(photoAdapter);
        photoAlbumView.setOnItemActionListener(new AddPhotoAlbumView.AlbumItemActionListener() {
            @Override
            public void onAddClick() {
                showPhotoSourceDialog();
            }
        });
    }

    private void initListeners() {
        messageEditView.addTextChangedListener(textWatcher);
        messageEditView.setOnEditorActionListener(editorActionListener);
        // The clear control stays disabled until updateSendButton sees text.
        clearInputContent.setEnabled(false);

        headBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onButtonClick(CommonHeadBar.HeadBarButton buttonFunction) {
                switch (buttonFunction) {
                    // The head bar's Back button leads to the same discard confirmation as the
                    // hardware back key.
                    case Back:
                        showDiscardDialog();
                        break;
                }
            }
        });
    }

    /**
     * This key is sent to the album picker as the "eventkey" extra. onEvent ignores events
     * carrying any other key, so the key follows the class's simple name.
     */
    private String getEventKey() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onPublishStart() {
        // Shows the loading overlay while the presenter's request is running.
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    @Override
    public void onPublishEnd() {
        hideErrorView();
    }

    @Override
    public void showToast(String msg, ToastManager.TOAST_TYPE type) {
        // A null type gives a plain toast and a non-null type gives a centred toast of that type;
        // openCamera passes null.
        if (type != null) {
            ToastManager.getInstance().showToastCenter(this, msg, type);
        } else {
            ToastManager.getInstance().showToast(this, msg);
        }
    }

    @OnClick({R.id.showVoiceIcon, R.id.clearInputContent, R.id.showVoiceRecorderContainer, R.id.showExpressionView, R.id.playVoiceContainer, R.id.choosePostTopic, R.id.titleRightBtn, R.id.playVoice, R.id.stopVoice, R.id.topicName, R.id.voiceExistIndicator, R.id.errorLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleRightBtn:
                // Send is disabled at once so repeat taps do nothing. onPublishFailed re-enables
                // it through updateSendButton, and success finishes the screen.
                titleRightBtn.setEnabled(false);
                submitPost();
                break;
            case R.id.showExpressionView:
                showExpressionView();
                CourserApplication.getInstance().onEvent("Release_Expression");
                SensorsDataHelper.track2("Release_Expression");
                break;
            case R.id.showVoiceIcon:
                startVoiceRecord();
                CourserApplication.getInstance().onEvent("Release_Voice");
                SensorsDataHelper.track2("Release_Voice");
                break;
            case R.id.clearInputContent:
                showClearDialog();
                CourserApplication.getInstance().onEvent("Release_Clear");
                SensorsDataHelper.track2("Release_Clear");
                break;
            // The recorder container, the play container and the mic icon all lead to
            // startVoiceRecord, but only the icon tap is logged to analytics.
            case R.id.showVoiceRecorderContainer:
                startVoiceRecord();
                break;
            case R.id.playVoiceContainer:
                startVoiceRecord();
                break;
            case R.id.choosePostTopic:
                // The chooser opens only when the caller did not fix the topic; its result returns
                // under REQUEST_TOPIC_PICK.
                if(topicSelectable){
                    ActivityNavigator.openChooseTopicForResult(PostMessageActivity.this, REQUEST_TOPIC_PICK);
                }
            default:
                break;
        }
    }

    /**
     * A call within 2000 ms of the last accepted one returns without submitting. For example, if
     * the last accepted call was at 10000, a call at 11500 is ignored and a call at 12000 goes
     * ahead.
     */
    private synchronized void submitPost() {
        long curTime = System.currentTimeMillis();
        if (curTime - lastSubmitTime < 2000) {
            return;
        }
        lastSubmitTime = curTime;
        CourserApplication.getInstance().onEvent("Release_Done");
        SensorsDataHelper.track2("Release_Done");
        content = messageEditView.getText().toString().trim();
        // With no recorder yet, the voice values sent are 0 and "" (see getVoiceDuration and
        // getVoicePath).
        presenter.submitTopic(topic, content, getVoiceDuration(), getVoicePath(), photoPaths, isPhotoUploadEnabled());
    }

    @Override
    public void onPublishSuccess(String postId) {
        // Returns the launching intent with RESULT_OK and posts a plain string on EventBus so
        // subscribers elsewhere can react to the new post.
        setResult(RESULT_OK, getIntent());
        EventBus.getDefault().post("send_post_success");
        JSONObject properties = new JSONObject();
        try {
            properties.put("post_id", postId);
            if (topic != null) {
                properties.put("post_topic", topic.getTopicName());
            }
            properties.put("post_content", content);

            // post_type is 0 by default, 1 for voice without photos, and 2 for photos with voice.
            // Photos without voice stay 0, the same as a text-only post.
            int postType = 0;

            if (photoPaths.size() > 0 && getVoiceDuration() > 0) {
                postType = 2;
            } else if (getVoiceDuration() > 0) {
                postType = 1;
            }
            properties.put("post_type", postType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataHelper.trackWithProperties("cafe_post", properties);
        PostMessageActivity.this.finish();
    }

    @Override
    public void onPublishFailed() {
        // Send was disabled when it was tapped, so this restores it according to the current text.
        updateSendButton();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TOPIC_PICK:
                    handleTopicResult(data);
                    break;
                case REQUEST_CAPTURE:
                case REQUEST_PHOTO_BROWSE:
                    handlePhotoResult(requestCode, data);
                    break;
            }
        }
    }


    private void handleTopicResult(Intent data) {
        if(data!=null){
            // If the extra is absent, topic becomes null and updateTopicView leaves the label as
            // it was.
            topic = data.getParcelableExtra(EXTRA_TOPIC_MODEL);
            updateTopicView();
        }
    }

    private void handlePhotoResult(int requestCode, Intent data) {
        if (requestCode == REQUEST_CAPTURE) {//拍照处理
            // The camera writes to captureFile, so the file's existence shows whether a photo was
            // taken. Rotation runs asynchronously into a new jpg file, and that file's path is
            // appended and the grid refreshed only in the callback.
            if (captureFile != null && captureFile.exists()) {
                ImageUtils.rotateImageAsync(PostMessageActivity.this, captureFile,
                        MediaFileUtils.createImageFile(PostMessageActivity.this, "jpg"),
                        new ImageUtils.ImageFileCallback() {
                            @Override
                            public void onFileReady(File file) {
                                photoPaths.add(file.getAbsolutePath());
                                onRefreshData();
                            }
                        });
            }
        } else {//浏览图片后的处理
            // Equal counts are treated as no change. Only a result with a different number of
            // photos rebuilds photoPaths, in the order returned.
            List<PhotoItem> paths = (List<PhotoItem>) data.getSerializableExtra("photolist");
            if (paths.size() != photoPaths.size()) {
                photoPaths.clear();
                for (int i = 0; i < paths.size(); i++) {
                    PhotoItem photoItem = paths.get(i);
                    photoPaths.add(photoItem.path);
                }
                onRefreshData();
            }
        }
    }

    private void updateTopicView() {
        if (topic != null) {
            topicName.setText(topic.getTopicName());
            // Only a non-null topic changes the label, switching it to the highlight colour
            // resource.
            topicName.setTextColor(getResources().getColor(R.color.cl_ff0099ff));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is intercepted: it shows the discard dialog and returns false, so this
        // screen finishes only through the dialog's right-hand button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDiscardDialog();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    private void showDiscardDialog() {
        CustomDialog customDialog = DialogFactory.showThreeLineDialog(PostMessageActivity.this,
                "确定放弃此次编辑？",
                "取消"
                , "确定", new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.ButtonSide button) {
                        switch (button) {
                            case LEFT:
                                break;
                            case RIGHT:
                                PostMessageActivity.this.finish();
                                break;
                        }
                    }
                });
        // Back and outside taps cannot dismiss the dialog, so the user has to pick one of its
        // buttons.
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
    }

    private void showClearDialog() {
        // The dialog appears only when there is text. setText("") fires the text watcher, which
        // resets the counter and disables send.
        if (messageEditView.length() > 0) {
            CustomDialog customDialog = DialogFactory.showThreeLineDialog(PostMessageActivity.this, "确定清空输入的内容？",
                    "取消"
                    , "确定", new CustomDialog.CustomDialogListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.ButtonSide button) {
                            switch (button) {
                                case LEFT:
                                    break;
                                case RIGHT:
                                    messageEditView.setText("");
                                    break;
                            }
                        }
                    });

            customDialog.setCancelable(false);
            customDialog.setCanceledOnTouchOutside(false);
        }
    }

    private void updateSendButton() {
        // There are three states. Empty: send off and the clear control hidden and disabled. Over
        // the maximum: the counter is disabled and send is left as it was. Within the maximum:
        // send is enabled only for text that is not all whitespace, so "   " enables clear but not
        // send.
        if (messageEditView == null || messageEditView.length() == 0) {
            titleRightBtn.setEnabled(false);
            cleanInputIcon.setVisibility(View.GONE);
            clearInputContent.setEnabled(false);
        } else {
            clearInputContent.setEnabled(true);
            cleanInputIcon.setVisibility(View.VISIBLE);
            if (messageEditView.length() > CoffeeUtils.getMaxInputLength(PostMessageActivity.this)) {
                inputTextNum.setEnabled(false);
            } else {
                inputTextNum.setEnabled(true);
                if (messageEditView.getText().toString().trim().length() > 0) {
                    titleRightBtn.setEnabled(true);
                } else {
                    titleRightBtn.setEnabled(false);
                }
            }
        }
    }

    private void showPhotoSourceDialog() {
        // The first option is the camera and the second the album. Each runs at once if
        // permissions are held, otherwise it requests them under a code that onPermissionsGranted
        // uses to resume; analytics are logged only on the immediate path.
        DialogFactory.showCustomSelectSheet(PostMessageActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.view_custom_selector_first:
                        if (EasyPermissions.hasPermissions(PostMessageActivity.this, cameraPermissions)) {
                            openCamera();
                            CourserApplication.getInstance().onEvent("Release_Camera");
                            SensorsDataHelper.track2("Release_Camera");
                        } else {
                            EasyPermissions.requestPermissions(PostMessageActivity.this,
                                    "请允许APP获取相关权限，否则将无法正常发图片",
                                    REQUEST_CAMERA_PERMISSION,
                                    cameraPermissions);
                        }
                        break;
                    case R.id.view_custom_selector_second:
                        if (EasyPermissions.hasPermissions(PostMessageActivity.this, storagePermissions)) {
                            openAlbumPicker();
                            CourserApplication.getInstance().onEvent("Release_Picture");
                            SensorsDataHelper.track2("Release_Picture");
                        } else {
                            EasyPermissions.requestPermissions(PostMessageActivity.this,
                                    "请允许APP获取相关权限，否则将无法正常发图片",
                                    REQUEST_PICTURE_PERMISSION,
                                    storagePermissions);
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void onRefreshData() {
        // The album view redraws from the shared photoPaths list.
        photoAlbumView.refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on resume shows photos that onEvent appended while the picker was in front,
        // since onEvent does not refresh itself.
        onRefreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlbumPhotoSelectEvent event) {
        // Handles only events carrying this screen's key. Each photo is appended to photoPaths,
        // and the batch's single upload flag is appended once per photo to keep the indexes
        // aligned.
        if (event != null && event.getEventKey() != null) {
            if (event.getEventKey().equals(getEventKey())) {
                List<String> photosList = event.photos;
                selectUploadType = event.selectUploadType;
                for (int index = 0; index < photosList.size(); index++) {
                    String photoPath = photosList.get(index);
                    photoPaths.add(photoPath);
                    photoUploadTypes.add(selectUploadType);
                }
                // When not logged in, the login screen opens.
                if (!CoffeeUtils.isLoggedIn(this)) {
                    ActivityNavigator.openLogin(this);
                }
            }
        }
    }

    /**
     * 打开相机，或者调起系统相机拍照。
     */

    public void openCamera() {
        // Without external storage it shows a toast and returns before any file is created.
        if (!DeviceUtils.isExitsSdcard()) {
            showToast(getString(R.string.album_photo_picker_no_exist_sdcard), null);
            return;
        }
        // The parent directories are created so the camera app can write to the file URI passed as
        // EXTRA_OUTPUT.
        captureFile = new File(AppUtils.createImageFilePath(this));
        captureFile.getParentFile().mkdirs();
        //调起系统相机，拍照后的路径在onActivityResult中获取
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(captureFile));
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /**
     * 进入相册选择。
     */
    public void openAlbumPicker() {
        Intent intent = new Intent(this, AlbumPhotoWallActivity.class);

        // The current paths go to the picker as its starting selection, along with a limit of 9
        // and the event key. Results come back through EventBus, which is why startActivity is
        // used instead of startActivityForResult.
        List<String> selectedPhotoList = new ArrayList<>();
        for (int i = 0; i < photoPaths.size(); i++) {
            selectedPhotoList.add(photoPaths.get(i));
        }
        intent.putExtra("photoselectlist", (Serializable) selectedPhotoList);
        intent.putExtra("maxselectphotonum", 9);
        intent.putExtra("eventkey", getEventKey());
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtra("photo_upload_type", selectUploadType);
        startActivity(intent);
    }

    @Override
    protected void hideMethodPanel() {
        // peekDecorView returns null before the window's decor exists, and in that case nothing is
        // hidden.
        View currentView = getWindow().peekDecorView();
        if (currentView != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
        }
    }


    private void startVoiceRecord() {
        hideMethodPanel();

        startVoiceRecordWithPermission(this);
    }

    public void startVoiceRecordWithPermission(BaseActivity activity) {
        // Any exception from the permission check or request is logged and swallowed, so the tap
        // simply does nothing.
        try {
            if (EasyPermissions.hasPermissions(this, recordPermissions)) {
                initVoiceRecorder();
            } else {
                EasyPermissions.requestPermissions(this,
                        "请允许APP获取录音相关权限，否则将无法正常发语音",
                        REQUEST_VOICE_PERMISSION,
                        recordPermissions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case REQUEST_VOICE_PERMISSION:
                // The perms passed in can be only part of the requested set, so the full array is
                // checked again and the action resumes only when all are held.
                if (EasyPermissions.hasPermissions(this, recordPermissions)) {
                    initVoiceRecorder();
                }
                break;
            case REQUEST_CAMERA_PERMISSION:
                if (EasyPermissions.hasPermissions(this, cameraPermissions)) {
                    openCamera();
                }
                break;
            case REQUEST_PICTURE_PERMISSION:
                if (EasyPermissions.hasPermissions(this, storagePermissions)) {
                    openAlbumPicker();
                }
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, PostMessageActivity.this);
    }

    private void initVoiceRecorder() {
        // The recorder is created once and reused; later calls show it again and replace its
        // listener.
        if (voiceRecorder == null) {
            voiceRecorder = new VoiceMessageController(this, voicePlayStatusText);
        }
        voiceRecorder.show();
        voiceRecorder.setListener(new VoiceMessageController.VoiceStateListener() {
            @Override
            public void onStateChanged(VoiceMessageController.PlayState playState, int currentPosition, int duration) {
                updateVoiceState(playState, currentPosition, duration);
            }

            @Override
            public void onRecordReady(String path) {

            }

            @Override
            public void onRecordCleared(String path) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Every voice control is reset first, and then the switch turns on only the controls for the
     * state. For example, Playing at 5 of 30 seconds shows the stop icon and formatSeconds(5) +
     * "/" + formatSeconds(30).
     */
    private void updateVoiceState(VoiceMessageController.PlayState playState, int currentPosition, int duration) {
        showVoiceRecorderContainer.setVisibility(View.GONE);
        playVoiceContainer.setVisibility(View.GONE);
        voicePlayStatusText.setText("");
        playVoice.setVisibility(View.GONE);
        stopVoice.setVisibility(View.GONE);
        switch (playState) {
            case Init:
                showVoiceRecorderContainer.setVisibility(View.VISIBLE);
                playVoiceContainer.setVisibility(View.GONE);
                break;
            case Ready:
            case PlayFinish:
                playVoiceContainer.setVisibility(View.VISIBLE);
                playVoice.setVisibility(View.VISIBLE);
                voicePlayStatusText.setText(DateTimeUtils.formatSeconds(duration));
                break;
            case Playing:
                playVoiceContainer.setVisibility(View.VISIBLE);
                stopVoice.setVisibility(View.VISIBLE);
                voicePlayStatusText.setText(DateTimeUtils.formatSeconds(currentPosition) + "/" + DateTimeUtils.formatSeconds(duration));
                break;
            case PlayPause:
                playVoiceContainer.setVisibility(View.VISIBLE);
                playVoice.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void showExpressionView() {
        hideMethodPanel();
        // errorView serves as the root view that the older-API branch of showExpressionPanel uses
        // for showAtLocation.
        showExpressionPanel(errorView);
    }

    private void showExpressionPanel(View rootView) {
        // A new ExpressionView is built on each call, but the popup window itself is created once
        // and reused.
        expressionView = new ExpressionView(this);
        expressionView.setExpressionListener(expressionListener);
        initExpressionPopup();
        expressionPopup.setContentView(expressionView);
        // Android 7.0系统解决PopupWindow重叠
        if (Build.VERSION.SDK_INT >= 24) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            Point point = SignPositionUtils.measureViewSize(expressionView);
            PopWindowUtil.showAsDropDown(expressionPopup, headBar, 0, dm.heightPixels - point.y - headBar.getHeight()); // 适配android 7.0
        } else {
            expressionPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
        expressionPopup.update();
    }

    private void initExpressionPopup() {
        if (expressionPopup == null) {
            DisplayMetrics display = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(display);
            // The popup is full screen width with a height that wraps its content; focusable and
            // outside-touchable settings let a tap outside close it.
            expressionPopup = new PopupWindow(null, display.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
            expressionPopup.setFocusable(true);
            expressionPopup.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(0x78000000);
            expressionPopup.setBackgroundDrawable(dw);
            expressionPopup.setAnimationStyle(R.style.AnimBottom);
        }
    }

    private void insertExpression(String name) {
        if (name == null) return;
        String originText = messageEditView.getText().toString();
        // Insertion is refused when the result would exceed the maximum. For example, with a
        // maximum of 10, nine characters plus a two-character name inserts nothing.
        if (originText.length() + name.length() > CoffeeUtils.getMaxInputLength(this)) return;
        // The name is spliced in at the selection end, and the cursor is then placed just after
        // it.
        int location = messageEditView.getSelectionEnd();
        String newText = originText.substring(0, location) + name + originText.substring(location, originText.length());
        messageEditView.setText(newText);
        messageEditView.setSelection(location + name.length());
    }

    /**
     * Returns "" while no recorder exists, that is, before any voice action has run.
     */
    public String getVoicePath() {
        if (voiceRecorder == null) {
            return "";
        }
        return voiceRecorder.getRecordFilePath();
    }

    /**
     * Returns 0 while no recorder exists; onPublishSuccess uses values above 0 to choose
     * post_type.
     */
    public int getVoiceDuration() {
        if (voiceRecorder == null) {
            return 0;
        }
        return voiceRecorder.getRecordLength();
    }

    /**
     * Returns the inverse of the first photo's flag, and true when no flags exist, for example
     * when every photo came from the camera.
     */
    public boolean isPhotoUploadEnabled() {
        // Only the upload type of the first photo is checked
        if (photoUploadTypes != null && photoUploadTypes.size() > 0) {
            return !photoUploadTypes.get(0);
        } else {
            return true;
        }
    }

}
