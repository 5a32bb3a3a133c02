/*
 * Shows a post with its replies in a pull-to-refresh list and lets the user reply with text, one
 * picture or a voice clip. The post id comes from the intent and goes to the presenter on every
 * request. Results come back through the PostDetailView callbacks, which build the adapter, toggle
 * a loading dialog and swap in error or empty views. A picture reaches selectedImage through
 * onActivityResult or an AlbumPhotoSelectEvent and stays attached until onSendMessage hands it to
 * the presenter. EventBus registration in onCreate is paired with unregistering in onDestroy.
 */
package com.lorrorex.courser.coffee.view;

import android.Manifest;
import android.app.Activity;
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
 * 帖子详情
 */
public class PostDetailFromTopicActivity extends BaseActivity implements PostDetailContract.PostDetailView,PostInputBoxView.InputViewListener{
    /** 帖子id */
    public static final String EXTRA_POST_DETAIL_ID = "post_detail_id";
    /**
     * Boolean intent extra; when true it makes the first showReplies either focus the reply
     * keyboard (one model only) or scroll to the first reply.
     */
    public static final String EXTRA_CLICK_COMMENT_TO_THIS_PAGE = "click_comment_to_this_page";

    /**
     * These views are injected by ButterKnife.bind in onCreate and are null before that call, so
     * nothing may touch them earlier.
     */
    @BindView(R.id.headBar)
    CommonHeadBar headBar;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.coffeehouse_cafe_detail_listview)
    RecyclerView recyclerView;
    @BindView(R.id.coffeehouse_errorview_container)
    RelativeLayout coffeehouseErrorviewContainer;
    @BindView(R.id.coffeehouse_cafe_detail_bg_dim)
    LinearLayout bgDimeView;
    @BindView(R.id.coffeedetail_to_top_btn)
    ImageView toTopView;
    @BindView(R.id.coffeehouse_cafe_detail_input_box)
    PostInputBoxView inputBox;
    @BindView(R.id.toolview_comment_more)
    ImageView toolviewCommentMore;
    @BindView(R.id.toolview_comment_rotatemore)
    ImageView toolviewCommentRotatemore;
    @BindView(R.id.nav_prompt_new)
    ImageView navPromptNew;
    @BindView(R.id.tvVoice)
    TextView tvVoice;
    @BindView(R.id.imgVoice)
    ImageView imgVoice;
    @BindView(R.id.input_voice)
    LinearLayout inputVoice;
    @BindView(R.id.tvPic)
    TextView tvPic;
    @BindView(R.id.imgPic)
    ImageView imgPic;
    @BindView(R.id.input_picture)
    LinearLayout inputPicture;
    @BindView(R.id.tvCam)
    TextView tvCam;
    @BindView(R.id.imgCam)
    ImageView imgCam;
    @BindView(R.id.input_cam)
    LinearLayout inputCam;
    @BindView(R.id.tvPlay)
    TextView tvPlay;
    @BindView(R.id.imgPlay)
    ImageView imgPlay;
    @BindView(R.id.input_play)
    LinearLayout inputPlay;
    @BindView(R.id.input_more)
    LinearLayout inputMore;
    @BindView(R.id.input_expression_view)
    ExpressionView inputExpressionView;
    @BindView(R.id.keyboard_expression_container)
    LinearLayout keyboardExpressionContainer;

    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.btn_show_expression)
    ImageView btnShowExpression;
    @BindView(R.id.btn_set_mode_keyboard)
    ImageView btnSetModeKeyboard;
    @BindView(R.id.et_sendmessage)
    EditText etSendmessage;
    @BindView(R.id.edittext_layout)
    RelativeLayout edittextLayout;
    @BindView(R.id.input_support_content_delete)
    ImageView inputSupportContentDelete;
    @BindView(R.id.image_add_imageview)
    SimpleDraweeView addImageview;
    @BindView(R.id.btn_delete_image)
    ImageButton btnDeleteImage;
    @BindView(R.id.comment_addimg_container)
    RelativeLayout addimgContainer;
    @BindView(R.id.input_support_content_count)
    TextView inputSupportContentCount;
    @BindView(R.id.input_support_container)
    LinearLayout inputSupportContainer;
    @BindView(R.id.keyboard_comment)
    RelativeLayout keyboardComment;



    /**
     * Read from the intent in initViews and passed unchanged to every presenter call; it is null
     * if the caller set no extra.
     */
    private String postId;
    /**
     * Created in onCreate after initViews, so the listeners set up in bindListeners only reach it
     * when they fire later.
     */
    private PostDetailContract.PostDetailPresenter presenter;
    /**
     * Stays null until the first showReplies; several callbacks use null to tell "nothing shown
     * yet" from a later update.
     */
    private PostDetailAdapter adapter;
    /**
     * The picture currently attached to the reply; only showSelectedImage sets it and
     * clearSelectedImage drops it, along with the event handler for album picks.
     */
    private File selectedImage;
    /**
     * Built lazily by the first setRefreshEnabled call and reused afterwards.
     */
    private Dialog requestDialog;

    /**
     * 权限声明
     */
    private String[] VOICE_PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
            .permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The camera writes the photo to a file path, so storage permissions are requested together
     * with the camera.
     */
    private String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission
            .READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String[] ALBUM_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 权限类型
     */
    public static final int PERMISSION_TYPE_ALBUM = 0;
    /**
     * Compared against the item type reported by the input box in onMediaSelected, so these values
     * must match the types that view sends.
     */
    public static final int PERMISSION_TYPE_CAMERA = 1;

    /**
     * 语音权限请求码
     */
    public static final int REQUEST_CODE_VOICE_PERMISSION = 0x1C6;

    /**
     * 打开摄像头权限请求码
     */
    public static final int REQUEST_CODE_CAMERA_PERMISSION = 0x36C;

    /**
     * 打开相册权限请求码
     */
    public static final int REQUEST_CODE_ALBUM_PERMISSION = 0x3B4;

    /**
     * 图片浏览
     */
    public static final int REQUEST_CODE_PHOTO_BROWSER = 0x016;

    /**
     * Target file handed to the camera app; onActivityResult reads it back, so it has to stay set
     * until the result arrives.
     */
    private File cameraFile;

    /**
     * Cleared the first time showReplies acts on the comment-entry extra, so later reloads neither
     * refocus the keyboard nor scroll again.
     */
    private boolean firstLoad = true;

    /**
     * Passed to the album picker and updated from its selection event, so reopening the picker
     * starts from the last choice.
     */
    private boolean photoUploadType = false;

    /**
     * Sent with every reply in onSendMessage; only an album selection event changes it.
     */
    private boolean uploadFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);
        ButterKnife.bind(this);

        // Must run before the presenter request below, because it is what reads postId from the
        // intent.
        initViews();

        presenter = new PostDetailPresenter(this);
        // First data request; the response arrives through the view callbacks such as showReplies,
        // and the error view stays in its loading state until then.
        presenter.likePost(postId);

        /** 订阅事件 */
        EventBus.getDefault().register(this);
        CourserApplication.getInstance().onEvent("PostDetails");          //统计事件
    }

    private void initViews() {
        initErrorViews();
        // REFRESH_FOOTER_ALLLOADED is a static field, so this text applies to every ClassicsFooter
        // in the process, not just this screen's.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_finish);
        refreshLayout.setEnableAutoLoadMore(true);
        postId = getIntent().getStringExtra(EXTRA_POST_DETAIL_ID);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        bindListeners();
    }

    private void initErrorViews() {
        // Same container as the bound coffeehouseErrorviewContainer; BaseActivity keeps it and
        // starts it in the loading state.
        RelativeLayout errorView = (RelativeLayout) findViewById(R.id.coffeehouse_errorview_container);
        super.setupErrorView(errorView);
        super.setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    /**
     * 绑定事件监听器
     */
    private void bindListeners() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                /** 执行刷新操作 */
                presenter.requestPostDetail(postId);
                // The header is finished right away instead of waiting for the response;
                // onRefreshComplete calls finishRefresh again when the presenter reports back.
                layout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Each load-more gesture calls presenter.unlikePost with the same post id;
                // showLoading is the callback that closes the footer or marks it as fully loaded.
                presenter.unlikePost(postId);
            }
        });

        inputBox.setInputViewOnClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                /** 判断最后一个可见item */
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    int lastItem = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                    // The back-to-top button appears once the last visible position passes 10:
                    // position 11 shows it, position 10 hides it again.
                    if (lastItem > 10) {
                        toTopView.setVisibility(View.VISIBLE);
                    } else {
                        toTopView.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    @OnClick({R.id.btn_delete_image, R.id.coffeedetail_to_top_btn, R.id.coffeehouse_cafe_detail_bg_dim, R.id.image_add_imageview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.coffeedetail_to_top_btn:
                recyclerView.scrollToPosition(0);
                break;
            // The dim overlay is only clickable while the input panel is open (see
            // onPanelToggled), so a tap on it goes back to the input box's media panel.
            case R.id.coffeehouse_cafe_detail_bg_dim:
                inputBox.openMediaInput();
                break;
            case R.id.image_add_imageview:
                // A preview is only possible when a picture is attached; the browser gets a
                // one-item list at index 0 in mode 2, and its result is handled under
                // REQUEST_CODE_PHOTO_BROWSER.
                if (selectedImage != null) {
                    List<PhotoItem> photoList = new ArrayList<>();
                    PhotoItem item = new PhotoItem();
                    item.path = selectedImage.getAbsolutePath();
                    item.selected = true;
                    photoList.add(item);
                    Intent intent = new Intent(this, PhotoBrowserActivity.class);
                    intent.putExtra("photolist", (Serializable) photoList);
                    intent.putExtra("browsermode", 2);
                    intent.putExtra("photoindex", 0);
                    startActivityForResult(intent, REQUEST_CODE_PHOTO_BROWSER);
                }
                break;
            case R.id.btn_delete_image:
                clearSelectedImage();
                break;
        }
    }

    /**
     * Undoes showSelectedImage step for step, keeping the preview container, the input box's path
     * and selectedImage in agreement.
     */
    private void clearSelectedImage() {
        addimgContainer.setVisibility(View.GONE);
        inputBox.setImagePath(null);
        selectedImage = null;
    }

    /**
     * BaseActivity hook for reloading; it repeats the same request that onCreate sends.
     */
    @Override
    protected void onRefreshData() {
        presenter.likePost(postId);
    }

    /**
     * Ignores all four arguments and switches the error view to the no-data state with the
     * empty-list text.
     */
    @Override
    public void setPadding(int first, int second, int third, int fourth) {
        super.setEmptyErrorView(0, R.string.coffee_empty_text);
        super.setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    public void finishLoadMore() {
        super.hideErrorView();
    }

    /**
     * With no adapter the screen is still blank, so the full-page error view is shown; once
     * replies are listed a toast is used instead so the list stays visible.
     */
    @Override
    public void dismissLoading() {
        if (adapter == null) {
            errorView.setErrorType(BaseErrorView.ErrorType.Error);
            errorView.setVisibility(View.VISIBLE);
        } else {
            showToast("网络不给力", ToastManager.TOAST_TYPE.ERROR);
        }
    }

    /**
     * Clears the text, picture and voice state of the input box after the presenter reports a sent
     * reply.
     */
    @Override
    public void onReplySubmitted() {
        inputBox.reset();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showToast(String content, ToastManager.TOAST_TYPE flag) {
        ToastManager.getInstance().showToastCenter(this, content, flag);
    }

    /**
     * Each call builds a new adapter that replaces the previous one, so a reload redraws the whole
     * list rather than merging into it.
     */
    @Override
    public void showReplies(List<PostDetailViewModel> models, int userIdentity) {
        if (models.size() > 0) {
            // The first model carries the post itself; only it is marked non-clickable, and the
            // replies below keep their settings.
            models.get(0).getPost().setClickable(false);
        }
        adapter = new PostDetailAdapter(this, models, userIdentity);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        // buildInputModel returns null for an empty list, so the input box then receives null.
        inputBox.setData(buildInputModel(models));
        /** 如果是从别的页面点击评论进入此页面 (只有1个model时) 获取焦点 */
        if (shouldOpenComment(models)) {                                   //点击评论进入此页面
            inputBox.focusKeyboardInput();
            firstLoad = false;
        } else if (shouldScrollToComment()) {           //滚动到评论
            firstLoad = false;
            // Position 0 holds the post, so position 1 is the first reply.
            recyclerView.scrollToPosition(1);
        }
        // Re-enables load-more after an earlier finishLoadMoreWithNoMoreData, since the list has
        // just been rebuilt.
        refreshLayout.resetNoMoreData();
        adapter.setListener(new PostDetailAdapter.OnDetailActionListener() {
            @Override
            public void onCommentClick() {
                // Replying needs a logged-in user; without one the login screen opens, and a
                // LoginSuccessEvent later reloads this post.
                if (CoffeeUtils.isLoggedIn(PostDetailFromTopicActivity.this)) {
                    inputBox.focusKeyboardInput();
                } else {
                    ActivityNavigator.openLogin(PostDetailFromTopicActivity.this);
                }
            }

            @Override
            public void onOrderRuleChange() {
                presenter.collectPost(postId);
            }

            @Override
            public void onReplyDeleted() {
                // This activity is itself subscribed to String events, so the broadcast on the
                // next line also reaches onEvent(String), which calls requestPostDetail a second
                // time.
                presenter.requestPostDetail(postId);
                EventBus.getDefault().post("delete_comment_success");
            }
        });
    }

    /**
     * All three conditions must hold. Example: extra true, first load, one model gives true; with
     * two models it gives false, and showReplies falls through to shouldScrollToComment.
     */
    private boolean shouldOpenComment(List<PostDetailViewModel> models) {
        return models != null && models.size() == 1                            //只有一个model
                && firstLoad
                && getIntent().getBooleanExtra(EXTRA_CLICK_COMMENT_TO_THIS_PAGE, false);

    }

    @Override
    public void showPostDetail(List<PostDetailViewModel> models) {
        // Appends to the adapter built by showReplies, so it requires that showReplies has already
        // run.
        adapter.addModels(models);
    }

    @Override
    public void onRefreshComplete() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showLoading(boolean isPullToRefresh) {
        // true closes the open header or footer; false marks the footer as having no more data,
        // which the next showReplies undoes with resetNoMoreData.
        if (isPullToRefresh) {
            refreshLayout.closeHeaderOrFooter();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showLikeCount(int count) {
        // The count is handed to setOrderType; any call that comes before the first showReplies is
        // dropped.
        if (adapter != null) {
            adapter.setOrderType(count);
        }
    }

    @Override
    public void showNoMoreData() {
        // Shown when the post no longer exists: a deleted-post picture and text in the no-data
        // state.
        super.setEmptyErrorView(R.drawable.coffee_post_deleted, R.string.post_delete);
        super.setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    public void onMediaSelected(int itemType) {
        switch (itemType) {
            // MODE_VOICE (2) selects voice, while 0 and 1 match PERMISSION_TYPE_ALBUM and
            // PERMISSION_TYPE_CAMERA.
            case PostInputBoxView.MODE_VOICE:
                // All four voice permissions must be held; otherwise they are requested, and a
                // grant comes back to onPermissionsGranted under the same request code.
                if (EasyPermissions.hasPermissions(this, VOICE_PERMISSIONS)) {
                    inputBox.startVoiceInput();
                } else {
                    EasyPermissions.requestPermissions(this, "请允许APP获取相关权限，否则将无法正常发语音", REQUEST_CODE_VOICE_PERMISSION, VOICE_PERMISSIONS);
                }
                break;
            case PERMISSION_TYPE_ALBUM:
                if (EasyPermissions.hasPermissions(this, ALBUM_PERMISSIONS)) {
                    openAlbum();
                } else {
                    EasyPermissions.requestPermissions(this, "请允许APP获取相关权限，否则将无法正常发图片", REQUEST_CODE_ALBUM_PERMISSION, ALBUM_PERMISSIONS);
                }
                break;
            case PERMISSION_TYPE_CAMERA:
                if (EasyPermissions.hasPermissions(this, CAMERA_PERMISSIONS)) {
                    openCamera();
                } else {
                    EasyPermissions.requestPermissions(this, "请允许APP获取相关权限，否则将无法正常发图片", REQUEST_CODE_CAMERA_PERMISSION, CAMERA_PERMISSIONS);
                }
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // EasyPermissions reports only the permissions granted in this round, so each branch
        // re-checks the whole set and continues only when every one of them is held.
        super.onPermissionsGranted(requestCode, perms);
        switch (requestCode) {
            case REQUEST_CODE_ALBUM_PERMISSION:
                if (EasyPermissions.hasPermissions(this, ALBUM_PERMISSIONS)) {
                    openAlbum();
                }
                break;
            case REQUEST_CODE_VOICE_PERMISSION:
                if (EasyPermissions.hasPermissions(this, VOICE_PERMISSIONS)) {
                    inputBox.startVoiceInput();
                }
                break;
            case REQUEST_CODE_CAMERA_PERMISSION:
                if (EasyPermissions.hasPermissions(this, CAMERA_PERMISSIONS)) {
                    openCamera();
                }
                break;
        }

    }

    @Override
    public void onPanelToggled(boolean show) {
        // While the panel is open, the overlay catches taps and the back-to-top button is hidden;
        // the scroll listener makes that button visible again on the next scroll.
        if (show) {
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
    public void onSendMessage(String text, String imgPath,int playTime,String voiceUrl) {
        // The preview container is hidden, but selectedImage and the input box's path stay as they
        // are until onReplySubmitted resets the box.
        presenter.submitPostReply(postId, text, imgPath,playTime,voiceUrl,uploadFlag);
        addimgContainer.setVisibility(View.GONE);
    }

    public void openCamera() {
        /** 没有SD卡时无法拍照 */
        if (!DeviceUtils.isExitsSdcard()) {
            showToast(getString(R.string.album_photo_picker_no_exist_sdcard), ToastManager.TOAST_TYPE.DEFAULT);
            return;
        }

        cameraFile = new File(AppUtils.createImageFilePath(this));
        // Creates the parent folder so the camera app can write the file it is given.
        cameraFile.getParentFile().mkdirs();
        // Request code 0 is the camera branch in onActivityResult; the photo goes to cameraFile
        // through a file URI rather than coming back in the result intent.
        startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), 0);
    }

    public void openAlbum() {
        Intent intent = new Intent(this, AlbumPhotoWallActivity.class);
        // The picker starts with nothing preselected and may return at most one photo.
        intent.putExtra("photoselectlist", (Serializable) new ArrayList<PhotoItem>());
        /** 设置可选照片数目 */
        intent.putExtra("maxselectphotonum", 1);
        intent.putExtra("eventkey", getEventKey());
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

        intent.putExtra("photo_upload_type", photoUploadType);
        // Started without a result request; the selection comes back as an AlbumPhotoSelectEvent
        // tagged with the event key set above.
        startActivity(intent);

    }

    /**
     * The simple class name; any subscriber to the same event compares its own key, so only this
     * class acts on picks it started.
     */
    private String getEventKey() {
        return getClass().getSimpleName();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result is ignored, including a cancelled photo browser, which leaves the
        // attached picture in place.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 0) {        //相机
            if (cameraFile != null && cameraFile.exists()) {
                // The captured file is rotated into a new jpg file, and that copy becomes the
                // attached image once the callback runs.
                ImageUtils.rotateImageAsync(this, cameraFile, MediaFileUtils.createImageFile(this, "jpg"), new ImageUtils.ImageFileCallback() {
                    @Override
                    public void onFileReady(File file) {
                        PostDetailFromTopicActivity.this.showSelectedImage(file);
                    }
                });
            }
        } else if (requestCode == 1) {                                                  //相册
            if (data != null) {
                Uri originalUri = data.getData();
                if (originalUri != null) {
                    loadImageFromUri(originalUri);
                }
            }
        } else if (requestCode == REQUEST_CODE_PHOTO_BROWSER) {
            // An empty or missing list means the picture was removed in the browser, so the
            // attachment is cleared; a non-empty list leaves it unchanged.
            List<PhotoItem> photoItems = (List<PhotoItem>) data.getSerializableExtra("photolist");
            if (photoItems == null || photoItems.size() == 0) {
                clearSelectedImage();
            }
        }

    }

    private void showSelectedImage(File file) {
        // The input box path, the thumbnail, the container's visibility and selectedImage are set
        // together so the send path and the preview agree.
        inputBox.setImagePath(file.getAbsolutePath());
        ImageLoader.with(this).file(file.getAbsolutePath()).into(addImageview);
        addimgContainer.setVisibility(View.VISIBLE);
        selectedImage = file;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlbumPhotoSelectEvent event) {
        // The key filter drops selections meant for other screens; without a key the event is
        // ignored.
        if (event != null && event.getEventKey() != null && event.getEventKey().equals(getEventKey())) {
            List<String> photos = event.photos;
            // Only the first path is used, which matches the picker's limit of one photo; the
            // upload type is copied into both flags.
            if (photos.size() > 0) {
                selectedImage = new File(photos.get(0));
                showSelectedImage(selectedImage);
                uploadFlag = event.selectUploadType;
                photoUploadType = event.selectUploadType;
            }
            if (!CoffeeUtils.isTopActivity(this)) {
                // When this screen is not on top, a new activity of this class is started; its
                // intent carries no post id extra.
                startActivity(new Intent(this, PostDetailFromTopicActivity.class));
            }
        }
    }

    /** 从媒体库等获取照片 */
    private void loadImageFromUri(Uri uri) {
        // Media-store URIs resolve to a row whose "_data" column holds the file path; the first
        // row is read and the cursor is closed before any file work.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            String filePath = cursor.getString(cursor.getColumnIndex("_data"));
            cursor.close();

            // The path may come back as null or as the literal text "null"; both count as missing.
            if (filePath == null || filePath.equals("null")) {
                showToast("找不到图片", ToastManager.TOAST_TYPE.ERROR);
            } else {
                File file = new File(filePath);
                // The rotated copy goes to a temporary image file and is attached through
                // showSelectedImage when ready.
                ImageUtils.rotateImageAsync(this, file, MediaFileUtils.createTempImageFile(this), new ImageUtils.ImageFileCallback() {
                    @Override
                    public void onFileReady(File file) {
                        PostDetailFromTopicActivity.this.showSelectedImage(file);
                    }
                });
            }
        } else {
            // A null cursor means the URI could not be queried, so its path is taken as a direct
            // file path instead.
            File file = new File(uri.getPath());
            if (!file.exists()) {
                showToast("找不到图片", ToastManager.TOAST_TYPE.ERROR);
            } else {
                ImageUtils.rotateImageAsync(this, file, MediaFileUtils.createTempImageFile(this), new ImageUtils.ImageFileCallback() {
                    @Override
                    public void onFileReady(File file) {
                        PostDetailFromTopicActivity.this.showSelectedImage(file);
                    }
                });
            }
        }
    }

    /**
     * Copies the post id and author from the first model, which holds the post; the publish type
     * is always set to 2.
     */
    public PostInputModel buildInputModel(List<PostDetailViewModel> models) {
        if (models == null || models.size() == 0) {
            return null;
        }
        PostDetailViewModel model = models.get(0);
        PostInputModel inputModel = new PostInputModel();
        inputModel.setPostId(model.getPost().getId());
        inputModel.setUser(model.getPost().getUser());
        inputModel.setPublishType(2);
        return inputModel;
    }

    @Override
    public void setRefreshEnabled(boolean enable) {
        // The first call only builds the dialog and sets whether it can be cancelled from enable,
        // without showing it; later calls show the existing dialog if hidden and do not apply
        // enable again.
        if (requestDialog == null) {
            requestDialog = LoadingDialogBuilder.getInstance(getContext())
                    .create(true, getResources().getString(R.string.api_common_request_tip));
            requestDialog.setCanceledOnTouchOutside(false);
            requestDialog.setCancelable(enable);
        } else {
            if (!requestDialog.isShowing()) {
                requestDialog.show();
            }
        }
    }

    @Override
    public void finishRefresh() {
        // If the request dialog is up it is dismissed; otherwise the error view is hidden, and the
        // builder's shared dialog is dismissed in either case.
        if (requestDialog != null && requestDialog.isShowing()) {
            requestDialog.dismiss();
        } else {
            super.hideErrorView();
        }
        LoadingDialogBuilder.getInstance(getContext()).dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus no longer delivers to this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(FocusOnChangeEvent event) {
        // Turning focus on reloads the post through the same request onCreate uses; turning it off
        // only redraws the current list.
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
        // Reloads the post after a login; the null check covers events that arrive before onCreate
        // has built the presenter.
        if (presenter != null) {
            presenter.requestPostDetail(postId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is a shared singleton, so playback of any voice clip stops when this screen
        // leaves the foreground.
        VoicePlayer.getInstance().stop();
    }

    @Subscribe
    public void onEvent(String event) {
        // The same string this activity broadcasts after a reply is deleted, so it reloads here
        // too, and on any other screen subscribed to it.
        if (TextUtils.equals(event, "delete_comment_success")) {
            presenter.requestPostDetail(postId);
        }
    }
    /**
     * 被点赞
     */
    @Subscribe
    public void onEvent(StarTypeChangeEvent event) {
        /** 更新dataview */
        if (adapter != null){
            // The adapter applies the new like state first; a non-empty errorMsg is then shown as
            // a toast, and the event is ignored before the first showReplies.
            adapter.onStarTypeChanged(event);
            if (!TextUtils.isEmpty(event.errorMsg)){
                showToast(event.errorMsg, ToastManager.TOAST_TYPE.ERROR);
            }
        }


    }
    /**
     * 被收藏
     */
    @Subscribe
    public void onEvent(CollectionTypeChangeEvent event) {
        /** 更新dataview */
        if (adapter != null){
            // Handled like the like-state event: the adapter updates first and a non-empty
            // errorMsg shows a toast.
            adapter.onCollectionTypeChanged(event);
            if (!TextUtils.isEmpty(event.errorMsg)){
                showToast(event.errorMsg, ToastManager.TOAST_TYPE.ERROR);
            }
        }

    }

    public boolean shouldScrollToComment() {
        // Same extra and first-load check as shouldOpenComment, without the size limit;
        // showReplies only asks this after shouldOpenComment returned false.
        boolean openComment = getIntent().getBooleanExtra(EXTRA_CLICK_COMMENT_TO_THIS_PAGE, false);
        return firstLoad && openComment;
    }
}
