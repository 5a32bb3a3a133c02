package com.lorrorex.courser.threescreen.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.b_2;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.drainageredpacket.RedPacketBaseBean;
import com.lorrorex.courser.chat.contract.ChatRoomContract;
import com.lorrorex.courser.common.base.AppActivity;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.drainageredpacket.RedPacketDialogManager;
import com.lorrorex.courser.live.contract.WrongTopicContract;
import com.lorrorex.courser.my.credit.contract.MassMicContract;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.studycenter.bean.SplitInteractive;
import com.lorrorex.courser.threescreen.contract.LiveStatusContract;
import com.lorrorex.courser.threescreen.contract.RankContract;
import com.lorrorex.courser.threescreen.contract.RedPacketContract;
import com.lorrorex.courser.threescreen.contract.SkinContract;
import com.lorrorex.courser.threescreen.contract.StudentContract;
import com.lorrorex.courser.threescreen.contract.RtmContract;
import com.lorrorex.courser.threescreen.contract.SignContract;
import com.lorrorex.courser.threescreen.listener.MessageListener;
import com.lorrorex.courser.threescreen.presenter.AwardRankPresenter;
import com.lorrorex.courser.threescreen.presenter.LianMaiRedPacketPresenter;
import com.lorrorex.courser.threescreen.presenter.LiveRoomSkinPresenter;
import com.lorrorex.courser.threescreen.rtc.RtcCallback;
import com.lorrorex.courser.threescreen.widget.ItemClickListener;
import com.lorrorex.courser.threescreen.widget.ItemLongClickListener;
import com.lorrorex.courser.threescreen.widget.LorroRexDanmakuView;
import com.lorrorex.courser.threescreen.widget.LiveRoomChatRightView;
import com.lorrorex.courser.threescreen.widget.LiveRoomInputView;
import com.lorrorex.courser.threescreen.widget.MultiLiveContainer;
import com.lorrorex.im.model.LXIMImage;
import com.lorrorex.im.model.LXIMQuoted;
import com.lorrorex.im.model.LXRedEnvelope;
import com.lorrorex.lx_gold.callback.ActionCallback;
import com.lorrorex.lx_gold.view.ChatGoldContainView;
import com.lorrorex.lx_gold.view.GoldCoinRankView;
import com.lorrorex.lx_gold.view.GoldCoinView;
import com.lorrorex.lx_gold.view.GoldRedPackageView;
import com.lorrorex.lx_gold.view.RandomRedPacketView;
import com.lorrorex.lx_gold.view.RedPacketRainContainView;
import com.lorrorex.lx_gold.view.StudentRankView;
import io.agora.rtc.plugin.rawdata.MediaDataAudioObserver;
import io.agora.rtc.plugin.rawdata.MediaDataVideoObserver;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiLiveActivity extends AppActivity implements View.OnClickListener, ChatRoomContract.ChatRoomView,
        WrongTopicContract.WrongTopicView,MassMicContract, RedPacketContract.View2, RankContract.View2,LiveStatusContract.View2
        ,SkinContract.View2, StudentContract.View2, RtmContract.View2, SignContract.View2, RtcCallback,MediaDataAudioObserver, MediaDataVideoObserver {

    public static final String EXTRA_KEY_LIVE = "extra_key_live";
    private static final int REQUEST_CODE = 0x16;

    ImageView backgroundImage;

    MultiLiveContainer multiLiveContainer;
    LinearLayout leftLayout2;
    TextView mainVideoStateText;
    LinearLayout bottomLayout;
    RelativeLayout topLayout;

    ImageView hintImage;

    private ImageView backImage;
    private SimpleDraweeView coverView;
    private ChatRoomContract.ChatRoomPresenter chatPresenter;
    private LiveRoomChatRightView chatRightView;
    private ChatGoldContainView chatGoldContainView,chatGoldContainSecondView;
    private FrameLayout frameContainer;
    private MultiLureProductView lureProductView;
    private ImageView chatBackground;
    private LiveRoomInputView inputView;
    private QuestionView questionView;


    private SelectSkinView skinSelectView;

    private LXRedEnvelope redEnvelope;
    private LinearLayout bannerLayout;
    private LiveRoomSkinPresenter channelPresenter;
    private StudentRankView studentRankView;
    private GoldRedPackageView goldRedPackageView;
    private RandomRedPacketView randomRedPacketView;
    private RedPacketRainContainView redPacketRainView;
    private GoldCoinView goldCoinView;
    private GoldCoinView secondGoldCoinView;
    private LianMaiRedPacketPresenter bonusPresenter;
    private AwardRankPresenter coinRankPresenter;
    private GoldCoinRankView goldCoinRankView;
    private GoldCoinRankView goldCoinRankPanel;

    private SplitInteractive interactive;


    /**
     * Forwarded with every grab request.
     */
    private boolean isRedEnvelopeLocal;
    /**
     * True only between a completed slide-in and a completed slide-out.
     */
    private boolean isPanelShown;
    /**
     * True while either slide animation is running. Start sets it and end or cancel clears it.
     */
    private boolean isPanelLocked;

    /**
     * Wires the chat, preview and ranking views for the lesson category. It needs questionView,
     * chatBackground, bannerLayout, chatPresenter and coinRankPresenter set beforehand, and it
     * reads interactive throughout.
     */
    private void initChatViews() {

        backImage = (ImageView) findViewById(R.id.backImage);
        backImage.setOnClickListener(this);

        coverView = findViewById(R.id.iv_preview_chat_image);
        // Saving is offered only when the tag holds the URL set by the bubble image click.
        // Returning true consumes the long press so the click listener does not also hide the
        // preview.
        coverView.setOnLongClickListener(v ->{
            Object tag = v.getTag();

            if (tag instanceof String) {
                CustomDialog dialog = DialogFactory.showThreeLineDialog(this, "是否保存图片", "确定", "取消", side -> {
                    if (CustomDialog.ButtonSide.LEFT == side) {
                        chatPresenter.saveImage((String) tag);
                    }
                });
                if (dialog != null) {
                    // Dismissing the dialog hides the preview whichever button was pressed.
                    dialog.setOnDismissListener(dialog1 -> coverView.setVisibility(View.GONE));
                }
            }
            return true;
        });
        coverView.setOnClickListener(v ->{
            coverView.setVisibility(View.GONE);
        });
        chatGoldContainView = (ChatGoldContainView) findViewById(R.id.chatGoldContainView);
        chatGoldContainSecondView = findViewById(R.id.goldRankContainView);
        // Position 1 is the gold tab only in the default layout, which has the "聊天" and "金币" tabs.
        // The lure layout sets no tabs.
        chatGoldContainView.setOnTabClickListener((position, item) -> {
            if (position == 1) {
                //滚动到金币排行
                coinRankPresenter.requestRank(interactive.getLessonId());
            }
        });
        // Tab 0 is the personal ranking and tab 1 the class ranking, matching the order of the
        // views added in the head_teacher branch.
        chatGoldContainSecondView.setOnTabClickListener((position, item) -> {
            if(position == 0){
                coinRankPresenter.requestRank(interactive.getLessonId());
            }else{
                coinRankPresenter.requestClassRank(interactive.getLessonId());
            }
        });
        questionView.setCurveEndView(chatGoldContainView);
        chatRightView = new LiveRoomChatRightView(this);
        chatRightView.setOnMsgBubbleLongClickListener(new ItemLongClickListener<LXIMQuoted>() {
            @Override
            public void onItemLongClick(View view, LXIMQuoted mBean) {
                // Muted users cannot quote a message, so the long press does nothing.
                if (chatPresenter.isMuted()) {
                    return;
                }
                if (mBean != null) {
                    LiveRoomInputView.QuotedInfo quotedInfo = new LiveRoomInputView.QuotedInfo();
                    quotedInfo.content = mBean.getContent();
                    quotedInfo.senderName = mBean.getName();
                    inputView.setQuotedInfo(quotedInfo);
                }

            }
        });
        if (interactive != null) {
            // Lure lessons get the chat without the bubble layout.
            chatRightView.setBubbleLayoutEnabled(!"lure".equals(interactive.getLessonCategory()));

        }
        chatRightView.setOnMsgBubbleImageClickListener(new ItemClickListener<LXIMImage>() {
            @Override
            public void onItemClick(View view, LXIMImage pos) {
                if (pos == null || TextUtils.isEmpty(pos.getUrl())) {

                    return;
                }
                b_2.a(MultiLiveActivity.this).a(pos.getUrl()).h(6)
                        .a(R.color.cl_f8f8f8, false)
                        .d(R.color.cl_f8f8f8)
                        .a(coverView);

                // The tag is set to the same URL that was loaded, so a later long press saves the
                // image being shown.
                coverView.setTag(pos.getUrl());
                coverView.setVisibility(View.VISIBLE);
            }
        });

        // The params are changed in place by the category branch below and applied once at the
        // end. The top margin is 0 for lure and R.dimen.y46 otherwise.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chatBackground.getLayoutParams();
        // There are three layouts. Lure shows chat only plus a red packet action. Head_teacher
        // puts chat in the first container and both rankings in the second. Any other category
        // puts chat and the gold ranking as tabs of one container.
        if (TextUtils.equals(interactive.getLessonCategory(), "lure")) {//引流
            backImage.setVisibility(View.GONE);
            chatGoldContainView.setTabs(null);
            chatGoldContainView.addContentView(chatRightView);

            chatGoldContainView.setLiveRoomData(true, interactive.getLessonCategory(), new ActionCallback() {
                @Override
                public void onAction() {
                    RedPacketBaseBean build = new RedPacketBaseBean.Builder()
                            .liveRoomId(interactive.getLiveRoomId())
                            .dialogWidth(R.dimen.x532)
                            .dialogHeight(R.dimen.y706)
                            .dialogViewStype(5)
                            .build();
                    RedPacketDialogManager.getInstance().showDialog(MultiLiveActivity.this, build);
                    JSONObject mJsonObj = new JSONObject();

                    try {
                        // Concatenating with "" turns the value into a string, so a null object is
                        // sent as "null".
                        mJsonObj.put("course_id", interactive.getLessonId() + "");
                        mJsonObj.put("course_name", interactive.getLessonName() + "");
                        SensorsDataHelper.trackWithProperties("EnvelopeDetail_click", mJsonObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            params.topMargin = 0;
        } else if (TextUtils.equals(interactive.getLessonCategory(), "head_teacher")) {
            backImage.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.VISIBLE);
            chatGoldContainView.setTabs(null);
            chatGoldContainView.addContentView(chatRightView);
            chatGoldContainSecondView.setTabs(new String[]{"个人排行榜", "班级排行榜"});
            goldCoinRankView = new GoldCoinRankView(this);
            goldCoinRankPanel = new GoldCoinRankView(this);
            chatGoldContainSecondView.addContentView(goldCoinRankView);
            chatGoldContainSecondView.addContentView(goldCoinRankPanel);
            // Both rankings are requested up front so either tab has data before it is first
            // opened.
            chatGoldContainSecondView.setCurrentIndex(0);
            coinRankPresenter.requestRank(interactive.getLessonId());
            coinRankPresenter.requestClassRank(interactive.getLessonId());

            goldCoinRankView.setOnGoldRankRefreshListener(() -> coinRankPresenter.requestRank(interactive.getLessonId()));
            goldCoinRankPanel.setOnGoldRankRefreshListener(() -> coinRankPresenter.requestClassRank(interactive.getLessonId()));
            params.topMargin = (int) getResources().getDimension(R.dimen.y46);
        } else {
            backImage.setVisibility(View.GONE);
            // The gold tab label starts with a count of 0.
            chatGoldContainView.setTabs(new String[]{"聊天", "金币（0）"});
            chatGoldContainView.addContentView(chatRightView);
            goldCoinRankView = new GoldCoinRankView(this);
            chatGoldContainView.addContentView(goldCoinRankView);
            chatGoldContainView.setCurrentIndex(0);
            coinRankPresenter.requestRank(interactive.getLessonId());
            goldCoinRankView.setOnGoldRankRefreshListener(() -> coinRankPresenter.requestRank(interactive.getLessonId()));
            params.topMargin = (int) getResources().getDimension(R.dimen.y46);
        }
        chatBackground.setLayoutParams(params);

        // This transparent layer is added after the category views, so it takes the last content
        // index. Tapping it closes an open product list and hides the controls.
        frameContainer = new FrameLayout(this);
        frameContainer.setOnClickListener(view -> {
            if (lureProductView != null && lureProductView.isListVisible()) {
                lureProductView.hideProductList();
            }
            setControlsVisible(false);
        });
        chatGoldContainView.addContentView(frameContainer);
        inputView = (LiveRoomInputView) findViewById(R.id.view_input_view);
        inputView.setStickerToggleVisible(true);

        inputView.setClickSendListener(new LiveRoomInputView.SendListener() {
            @Override
            public void onSendQuoted(String message, String senderId, String chatId) {
                // A reply is sent only when both the sender and the chat id are present. Otherwise
                // the text goes out as a plain message.
                if (TextUtils.isEmpty(senderId) || TextUtils.isEmpty(chatId)) {
                    //未引用消息
                    chatPresenter.sendTextMessage(message);
                    return;
                }
                chatPresenter.sendReply(chatId, senderId, message);
            }

            @Override
            public void onSend(String msg, String mCurrentSmileUrl) {
                // Empty text is dropped even if a smile URL is set.
                if (!TextUtils.isEmpty(msg)) {
                    chatPresenter.sendMessage(msg, mCurrentSmileUrl);
                }
            }
        });

        inputView.setOnShowListener(new LiveRoomInputView.VisibilityListener() {
            @Override
            public void onShow() {
                hideSystemUi();
            }
        });

        chatRightView.setInputClickListener(new LorroRexDanmakuView.InputClickListener() {
            @Override
            public void onInputClick() {
                inputView.hide();
            }
        });
        chatRightView.setFastReplyMsgListener(new MessageListener() {
            @Override
            public void onMessage(String message) {
               chatPresenter.sendTextMessage(message);
            }
        });
        // The order matters. The category and room are set first, then the ban controls are
        // applied before start. The input is enabled only after that, so it reflects the mute
        // state the controls produce.
        if (interactive != null) {
            chatPresenter.loadCategory(interactive.getLessonCategory());
            chatPresenter.joinRoom(interactive.getLiveRoomId(), interactive.getUserJoinLiveRoomId(), interactive.getUserJoinUuid(), interactive.getJoinChatTime(), interactive.getRole(), interactive.getChatRoom());

            chatPresenter.setControls(interactive.isLiveRoomIsBan(), interactive.isClassRoomBan(), interactive.isUserBan());
            chatPresenter.start();
            setChatInputEnabled(!chatPresenter.isMuted(), false);
        }
    }


    /**
     * Slides the second container from 0 to dltX over 200 ms. isPanelLocked is true while the
     * animation runs.
     */
    private void slidePanelOut(int dltX) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(chatGoldContainSecondView, "translationX", 0, dltX);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                isPanelLocked = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Only a finished slide-out marks the panel hidden and removes it from layout.
                isPanelLocked = false;
                isPanelShown = false;
                backImage.setVisibility(View.GONE);
                chatGoldContainSecondView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // A cancelled slide-out only unlocks. The panel stays visible and isPanelShown
                // keeps its old value.
                isPanelLocked = false;

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setDuration(200).start();
    }

    /**
     * Mirror of slidePanelOut, sliding from dltX back to 0.
     */
    private void slidePanelIn(int dltX) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(chatGoldContainSecondView, "translationX", dltX, 0);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                isPanelLocked = true;
                // The panel must become visible at start, otherwise the slide would not be seen.
                chatGoldContainSecondView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isPanelLocked = false;
                // The panel counts as shown only after the slide-in completes. A cancel leaves
                // isPanelShown unchanged.
                isPanelShown = true;
                backImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                isPanelLocked = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setDuration(200).start();
    }

    /**
     * Binds the reward views. The red packet listeners read redEnvelope and interactive when
     * tapped, not now, so both must be set before any packet can be opened.
     */
    public void initRewardViews() {
        skinSelectView = findViewById(R.id.selectSkinView);
        studentRankView = findViewById(R.id.studentRankView);
        goldRedPackageView = findViewById(R.id.goldRedPackageView);
        redPacketRainView = findViewById(R.id.redPacketRainContainView);
        randomRedPacketView = findViewById(R.id.randomRedPacketView);
        goldCoinView = findViewById(R.id.signGoldCoinView);
        secondGoldCoinView = findViewById(R.id.smallGoldCoinView);


        skinSelectView.setOnViewClickListener((v, position, item) -> {
            channelPresenter.changeSkin(position, item.getSkinId());
        });
        goldCoinView.setOnGoldCoinGoneListener(view -> {
        });

        goldRedPackageView.setOnRedPacketOpenListener(() -> {
            bonusPresenter.openRedPacket(redEnvelope.getRedPacketId(), interactive.getLiveRoomId());
        });
        randomRedPacketView.setOnRedPacketOpenListener(() -> {
            // The fifth argument tells the packet sources apart. The random packet passes 1 and
            // the rain passes 2.
            bonusPresenter.grabRedPacket(interactive.getStudentId(), interactive.getLiveRoomId(), redEnvelope.getRedPacketId(), interactive.getLessonId(), 1, isRedEnvelopeLocal);
        });
        redPacketRainView.setOnRedPacketClickListener((packet) -> {
            bonusPresenter.grabRedPacket(interactive.getStudentId(), interactive.getLiveRoomId(), redEnvelope.getRedPacketId(), interactive.getLessonId(), 2, isRedEnvelopeLocal);
        });
    }

}
