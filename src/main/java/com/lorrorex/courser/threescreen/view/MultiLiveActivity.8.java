package com.lorrorex.courser.threescreen.view;
import android.Manifest;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.b_2;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.MediaPlayerHelper;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.danmaku.version2.NewDanmakuBean;
import com.lorrorex.courser.bean.drainageredpacket.RedPacketBaseBean;
import com.lorrorex.courser.bean.errorbook.ErrorNoteCreateRequestBean;
import com.lorrorex.courser.bean.errorbook.ErrorNoteUploadedFile;
import com.lorrorex.courser.bean.errorbook.WrongTopicLocationBean;
import com.lorrorex.courser.bean.errorbook.WrongTopicTagsBean;
import com.lorrorex.courser.bean.rtm.RtmDialogType;
import com.lorrorex.courser.bean.rtm.RtmMessageType;
import com.lorrorex.courser.bean.rtm.RtmStudentInfo;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.chat.contract.ChatRoomContract;
import com.lorrorex.courser.common.base.AppActivity;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.web.VideoEnabledWebView;
import com.lorrorex.courser.errorbook.view.SignView;
import com.lorrorex.courser.eventbus.threescreen.NetworkConnectionEvent;
import com.lorrorex.courser.live.contract.WrongTopicContract;
import com.lorrorex.courser.live.widget.PraiseView;
import com.lorrorex.courser.my.credit.contract.MassMicContract;
import com.lorrorex.courser.player.view.AutoMoveTextView;
import com.lorrorex.courser.player.view.MarkGridView;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.studycenter.bean.SplitInteractive;
import com.lorrorex.courser.threescreen.contract.LiveStatusContract;
import com.lorrorex.courser.threescreen.contract.RankContract;
import com.lorrorex.courser.threescreen.contract.RedPacketContract;
import com.lorrorex.courser.threescreen.contract.SignContract;
import com.lorrorex.courser.threescreen.contract.SkinContract;
import com.lorrorex.courser.threescreen.contract.StudentContract;
import com.lorrorex.courser.threescreen.contract.RtmContract;
import com.lorrorex.courser.threescreen.e.MicrophoneController;
import com.lorrorex.courser.threescreen.rtc.RtcCallback;
import com.lorrorex.courser.threescreen.widget.ConnectionMicroPhoneView;
import com.lorrorex.courser.threescreen.widget.LiveRoomChatRightView;
import com.lorrorex.courser.threescreen.widget.LiveRoomInputView;
import com.lorrorex.courser.threescreen.widget.MultiLiveContainer;
import com.lorrorex.courser.threescreen.widget.StudentCameraView;
import com.lorrorex.courser.threescreen.widget.RtmDialog;
import com.lorrorex.im.model.LXIMRank;
import com.lorrorex.im.model.product.LXIMProduct;
import com.lorrorex.lx_gold.bean.UserSkinBean;
import com.lorrorex.lx_gold.view.ChatGoldContainView;
import com.lorrorex.lx_gold.view.GoldCoinRankView;
import com.lorrorex.lx_gold.view.StudentRankView;
import io.agora.rtc.plugin.rawdata.MediaDataAudioObserver;
import io.agora.rtc.plugin.rawdata.MediaDataVideoObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiLiveActivity extends AppActivity implements View.OnClickListener,
        ChatRoomContract.ChatRoomView, WrongTopicContract.WrongTopicView, MassMicContract, RedPacketContract.View2,
        RankContract.View2, LiveStatusContract.View2, SkinContract.View2, StudentContract.View2, RtmContract.View2, SignContract.View2, RtcCallback, MediaDataAudioObserver,
        MediaDataVideoObserver {
    public static final String EXTRA_KEY_LIVE = "";

    private static final int REQUEST_CODE = 22;

    WrongTopicContract.WrongTopicPresenter liveRoomPresenter;

    /**
     * 错题本
     */
    public long joinTime;
    WrongTopicTagsBean wrongTopicTags;

    VideoEnabledWebView webView;
    LinearLayout studentCameraContainer;
    ImageView collapseImage;
    ConnectionMicroPhoneView microPhoneView;
    PraiseView praiseView;
    MarkGridView markGridView;
    AutoMoveTextView autoMoveTextView;
    LinearLayout bottomLayout;
    ImageView screenshotImage;
    LinearLayout contentLayout;
    LinearLayout panelLayout;
    MultiLiveContainer multiLiveContainer;
    RelativeLayout mainLayout;
    RelativeLayout overlayLayout;
    SimpleDraweeView cameraCoverImage;

    private CustomDialog confirmDialog;
    private int currentIndex = -1;
    private ImageView chatBackground;
    private LiveRoomChatRightView chatRightView;
    private LinearLayout goldGroupLayout, coinCommonLayout;
    private ChatGoldContainView chatGoldContainView, chatGoldContainSecondView;

    private boolean hasHandUp;
    private SplitInteractive interactive;
    private UserSkinBean userSkin;
    private LiveRoomInputView inputView;

    private RtmStudentInfo studentInfo;
    private RtmDialog connectionDialog;
    private MultiLureProductView lureProductView;
    private StudentRankView studentRankView;
    private GoldCoinRankView goldCoinRankPanel;
    private GoldCoinRankView goldCoinRankView;
    private MicrophoneController connectionController;
    private SimpleDraweeView coverView;

    @Override
    public void applySkin(UserSkinBean skin) {
        userSkin = skin;
        // 设置摄像头默认封面
        b_2.a(this).a(R.drawable.turnof_camera, true).d(R.drawable.turnof_camera).a
                (skin
                                .getPlayerCameraCoverImage())
                .a(cameraCoverImage);
        //设置金币组件皮肤
        chatGoldContainView.setSkin(skin);
        chatGoldContainSecondView.setSkin(skin);
        // 设置聊天区域背景
        b_2.a(this).a(skin.getCrChatRoomImage()).a(chatBackground);
        chatRightView.setSkin(skin);
        //设置金币Item选中的背景色
        String selectedBGColor = StringUtils.completeColor(skin.getItemSelectedBGColor());
        goldGroupLayout.setBackgroundColor(!TextUtils.isEmpty(selectedBGColor) ? Color.parseColor
                (selectedBGColor) : AppRes
                .getColor(R.color.cl_ff0082f5));
        //设置金币通用Item背景色
        String commonBgColor = StringUtils.completeColor(skin.getCoinCommonItemBGColor());
        GradientDrawable commonDrawable = (GradientDrawable) coinCommonLayout.getBackground();
        commonDrawable.setColor(!TextUtils.isEmpty(commonBgColor) ? Color.parseColor(commonBgColor)
                : AppRes.getColor(R.color.cl_cc0082f5));
        if (goldCoinRankView != null) {
            goldCoinRankView.setSkin(interactive.getLessonCategory(), skin);
        }
        if (goldCoinRankPanel != null) {
            goldCoinRankPanel.setSkin(interactive.getLessonCategory(), skin);
        }
    }

    @Override
    public void refreshChat() {
        cameraCoverImage.setBackgroundResource(R.drawable.turnof_camera);
        chatRightView.setSkin(null);
    }

    private void sendRedPacketStatistics(String eventName, RedPacketBaseBean redPacketBaseBean) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("course_id", interactive.getLessonId() + "");
            properties.put("course_name", interactive.getLessonName() + "");
            properties.put("envelope_id", redPacketBaseBean.getRedPacketId() + "");
            SensorsDataHelper.trackWithProperties(eventName, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProduct(LXIMProduct product) {
        // 展示营销
        lureProductView.showProduct(product);
    }

    @Override
    public void showRank(String court, List<LXIMRank> data) {
        studentRankView.setData(interactive.getSubClassInfo().getSubClassId(), court, data);
    }

    @Override
    public void hideCover(boolean isShowNotificationWordView) {
        coverView.setVisibility(View.GONE);
    }

    @Override
    public void onLoginOnOtherDevice() {
        CustomDialog loadDialog = DialogFactory.showMessageDialog(this, AppRes
                .getString(R.string.live_account_login_other_device), "", new CustomDialog
                .CustomDialogListener() {
            @Override
            public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                if (buttonSide == CustomDialog.ButtonSide.LEFT) {
                    AppState.getInstance().setGuideFirst(false);
                    finish();
                }
            }
        });
        if (null != loadDialog) {
            loadDialog.setCancelable(false);
            loadDialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onForceLogout() {
        AppState.getInstance().setGuideFirst(false);
        finish();
    }

    /**
     * 设置聊天区域输入框是否可用
     *
     * @param enabled 是否开启
     */
    private void setChatInputEnabled(boolean enabled, boolean flag) {
        String openTip = enabled ? AppRes.getString(R.string.tx_live_room_chat_enable_input) :
                AppRes.getString(R.string.tx_live_room_chat_disable_input);
        chatRightView.setEnableInput(enabled, openTip);
        //关闭了聊天区域，如果弹窗已经显示，要关闭弹窗
        if (!enabled && inputView.isInputShowing()) {
            inputView.hideSoftInput();
            inputView.dismissInput();
        }
    }

    private void showPraiseAnimation(NewDanmakuBean danmaku) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (praiseView == null) {
            praiseView = new PraiseView(this);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            bottomLayout.addView(praiseView, layoutParams);

            praiseView.setMessage(danmaku);
            praiseView.play();
        } else {
            praiseView.setMessage(danmaku);
            praiseView.play();
        }
        MediaPlayerHelper.getInstance().start(this, R.raw.praise);
    }


    private void initRtmDialog() {

        connectionDialog = new RtmDialog(this, new RtmDialog.Callback() {

            @Override
            public void onConfirm(final RtmDialogType type, final RtmStudentInfo info) {
                switch (type) {
                    case CONNECTION_MICRO_SINGLE:
                        if (hasPermission(Manifest.permission.RECORD_AUDIO)) {
                            sendStatisticsEvent("video_CallSeparate_Show_PopupWindow", null);
                            connectionController.onStudentReward(info);
                        } else {
                            requestMicPermission();
                            return;
                        }
                        break;
                    case CONNECTION_MICRO_REQUEST:
                        if (hasPermission(Manifest.permission.RECORD_AUDIO)) {
                            sendStatisticsEvent("video_CallRob_Show_PopupWindow_agree", null);
                            connectionController.onStudentJoin(info);
                        } else {
                            requestMicPermission();
                            return;
                        }
                        break;

                }
                if (connectionDialog.isShowing()) {
                    connectionDialog.dismiss();
                }
            }

            @Override
            public void onTimeout() {
                if (microPhoneView.getCurrentMicroStatus() == RtmMessageType.MICROPHONE_SINGLE_AGREE) {
                    sendStatisticsEvent("video_CallSeparate_timeout", null);
                    if (connectionController != null) {
                        connectionController.onStudentStop(studentInfo);
                    }
                    MultiLiveActivity.this.showToast(getResources().getString(R.string.three_screen_microphone_reject_time_out), ToastManager.TOAST_TYPE.DEFAULT);
                    microPhoneView.setConnectionMicroConnection(RtmMessageType.MICROPHONE_SINGLE_CANCEL, null, false);
                } else {
                    sendStatisticsEvent("video_CallRob_timeout", null);
                    hasHandUp = false;
                    if (microPhoneView != null && microPhoneView.getCurrentConnection()) {
                        return;
                    }
                    microPhoneView.setConnectionMicroConnection(RtmMessageType.MICROPHONE_START, null, hasHandUp);
                }
            }

            @Override
            public void onClose() {
                if (microPhoneView.getCurrentMicroStatus() == RtmMessageType.MICROPHONE_SINGLE_AGREE) {
                    if (connectionController != null) {
                        connectionController.onStudentStop(studentInfo);
                    }
                    MultiLiveActivity.this.showToast(getResources().getString(R.string.three_screen_microphone_reject_connection), ToastManager.TOAST_TYPE.DEFAULT);
                } else {
                    hasHandUp = false;
                    if (microPhoneView != null && microPhoneView.getCurrentConnection()) {
                        return;
                    }
                    microPhoneView.setConnectionMicroConnection(RtmMessageType.MICROPHONE_START, null, hasHandUp);
                }
            }
        });

    }

    private void initMicroPhoneListener() {
        microPhoneView.setConnectionMicroPhoneViewClickListener(new ConnectionMicroPhoneView.MicroPhoneClickListener() {
            @Override
            public void onHandUp() {
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                    confirmDialog = null;
                }
                confirmDialog = DialogFactory.showThreeLineDialog(MultiLiveActivity.this, getResources().getString(R.string.three_screen_microphone_app_confirm_cancel), getResources().getString(R.string.cancel_text),
                        getResources().getString(R.string.ok_text), new CustomDialog.CustomDialogListener() {
                            @Override
                            public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                                if (buttonSide == CustomDialog.ButtonSide.RIGHT) {
                                    sendStatisticsEvent("video_CallRob_CancelAgree", null);
                                    if (connectionController != null) {
                                        connectionController.onStudentLeave(studentInfo);
                                    }
                                }
                                confirmDialog.dismiss();
                            }
                        });

            }

            @Override
            public void onHangUp(final boolean single) {
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                    confirmDialog = null;
                }
                confirmDialog = DialogFactory.showThreeLineDialog(MultiLiveActivity.this, getResources().getString(R.string.three_screen_microphone_app_confirm_hang_up), getResources().getString(R.string.cancel_text),
                        getResources().getString(R.string.ok_text), new CustomDialog.CustomDialogListener() {
                            @Override
                            public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                                if (buttonSide == CustomDialog.ButtonSide.RIGHT) {
                                    switchClientRole(false, 0);
                                    if (single) {
                                        sendStatisticsEvent("video_CallSeparate_HangUp", null);
                                        if (connectionController != null) {
                                            connectionController.onStudentMute(studentInfo);
                                        }
                                        for (int i = 0; i < studentCameraContainer.getChildCount(); i++) {
                                            StudentCameraView studentCameraView = (StudentCameraView) studentCameraContainer.getChildAt(i);
                                            if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals(studentInfo.le_id)) {
                                                studentCameraView.setStreamEnabled(Integer.parseInt(studentInfo.le_id), true);
                                                studentCameraContainer.removeViewAt(i);
                                                break;
                                            }
                                        }
                                        MultiLiveActivity.this.showToast(getResources().getString(R.string.three_screen_microphone_hang_up), ToastManager.TOAST_TYPE.DEFAULT);
                                        reportJoinLiveRoom(interactive.getUserJoinLiveRoomId(), connectionController.getInteractionId());
                                        microPhoneView.setConnectionMicroConnection(RtmMessageType.MICROPHONE_SINGLE_CANCEL, studentInfo, false);
                                    } else {
                                        //多人
                                        sendStatisticsEvent("video_CallRob_HangUp", null);
                                        if (connectionController != null) {
                                            connectionController.onStudentMute(studentInfo);
                                        }
                                        for (int i = 0; i < studentCameraContainer.getChildCount(); i++) {
                                            StudentCameraView studentCameraView = (StudentCameraView) studentCameraContainer.getChildAt(i);
                                            if (studentCameraView.studentInfo != null && studentCameraView.studentInfo.le_id.equals(studentInfo.le_id)) {
                                                studentCameraView.setStreamEnabled(Integer.parseInt(studentInfo.le_id), true);
                                                studentCameraContainer.removeViewAt(i);
                                                break;
                                            }
                                        }
                                        hasHandUp = false;
                                        microPhoneView.setConnectionMicroConnection(RtmMessageType.MICROPHONE_END, studentInfo, hasHandUp);
                                    }
                                }
                                confirmDialog.dismiss();
                            }
                        });

            }
        });
    }

    @Override
    public void showTags(WrongTopicTagsBean data) {
        if (data == null || data.rpbd == null || data.rpbd.types == null) {
            return;
        }
        wrongTopicTags = data;
    }

    @Override
    public void onImagesUploaded(List<WrongTopicTagsBean.Types> options, ErrorNoteUploadedFile rpbd) {
        screenshotImage.setVisibility(View.VISIBLE);
        if (rpbd != null) {
            if (rpbd.getRpbd() != null && rpbd.getRpbd().size() > 0) {
                ToastManager.getInstance().showToast(MultiLiveActivity.this, "");
                ErrorNoteCreateRequestBean.ScreenshotsBean screenshotsBean = new ErrorNoteCreateRequestBean.ScreenshotsBean();
                screenshotsBean.setImageUrl(rpbd.getRpbd().get(0).getUrl());
                screenshotsBean.setShotIndex(1);
                screenshotsBean.setThumbnailUrl(rpbd.getRpbd().get(0).getThumbnailUrl());
                liveRoomPresenter.createErrorNote(false, interactive.getRsturd(), "1", interactive.getSubjectId(), interactive.getLessonId() + "", "LIVE", "", joinTime, "0", options, "", "1", interactive.getProductId() + "", screenshotsBean);
            }
        }
    }

    @Override
    public void onImagesUploadFailed(List<WrongTopicTagsBean.Types> options, ErrorNoteUploadedFile
            rpbd) {
        screenshotImage.setVisibility(View.VISIBLE);
    }


    @Override
    public void onLocationLoaded(final WrongTopicLocationBean position) {
        if (position == null || position.rpbd == null || position.rpbd.intRes <= 0 || position.rpco != 200) {
            ToastManager.getInstance().showToastCenter(MultiLiveActivity.this, "只有上课期间才可以截屏哦", ToastManager.TOAST_TYPE.ATTENTION);
            return;
        }
        joinTime = position.rpbd.intRes;
        if (wrongTopicTags == null || wrongTopicTags.rpbd == null || wrongTopicTags.rpbd.types == null) {
            return;
        }
        final List<WrongTopicTagsBean.Types> options = new ArrayList<>();
        final List<File> files = new ArrayList<>();
        final String imagePath = takeRemoteSnapshot(null);
        CustomDialog dialog = DialogFactory.showSignDialog(wrongTopicTags, MultiLiveActivity
                .this, new SignView
                .OnTagSelectListener() {
            @Override
            public void onTagSelected(int position1, String tag) {
                File uploadImage = getExistingFile(imagePath);
                if (wrongTopicTags != null && wrongTopicTags.rpbd != null && wrongTopicTags.rpbd.types != null && wrongTopicTags.rpbd.types.size() > position1) {
                    options.add(wrongTopicTags.rpbd.types.get(position1));
                }
                if (uploadImage != null) {
                    files.add(uploadImage);
                }
                screenshotImage.setVisibility(View.GONE);
                liveRoomPresenter.uploadImages(options, files);
            }

            @Override
            public void onCancel() {
                File uploadImage = getExistingFile(imagePath);
                if (uploadImage != null) {
                    files.add(uploadImage);
                }
                screenshotImage.setVisibility(View.GONE);
                liveRoomPresenter.uploadImages(options, files);
            }
        });
        dialog.show();
    }


    File getExistingFile(String path) {
        File file = path != null ? new File(path) : null;
        if (file != null && file.exists()) {
            return file;
        }
        return null;
    }

    @Subscribe
    public void onEvent(NetworkConnectionEvent event) {
        if (event != null && !TextUtils.isEmpty(event.netType)) {
            if (event.netType.equals("net_type_none")) {
                showToast(getResources().getString(R.string.no_internet_available), ToastManager.TOAST_TYPE.ATTENTION);
            }
        }

    }

    @Override
    public void showLiveStatusCode(int status) {
        currentIndex = status;
        switch (status) {
            case 1:
                hideNetworkErrorView();
                break;
            case 2:
                showClassOver();
                break;
            default:
                hideNetworkErrorView();
                break;
        }
    }
}
