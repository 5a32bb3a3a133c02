/*
 * Shows one post and its replies in a pull-to-refresh list, and lets the user reply with text, one
 * image or voice. The post id comes from the launching intent. The presenter fetches data and
 * calls back through the view methods: showReplies builds a new adapter and seeds the input box,
 * and later callbacks append to that adapter or update it. An attached image can come from the
 * camera, from the album picker (which answers through an EventBus AlbumPhotoSelectEvent keyed by
 * this class's simple name) or from a picked-image result. Each of these paths ends in
 * showSelectedImage, which keeps the input box path, the preview and selectedImageFile in step.
 * Camera, album and voice input each check their permissions first and retry once EasyPermissions
 * reports the grant. EventBus handlers, registered in onCreate and removed in onDestroy, re-fetch
 * or redraw the list when login, follow, star, collection or comment-deletion events arrive.
 */
package com.lorrorex.courser.coffee.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.album.view.albumphotopicker.AlbumPhotoWallActivity;
import com.lorrorex.courser.album.view.albumphotopicker.PhotoBrowserActivity;
import com.lorrorex.courser.album.view.albumphotopicker.PhotoItem;
import com.lorrorex.courser.coffee.contract.PostDetailContract;
import com.lorrorex.courser.coffee.adapter.PostDetailAdapter;
import com.lorrorex.courser.coffee.presenter.PostDetailPresenter;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;
import com.lorrorex.courser.coffee.view.viewmodel.PostDetailViewModel;
import com.lorrorex.courser.coffee.view.widget.postcard.VoicePlayer;
import com.lorrorex.courser.coffee.view.widget.postinput.PostInputBoxView;
import com.lorrorex.courser.coffee.view.widget.postinput.PostInputModel;
import com.lorrorex.courser.coffee.view.widget.voiceview.ExpressionView;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.util.ImageUtils;
import com.lorrorex.courser.common.util.MediaFileUtils;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.customedialog.LoadingDialogBuilder;
import com.lorrorex.courser.eventbus.cafe.AlbumPhotoSelectEvent;
import com.lorrorex.courser.eventbus.cafe.CollectionTypeChangeEvent;
import com.lorrorex.courser.eventbus.cafe.FocusOnChangeEvent;
import com.lorrorex.courser.eventbus.cafe.StarTypeChangeEvent;
import com.lorrorex.courser.eventbus.user.LoginSuccessEvent;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 帖子详情页面
 */

public class PostDetailActivity extends BaseActivity implements PostDetailContract.PostDetailView, PostInputBoxView.InputViewListener {

    /**
     * Intent extra key holding the id of the post to show; initData reads it once into postId.
     */
    public static final String EXTRA_POST_DETAIL_ID = "post_detail_id";
    /**
     * Boolean extra. When it is true on the first load, showReplies either focuses the keyboard
     * (single-item list) or scrolls to position 1.
     */
    public static final String EXTRA_CLICK_COMMENT_TO_THIS_PAGE = "click_comment_to_this_page";

    /**
     * Request codes that onActivityResult matches to tell camera, picked-image and photo-browser
     * results apart.
     */
    public static final int REQUEST_CODE_CAPTURE_IMAGE = 0;
    public static final int REQUEST_CODE_PICK_IMAGE = 1;
    public static final int REQUEST_CODE_PHOTO_BROWSER = 22;
    /**
     * Request codes passed to EasyPermissions; onPermissionsGranted matches them to retry the
     * action that asked for the permissions.
     */
    public static final int REQUEST_CODE_AUDIO_PERMISSION = 454;
    public static final int REQUEST_CODE_CAMERA_PERMISSION = 876;
    public static final int REQUEST_CODE_ALBUM_PERMISSION= 948;


    @BindView(R.id.headBar)
    CommonHeadBar headBar;

    /**
     * Set in onCreate after initData has bound the refresh and load-more listeners. Those
     * listeners read this field when they fire, not when they are bound, so it is already set by
     * then.
     */
    private PostDetailContract.PostDetailPresenter presenter;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.imgPlay)
    ImageView imgPlay;
    @BindView(R.id.tvPlay)
    TextView tvPlay;
    @BindView(R.id.imgCam)
    ImageView imgCam;
    @BindView(R.id.tvCam)
    TextView tvCam;
    @BindView(R.id.imgPic)
    ImageView imgPic;
    @BindView(R.id.tvPic)
    TextView tvPic;
    @BindView(R.id.imgVoice)
    ImageView imgVoice;
    @BindView(R.id.tvVoice)
    TextView tvVoice;
    @BindView(R.id.coffeehouse_errorview_container)
    RelativeLayout coffeehouseErrorviewContainer;
    /**
     * Replaced by a new instance on every showReplies call and null until the first one, so the
     * event handlers and showLikeCount check it before use.
     */
    private PostDetailAdapter adapter;
    @BindView(R.id.coffeehouse_cafe_detail_listview)
    RecyclerView recyclerView;
    @BindView(R.id.toolview_comment_more)
    ImageView toolviewCommentMore;
    @BindView(R.id.toolview_comment_rotatemore)
    ImageView toolviewCommentRotatemore;
    @BindView(R.id.input_support_container)
    LinearLayout inputSupportContainer;
    @BindView(R.id.input_support_content_delete)
    ImageView inputSupportContentDelete;
    @BindView(R.id.input_support_content_count)
    TextView inputSupportContentCount;

    @BindView(R.id.coffeehouse_cafe_detail_input_box)
    PostInputBoxView inputBox;
    @BindView(R.id.image_add_imageview)
    SimpleDraweeView addImageview;
    @BindView(R.id.btn_delete_image)
    ImageButton btnDeleteImage;
    @BindView(R.id.comment_addimg_container)
    RelativeLayout addimgContainer;

    @BindView(R.id.input_expression_view)
    ExpressionView inputExpressionView;



    @BindView(R.id.et_sendmessage)
    EditText etSendmessage;
    @BindView(R.id.btn_set_mode_keyboard)
    ImageView btnSetModeKeyboard;
    @BindView(R.id.btn_show_expression)
    ImageView btnShowExpression;

    /**
     * File handed to the camera app as its output target. onActivityResult reads it back, so it
     * must stay set between openCamera and the result.
     */
    private File captureFile;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.edittext_layout)
    RelativeLayout edittextLayout;
    @BindView(R.id.keyboard_comment)
    RelativeLayout keyboardComment;
    @BindView(R.id.keyboard_expression_container)
    LinearLayout keyboardExpressionContainer;
    @BindView(R.id.coffeedetail_to_top_btn)
    ImageView toTopView;
    @BindView(R.id.nav_prompt_new)
    ImageView navPromptNew;

    /**
     * Passed unchanged to every presenter request; it is null if the launching intent lacked
     * EXTRA_POST_DETAIL_ID.
     */
    private String postId;
    /**
     * Built lazily by the first setRefreshEnabled call and reused afterwards.
     */
    private Dialog loadingDialog;
    @BindView(R.id.coffeehouse_cafe_detail_bg_dim)
    LinearLayout bgDimeView;

    @BindView(R.id.input_picture)
    LinearLayout inputPicture;
    @BindView(R.id.input_cam)
    LinearLayout inputCam;
    @BindView(R.id.input_play)
    LinearLayout inputPlay;
    @BindView(R.id.input_more)
    LinearLayout inputMore;
    @BindView(R.id.input_voice)
    LinearLayout inputVoice;

    /**
     * The currently attached image; null means no attachment. Tapping the preview opens the photo
     * browser only when this is non-null.
     */
    private File selectedImageFile;
    /**
     * Voice input needs audio plus storage permissions, the camera needs camera plus storage, and
     * the album needs only storage.
     */
    private String[] audioPermissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String[] cameraPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Cleared once showReplies has acted on the comment-entry extra, so later reloads that rebuild
     * the adapter neither refocus the keyboard nor scroll again.
     */
    private boolean isFirstLoad = true;
    /**
     * Passed to the album picker so it opens with the last upload type chosen; updated from
     * AlbumPhotoSelectEvent.
     */
    private boolean photoUploadType = false;
    /**
     * Sent with every reply. Only AlbumPhotoSelectEvent changes it; camera and URI images leave it
     * as it was.
     */
    private boolean selectedUploadFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The layout and ButterKnife binding must come before initData, because initData uses the
        // bound views.
        setContentView(R.layout.activity_post_detail);
        ButterKnife.bind(this);
        initData();

        presenter = new PostDetailPresenter(this);
        //获取帖子详情
        presenter.likePost(postId);

        // Registered here and unregistered in onDestroy; the @Subscribe handlers below only run
        // between those two calls.
        EventBus.getDefault().register(this);
        // Logs the page view to two analytics trackers under the same event name.
        CourserApplication.getInstance().onEvent("PostDetails");
        SensorsDataHelper.track2("PostDetails");
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //初始化loadingtip view
        setupErrorViews();
        // Assigns a static field of ClassicsFooter, so the text applies to every classic footer in
        // the process, not only this page's.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_finish);
        refreshLayout.setEnableAutoLoadMore(true);//是否启用上拉加载功能
        //获取intent中传值
        Intent intent = getIntent();
        postId = intent.getStringExtra(EXTRA_POST_DETAIL_ID);
        // The scroll listener below only acts when the layout manager is a LinearLayoutManager,
        // which this line guarantees.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //绑定事件
        bindListeners();
    }

    /**
     * Wires the refresh header, load-more footer, input box and scroll position to this activity.
     */
    private void bindListeners() {
        // 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                presenter.requestPostDetail(postId);
                // Closes the header straight after issuing the request instead of waiting for the
                // response; new data arrives later through showReplies.
                layout.finishRefresh();
            }
        });
        // 上拉加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // The footer stays in its loading state until a presenter callback such as
                // showLoading closes it.
                presenter.loadMoreReplies(postId);
            }
        });
        // The input box reports panel toggles, media choices and sends back to this activity
        // through InputViewListener.
        inputBox.setInputViewOnClickListener(this);
        // 滑动超过10条时显示回到顶部按钮
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // For example, a last visible index of 11 shows the back-to-top button, while
                    // 10 hides it.
                    if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() > 10) {
                        toTopView.setVisibility(View.VISIBLE);
                    } else {
                        toTopView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Retry hook from the base class; it repeats the same presenter call that onCreate makes.
     */
    @Override
    protected void onRefreshData() {
        presenter.likePost(postId);
    }

    /**
     * 初始化各种错误提示view
     */
    private void setupErrorViews() {
        // The container must be set first, then the Loading type is shown, so the page starts in
        // the loading state until the presenter reports.
        setupErrorView((RelativeLayout) findViewById(R.id.coffeehouse_errorview_container));
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    @Override
    public void setPadding(int l, int t, int r, int b) {
        setEmptyErrorView(0, R.string.coffee_empty_text);
        setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    public void finishLoadMore() {
        super.hideErrorView();
    }

    @Override
    public void dismissLoading() {
        // Switches the shared error view to the Error type and makes it visible over the list.
        errorView.setErrorType(BaseErrorView.ErrorType.Error);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReplySubmitted() {
        inputBox.reset();
    }

    @Override
    public void showToast(String content, ToastManager.TOAST_TYPE toast_type) {
        ToastManager.getInstance().showToastCenter(this, content, toast_type);
    }

    /**
     * Rebuilds the list from scratch, which resets the scroll position. It also sets the reply
     * target and applies the comment-entry extra on the first load.
     */
    @Override
    public void showReplies(List<PostDetailViewModel> data, int orderType) {
        adapter = new PostDetailAdapter(PostDetailActivity.this, data, orderType);
        // RecyclerView only allows stable ids to be switched on before an adapter has observers,
        // so this call must stay before setAdapter.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        //设置回复窗口的内容
        inputBox.setData(buildInputModel(data));
        // 是否进入评论页
        if (isSingleCommentPage(data)) {
            inputBox.focusKeyboardInput();
            isFirstLoad = false;
        } else if (shouldScrollToComment()) {
            isFirstLoad = false;
            recyclerView.scrollToPosition(1);
        }

        // Re-enables load-more after a full reload, since showLoading(false) may earlier have
        // marked the footer as having no more data.
        refreshLayout.resetNoMoreData();

        adapter.setListener(new PostDetailAdapter.OnDetailActionListener() {
            @Override
            public void onCommentClick() {
                // Logged-out users are sent to the login screen; LoginSuccessEvent later
                // re-fetches this page.
                if (CoffeeUtils.isLoggedIn(PostDetailActivity.this)) {
                    inputBox.focusKeyboardInput();
                } else {
                    ActivityNavigator.openLogin(PostDetailActivity.this);
                }
            }

            @Override
            public void onOrderRuleChange() {
                presenter.collectPost(postId);
            }

            @Override
            public void onReplyDeleted() {
                presenter.requestPostDetail(postId);
                // This activity's own onEvent(String) receives the broadcast too and requests the
                // detail again; other registered subscribers also receive it.
                EventBus.getDefault().post("delete_comment_success");
            }
        });
    }

    private boolean isSingleCommentPage(List<PostDetailViewModel> data) {
        // All four conditions must hold. For example, a first load opened from a comment button
        // that returns exactly one item gives true; two items give false.
        boolean isSingleCommentPage = data != null && data.size() == 1 && isFirstLoad && getIntent().getBooleanExtra(EXTRA_CLICK_COMMENT_TO_THIS_PAGE, false);
        return isSingleCommentPage;
    }

    @Override
    public void showPostDetail(List<PostDetailViewModel> data) {
        // Appends the new models to the adapter created by the latest showReplies.
        adapter.addModels(data);
    }

    @Override
    public void onRefreshComplete() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showLoading(boolean show) {
        // true closes the header or footer animation. false marks that no more data remains, so
        // the footer shows the REFRESH_FOOTER_ALLLOADED text set in initData.
        if (show) {
            refreshLayout.closeHeaderOrFooter();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showLikeCount(int likeCount) {
        // Calls made before the first showReplies are dropped, because no adapter exists yet.
        if (adapter != null) {
            adapter.setOrderType(likeCount);
        }
    }

    @Override
    public void showNoMoreData() {
        // Replaces the content with the deleted-post image and text in the NoData view.
        super.setEmptyErrorView(R.drawable.coffee_post_deleted, R.string.post_delete);
        super.setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    public void onMediaSelected(int type) {
        // 0 opens the album, 1 the camera, and MODE_VOICE starts voice input; any other value does
        // nothing. For the switch to compile, MODE_VOICE must be a constant different from 0 and
        // 1.
        switch (type) {
            case 0:
                if (EasyPermissions.hasPermissions(this, storagePermissions)) {
                    openAlbumPicker();
                } else {
                    // EasyPermissions shows this rationale text; a grant returns through
                    // onPermissionsGranted with the album request code.
                    EasyPermissions.requestPermissions(this, "请允许APP获取相关权限，否则将无法正常发图片", REQUEST_CODE_ALBUM_PERMISSION, storagePermissions);
                }
                break;
            case 1:
                if (EasyPermissions.hasPermissions(this, cameraPermissions)) {
                    openCamera();
                } else {
                    EasyPermissions.requestPermissions(this, "请允许APP获取相关权限，否则将无法正常发图片", REQUEST_CODE_CAMERA_PERMISSION, cameraPermissions);
                }
                break;
            case PostInputBoxView.MODE_VOICE:
                if (EasyPermissions.hasPermissions(this, audioPermissions)) {
                    inputBox.startVoiceInput();
                } else {
                    EasyPermissions.requestPermissions(this, "请允许APP获取相关权限，否则将无法正常发语音", REQUEST_CODE_AUDIO_PERMISSION, audioPermissions);
                }
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // The whole permission group is checked again before acting, because this callback can
        // report only part of the requested permissions as granted.
        super.onPermissionsGranted(requestCode, perms);
        switch (requestCode) {
            case REQUEST_CODE_AUDIO_PERMISSION:
                if (EasyPermissions.hasPermissions(this, audioPermissions)) {
                    inputBox.startVoiceInput();
                }
                break;
            case REQUEST_CODE_CAMERA_PERMISSION:
                if (EasyPermissions.hasPermissions(this, cameraPermissions)) {
                    openCamera();
                }
                break;
            case REQUEST_CODE_ALBUM_PERMISSION:
                if (EasyPermissions.hasPermissions(this, storagePermissions)) {
                    openAlbumPicker();
                }
                break;
        }
    }

    /**
     * 底部回复窗口相关
     */
    @Override
    public void onPanelToggled(boolean panelOpen) {
        // While the panel is open, the dim overlay covers the list and catches taps. The
        // back-to-top button is hidden but can reappear on the next scroll event.
        if (panelOpen) {
            bgDimeView.setClickable(true);
            bgDimeView.setVisibility(View.VISIBLE);
            if (toTopView.getVisibility() == View.VISIBLE) {
                toTopView.setVisibility(View.INVISIBLE);
            }
        } else {
            bgDimeView.setClickable(false);
            bgDimeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSendMessage(String text, String replyToId, int type, String imgPath) { // 调用接口发布评论
        // The preview is hidden at once, before the presenter reports back. selectedImageFile is
        // not cleared here; onReplySubmitted resets the input box afterwards.
        presenter.submitPostReply(postId, text, replyToId, type, imgPath, selectedUploadFlag);
        addimgContainer.setVisibility(View.GONE);
    }

    public void openCamera() {
        // Without external storage the capture file cannot be created, so the method shows a toast
        // and stops.
        if (!DeviceUtils.isExitsSdcard()) {
            showToast(getString(R.string.album_photo_picker_no_exist_sdcard), ToastManager.TOAST_TYPE.DEFAULT);
            return;
        }
        String path = AppUtils.createImageFilePath(this);
        captureFile = new File(path);
        // Creates the parent folders so the camera app can write to the path.
        captureFile.getParentFile().mkdirs();
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
        // The result is handled in onActivityResult under REQUEST_CODE_CAPTURE_IMAGE, which reads
        // captureFile.
        startActivityForResult(takePictureIntent, REQUEST_CODE_CAPTURE_IMAGE);
    }

    //跳转到新的相册界面
    public void openAlbumPicker() {
        // Started without a result code; the chosen photo comes back as an AlbumPhotoSelectEvent
        // carrying the event key below, with an empty preselection and a limit of one photo.
        Intent intent = new Intent(this, AlbumPhotoWallActivity.class);
        intent.putExtra("photoselectlist", (Serializable) new ArrayList<PhotoItem>());
        intent.putExtra("maxselectphotonum", 1);
        intent.putExtra("eventkey", getEventKey());
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtra("photo_upload_type", photoUploadType);
        startActivity(intent);
    }

    private String getEventKey() {
        // Gives "PostDetailActivity"; onEvent(AlbumPhotoSelectEvent) uses it to ignore selections
        // meant for other screens.
        return getClass().getSimpleName();
    }

    /**
     * 处理返回事件
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled capture, is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAPTURE_IMAGE) { //相机返回
                if (captureFile != null && captureFile.exists()) {
                    // Writes an orientation-corrected copy into a new jpg file and shows that
                    // copy; the original capture file is left in place.
                    ImageUtils.rotateImageAsync(this, captureFile, MediaFileUtils.createImageFile(this, "jpg"), new ImageUtils.ImageFileCallback() {
                        @Override
                        public void onFileReady(File imgFile) {
                            showSelectedImage(imgFile);
                        }
                    });
                }
            } else if (requestCode == REQUEST_CODE_PICK_IMAGE) { //相册返回
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                if (uri == null) {
                    return;
                }
                resolveImageUri(uri);
            } else if (requestCode == REQUEST_CODE_PHOTO_BROWSER) { //图片浏览返回
                List<PhotoItem> resultList = (List<PhotoItem>) data.getSerializableExtra("photolist");
                // An empty or missing list means the user removed the image in the browser, so the
                // attachment is cleared.
                if (resultList == null || resultList.size() == 0) {
                    clearSelectedImage();
                }
            }
        }
    }

    /**
     * Updates the input box path, the preview and selectedImageFile together; clearSelectedImage
     * undoes the same three.
     */
    private void showSelectedImage(File imgFile) {
        inputBox.setImagePath(imgFile.getAbsolutePath());
        ImageLoader.with(this).file(imgFile.getAbsolutePath()).into(addImageview);
        addimgContainer.setVisibility(View.VISIBLE);
        selectedImageFile = imgFile;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlbumPhotoSelectEvent event) {
        // Selections sent to other screens carry a different key and are skipped.
        if (event == null || event.getEventKey() == null || !event.getEventKey().equals(getEventKey())) {
            return;
        }
        List<String> photoList = event.photos;
        // Only the first path is used, matching the picker limit of one photo. The upload flags
        // change only when a photo actually came back.
        if (photoList.size() > 0) {
            selectedImageFile = new File(photoList.get(0));
            showSelectedImage(selectedImageFile);
            selectedUploadFlag = event.selectUploadType;
            photoUploadType = event.selectUploadType;
        }
        if (!CoffeeUtils.isTopActivity(this)) {
            Intent intent = new Intent(this, PostDetailActivity.class);
            startActivity(intent);
        }
    }

    private void resolveImageUri(Uri uri) {
        // Looks up the file path in the MediaStore DATA column of the content URI.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        boolean isResolved = false;
        if (cursor != null) {
            cursor.moveToFirst();
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            cursor.close();
            // A literal "null" string is treated the same as a missing path.
            if (path == null || path.equals("null")) {
                showToast("找不到图片", ToastManager.TOAST_TYPE.ERROR);
                return;
            }
            // Once the cursor has given a path, the fallback below is skipped. When the query
            // returns no cursor, the URI's own path is tried as a plain file.
            isResolved = true;

            ImageUtils.rotateImageAsync(this, new File(path), MediaFileUtils.createTempImageFile(this), new ImageUtils.ImageFileCallback() {
                @Override
                public void onFileReady(File imgFile) {
                    showSelectedImage(imgFile);
                }
            });
        }
        if (!isResolved) {
            File imgFile = new File(uri.getPath());
            if (!imgFile.exists()) {
                showToast("找不到图片", ToastManager.TOAST_TYPE.ERROR);
                return;
            }
            ImageUtils.rotateImageAsync(this, imgFile, MediaFileUtils.createTempImageFile(this), new ImageUtils.ImageFileCallback() {
                @Override
                public void onFileReady(File imgFile) {
                    showSelectedImage(imgFile);
                }
            });
        }
    }

    private void clearSelectedImage() {
        addimgContainer.setVisibility(View.GONE);
        inputBox.setImagePath(null);
        selectedImageFile = null;
    }

    @OnClick({R.id.btn_delete_image, R.id.coffeehouse_cafe_detail_bg_dim, R.id.coffeedetail_to_top_btn, R.id.image_add_imageview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_delete_image:
                clearSelectedImage();
                break;
            case R.id.image_add_imageview:
                if (selectedImageFile != null) {
                    List<PhotoItem> photoList = new ArrayList<>();
                    PhotoItem item = new PhotoItem();
                    item.path = selectedImageFile.getAbsolutePath();
                    item.selected = true;
                    photoList.add(item);
                    Intent intent = new Intent(this, PhotoBrowserActivity.class);
                    intent.putExtra("photolist", (Serializable) photoList);
                    // Opens the browser on the single selected image; its result under
                    // REQUEST_CODE_PHOTO_BROWSER clears the attachment if the user removed the
                    // image.
                    intent.putExtra("browsermode", 2);
                    intent.putExtra("photoindex", 0);
                    startActivityForResult(intent, REQUEST_CODE_PHOTO_BROWSER);
                }
                break;
            case R.id.coffeehouse_cafe_detail_bg_dim:
                inputBox.openMediaInput();
                break;
            case R.id.coffeedetail_to_top_btn:
                recyclerView.scrollToPosition(0);
                break;
            default:
                break;
        }
    }

    /**
     * Makes the post itself the default reply target. It takes the post id and author from the
     * first model and uses type 2; a null or empty list gives null.
     */
    public PostInputModel buildInputModel(List<PostDetailViewModel> data) {
        if (data == null || data.size() == 0) {
            return null;
        }
        PostDetailViewModel model = data.get(0);
        PostInputModel inputModel = new PostInputModel();
        inputModel.setPostId(model.getPost().getPostId());
        inputModel.setUser(model.getPost().getAuthor().getUser());
        inputModel.setType(2);
        return inputModel;
    }

    @Override
    public void setRefreshEnabled(boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogBuilder.getInstance(getContext()).build(true, getResources().getString(R.string.api_common_request_tip));
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(cancelable);
        } else if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void finishRefresh() {
        // Dismisses this page's dialog if it is showing, otherwise hides the error view, then also
        // dismisses the builder's shared dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        } else {
            super.hideErrorView();
        }
        LoadingDialogBuilder.getInstance(getContext()).dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(FocusOnChangeEvent event) {
        // With no threadMode, EventBus runs this on the thread that posted the event. Focus on
        // re-fetches; focus off only redraws the current items.
        if (event.isFocusOn) {
            if (presenter != null) {
                presenter.likePost(postId);
            }
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        // Re-fetches so the content that depends on login matches the new session.
        if (presenter != null) {
            presenter.requestPostDetail(postId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops voice playback whenever the page leaves the foreground.
        VoicePlayer.getInstance().stop2();
    }

    @Subscribe
    public void onEvent(String message) {
        // Only the string posted by onReplyDeleted triggers a re-fetch; other strings are ignored.
        if (TextUtils.equals(message, "delete_comment_success")) {
            presenter.requestPostDetail(postId);
        }
    }

    @Subscribe
    public void onEvent(StarTypeChangeEvent event) {
        if (adapter != null) {
            // The adapter applies the star change, and any error message in the event is also
            // shown as a toast.
            adapter.onStarTypeChanged(event);
            if (!TextUtils.isEmpty(event.errorMsg)) {
                showToast(event.errorMsg, ToastManager.TOAST_TYPE.ERROR);
            }
        }
    }

    @Subscribe
    public void onEvent(CollectionTypeChangeEvent event) {
        if (adapter != null) {
            // Same pattern for collection changes: the adapter updates first, then any error
            // message is shown as a toast.
            adapter.onCollectionTypeChanged(event);
            if (!TextUtils.isEmpty(event.errorMsg)) {
                showToast(event.errorMsg, ToastManager.TOAST_TYPE.ERROR);
            }
        }
    }

    /**
     * 是否由点击评论按钮进入本页面（仅首次加载时有效）
     */
    public boolean shouldScrollToComment() {
        // Same conditions as isSingleCommentPage except the check on the list size.
        boolean respondComment = getIntent().getBooleanExtra(EXTRA_CLICK_COMMENT_TO_THIS_PAGE, false);
        return isFirstLoad && respondComment;
    }
}
