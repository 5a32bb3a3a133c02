/*
 * Shows one answer with its paged replies and hosts a reply box that takes text and photos. The
 * answer id comes from the launching intent. AnswerPresenter loads the detail, refreshes, loads
 * more pages and sends replies; AnswerPresenter2 checks whether the user may reply;
 * ReportPresenter files reports. Each of them calls back into the view methods here. The reply
 * being edited lives in currentReplyRequest: hiding the keyboard saves it into replyRequestMap
 * under its target reply id, and later focus restores it, so drafts survive switching between
 * targets. Photos arrive from the camera through onActivityResult, from the album through an
 * EventBus event keyed by this class's simple name, and from the photo browser as an edited list.
 */
package com.lorrorex.courser.community.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.album.view.albumphotopicker.AlbumPhotoWallActivity;
import com.lorrorex.courser.album.view.albumphotopicker.PhotoBrowserActivity;
import com.lorrorex.courser.album.view.albumphotopicker.PhotoItem;
import com.lorrorex.courser.bean.community.AnswerDetailBean;
import com.lorrorex.courser.bean.community.AnswerReplyListBean;
import com.lorrorex.courser.bean.community.CommunityReportResult;
import com.lorrorex.courser.bean.community.ReplyRequestBean;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;
import com.lorrorex.courser.coffee.interaction.KeyboardUtils;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.util.ImageUtils;
import com.lorrorex.courser.common.util.MediaFileUtils;
import com.lorrorex.courser.common.util.SensitiveWordFilter;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.community.adapter.AnswerDetailAdapter;
import com.lorrorex.courser.community.adapter.ReplyPictureAdapter;
import com.lorrorex.courser.community.contract.AnswerDetailContract;
import com.lorrorex.courser.community.contract.ReportContract;
import com.lorrorex.courser.community.contract.VisibilityContract;
import com.lorrorex.courser.community.presenter.AnswerPresenter;
import com.lorrorex.courser.community.presenter.AnswerPresenter2;
import com.lorrorex.courser.community.presenter.ReportPresenter;
import com.lorrorex.courser.eventbus.cafe.AlbumPhotoSelectEvent;
import com.lorrorex.courser.eventbus.community.CommunityAcceptAnswerEvent;
import com.lorrorex.courser.eventbus.community.CommunityReplySuccessEvent;
import com.lorrorex.courser.eventbus.community.CommunityStarAnswerEvent;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the view for three presenters and as the listener for both adapters, so most public
 * methods here are callbacks that those objects invoke rather than steps the activity runs itself.
 */
public class AnswerDetailActivity extends CommunityBaseActivity implements AnswerDetailContract.View,ReportContract.View2,VisibilityContract.Model,AnswerDetailAdapter.OnAnswerDetailListener,ReplyPictureAdapter.OnPictureActionListener {
    @Override
    public Context getContext() {
        return this;
    }

    //回答详情
    public static final String SHOW_GO_QUESTION_DETAIL_EXTRA = "is_show_go_question_detail";
    /**
     * getAnswerId reads this on every call, so every presenter request uses the id the intent
     * carried, or null if it is absent. The boolean extra above defaults to true in initViews.
     */
    public static final String ANSWER_ID_EXTRA = "answer_id";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.go_question_detail)
    TextView goQuestionDetail;
    @BindView(R.id.expand_view)
    ImageView expandView;
    @BindView(R.id.send_text_view)
    TextView sendTextView;
    @BindView(R.id.hide_dialog_view)
    View hideDialogView;
    @BindView(R.id.cancel_reply)
    TextView cancelReply;
    @BindView(R.id.add_image_view)
    ImageView addImageView;
    @BindView(R.id.expend_add_image_view)
    ImageView expendAddImageView;
    @BindView(R.id.expend_send_view)
    TextView expendSendView;
    @BindView(R.id.headerBar)
    CommonHeadBar headerBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.productDetailHeadbarLine)
    View productDetailHeadbarLine;
    @BindView(R.id.recycler_view)
    RecyclerView pictureRecyclerView;
    @BindView(R.id.expend_recycler_view)
    RecyclerView expendRecyclerView;
    @BindView(R.id.normal_view)
    LinearLayout normalView;
    @BindView(R.id.errorLayout)
    RelativeLayout errorLayout;
    @BindView(R.id.input_edit_view)
    EditText inputEditView;
    @BindView(R.id.expend_edit_text)
    EditText expendEditText;
    @BindView(R.id.input_layout)
    LinearLayout inputLayout;
    @BindView(R.id.expend_input_view)
    LinearLayout expendInputView;
    @BindView(R.id.input_box_layout)
    LinearLayout inputBoxLayout;


    private AnswerDetailContract.Presenter presenter;
    /**
     * Used only for checkAuthority, from onReply and from a tap on the inline box, before the
     * input is focused.
     */
    private AnswerPresenter2 replyPresenter;
    /**
     * Used only from the report dialog's confirm button, which checks it for null first.
     */
    private ReportPresenter reportPresenter;//举报
    private AnswerDetailAdapter answerAdapter;
    /**
     * Created lazily on the first denied authority check and reused afterwards, so the formatted
     * subject name is fixed at that first creation.
     */
    private Dialog authorityDialog;

    //回复相关操作
    public static final int REQUEST_CAPTURE_IMAGE = 666;
    /**
     * Request codes for startActivityForResult and EasyPermissions. onActivityResult acts only on
     * the capture and browse codes; album selections come back through onEvent instead.
     */
    public static final int REQUEST_BROWSE_PHOTO = 999;
    public static final int REQUEST_AUDIO_PERMISSION = 454;
    public static final int REQUEST_CAMERA_PERMISSION = 876;
    public static final int REQUEST_STORAGE_PERMISSION = 948;

    private ReplyPictureAdapter replyPictureAdapter;
    /**
     * Target file handed to the camera app. It is kept as a field because handlePickedPhotos reads
     * it back after the camera returns.
     */
    private File cameraImageFile;
    /**
     * The reply being edited; null means no reply is in progress. expandInput, openAlbum, onEvent,
     * onPictureClick, onCloseClick and handlePickedPhotos dereference it without a check, so they
     * rely on a keyboard show or focusInput having set it first.
     */
    private ReplyRequestBean currentReplyRequest;
    /**
     * Set by showAnswerDetail. showAuthorityDialog and the inline-box click read its subject
     * fields, so both assume the detail has already loaded.
     */
    private AnswerDetailBean.RpbdBean answerBean;
    /**
     * Request handed in by onReply and held until focusInput resolves it against any draft saved
     * for the same target.
     */
    private ReplyRequestBean pendingReplyRequest;

    /**权限请求*/
    private String[] audioPermissions = {"android.permission.RECORD_AUDIO", "android.permission.MODIFY_AUDIO_SETTINGS", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    private String[] cameraPermissions = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Time of the last accepted send, used by the 200 ms guard in onViewClicked. Zero lets the
     * first tap through.
     */
    private long lastSendTime = 0;
    /**
     * True while the expanded input panel is shown. It decides which EditText currentReplyText
     * reads and which grid and box refreshPhotoViews fills.
     */
    private boolean expendMode=false;
    /**
     * Drafts keyed by target reply id. They are written on keyboard hide and removed on a
     * successful send. HashMap accepts a null key, so requests without a target id would all share
     * one slot.
     */
    private Map<String,ReplyRequestBean> replyRequestMap=new HashMap<>();//还原存储的回复（回复说明 发送开始被点击  没有发送出去）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_detail);
        ButterKnife.bind(this);

        // Runs after ButterKnife.bind because initViews touches bound views. The presenters are
        // built before bindListeners because the refresh listeners call presenter.
        initViews();

        presenter = new AnswerPresenter(this);
        replyPresenter=new AnswerPresenter2(this,this);
        reportPresenter=new ReportPresenter(this);
        // Initial load. The presenter reports back through the contract view methods below:
        // loading, detail, content, empty or error.
        presenter.loadAnswerDetail(getAnswerId());
        bindListeners();

        //埋点（此页面）
        SensorsDataHelper.track2("special_answerdetails");

        // Audio permissions are asked once on open. Denial does not block the screen; it only
        // affects voice playback.
        if (!EasyPermissions.hasPermissions(getContext(), audioPermissions)) {
            EasyPermissions.requestPermissions(this, "请允许APP获取相关权限，否则将无法正常播放语音", REQUEST_AUDIO_PERMISSION, audioPermissions);
        }

        // Paired with the unregister in onDestroy, so onEvent receives album selections only while
        // this activity exists.
        EventBus.getDefault().register(this);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Defaults to true, so a caller must pass false explicitly to hide the link to the
        // question.
        boolean showGoQuestionDetail=getIntent().getBooleanExtra(SHOW_GO_QUESTION_DETAIL_EXTRA,true);
        if(showGoQuestionDetail){
            goQuestionDetail.setVisibility(View.VISIBLE);
        }else {
            goQuestionDetail.setVisibility(View.GONE);
        }

        // Both picture grids show four thumbnails per row and share one ReplyPictureAdapter, which
        // refreshPhotoViews attaches to the grid matching expendMode.
        pictureRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        expendRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        replyPictureAdapter = new ReplyPictureAdapter(this);
        replyPictureAdapter.setListener(this);

        /*初始状态*/
        resetInputState();
    }

    /**
     * 事件监听
     */
    private void bindListeners() {

        // Keyboard visibility drives the draft lifecycle. Showing the keyboard restores or creates
        // the current request. Hiding it snapshots the request into replyRequestMap and clears the
        // box.
        KeyboardUtils.KeyboardVisibilityObserver.observe(this, new KeyboardUtils.KeyboardVisibilityObserver.KeyboardVisibilityListener() {
            @Override
            public void onKeyboardShown(int keyboardHeightInPx) {
                //处理该 回复的编辑状态
                if (currentReplyRequest==null) { //编辑文本输入框获取焦点 （还原之前编辑的状态）
                    // The lookup uses the target id of this fresh bean, so it finds a draft only
                    // if one was saved under whatever id a new ReplyRequestBean starts with.
                    currentReplyRequest = new ReplyRequestBean();
                    if(replyRequestMap.get(currentReplyRequest.getTargetReplyId())!=null){
                        currentReplyRequest=replyRequestMap.get(currentReplyRequest.getTargetReplyId());
                    }
                }

                addImageView.setVisibility(View.VISIBLE);
                // refreshPhotoViews also writes the request's hint and content back into the box,
                // which is how restored text reappears.
                refreshPhotoViews();

                hideDialogView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onKeyboardHidden(int keyboardHeightInPx) {
                //保存该 回复的编辑状态
                hideDialogView.setVisibility(View.GONE);

                // buildReplyRequest copies the typed text into the request before storing it. The
                // same object stays in currentReplyRequest, so the map entry and the field are one
                // instance.
                currentReplyRequest=buildReplyRequest();//获取当前回复内容
                replyRequestMap.put(currentReplyRequest.getTargetReplyId(),currentReplyRequest);//存储回复

                // Clearing the box is safe here only because its text was captured just above.
                resetInputState();

                /*将焦点去除*/
                if(inputEditView.hasFocus()){
                    inputEditView.clearFocus();
                }
                // With focus off, the next tap on the box reaches onViewClicked and its authority
                // check instead of simply regaining focus. focusInput turns focusability back on.
                inputEditView.setFocusable(false);
                inputEditView.setFocusableInTouchMode(false);
            }
        });

        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-to-refresh restarts paging, so the no-more-data flag left by an earlier
                // load-more is cleared first.
                refreshlayout.setNoMoreData(false);
                presenter.refresh(getAnswerId());
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                presenter.loadMore(getAnswerId());
            }
        });

        // Both boxes cap input at LengthLimitFilter's 140 characters.
        inputEditView.setFilters(new InputFilter[]{new LengthLimitFilter(this)});
        expendEditText.setFilters(new InputFilter[]{new LengthLimitFilter(this)});
        inputEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text keeps the send button disabled. The expanded box below
                // applies the same rule to its own button.
                if (s.toString().trim().length() > 0) {
                    sendTextView.setEnabled(true);
                } else {
                    sendTextView.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        expendEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    expendSendView.setEnabled(true);
                } else {
                    expendSendView.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 重置输入框为初始状态
     */
    private void resetInputState(){
        // Hides the photo controls and empties the inline box. currentReplyRequest and
        // expendEditText are left as they are.
        addImageView.setVisibility(View.GONE);
        expandView.setVisibility(View.GONE);
        inputEditView.setText("");
        inputEditView.setHint("回复");
        pictureRecyclerView.setVisibility(View.GONE);
    }

    /**
     * 显示回答详情
     */
    @Override
    public void showAnswerDetail(AnswerDetailBean.RpbdBean bean, List<AnswerReplyListBean.RpbdBean.CotBean> data) {
        this.answerBean=bean;
        // Each call builds a new adapter, so a reload replaces the whole list rather than
        // appending to it.
        answerAdapter = new AnswerDetailAdapter(this, bean, data);
        answerAdapter.setListener(this);
        recyclerView.setAdapter(answerAdapter);

        goQuestionDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this call's bean, so after a reload it opens the latest
                // answer's question.
                ActivityNavigator.openQuestionDetail(AnswerDetailActivity.this,bean.getQuestionId());
            }
        });
    }

    @Override
    public void setVisible(boolean visible) {
        // Visible continues into editing; otherwise the authority dialog is shown and the input
        // stays unfocused.
        if (visible) {
            focusInput();
        } else {
            showAuthorityDialog();
        }

    }

    private void focusInput(){
        inputEditView.requestFocus();
        inputEditView.setFocusable(true);
        inputEditView.setFocusableInTouchMode(true);

        // The draft resolution below runs after the keyboard is requested; its result decides the
        // hints set at the end of this method.
        KeyboardUtils.showSoftKeyboard(inputEditView);

        // A draft saved for the same target wins over the request just passed in from onReply, so
        // text typed earlier for that reply is not lost. pendingReplyRequest is cleared once used.
        if (pendingReplyRequest!=null) { //处理该 回复的编辑状态
            ReplyRequestBean replyRequestBean=replyRequestMap.get(pendingReplyRequest.getTargetReplyId());//还原数据
            /*回复回复  引入回复人名字*/
            if(replyRequestBean==null){
                currentReplyRequest=pendingReplyRequest;
            }else {
                currentReplyRequest=replyRequestBean;
            }
            pendingReplyRequest=null;
        }

        // The hint names the person being replied to. It is set on both boxes so that expanding
        // the input keeps it.
        if (currentReplyRequest!=null) {
            inputEditView.setHint(currentReplyRequest.getReplyName());
            expendEditText.setHint(currentReplyRequest.getReplyName());
        }

    }

    /**
     * 显示权限不足对话框
     */
    private void showAuthorityDialog() {
        if (authorityDialog == null) {
            // The title and the message are both formatted with the answer's subject name, so
            // answerBean must be set before this runs.
            authorityDialog = DialogFactory.showCommunityAuthorityDialog(getContext(), String.format(getContext().getResources().getString(R.string.community_user_authority_msg_title), answerBean.getSubjectName()), String.format(getContext().getResources().getString(R.string.community_user_authority_msg_content), answerBean.getSubjectName()), new CustomDialog.CustomDialogListener() {
                @Override
                public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                    authorityDialog.dismiss();
                }
            });
        } else if (!authorityDialog.isShowing()) {
            authorityDialog.show();
        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // presenter is null until onCreate builds it, so a refresh request that arrives earlier is
        // ignored.
        if (presenter != null) {
            presenter.loadAnswerDetail(getAnswerId());
        }
    }

    @Override
    public void showReplies(List<AnswerReplyListBean.RpbdBean.CotBean> data) {
        // Appends a page of replies. It assumes showAnswerDetail has already created
        // answerAdapter.
        answerAdapter.addReplies(data);
    }

    @Override
    public void showLoading() {
        // Loading, error and empty all reuse errorLayout with the same dimension and differ only
        // in the error type shown. showContent hides the layout again.
        setupErrorView(errorLayout, AppRes.getDimensionPixelSize(R.dimen.x86));
        setupErrorView(BaseErrorView.ErrorType.Loading);
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishRefreshing() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void onRefreshFinished(boolean hasMore) {
        // Ends the load-more spinner. Without more pages the layout stops offering load-more until
        // onRefresh clears the flag.
        if (hasMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showContent() {
        normalView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        setupErrorView(errorLayout, AppRes.getDimensionPixelSize(R.dimen.x86));
        setupErrorView(BaseErrorView.ErrorType.Error);
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        setupErrorView(errorLayout, AppRes.getDimensionPixelSize(R.dimen.x86));
        setupErrorView(BaseErrorView.ErrorType.NoData);
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 获取回复内容
     */
    @Override
    public ReplyRequestBean buildReplyRequest() {
         //处理该 回复的编辑状态
        if (currentReplyRequest==null) {
            currentReplyRequest = new ReplyRequestBean();
        }else {
            currentReplyRequest.setAnswerId(getAnswerId());
            currentReplyRequest.setReplyContent(currentReplyText());
        }


        return  currentReplyRequest;
    }

    private String currentReplyText() {
        // Reads whichever box expendMode says is on screen, trimmed, so leading and trailing
        // spaces are never part of the content.
        if (expendMode) {
            return expendEditText.getText().toString().trim();
        } else {
            return inputEditView.getText().toString().trim();
        }
    }

    /**
     * 回复成功
     *
     * @param resultId
     */
    @Override
    public void onReplySuccess(String resultId) {

        // Collapsing first returns to the inline box, so the keyboard hide below acts on it.
        if (expendMode) {
            collapseInput();
        }

        EventBus.getDefault().post(CommunityReplySuccessEvent.build(resultId));
        // The draft is removed before the field is cleared because its key comes from the field.
        replyRequestMap.remove(currentReplyRequest.getTargetReplyId());
        currentReplyRequest=null;
        // If the observer then reports the keyboard hidden, onKeyboardHidden finds
        // currentReplyRequest null and stores the blank request that buildReplyRequest creates.
        KeyboardUtils.hideSoftKeyboard(inputEditView);
    }

    /**
     * 收藏成功
     *
     * @param replyId
     */
    @Override
    public void onStarAnswer(String replyId) {
        // The adapter marks replyId, while the event carries this screen's answer id and the new
        // state, so other screens can update their copy.
        answerAdapter.addStar(replyId);
        EventBus.getDefault().post(new CommunityStarAnswerEvent().build(getAnswerId(), true));
    }

    /**
     * 取消收藏成功
     *
     * @param replyId
     */
    @Override
    public void onUnstarAnswer(String replyId) {
        answerAdapter.removeStar(replyId);
        EventBus.getDefault().post(new CommunityStarAnswerEvent().build(getAnswerId(), false));
    }

    /**
     * 采纳成功
     */
    @Override
    public void onAcceptAnswer() {
        // The adapter and the event are updated only after the presenter reports success, not when
        // the user taps.
        answerAdapter.markAccepted();
        EventBus.getDefault().post(new CommunityAcceptAnswerEvent().build(getAnswerId(), true));
    }

    /**
     * 取消采纳成功
     */
    @Override
    public void onUnacceptAnswer() {
        answerAdapter.markUnaccepted();
        EventBus.getDefault().post(new CommunityAcceptAnswerEvent().build(getAnswerId(), false));
    }

    /**
     * 举报成功
     *
     * @param toastMsg
     */
    @Override
    public void showReportMessage(String toastMsg,int holderPosition) {
        // The message and position passed in are not used; the toast text is fixed.
        ToastManager.getInstance().showToastCenter(getContext(),"举报成功", ToastManager.TOAST_TYPE.DONE);
    }

    @Override
    public void showReportResult(CommunityReportResult communityReportResult) {

    }

    public String getAnswerId() {
        return getIntent().getStringExtra(ANSWER_ID_EXTRA);
    }

    /**
     * 回复
     *
     * @param answerBean
     * @param replyRequest
     */
    @Override
    public void onReply(AnswerDetailBean.RpbdBean answerBean, ReplyRequestBean replyRequest) {
        // The request waits in pendingReplyRequest until focusInput, reached from
        // setVisible(true), picks either it or the saved draft for the same target.
        pendingReplyRequest = replyRequest;
        replyPresenter.checkAuthority(answerBean.getSubjectId());
    }

    /**
     * 收藏
     *
     * @param replyId
     * @param toStar
     */
    @Override
    public void onStarChanged(String replyId, boolean toStar) {
        presenter.starAnswer(replyId, toStar);
    }

    /*采纳*/

    @Override
    public void onAcceptChanged(String answerId, boolean toAccept) {
        presenter.acceptAnswer(answerId, toAccept);
    }

    /**
     * 举报
     *
     * @param answerId
     */
    @Override
    public void onReport(String answerId,int type) {
        showReportDialog(answerId,type);
    }


    @OnClick({R.id.input_edit_view, R.id.expand_view, R.id.send_text_view, R.id.add_image_view, R.id.hide_dialog_view, R.id.cancel_reply, R.id.expend_add_image_view, R.id.expend_send_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.input_edit_view:
                // A tap on the inline box runs the same authority check as onReply but sets no
                // pending request, so focusInput keeps whatever currentReplyRequest already holds.
                replyPresenter.checkAuthority(answerBean.getSubjectId());
                break;
            case R.id.expand_view:
                expandInput();
                break;
            case R.id.cancel_reply:
                collapseInput();
                break;
            case R.id.expend_add_image_view:
            case R.id.add_image_view:
                showImageSourceDialog();
                break;
            case R.id.expend_send_view:
            case R.id.send_text_view:
                long now = System.currentTimeMillis();
                // Taps within 200 ms of the last accepted send are dropped. After a send at 900
                // ms, a tap at 1000 ms is ignored and one at 1101 ms goes through. A tap rejected
                // for sensitive words does not update lastSendTime.
                if (now - lastSendTime > 200) { //防抖
                    String replyText = currentReplyText();
                    if (SensitiveWordFilter.getInstance().containsSensitiveWords(replyText)) {
                        ToastManager.getInstance().showToast(CourserApplication.getContext(), R.string.contain_sensitive_words_warning);
                        return ;
                    }
                    presenter.sendReply(getAnswerId());
                    // The time is taken after sendReply returns, so the guard counts from the end
                    // of that call.
                    lastSendTime = System.currentTimeMillis();
                }
                break;
            case R.id.hide_dialog_view:
                KeyboardUtils.hideSoftKeyboard(inputEditView);
                break;
            default:
                break;
        }
    }

    /**
     * 展开输入框
     */
    private void expandInput() {
        // The inline text is copied into the request before refreshPhotoViews writes
        // getReplyContent into the expanded box, which moves the text across.
        expendMode = true;
        expendInputView.setVisibility(View.VISIBLE);
        currentReplyRequest.setReplyContent(inputEditView.getText().toString().trim());
        KeyboardUtils.showSoftKeyboard(expendEditText);
        refreshPhotoViews();

    }


    /**
     * 收起输入框
     */
    private void collapseInput() {
        expendInputView.setVisibility(View.GONE);
        inputLayout.setVisibility(View.VISIBLE);
        hideMethodPanel();
        // expendMode is cleared before refreshPhotoViews, so the picture adapter and the request's
        // text go back to the inline box.
        expendMode = false;
        refreshPhotoViews();

    }

    /**
     * 显示举报对话框
     * @param answerId
     */
    private void showReportDialog(String answerId,int position) {
        CustomDialog customDialog = DialogFactory.showFourLineDialog(getContext(), getResources().getString(R.string.coffeehouse_report_text), getResources().getString(R.string.community_report_content), getResources().getString(R.string.cancel_text),
                getResources().getString(R.string.ok_text), new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                        switch (buttonSide) {
                            case LEFT:
                                break;
                            case RIGHT:
                                if (reportPresenter != null) {
                                    // position here is the type value that onReport received,
                                    // passed on as submitReport's second argument.
                                    reportPresenter.submitReport(answerId,position);
                                }
                                break;
                        }
                    }
                });
        // Back and outside touches are disabled, so the dialog closes only through a button, and
        // only the right button submits.
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
    }



    /***************************************************************
     * 回复支持文字与照片                                               *
     ***************************************************************/

    /**
     * 在键盘上显示照片选择dialog
     */
    private void showImageSourceDialog() {
        DialogFactory.showCustomSelectSheet(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.view_custom_selector_cancle:
                        // Cancelling reopens the keyboard that the sheet replaced.
                        refocusInput();
                        break;
                    case R.id.view_custom_selector_first:
                        // The camera needs camera and storage permissions. Without them
                        // EasyPermissions asks under REQUEST_CAMERA_PERMISSION, and nothing opens
                        // on this tap.
                        if (EasyPermissions.hasPermissions(AnswerDetailActivity.this, cameraPermissions)) {
                            openCamera();
                        } else {
                            // 请求拍照权限
                            EasyPermissions.requestPermissions(AnswerDetailActivity.this, "请允许APP获取相关权限，否则将无法正常发图片", REQUEST_CAMERA_PERMISSION, cameraPermissions);
                        }
                        break;
                    case R.id.view_custom_selector_second:
                        if (EasyPermissions.hasPermissions(AnswerDetailActivity.this, storagePermissions)) {
                            openAlbum();
                        } else {
                            // 请求存储空间权限
                            EasyPermissions.requestPermissions(AnswerDetailActivity.this, "请允许APP获取相关权限，否则将无法正常发图片", REQUEST_STORAGE_PERMISSION, cameraPermissions);
                        }
                        break;
                }
            }
        });

    }

    /**
     * 打开相机
     */
    public void openCamera() {
        // Without external storage the photo file cannot be created, so the user gets a toast and
        // the camera is not started.
        if (!DeviceUtils.isExitsSdcard()) {
            showToast(getString(R.string.album_photo_picker_no_exist_sdcard), null);
            return;
        }
        cameraImageFile = new File(AppUtils.createImageFilePath(this));
        // Parent directories are created so the camera app can write to the path.
        cameraImageFile.getParentFile().mkdirs();
        // The camera writes the full image to cameraImageFile through EXTRA_OUTPUT. The result
        // intent is not read for the photo.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraImageFile)), REQUEST_CAPTURE_IMAGE);
    }

    /**
     * 打开相册
     */
    public void openAlbum() {
        Intent intent = new Intent(this, AlbumPhotoWallActivity.class);

        List<String> photoSelectList = new ArrayList<>();
        // Photos already attached to the reply are passed as the preselected list, copied into a
        // new ArrayList.
        for (int i = 0; i < currentReplyRequest.getPhotoUrlList().size(); i++) {
            photoSelectList.add(currentReplyRequest.getPhotoUrlList().get(i));
        }
        intent.putExtra("photoselectlist", (Serializable) photoSelectList);//已经选中的的图片集合
        intent.putExtra("maxselectphotonum", 9);//图片可选最大数量
        // The key lets onEvent tell selections made for this screen apart from those made for
        // others.
        intent.putExtra("eventkey", getEventKey());
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtra("photo_upload_type", currentReplyRequest.isUploadSrcImage());
        // Request code 111 has no branch in onActivityResult. Its photos come back through
        // onEvent, and a non-OK result only refocuses the input.
        startActivityForResult(intent, 111);

    }

    /**
     * 用于区分图片选择事件的调用者
     */
    private String getEventKey() {
        // Simple class name, compared in onEvent with the key carried by the selection event.
        return getClass().getSimpleName();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result only reopens the keyboard and leaves the reply unchanged.
        if (resultCode != Activity.RESULT_OK) {
            refocusInput();
            return;
        }
        if (requestCode == REQUEST_CAPTURE_IMAGE || requestCode == REQUEST_BROWSE_PHOTO) {
            handlePickedPhotos(requestCode, data);
        }
    }

    /**
     * 收到相册图片选择结果
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlbumPhotoSelectEvent event) {
        // Events with no key, or with another caller's key, are skipped.
        if (event == null || event.getEventKey() == null || !event.getEventKey().equals(getEventKey())) {
            return;
        }
        List<String> photos = event.photos;
        for (int i = 0; i < photos.size(); i++) {
            String imgPath = photos.get(i);
            // Selections are appended to the current list rather than replacing it.
            currentReplyRequest.getPhotoUrlList().add(imgPath);
        }
        currentReplyRequest.setUploadSrcImage(event.selectUploadType);
        // A logged-out user is sent to login with no transition animation. The photos have already
        // been added by then.
        if (!CoffeeUtils.isLoggedIn(AnswerDetailActivity.this)) {
            ActivityNavigator.openLogin(AnswerDetailActivity.this);
            overridePendingTransition(0, 0);
        }
        refreshPhotoViews();
        refocusInput();
    }

    /**
     *  拍照及图片预览结果
     *
     * @param requestCode 判断动作类型 （拍照，图片预览）
     * @param data        返回的数据
     */
    private void handlePickedPhotos(int requestCode, Intent data) {


        // Processing is asynchronous. rotateImageAsync writes a new jpg, and the callback adds
        // that new file's path, not cameraImageFile's path.
        if (requestCode == REQUEST_CAPTURE_IMAGE) { //拍照返回执行
            // If the camera produced no file, nothing is added and the keyboard is not reopened.
            if (cameraImageFile != null && cameraImageFile.exists()) {
                ImageUtils.rotateImageAsync(this, cameraImageFile, MediaFileUtils.createImageFile(this, "jpg"), new ImageUtils.ImageFileCallback() {
                    @Override
                    public void onFileReady(final File imageFile) {
                        currentReplyRequest.getPhotoUrlList().add(imageFile.getAbsolutePath());
                        refreshPhotoViews();
                        refocusInput();
                    }
                });
            }
        } else { //图片预览返回
            // The browser returns the photos that were kept. The list is rebuilt only when the
            // count changed: three photos sent and two returned replaces all three paths with the
            // two returned.
            List<PhotoItem> photoItemList = (List<PhotoItem>) data.getSerializableExtra("photolist");

            /*图片数量变化 则更新界面*/
            if(photoItemList.size()!=currentReplyRequest.getPhotoUrlList().size()){
                currentReplyRequest.getPhotoUrlList().clear();

                for (int i = 0; i < photoItemList.size(); i++) {
                    PhotoItem photoItem = photoItemList.get(i);
                    currentReplyRequest.getPhotoUrlList().add(photoItem.path);
                }
                refreshPhotoViews();
            }

            refocusInput();
        }

    }

    /**
     * 重新显示焦点输入框  并显示软键盘
     */
    private void refocusInput() {
        CourserApplication.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Always targets the inline box, even when expendMode is on.
                KeyboardUtils.showSoftKeyboard(inputEditView);
            }
        },100L);
    }

    @Override
    public void onPictureClick(int position) {
        // Every current photo is sent as selected, and the tapped index is the starting page.
        // Edits come back under REQUEST_BROWSE_PHOTO to handlePickedPhotos.
        List<PhotoItem> photoItemList = new ArrayList<>();
        for (int i = 0; i < currentReplyRequest.getPhotoUrlList().size(); i++) {
            PhotoItem photoItem = new PhotoItem();
            photoItem.path = currentReplyRequest.getPhotoUrlList().get(i);
            photoItem.selected = true;
            photoItemList.add(photoItem);
        }
        Intent intent = new Intent(AnswerDetailActivity.this, PhotoBrowserActivity.class);
        intent.putExtra("photolist", (Serializable) photoItemList);
        intent.putExtra("browsermode", 2);
        intent.putExtra("photoindex", position );
        startActivityForResult(intent, REQUEST_BROWSE_PHOTO);
    }

    @Override
    public void onCloseClick(int position) {
        // Out-of-range positions are ignored, but the views are still refreshed.
        if (position < currentReplyRequest.getPhotoUrlList().size()) {
            currentReplyRequest.getPhotoUrlList().remove(position);
        }
        refreshPhotoViews();
    }

    /**
     * 刷新图片显示区域的显示  并且更新Adapter数据
     */
    private void refreshPhotoViews() {
        // A null request or an empty list hides the expand button and the inline grid.
        if (currentReplyRequest ==null|| currentReplyRequest.getPhotoUrlList().size() == 0) {
            //无图片
            expandView.setVisibility(View.GONE);
            pictureRecyclerView.setVisibility(View.GONE);
        } else {
            expandView.setVisibility(View.VISIBLE);
            pictureRecyclerView.setVisibility(View.VISIBLE);
        }

        // From here currentReplyRequest is read without a null check, so the method expects a
        // request to exist.
        if (expendMode) {
            expendRecyclerView.setAdapter(replyPictureAdapter);

            expendEditText.setHint(currentReplyRequest.getReplyName());
            expendEditText.setText(currentReplyRequest.getReplyContent());
            // Moves the cursor to the end of the restored text. This relies on getReplyContent
            // being non-null.
            expendEditText.setSelection(currentReplyRequest.getReplyContent().length());
        } else {
            pictureRecyclerView.setAdapter(replyPictureAdapter);

            inputEditView.setHint(currentReplyRequest.getReplyName());
            inputEditView.setText(currentReplyRequest.getReplyContent());
            inputEditView.setSelection(currentReplyRequest.getReplyContent().length());
        }

        // Runs in both modes, after the adapter has been attached to the matching grid.
        replyPictureAdapter.setImages(currentReplyRequest.getPhotoUrlList());

    }


    /**
     * 提交评论的字数限制
     */
    public static class LengthLimitFilter implements InputFilter {

        /**
         * Counted in UTF-16 chars as CharSequence.length reports them, so an emoji made of a
         * surrogate pair uses two.
         */
        private final int maxLength = 140;//输入长度

        /**
         * Held only for showing the limit toast.
         */
        private Context context;

        public LengthLimitFilter(Context context) {
            this.context = context;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int destLen = dest.length();
            // Room left once the replaced span is removed. With 138 chars in the box and no
            // selection, remaining is 2; replacing a 3-char selection in a full 140-char box gives
            // 3.
            int remainingCount = maxLength - (destLen - (dend - dstart));
            // With no room left, the insertion is dropped entirely and no toast is shown.
            if (remainingCount <= 0) {
                return "";
            }
            // 保留原始字符序列和要插入的字符串的长度小于或等于以下最大长度。
            if (remainingCount >= end - start) {
                // Returning null tells InputFilter to accept the source unchanged.
                return null;
            }

            // 要保留的字符长度。
            int keep = start + remainingCount;
            ToastManager.getInstance().showToast(context, "评论内容" + maxLength + "字以内");
            // If the cut would split a surrogate pair, the high half is dropped too. When that
            // leaves nothing, empty text is returned.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }

            return source.subSequence(start, keep);
        }

        public int getMaxLength() {
            return maxLength;
        }
    }

}
