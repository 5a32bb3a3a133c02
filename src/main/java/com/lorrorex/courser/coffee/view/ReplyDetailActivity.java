/*
 * Shows the replies under one comment, chosen by the comment id extra, and lets the user post a
 * reply to the comment or to one of its replies. onCreate registers with EventBus, binds views,
 * sets up the list, refresh layout and head bar, then creates a ReplyPresenter and asks it for the
 * replies. The presenter answers through the ReplyContract.ReplyView methods, which fill the
 * adapter, switch error views and drive the loading dialog. replyToId and the PostInputModel given
 * to the input box together record who the next submission answers. Voice input waits for four
 * permissions, and EventBus events reload or patch the list until onDestroy unregisters.
 */
package com.lorrorex.courser.coffee.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.contract.ReplyContract;
import com.lorrorex.courser.coffee.adapter.ReplyDetailAdapter;
import com.lorrorex.courser.coffee.presenter.ReplyPresenter;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;
import com.lorrorex.courser.coffee.view.viewmodel.PostItem;
import com.lorrorex.courser.coffee.view.widget.postcard.VoicePlayer;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostUser;
import com.lorrorex.courser.coffee.view.widget.postinput.PostInputBoxView;
import com.lorrorex.courser.coffee.view.widget.postinput.PostInputModel;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.customedialog.LoadingDialogBuilder;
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

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

public class ReplyDetailActivity extends BaseActivity implements ReplyContract.ReplyView {
    /**
     * 点击右上角按钮后，重定向到原贴子
     */
    public static final String RIGHT_BTN_EXTRA = "right_btn";
    /**
     * 是否弹出键盘
     */
    public static final String KEYBOARD_STATE_EXTRA = "keyboard_state";
    /**
     * 评论id
     */
    public static final String COMMENT_ID_EXTRA = "comment_id";
    /**
     * 贴子id
     */
    public static final String POST_ID_EXTRA = "post_id";
    /**
     * Passed to EasyPermissions so onPermissionsGranted can pick out the voice-input request from
     * other permission results.
     */
    public static final int PERMISSION_REQUEST_CODE = 454;
    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.headBar)
    CommonHeadBar headBar;
    @BindView(R.id.replyRecycleView)
    RecyclerView replyRecycleView;
    @BindView(R.id.coffeehouse_cafe_detail_input_box)
    PostInputBoxView inputBoxView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.grayBackgroundView)
    LinearLayout grayBackgroundView;
    @BindView(R.id.to_top_btn)
    ImageView returnTopView;
    @BindView(R.id.errorLayout)
    RelativeLayout errorLayout;
    private ReplyContract.ReplyPresenter presenter;
    private ReplyDetailAdapter adapter;
    // 权限控制
    private String[] requiredPermissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Built on the first setRefreshEnabled call and reused by every later call.
     */
    private Dialog loadingDialog = null;
    /**
     * 评论id，用于获取回复列表数据
     */
    private String commentId = "";
    /**
     * Set to empty by onReplyUser and to a reply's id by onReplyComment. It is sent as the first
     * argument of submitReply, and a submission does not reset it.
     */
    private String replyToId = "";
    /**
     * Cleared by the first shouldOpenKeyboard call, so the keyboard extra affects only the first
     * list shown.
     */
    private boolean firstLoad = true;
    /**
     * 是否需要显示右上角按钮
     */
    private boolean showOriginalPost = false;
    /**
     * 贴子id
     */
    private String postId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_detail);
        // Registered before the views are bound. Every handler checks presenter or adapter for
        // null before using them.
        EventBus.getDefault().register(this);
        // Must run before initViews and bindListeners, which use the bound fields.
        ButterKnife.bind(this);
        initViews();
        bindListeners();
        // Runs last, so the views and listeners exist before the presenter's first callback. The
        // listeners read the presenter field only when they fire.
        initData();
        CourserApplication.getInstance().onEvent("CommentDetails");
        SensorsDataHelper.track2("CommentDetails");
    }

    private void initData() {
        // If the extra is absent, commentId becomes null instead of the "" default. That null is
        // then sent to the presenter and put into every input model.
        commentId = getIntent().getStringExtra(COMMENT_ID_EXTRA);
        presenter = new ReplyPresenter(this);
        presenter.requestReplies(commentId);
    }

    private void initViews() {
        setupErrorViews();
        // Writes a static field of ClassicsFooter, so the all-loaded text changes for every
        // ClassicsFooter in the process, not only this screen's.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_finish);
        refreshLayout.setEnableAutoLoadMore(true);
        replyRecycleView.setLayoutManager(new LinearLayoutManager(this));
        headBar.setTitle("详情");
        showOriginalPost = getIntent().getBooleanExtra(RIGHT_BTN_EXTRA,false);
        // Read here so the Right case below can open the post. That case is not guarded by
        // showOriginalPost.
        postId = getIntent().getStringExtra(POST_ID_EXTRA);
        if(showOriginalPost){
            headBar.setRightButtonType(4);
            headBar.getRightTextView().setText("查看原贴");
        }
        headBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onButtonClick(CommonHeadBar.HeadBarButton clickedButton) {
                    switch (clickedButton){
                        case Back:
                            finish();
                            break;
                        case Right:
                            ActivityNavigator.openPostDetail(ReplyDetailActivity.this,postId,false);
                            break;
                    }
            }
        });
        // Until replies arrive, the input box has no user and uses the comment id as its source.
        inputBoxView.setData(buildInputModel((PostUser) null));
    }

    private void setupErrorViews() {
        Context context = errorLayout.getContext();
        int marginSize = context.getResources().getDimensionPixelSize(R.dimen.x86);
        setupErrorView(errorLayout, marginSize);
        // The Loading state stays until a presenter callback replaces or hides it.
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    private void bindListeners() {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                presenter.unlikeReply(commentId);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.likeReply(commentId);
                // Ends the pull-to-refresh animation at once. onRefreshComplete can also end it
                // later.
                refreshLayout.finishRefresh();
            }
        });

        inputBoxView.setInputViewOnClickListener(new PostInputBoxView.InputViewListener() {
            @Override
            public void onSendMessage(String inputtedText, String clearedInputText,
                                      int forwardState, String forwardId) {
                // Calls openMediaInput on the box, then passes only the cleaned text to the
                // presenter; inputtedText is not used.
                inputBoxView.openMediaInput();
                presenter.submitReply(replyToId, commentId,
                        clearedInputText, forwardState, forwardId);
            }

            @Override
            public void onMediaSelected(int mediaTab) {
                switch (mediaTab) {
                    case PostInputBoxView.MODE_VOICE:
                        // 语音的权限申请放在这里
                        if (!EasyPermissions.hasPermissions(ReplyDetailActivity.this, requiredPermissions)) {
                            EasyPermissions.requestPermissions(ReplyDetailActivity.this, "请允许APP获取相关权限，否则将无法正常发语音", PERMISSION_REQUEST_CODE, requiredPermissions);
                        } else {
                            inputBoxView.startVoiceInput();
                        }
                        break;
                    default:
                }
            }

            @Override
            public void onPanelToggled(boolean isShowed) {
                // The gray overlay is visible and clickable only while the panel is shown, so a
                // tap on it reaches onViewClicked().
                if (isShowed) {
                    grayBackgroundView.setClickable(true);
                    grayBackgroundView.setVisibility(View.VISIBLE);
                } else {
                    grayBackgroundView.setClickable(false);
                    grayBackgroundView.setVisibility(View.GONE);
                }
            }
        });

        // 滑动recycler，根据最后一个可见item的位置判断是否显示返回顶部按钮
        replyRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Only a LinearLayoutManager is handled, which is the one set in initViews.
                if(layoutManager instanceof LinearLayoutManager){
                    // 先拿到最后一个可见item的position
                    int lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    // 如果最后一个可见item的position大于10，显示返回顶部按钮，否则隐藏
                    if(lastVisiblePosition>10){
                        returnTopView.setVisibility(View.VISIBLE);
                    }else{
                        returnTopView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Checked again because the callback can report a request in which only some of the four
        // permissions were granted.
        if (requestCode == PERMISSION_REQUEST_CODE
                && EasyPermissions.hasPermissions(this, requiredPermissions)) {
            inputBoxView.startVoiceInput();
        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // The base class's retry path asks for the whole reply list again.
        presenter.requestReplies(commentId);
    }

    @Override
    public void setPadding(int i, int i1, int i2, int i3) {
        super.setEmptyErrorView(0, R.string.coffee_empty_text);
        setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    public void finishLoadMore() {
        super.hideErrorView();
    }

    @Override
    public void showLoadError() {
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void showToast(String message, ToastManager.TOAST_TYPE toast_type) {
        ToastManager.getInstance().showToastCenter(this, message, toast_type);
    }

    @Override
    public void showReplies(List<PostItem> postItems) {
        // Each call creates a new adapter, so the list starts over and the reply listener below is
        // attached again.
        adapter = new ReplyDetailAdapter(this, postItems);
        replyRecycleView.setAdapter(adapter);
        if (postItems.size() > 0) {
            // The user in the first item's header becomes the default target of the input box. An
            // empty list leaves the previous model in place.
            inputBoxView.setData(buildInputModel(postItems.get(0).getHeader().getUser()));
        }
        if (shouldOpenKeyboard(postItems)) {
            inputBoxView.focusKeyboardInput();
        }
        adapter.setReplyListener(new ReplyDetailAdapter.ReplyActionListener() {
            @Override
            public void onReplyUser(PostUser info) {
                if (CoffeeUtils.isLoggedIn(ReplyDetailActivity.this)) {
                    replyToId = "";
                    inputBoxView.setData(buildInputModel(info));
                    inputBoxView.focusKeyboardInput();
                } else {
                    ActivityNavigator.openLogin(ReplyDetailActivity.this);
                }
            }

            @Override
            public void onReplyComment(String id, PostUser info) {
                if (CoffeeUtils.isLoggedIn(ReplyDetailActivity.this)) {
                    replyToId = id;
                    inputBoxView.setData(buildInputModel(info));
                    // Focus waits 200 ms after setData here, whereas onReplyUser focuses at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            inputBoxView.focusKeyboardInput();
                        }
                    }, 200);
                } else {
                    ActivityNavigator.openLogin(ReplyDetailActivity.this);
                }
            }

            @Override
            public void onReloadRequested() {
                presenter.likeReply(commentId);
            }
        });
        // Re-enables load-more after an earlier finishLoadMoreWithNoMoreData.
        refreshLayout.resetNoMoreData();
    }

    private boolean shouldOpenKeyboard(List<PostItem> postItems) {
        // Example: with the extra set to true, a first call with one item returns true. A second
        // call, or a first call with two items, returns false.
        boolean openKeyboard = postItems != null && postItems.size() == 1
                && firstLoad && getIntent().getBooleanExtra(KEYBOARD_STATE_EXTRA, false);
        // Cleared whatever the result, so a first call with an empty or null list uses up the
        // chance too.
        firstLoad = false;
        return openKeyboard;
    }

    private PostInputModel buildInputModel(PostUser info) {
        PostInputModel inputModel = new PostInputModel();
        inputModel.setPostType(3);
        // Only the user varies between calls. The source id is always commentId.
        inputModel.setUser(info);
        // 评论id
        String sourceId = commentId;
        inputModel.setSourceId(sourceId);
        return inputModel;
    }

    @Override
    public void appendReplies(List<PostItem> postItems) {
        // Adds items to the adapter created by the most recent showReplies call.
        adapter.addItems(postItems);
    }

    @Override
    public void showLoading(boolean show) {
        // A true value closes any open header or footer. A false value marks no more data, which
        // stops load-more until showReplies calls resetNoMoreData.
        if (show) {
            refreshLayout.closeHeaderOrFooter();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefreshComplete() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @OnClick(R.id.grayBackgroundView)
    public void onViewClicked() {
        grayBackgroundView.setVisibility(View.GONE);
        inputBoxView.openMediaInput();
    }

    @Override
    public void onReplySubmitted() {
        inputBoxView.reset();
    }

    @Override
    public void showNoMoreData() {
        // Replaces the list with the NoData view, using the deleted-post image and the
        // reply_delete text.
        super.setEmptyErrorView(R.drawable.coffee_post_deleted, R.string.reply_delete);
        super.setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    public void setRefreshEnabled(boolean cancel) {
        // The cancel flag is applied only when the dialog is first built. Later calls only show
        // the dialog if it is hidden.
        if (this.loadingDialog == null) {
            this.loadingDialog = LoadingDialogBuilder.getInstance(this.getContext())
                    .createLoadingDialog(true, this.getResources().getString(R.string.api_common_request_tip));
            this.loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(cancel);
        } else {
            if (!this.loadingDialog.isShowing()) {
                this.loadingDialog.show();
            }
        }
    }

    @Override
    public void finishRefresh() {
        // If the dialog is not showing, the error view is hidden instead. The builder's own
        // dismiss runs in both cases.
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        } else {
            super.hideErrorView();
        }
        LoadingDialogBuilder.getInstance(this.getContext()).dismissLoadingDialog();
    }

    @OnClick(R.id.to_top_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.to_top_btn:
                // Jumps to the first item without animation. The scroll listener then hides the
                // button once the last visible position is 10 or less.
                replyRecycleView.scrollToPosition(0);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. Without it the default bus would keep the
        // destroyed activity as a subscriber.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(FocusOnChangeEvent event) {
        // A true isFocusOn reloads the replies from the presenter. Otherwise the existing items
        // are only redrawn.
        if (event.isFocusOn) {
            if (presenter != null) {
                presenter.requestReplies(commentId);
            }
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        if (presenter != null) {
            presenter.likeReply(commentId);
        }
    }

    @Subscribe
    public void onEvent(StarTypeChangeEvent event) {
        // Events that arrive before the first showReplies are dropped, including their error
        // toast, because adapter is still null.
        if (adapter != null) {
            adapter.onStarTypeChanged(event);
            if (!TextUtils.isEmpty(event.errorMsg)) {
                showToast(event.errorMsg, ToastManager.TOAST_TYPE.ERROR);
            }
        }
    }

    @Subscribe
    public void onEvent(CollectionTypeChangeEvent event) {
        if (adapter != null) {
            adapter.onCollectionTypeChanged(event);
            if (!TextUtils.isEmpty(event.errorMsg)) {
                showToast(event.errorMsg, ToastManager.TOAST_TYPE.ERROR);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 页面暂停时停止播放
        VoicePlayer.getInstance().stop2();
    }

    @Override
    public Context getContext() {
        // Returns the activity itself. setRefreshEnabled and finishRefresh pass it to
        // LoadingDialogBuilder.
        return this;
    }
}
