/*
 * Drives a live-room chat view from an IM client. ChatMessageEvent posts arrive on an EventBus
 * background thread, are filtered by room, sender, send time and type, then routed to one handler
 * per kind: command, answer, test paper, red envelope, product, rank or ban. Each handler posts
 * its view update through a main-looper Handler. Outgoing text, quoted, image and GIF messages
 * share a five-second throttle and carry sender info built from the session plus styling loaded by
 * refreshChat. joinRoom must supply the room config first; release then checks the token and joins
 * rooms, loadHistory leaves them, and load unregisters from EventBus.
 */
package com.lorrorex.courser.chat.presenter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hss01248.image.config.SingleConfig;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.Callback;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.ThreadPoolManager;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.chat.DazzleColorFontBean;
import com.lorrorex.courser.bean.chat.UserLevelBean;
import com.lorrorex.courser.bean.chat.UserPrivilegeInfo;
import com.lorrorex.courser.bean.danmaku.version2.NewDanmakuBean;
import com.lorrorex.courser.bean.live.LiveRoomChatRoomConf;
import com.lorrorex.courser.chat.api.PrivilegeDataSource;
import com.lorrorex.courser.chat.contract.ChatRoomContract;
import com.lorrorex.courser.chat.contract.PrivilegeContract;
import com.lorrorex.courser.common.util.SensitiveWordFilter;
import com.lorrorex.courser.eventbus.chat.ChatMessageEvent;
import com.lorrorex.courser.eventbus.chat.KickedOfflineByOtherClientEvent;
import com.lorrorex.courser.eventbus.chat.LorrorexImConnectChangeEvent;
import com.lorrorex.courser.studycenter.bean.LessonCategory;
import com.lorrorex.im.LorrorexImClient;
import com.lorrorex.im.callback.ConnectionListener2;
import com.lorrorex.im.callback2.ChatClient;
import com.lorrorex.im.callback2.MessageSender;
import com.lorrorex.im.model.LXAnswer;
import com.lorrorex.im.model.LXConversationType;
import com.lorrorex.im.model.LXGif;
import com.lorrorex.im.model.LXGift;
import com.lorrorex.im.model.LXIMColorFont;
import com.lorrorex.im.model.LXIMImage;
import com.lorrorex.im.model.LXIMQuoted;
import com.lorrorex.im.model.LXIMRank;
import com.lorrorex.im.model.LXRedEnvelope;
import com.lorrorex.im.model.LXTestPaper;
import com.lorrorex.im.model.LXUserIdName;
import com.lorrorex.im.model.LXUserInfo;
import com.lorrorex.im.model.LiveSDKInfo;
import com.lorrorex.im.model.product.LXIMProduct;
import com.lorrorex.im.msg.LXAnswerEndMessage;
import com.lorrorex.im.msg.LXAnswerStartMessage;
import com.lorrorex.im.msg.LXCommandMessage;
import com.lorrorex.im.msg.LXForbiddenAllMessage;
import com.lorrorex.im.msg.LXForbiddenClassRoomMessage;
import com.lorrorex.im.msg.LXForbiddenOneMessage;
import com.lorrorex.im.msg.LXGifMessage;
import com.lorrorex.im.msg.LXGiftMessage;
import com.lorrorex.im.msg.LXH5UserJoinMessage;
import com.lorrorex.im.msg.LXIMImageMessage;
import com.lorrorex.im.msg.LXIMProductMessage;
import com.lorrorex.im.msg.LXIMQuotedMessage;
import com.lorrorex.im.msg.LXIMRankingAnswerMessage;
import com.lorrorex.im.msg.LXIMRankingSignInMessage;
import com.lorrorex.im.msg.LXJoinChatRoomMessage;
import com.lorrorex.im.msg.LXMessage;
import com.lorrorex.im.msg.LXPraiseMessage;
import com.lorrorex.im.msg.LXQuitChatRoomMessage;
import com.lorrorex.im.msg.LXRedEnvelopeEndMessage;
import com.lorrorex.im.msg.LXRedEnvelopeStartMessage;
import com.lorrorex.im.msg.LXRelieveALLMessage;
import com.lorrorex.im.msg.LXRelieveClassRoomMessage;
import com.lorrorex.im.msg.LXRelieveOneMessage;
import com.lorrorex.im.msg.LXTestPaperMessage;
import com.lorrorex.im.msg.LXTextMessage;
import com.lorrorex.lx_gold.bean.UserSkinBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the chat state for one room session. The EventBus registration made in the constructor is
 * undone only in load(), so connection, kick and chat events keep reaching this instance until
 * then.
 */
public class ChatRoomPresenter implements ChatRoomContract.ChatRoomPresenter {

    // 聊天室配置为空
    private static final int ERROR_NO_TOKEN = -500;
    /**
     * 发送消息间隔(ms)
     */
    private static final long SEND_INTERVAL_MS = TimeUnit.SECONDS.toMillis(5);

    /**
     * Sentinel for a type string that neither switch recognises. In onEvent it falls to the
     * default branch, so no teacher or send-time filter applies to that message.
     */
    private static final int TYPE_NONE = -1;

    /**
     * UI target. Every view call reached from the chat-message onEvent goes through mainHandler
     * because that overload runs on a background thread, while the IM client callbacks further
     * down call the view directly.
     */
    private ChatRoomContract.ChatRoomView view;
    /**
     * Privilege source: refreshChat asks it for the user's privilege info, and load() calls its
     * load() after unregistering from EventBus.
     */
    private PrivilegeContract.PrivilegeListener model;

    /**
     * Bound to the main looper so Runnables posted from the EventBus background thread or the
     * thread pool run on the UI thread.
     */
    private Handler mainHandler;

    /**
     * Set by joinRoom and copied into every sender info that buildSenderInfo builds.
     */
    private String unifiedId;

    /**
     * 用户id
     */
    private String userId;

    /**
     * Null until joinRoom. While it is null, the public send and room methods report
     * ERROR_NO_TOKEN through showRoomError, and onEvent drops every chat message before looking at
     * its type.
     */
    @Nullable
    private LiveRoomChatRoomConf roomConf;

    /**
     * Created lazily by getDanmakus; every later call returns this same list instance.
     */
    @Nullable
    private List<NewDanmakuBean> danmakuList = null;

    /**
     * Created lazily by getHistory; every later call returns this same list instance.
     */
    @Nullable
    private List<NewDanmakuBean> otherDanmakuList = null;

    /**
     * Compared in onEvent with the join uuid on H5 join messages sent by the logged-in user's own
     * leid. A different uuid combined with a join time after enterTime hides the loading view.
     */
    private String joinUuid;

    /**
     * Set by joinRoom. Moderation, praise, H5 join, red envelope and rank messages sent before it
     * are dropped, and an H5 join only hides loading when its join time is later than this value.
     */
    private long enterTime;

    /**
     * Level and colour styling from the last successful privilege load. Null means outgoing sender
     * info carries no colour font, level or level name.
     */
    private UserChatStyle userStyle;

    /**
     * 上次发言时间（主要用来做发言频率控制）
     */
    private long lastSendTime;

    /**
     * 禁言标志
     */
    private Set<String> banFlags;

    /**
     * 设置的教学模式
     */
    @LessonCategory
    private String productMode = "simple";

    /**
     * 用户角色
     */
    @LXUserInfo.Role
    private int role = 0;
    /**
     * Set when the user-info query fails with code 31006. The next connection-change event with
     * code 0 then joins all rooms and clears it.
     */
    private boolean reconnectPending;

    /**
     * The view must be non-null, since every handler and callback dereferences it without a check.
     */
    public ChatRoomPresenter(ChatRoomContract.ChatRoomView view) {
        mainHandler = new Handler(Looper.getMainLooper());
        banFlags = new HashSet<>();
        this.view = view;
        // Registration here routes kick, connection-change and chat-message events to the three
        // onEvent overloads below.
        EventBus.getDefault().register(this);
        model = new PrivilegeDataSource();
    }

    /**
     * On a kick by another client the view's danmaku are cleared on the main thread; nothing else
     * is reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KickedOfflineByOtherClientEvent event) {
        view.clearDanmaku();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LorrorexImConnectChangeEvent event) {
        // A null event is ignored. Only code 0 acts, and only while a reconnect is pending; every
        // other code, or code 0 with no pending reconnect, does nothing.
        if (event == null) {
            return;
        }
        switch(event.getCode()) {
            case 0: {
                if(reconnectPending) {
                    // joinAllRooms only starts asynchronous joins, so the flag is cleared whether
                    // or not those joins later succeed. A second code-0 event will not join again.
                    joinAllRooms();
                    reconnectPending = false;
                }
                break;
            }
            default:
                break;

        }
    }

    /**
     * Runs on an EventBus background thread, so it never touches the view directly. Checks run in
     * a fixed order, and the first handler that claims the message ends processing before any
     * danmaku is built.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(final ChatMessageEvent event) {
        // A message needs a target id, and the presenter needs a room config. Before joinRoom
        // every incoming message is dropped here.
        if (event == null || event.lxMessage == null || event.lxMessage.getTargetId() == null || roomConf == null) {
            return;
        }

        String messageType = "";
        // MsgBox and gift types are ignored outright. Any other message must target a watched room
        // or the core room, or be a private conversation. Example: a chat-room message for an id
        // outside the watch list that differs from the core id returns here.
        if ("MsgBox".equals(event.lxMessage.getType()) || "gift".equals(event.lxMessage.getType())) {
            return;
        } else {
            boolean shouldIntercept = roomConf.getListWatchChatRooms().contains(event.lxMessage.getTargetId());
            boolean isCoreChatRoom = event.lxMessage.getTargetId().equals(getCoreChatRoomId());
            shouldIntercept = shouldIntercept || isCoreChatRoom || (LXConversationType.PRIVATE == event.lxMessage.getConversationType());

            if (!shouldIntercept) {
                return;
            }
        }

        final LXMessage message = event.lxMessage;

        if (message == null) {
            return;
        }
        messageType = message.getType();

        // Maps the type string to a key so the filter below can treat the six ban types, praise,
        // H5 join, red envelope and both rank lists as one group; any other type keeps TYPE_NONE.
        int typeKey = TYPE_NONE;
        switch (messageType) {

            case "FORBIDDEN_ALL":
                typeKey = 0;
                break;
            case "RELIEVE_ALL":
                typeKey = 1;
                break;
            case "FORBIDDEN_USER":
                typeKey = 2;
                break;
            case "RELIEVE_USER":
                typeKey = 3;
                break;
            case "FORBIDDEN_CLASSROOM":
                typeKey = 4;
                break;
            case "RELIEVE_CLASSROOM":
                typeKey = 5;
                break;
            case "praise":
                typeKey = 6;
                break;
            case "APP_H5_USER_JOIN":
                typeKey = 7;
                break;
            case "RedEvelopes":
                typeKey = 8;
                break;
            case "ANSWER_CARD_RANK_LIST": {
                typeKey = 9;
                break;
            }
            case "SIGN_RANK_LIST":
                typeKey = 10;
                break;
        }

        // For the eleven mapped types, a message whose sender is present but is not a teacher is
        // dropped; a null sender passes. Offline messages and those sent before enterTime are also
        // dropped. Example: enterTime 1000 with sendTime 900 returns, sendTime 1000 passes.
        switch (typeKey) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10: {
                //不是老师的消息不显示
                if (message.getSender() != null && !message.getSender().isTeacherWide()) {
                    return;
                }
                // 离线消息或进入房间前的旧消息不处理
                if (event.offline || message.getSendTime() < enterTime) {
                    return;
                }

                break;
            }
            default:
                break;

        }
        // An H5 join by the same leid as the logged-in user but with a different join uuid, and a
        // join time after enterTime, only hides the loading view and stops. An earlier join time
        // falls through to the handlers below.
        if (message instanceof LXH5UserJoinMessage && !TextUtils.isEmpty(joinUuid) && message.getSender() != null) {
            if (Session.initInstance().getUserInfo() != null) {
                String myLeId = Session.initInstance().getUserInfo().leid;
                if (!TextUtils.isEmpty(myLeId) && myLeId.equals(message.getSender().getLeId()) && !joinUuid.equals(message.getSender().getUserJoinUuid())) {
                    if (((LXH5UserJoinMessage)message).getUserJoinTime() > enterTime) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                view.hideLoading();
                            }
                        });
                        return;
                    }
                }
            }
        }

        // Live-config commands are parsed and shown, then processing stops, so they never become
        // danmaku.
        if (message instanceof LXCommandMessage && "CHANGE_LIVE_CONF_THIRD".equals(messageType)) {
            handleCommandMessage((LXCommandMessage) message);
            return;
        }

        // Each handler returns true once it has posted its view update, which ends processing
        // before the message can be turned into danmaku or change ban flags.
        if (handleAnswerMessage(message)) {
            return;
        }
        if (handleTestPaperMessage(message)) {
            return;
        }
        if (handleRedEnvelopeMessage(message)) {
            return;
        }

        // Product cards are shown only when loadCategory set the lure mode and a teacher sent
        // them. Otherwise the message is dropped without any view update.
        if("product".equals(messageType) && message instanceof LXIMProductMessage) {
            if(!"lure".equals(productMode)) {
                return;
            }
            if(message.getSender() == null || !message.getSender().isTeacherWide()) {
                return;
            }
            final LXIMProductMessage productMessage = (LXIMProductMessage) message;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    view.showProduct(productMessage.getContent());
                }
            });
            return;
        }

        if(handleRankMessage(message)) {
            return;
        }

        // Message classes that buildDanmaku does not map come back null and end processing here.
        final NewDanmakuBean danmakuBean = buildDanmaku(message, true);

        // Returning on a null bean skips updateBanState as well, so ban flags change only for
        // message classes that buildDanmaku maps.
        if (danmakuBean == null) {
            return;
        }
        // The built bean is handed to the view's removeDanmaku on the main thread.
        Runnable hideDanmaku = new Runnable() {
            @Override
            public void run() {
                view.removeDanmaku(danmakuBean);
            }
        };
        mainHandler.post(hideDanmaku);

        // 更新禁言标志
        updateBanState(message);
    }

    /**
     * Parses the command content as LiveSDKInfo JSON with Gson and posts it to showSdkInfo.
     * Malformed JSON makes fromJson throw before the log line runs or anything is posted. A null
     * message is ignored.
     */
    private void handleCommandMessage(LXCommandMessage message) {
        if (message != null) {
            String cmd = message.getContent();
            final LiveSDKInfo sdkInfo = new Gson().fromJson(cmd, LiveSDKInfo.class);
            MyLogger.e("commandMessage", "cmd == " + cmd);
            Runnable hanndleCommandMessage = new Runnable() {
                @Override
                public void run() {
                    view.showSdkInfo(sdkInfo);
                }
            };
            mainHandler.post(hanndleCommandMessage);
        }
    }

    /**
     * Claims PROBLEM_START and PROBLEM_END only when the class matches the type. A matching type
     * string on another class returns false, and the message continues down the chain.
     */
    private boolean handleAnswerMessage(@NonNull LXMessage<?> message) {
        String type = message.getType();

        boolean isAnswerMessage = false;
        if ("PROBLEM_START".equals(type) && message instanceof LXAnswerStartMessage) {
            isAnswerMessage = true;
            final LXAnswer answer = ((LXAnswerStartMessage) message).getContent();
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    view.showAnswer(answer);
                }
            };
            mainHandler.post(task);
        } else if ("PROBLEM_END".equals(type) && message instanceof LXAnswerEndMessage) {
            isAnswerMessage = true;
            final LXAnswer answer = ((LXAnswerEndMessage) message).getContent();
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    view.hideAnswer(answer);
                }
            };
            mainHandler.post(task);
        }
        return isAnswerMessage;
    }

    /**
     * START_TEST_PAPER shows the paper, STOP_TEST_PAPER hides it and END_TEST_PAPER updates it.
     * All three require an LXTestPaperMessage; otherwise false is returned.
     */
    private boolean handleTestPaperMessage(@NonNull LXMessage<?> message) {
        String type = message.getType();
        boolean isTestPaperMessage = false;
        if ("START_TEST_PAPER".equals(type) && message instanceof LXTestPaperMessage) {
            isTestPaperMessage = true;
            final LXTestPaper testPaper = ((LXTestPaperMessage) message).getContent();
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    view.showTestPaper(testPaper);
                }
            };
            mainHandler.post(task);
        } else if ("STOP_TEST_PAPER".equals(type) && message instanceof LXTestPaperMessage) {
            isTestPaperMessage = true;
            final LXTestPaper testPaper = ((LXTestPaperMessage) message).getContent();
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    view.hideTestPaper(testPaper);
                }
            };
            mainHandler.post(task);
        } else if ("END_TEST_PAPER".equals(type) && message instanceof LXTestPaperMessage) {
            isTestPaperMessage = true;
            final LXTestPaper testPaper = ((LXTestPaperMessage) message).getContent();
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    view.updateTestPaper(testPaper);
                }
            };
            mainHandler.post(task);
        }
        return isTestPaperMessage;
    }

    /**
     * Start and close messages are forwarded with a flag that is true only when the envelope
     * content exists and its game type is single. Null content yields false instead of failing.
     */
    private boolean handleRedEnvelopeMessage(@NonNull LXMessage<?> message) {
        String type = message.getType();
        boolean isRedEnvelopMessage = false;
        if ("RedEvelopes".equals(type) && message instanceof LXRedEnvelopeStartMessage) {
            isRedEnvelopMessage = true;
            final LXRedEnvelopeStartMessage startMessage = (LXRedEnvelopeStartMessage) message;
            LXRedEnvelope redEnvelope = startMessage.getContent();

            final boolean isSingleRedEnvelope = redEnvelope != null && "single".equals(redEnvelope.getRedPackageGameType());
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    view.showRedEnvelopeStart(startMessage, isSingleRedEnvelope);
                }
            };
            mainHandler.post(task);
        } else if ("CloseRedEvelopes".equals(type) && message instanceof LXRedEnvelopeEndMessage) {
            isRedEnvelopMessage = true;
            final LXRedEnvelopeEndMessage endMessage = (LXRedEnvelopeEndMessage) message;
            LXRedEnvelope redEnvelope = endMessage.getContent();
            final boolean isSingleRedEnvelope = redEnvelope != null && "single".equals(redEnvelope.getRedPackageGameType());
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    view.showRedEnvelopeEnd(endMessage, isSingleRedEnvelope);
                }
            };
            mainHandler.post(task);
        }

        return isRedEnvelopMessage;
    }

    /**
     * Requires a teacher sender. When the type or class does not match, or the content is null,
     * ranks stays null and false is returned, so the message goes on to danmaku building.
     */
    private boolean handleRankMessage(LXMessage<?> message) {
        if(message.getSender() == null) {
            return false;
        }
        if(!message.getSender().isTeacherWide()) {
            return false;
        }
        List<LXIMRank> ranks = null;
        if("SIGN_RANK_LIST".equals(message.getType())) {
            if(message instanceof LXIMRankingSignInMessage) {
                ranks = ((LXIMRankingSignInMessage) message).getContent();
            }
        } else if("ANSWER_CARD_RANK_LIST".equals(message.getType())) {
            if(message instanceof LXIMRankingAnswerMessage) {
                ranks = ((LXIMRankingAnswerMessage) message).getContent();
            }
        }
        if(ranks != null) {
            final List<LXIMRank> rankList = ranks;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    view.showRank(message.getType(), rankList);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * 根据msg更改禁言状态
     */
    private void updateBanState(@NonNull LXMessage<?> message) {

        // The leid is read from the session only when logged in. An empty id means no per-user
        // forbid or relieve entry can match, so those messages change nothing and show nothing.
        String myId = "";
        if (Session.initInstance().isLogin()) {
            myId = Session.initInstance().getUserInfo().leid;
        }
        // 禁言某人
        if (message instanceof LXForbiddenOneMessage) {
            // The per-user flag is added and the notice shown only when the logged-in leid appears
            // in the list. A list without it returns with no UI update.
            List<LXUserIdName> forbiddenList = ((LXForbiddenOneMessage) message).getContent();
            for (LXUserIdName forbidden : forbiddenList) {
                if (!TextUtils.isEmpty(myId) && myId.equals(forbidden.getUserId())) {
                    banFlags.add("FORBIDDEN_USER");
                    Runnable hanndleForbidenUser = new Runnable() {
                        @Override
                        public void run() {
                            view.showMessage(message);
                        }
                    };
                    mainHandler.post(hanndleForbidenUser);
                    return;
                }
            }
            return;
        }
        // 解禁某人
        if (message instanceof LXRelieveOneMessage) {
            // Mirror of the forbid case: the per-user flag is removed only when this user is
            // listed. The channel and classroom flags stay untouched, so isMuted can remain true.
            List<LXUserIdName> relieveList = ((LXRelieveOneMessage) message).getContent();
            for (LXUserIdName relieve : relieveList) {
                if (!TextUtils.isEmpty(myId) && myId.equals(relieve.getUserId())) {
                    banFlags.remove("FORBIDDEN_USER");
                    Runnable handleReleven = new Runnable() {
                        @Override
                        public void run() {
                            view.showMessage(message);
                        }
                    };
                    mainHandler.post(handleReleven);
                    return;
                }
            }
            return;
        }
        String type = message.getType();
        // Channel-wide and classroom toggles each change only their own flag and always post the
        // message to the view. Example: FORBIDDEN_ALL followed by RELIEVE_CLASSROOM leaves
        // FORBIDDEN_ALL set and the user still muted.
        if (type.equals("FORBIDDEN_ALL")
                || type.equals("FORBIDDEN_CLASSROOM")
                || type.equals("RELIEVE_ALL")
                || type.equals("RELIEVE_CLASSROOM")) {
            int typeKey = TYPE_NONE;
            switch (type) {

                case "FORBIDDEN_ALL":
                    typeKey = 0;
                    break;
                case "FORBIDDEN_CLASSROOM":
                    typeKey = 1;
                    break;
                case "RELIEVE_ALL":
                    typeKey = 2;
                    break;
                case "RELIEVE_CLASSROOM":
                    typeKey = 3;
                    break;

            }

            switch (typeKey) {

                case 0:
                    banFlags.add("FORBIDDEN_ALL");
                    break;
                case 1:
                    banFlags.add("FORBIDDEN_CLASSROOM");
                    break;
                case 2:
                    banFlags.remove("FORBIDDEN_ALL");
                    break;
                case 3:
                    banFlags.remove("FORBIDDEN_CLASSROOM");
                    break;

            }
            Runnable updateState = new Runnable() {
                @Override
                public void run() {
                    view.showMessage(message);
                }
            };
            mainHandler.post(updateState);
        }
    }

    /**
     * Stores the session parameters and reloads privilege styling. It does not join any room;
     * joining starts from release().
     */
    @Override
    public void joinRoom(String userId, String unifiedId, String joinUuid, long enterTime, @LXUserInfo.Role int role, LiveRoomChatRoomConf roomConf) {
        this.userId = userId;
        this.unifiedId = unifiedId;
        this.roomConf = roomConf;
        this.joinUuid = joinUuid;
        this.enterTime = enterTime;
        this.role = role;
        refreshChat();
    }



    /**
     * Sets the mode that onEvent checks before showing product messages; only the lure mode lets
     * them through.
     */
    @Override
    public void loadCategory(@LessonCategory String category) {
        this.productMode = category;
    }

    /**
     * Seeds banFlags from the room's initial state. It only adds flags, so passing false never
     * lifts a ban that is already recorded.
     */
    @Override
    public void setControls(boolean freezeEntireChannel, boolean freezeClassRoom, boolean prohibited) {
        if (freezeEntireChannel) {
            banFlags.add("FORBIDDEN_ALL");
        }
        if (freezeClassRoom) {
            banFlags.add("FORBIDDEN_CLASSROOM");
        }
        if (prohibited) {
            banFlags.add("FORBIDDEN_USER");
        }
    }

    /**
     * Requires joinRoom first. With a config set it starts the token check, which leads to joining
     * the core and watch rooms.
     */
    @Override
    public void release() {
        if (roomConf == null) {
            view.showRoomError(ERROR_NO_TOKEN, "chat room token is null");
            return;
        }

        connectChatRoom();
    }
    /**
     * Sends a quit message to the core room, which calls leaveChatRoomQuietly once the send ends
     * either way. Each watch room then goes to leaveWatchChatRoom without any message.
     */
    @Override
    public void loadHistory() {
        if (roomConf == null) {
            view.showRoomError(ERROR_NO_TOKEN, "chat room token is null");
            return;
        }
        quitCoreChatRoom(getCoreChatRoomId());
        if (roomConf == null || roomConf.getListWatchChatRooms() == null) {
            return;
        }
        for (String leaveRoomId : roomConf.getListWatchChatRooms()) {
            leaveWatchChatRoom(leaveRoomId);
        }
    }

    /**
     * Sends the argument as the text of a chat-room message to the core room after a
     * sensitive-word check; a hit shows a toast and sends nothing. The send is subject to the
     * five-second throttle in sendMessage.
     */
    @Override
    public void banUser(String userId) {
        if (roomConf == null) {
            view.showRoomError(ERROR_NO_TOKEN, "chat room token is null");
            return;
        }
        if (SensitiveWordFilter.getInstance().containsSensitiveWord(userId)) {
            ToastManager.getInstance().showToast(CourserApplication.getContext(), R.string.contain_sensitive_words_warning);
            return;
        }
        LXTextMessage message = new LXTextMessage.Builder()
                .setTargetId(getCoreChatRoomId())
                .setContent(userId)
                .setConversationType(LXConversationType.CHAT_ROOM)
                .setSender(buildSenderInfo())
                .build();
        sendMessage(message);
    }

    /**
     * Wraps reply in a quoted message whose quote carries userId as its name and content as the
     * quoted text. Only reply is checked for sensitive words.
     */
    @Override
    public void sendReply(String userId, String content, String reply) {
        if (roomConf == null) {
            view.showRoomError(ERROR_NO_TOKEN, "chat room token is null");
            return;
        }
        if (SensitiveWordFilter.getInstance().containsSensitiveWord(reply)) {
            ToastManager.getInstance().showToast(CourserApplication.getContext(), R.string.contain_sensitive_words_warning);
            return;
        }
        LXIMQuoted quoted = new LXIMQuoted();
        quoted.setName(userId);
        quoted.setContent(content);
        LXIMQuotedMessage quotedMessage = new LXIMQuotedMessage.Builder()
                .setContent(reply)
                .setQuoted(quoted)
                .setTargetId(getCoreChatRoomId())
                .setConversationType(LXConversationType.CHAT_ROOM)
                .setSender(buildSenderInfo())
                .build();
        sendMessage(quotedMessage);
    }

    /**
     * Sends url as an image message to the core room. No sensitive-word check applies, but the
     * throttle does.
     */
    @Override
    public void praise(String url) {
        if (roomConf == null) {
            view.showRoomError(ERROR_NO_TOKEN, "chat room token is null");
            return;
        }
        LXIMImage image = new LXIMImage();
        image.setUrl(url);
        LXIMImageMessage imageMessage = new LXIMImageMessage.Builder()
                .setContent(image)
                .setTargetId(getCoreChatRoomId())
                .setConversationType(LXConversationType.CHAT_ROOM)
                .setSender(buildSenderInfo())
                .build();
        sendMessage(imageMessage);
    }

    /**
     * Sends a GIF built from title and url. A successful send also shows an attention toast.
     */
    @Override
    public void sendMessage(String title, String url) {
        if (roomConf == null) {
            view.showRoomError(ERROR_NO_TOKEN, "chat room token is null");
            return;
        }
        LXGif gif = new LXGif(title, url);

        LXGifMessage gifMessage = new LXGifMessage.Builder()
                .setContent(gif)
                .setTargetId(getCoreChatRoomId())
                .setConversationType(LXConversationType.CHAT_ROOM)
                .setSender(buildSenderInfo())
                .build();
        sendMessage(gifMessage);
    }

    /**
     * True when any ban flag is set. Example: FORBIDDEN_CLASSROOM alone gives true, and an empty
     * set gives false.
     */
    @Override
    public boolean isMuted() {
        return banFlags != null && banFlags.size() > 0;
    }

    /**
     * Downloads imageUrl as a bitmap on a pool thread, saves it under the cache's temp directory
     * and into the media store, then reports on the main thread. The save result is also passed to
     * setChatEnabled, while a download failure only shows an error toast.
     */
    @Override
    public void cancelBan(final String imageUrl) {
        final Runnable running = new Runnable() {
            @Override
            public void run() {
                ImageLoader.with(CourserApplication.getContext()).url(imageUrl).asBitmap(new SingleConfig.BitmapListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        String tempDirName = CourserApplication.getContext().getCacheDir().getAbsolutePath() + "/temp";
                        File tempDir = new File(tempDirName);
                        // An existing temp directory counts as success. Otherwise the result of
                        // mkdir decides whether saving is attempted, and a false result skips
                        // saveBitmap and reports failure.
                        boolean result = !tempDir.exists() ? tempDir.mkdir() : true;
                        if (result) {
                            result = saveBitmap(bitmap, tempDir);
                        }
                        final boolean saveResult = result;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (saveResult) {
                                    view.showToast("保存图片成功", ToastManager.TOAST_TYPE.DONE);
                                } else {
                                    view.showToast("保存图片失败", ToastManager.TOAST_TYPE.ERROR);
                                }
                                view.setChatEnabled(saveResult);
                            }
                        });
                    }

                    @Override
                    public void onFail() {
                        Runnable running = new Runnable() {
                            @Override
                            public void run() {
                                view.showToast("保存图片失败", ToastManager.TOAST_TYPE.ERROR);
                            }
                        };
                        mainHandler.post(running);
                    }
                });
            }
        };
        ThreadPoolManager.getInstance().addAsyncTask(running);
    }

    /**
     * Names the file after the current millisecond, writes it as PNG and registers it with the
     * media store. Either IOException path returns false, while a failure to close the stream is
     * only logged and leaves the result unchanged.
     */
    private boolean saveBitmap(Bitmap bitmap, File tempDir) {
        boolean result = true;
        FileOutputStream out = null;
        try {
            File file = new File(tempDir.getAbsolutePath(), System.currentTimeMillis() + ".png");

            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

            // Flushed before insertImage reads the file back from its path.
            out.flush();

            MediaStore.Images.Media.insertImage(CourserApplication.getContext().getContentResolver(),
                    file.getAbsolutePath(), file.getName(), null);
        } catch (FileNotFoundException e) {
            result = false;
            e.printStackTrace();
        } catch (IOException e) {
            result = false;
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Queries user info with the room token. A data callback joins all rooms, and a success
     * without data reports notice 4. Code 31006 defers joining to the next code-0 connection
     * event, and any other error is shown as a notice.
     */
    private void connectChatRoom() {
        if (roomConf == null) {
            return;
        }
        LorrorexImClient.getChatClient().queryUserInfo(roomConf.getToken(), new ChatClient.ResultCallback2() {
            @Override
            public void onSuccess() {
                view.showRoomNotice(4, "token incorrect");
            }

            @Override
            public void onData(String userInfo) {
                joinAllRooms();
            }

            @Override
            public void onError(int code, String message) {
                if(code != 31006) {
                    view.showRoomNotice(code, message);
                } else {
                    reconnectPending = true;
                }
            }
        });
    }

    /**
     * Joins the core room first, which sends the join message once connected, then each watch
     * room. A missing watch list still leaves the core join under way.
     */
    private void joinAllRooms() {
        joinCoreChatRoom(getCoreChatRoomId());

        if (roomConf == null || roomConf.getListWatchChatRooms() == null) {
            return;
        }

        for (String watchRoomId : roomConf.getListWatchChatRooms()) {
            joinWatchChatRoom(watchRoomId);
        }
    }

    /**
     * Skipped for a logged-in teacher. Otherwise a successful response with data rebuilds
     * userStyle and either applies the skin or refreshes chat. Any other response goes to
     * onReject, which clears userStyle.
     */
    @Override
    public void refreshChat() {
        if (Session.initInstance().isLogin() && Session.initInstance().isTeacher()) {
            return;
        }

        model.onPrivilegeLoaded(new Callback<UserPrivilegeInfo>() {
            @Override
            public void onAccept(final UserPrivilegeInfo o) {
                if (o != null && o.isSucceed() && o.getData() != null) {
                    UserPrivilegeInfo.DataBean data = o.getData();

                    DazzleColorFontBean colorFontBean = data.getDazzleColorFont();
                    UserLevelBean userLevelBean = data.getUserLevel();
                    UserSkinBean userSkinBean = data.getUserSkin();

                    // A fresh style replaces the old one, so a missing level bean resets level to
                    // 0 and chatName to null instead of keeping earlier values.
                    userStyle = new UserChatStyle();
                    if (userLevelBean != null) {
                        userStyle.level = userLevelBean.getLevel();
                        userStyle.chatName = userLevelBean.getChatName();
                    }
                    if (colorFontBean != null) {
                        userStyle.colorType = colorFontBean.getColorType();
                        userStyle.startColorValue = colorFontBean.getStartColorValue();
                        userStyle.endColorValue = colorFontBean.getEndColorValue();
                    }

                    if (userSkinBean != null) {
                        view.applySkin(userSkinBean);
                    } else {
                        view.refreshChat();
                    }
                } else {
                    onReject(o);
                }
            }

            @Override
            public void onReject(UserPrivilegeInfo o) {
                userStyle = null;
                view.refreshChat();
            }
        });
    }

    /**
     * 加入主聊天室，成功后发送入场消息
     */
    private void joinCoreChatRoom(String chatRoomId) {
        // Without a config no join is attempted; the view gets ERROR_NO_TOKEN.
        if (roomConf == null) {
            view.showRoomError(ERROR_NO_TOKEN, "chat room token is null");
            return;
        }
        // Connecting to the core room shows loading and then sends the join message; a failure is
        // shown as a room error with the client's code and text.
        LorrorexImClient.getChatClient().queryRooms(chatRoomId, -1, new ConnectionListener2() {
            @Override
            public void onConnected() {
               view.showLoading();
               sendJoinMessage();
            }

            @Override
            public void onDisconnected(int errorCode, String errorMessage) {
               view.showRoomError(errorCode, errorMessage);
            }
        });
    }

    /**
     * Same join flow as the core room, but no join message is sent, so watch rooms get no
     * announcement.
     */
    private void joinWatchChatRoom(String chatRoomId) {
        if (roomConf == null) {
            view.showRoomError(ERROR_NO_TOKEN, "chat room token is null");
            return;
        }
        LorrorexImClient.getChatClient().queryRooms(chatRoomId, -1, new ConnectionListener2() {
            @Override
            public void onConnected() {
               view.showLoading();
            }

            @Override
            public void onDisconnected(int errorCode, String errorMessage) {
               view.showRoomError(errorCode, errorMessage);
            }
        });
    }

    /**
     * 向主聊天室发送退出消息，发送结束后退出指定聊天室
     */
    private void quitCoreChatRoom(String chatRoomId) {
        // The quit message targets the core room id, while the room left afterwards is the
        // argument. Both callbacks call leaveChatRoomQuietly, so a failed send still proceeds to
        // leaving.
        LXQuitChatRoomMessage message = new LXQuitChatRoomMessage.Builder()
                .setTargetId(getCoreChatRoomId())
                .setConversationType(LXConversationType.CHAT_ROOM)
                .setSender(buildSenderInfo())
                .build();
        // Sent straight to the message hub, so it bypasses the throttle in sendMessage and does
        // not update lastSendTime.
        LorrorexImClient.getMessageHub().sendMessage(message, new MessageSender.SendCallback<LXQuitChatRoomMessage>() {
            @Override
            public void onAttached(LXQuitChatRoomMessage message) {
            }

            @Override
            public void onSuccess(LXQuitChatRoomMessage message) {
                leaveChatRoomQuietly(chatRoomId);
            }

            @Override
            public void onError(LXQuitChatRoomMessage message, int errorCode, String errorMessage) {
                leaveChatRoomQuietly(chatRoomId);
            }
        });
    }

    /**
     * 让客户端退出某一个聊天室，不会发消息到该聊天室中
     */
    private void leaveWatchChatRoom(String chatRoomId) {
        if (roomConf == null) {
            view.showRoomError(ERROR_NO_TOKEN, "chat room token is null");
            return;
        }
        // Hands the room id to the chat client's subscribe with a listener that ignores both
        // outcomes, so nothing here is ever reported to the view.
        LorrorexImClient.getChatClient().subscribe(chatRoomId, new ConnectionListener2() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(int errorCode, String errorMessage) {
            }
        });
    }

    /**
     * 主聊天室id
     */
    private String getCoreChatRoomId() {
        // Returns null until joinRoom has set a config.
        if (roomConf != null) {
            return roomConf.getCoreChatRoom();
        }

        return null;
    }

    private void leaveChatRoomQuietly(String chatRoomId) {
        // Same subscribe call as leaveWatchChatRoom, guarded by the config check; reached after
        // the quit message is sent.
        if (roomConf == null) {
            view.showRoomError(ERROR_NO_TOKEN, "chat room token is null");
            return;
        }

        LorrorexImClient.getChatClient().subscribe(chatRoomId, new ConnectionListener2() {
            @Override
            public void onConnected() {

            }

            @Override
            public void onDisconnected(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * 发送消息，并更新界面UI
     */
    private <T extends LXMessage<?>> void sendMessage(final T message) {
        // Example: a successful send 2000 ms ago leaves 3000 ms, shown as 3 seconds. A send 4600
        // ms ago leaves 400 ms, which converts down to 0 and is shown as 1. A blocked send only
        // toasts and never reaches the hub.
        final long currentTime = System.currentTimeMillis();
        final long intervalTime = currentTime - lastSendTime;
        if (intervalTime < SEND_INTERVAL_MS) {
            String warning;
            long waitSeconds = TimeUnit.SECONDS.convert(SEND_INTERVAL_MS - intervalTime, TimeUnit.MILLISECONDS);
            warning = String.format("您发言过于频繁，%sS后可再次发言", waitSeconds < 1 ? 1 : waitSeconds);
            view.showToast(warning, ToastManager.TOAST_TYPE.ERROR);
            return;
        }

        // 发送消息
        LorrorexImClient.getMessageHub().sendMessage(message, new MessageSender.SendCallback<T>() {
            // On attach a pending bean is added, on success the teacher-style bean is added and
            // the throttle window starts, and on error a styled bean carries the error details.
            // The error bean is built with blackList false, so onDanmakuBuilt is skipped.
            @Override
            public void onAttached(T message) {
                view.addDanmaku(buildDanmaku(message, true));
            }

            @Override
            public void onSuccess(T message) {
                // Stamped when the hub reports success, so the five-second window counts from
                // delivery rather than from the call.
                lastSendTime = System.currentTimeMillis();
                view.addTeacherDanmaku(buildDanmaku(message, true));
                if (message instanceof LXGifMessage) {
                    view.showToast("表情已发送", ToastManager.TOAST_TYPE.ATTENTION);
                }
            }

            @Override
            public void onError(T message, int errorCode, String errorMessage) {
                view.addStyledDanmaku(buildDanmaku(message, false), errorCode, errorMessage);
            }
        });
    }

    @Override
    public List<NewDanmakuBean> getDanmakus() {
        // Lazily created so callers always get a non-null list they can fill.
        if (danmakuList == null) {
            danmakuList = new ArrayList<>();
        }
        return danmakuList;
    }

    @Override
    public List<NewDanmakuBean> getHistory() {
        // Lazily created so callers always get a non-null list they can fill.
        if (otherDanmakuList == null) {
            otherDanmakuList = new ArrayList<>();
        }
        return otherDanmakuList;
    }

    @Override
    public void load() {
        // Unregistered first so no further events reach this presenter, then the privilege model
        // is asked to load.
        EventBus.getDefault().unregister(this);

        model.load();
    }

    /**
     * 利用当前用户已登录信息构建消息发送者，未登录时返回null
     */
    private LXUserInfo buildSenderInfo() {
        // Returns null unless logged in with user info. Nick and school fall back to empty
        // strings, and the region is turned into a string and used for both province and city.
        // Icon and chat name are set only when non-null.
        if (Session.initInstance().isLogin() && Session.initInstance().getUserInfo() != null) {
            UserInfoDetail user = Session.initInstance().getUserInfo();
            LXUserInfo userInfo = new LXUserInfo();

            // 昵称
            if (!TextUtils.isEmpty(user.nick)) {
                userInfo.setName(user.nick);
            } else {
                userInfo.setName("");
            }

            // 地区
            userInfo.setProvince(user.region + "");
            userInfo.setCity(user.region + "");

            // 学校
            if (!TextUtils.isEmpty(user.scn)) {
                userInfo.setSchool(user.scn);
            } else {
                userInfo.setSchool("");
            }

            // 头像
            if (user.himg != null) {
                LXIMImage icon = new LXIMImage();
                icon.setUrl(user.himg);
                userInfo.setIcon(icon);
            }

            // 聊天昵称
            if (user.nick != null) {
                userInfo.setChatName(user.nick);
            }

            // Role and unifiedId come from joinRoom, not from the session.
            userInfo.setRole(role);
            userInfo.setSex(user.sex);
            userInfo.setTeacherId(user.tcId);
            userInfo.setTeacherName(user.tcName);
            userInfo.setLeId(user.leid);
            userInfo.setUnifiedId(unifiedId);

            // Styling is attached only after refreshChat built a style. Colour values go in as
            // stored, and buildDanmaku adds the # prefix when displaying received ones.
            if (userStyle != null) {
                LXIMColorFont colorFont = new LXIMColorFont(userStyle.colorType,
                        userStyle.startColorValue, userStyle.endColorValue);
                userInfo.setColorFont(colorFont);
                userInfo.setLevel(userStyle.level);
                userInfo.setLevelName(userStyle.chatName);
            }
            return userInfo;
        }
        return null;
    }

    /**
     * 发送入场消息
     */
    private void sendJoinMessage() {
        // Without a config no join message is built; the view gets ERROR_NO_TOKEN.
        if (roomConf == null) {
            view.showRoomError(ERROR_NO_TOKEN, "chat room token is null");
            return;
        }

        // The join message is not throttled and leaves lastSendTime unchanged, but its three
        // callbacks feed the view the same way as sendMessage.
        LXJoinChatRoomMessage message = new LXJoinChatRoomMessage.Builder()
                .setConversationType(LXConversationType.CHAT_ROOM)
                .setTargetId(getCoreChatRoomId())
                .setSender(buildSenderInfo())
                .build();

        LorrorexImClient.getMessageHub().sendMessage(message, new MessageSender.SendCallback<LXJoinChatRoomMessage>() {
            @Override
            public void onAttached(LXJoinChatRoomMessage message) {
                view.addDanmaku(buildDanmaku(message, true));
            }

            @Override
            public void onSuccess(LXJoinChatRoomMessage message) {
                view.addTeacherDanmaku(buildDanmaku(message, true));
            }

            @Override
            public void onError(LXJoinChatRoomMessage message, int errorCode, String errorMessage) {
                view.addStyledDanmaku(buildDanmaku(message, false), errorCode, errorMessage);
            }
        });
    }

    /**
     * 根据 lxImMessage 构建弹幕
     *
     * @param lxImMessage 收到或发送的消息
     * @param blackList   构建完成后是否调用 onDanmakuBuilt
     * @return 可用弹幕或者null
     */
    private NewDanmakuBean buildDanmaku(LXMessage<?> lxImMessage, boolean blackList) {
        // Each known message class maps to a fixed positive type code, for example text to 1,
        // quoted reply to 9, image to 10 and GIF to 11. Unknown classes leave danmaku null.
        NewDanmakuBean danmaku = null;

        if (lxImMessage instanceof LXTextMessage) { // 普通文本消息
            danmaku = new NewDanmakuBean();
            danmaku.setType(1);
            danmaku.setMsg(((LXTextMessage) lxImMessage).getContent());

        } else if (lxImMessage instanceof LXJoinChatRoomMessage) { // 加入聊天室
            danmaku = new NewDanmakuBean();
            danmaku.setType(10000);

        } else if (lxImMessage instanceof LXForbiddenAllMessage) { // 禁言所有人
            danmaku = new NewDanmakuBean();
            danmaku.setType(10003);

        } else if (lxImMessage instanceof LXRelieveALLMessage) { // 解除禁言所有人
            danmaku = new NewDanmakuBean();
            danmaku.setType(10004);

        } else if (lxImMessage instanceof LXForbiddenOneMessage) { // 禁言某人
            danmaku = new NewDanmakuBean();
            List<LXUserIdName> content = ((LXForbiddenOneMessage) lxImMessage).getContent();
            List<NewDanmakuBean.UserInfo> infos = new ArrayList<>();
            // Copies each listed user's id and name into the bean's ban list.
            for (LXUserIdName userInfo : content) {
                NewDanmakuBean.UserInfo info = new NewDanmakuBean.UserInfo();
                info.setLeId(userInfo.getUserId());
                info.setName(userInfo.getUserName());
                infos.add(info);
            }

            danmaku.setBanUsers(infos);
            danmaku.setType(10005);

        } else if (lxImMessage instanceof LXForbiddenClassRoomMessage) { // 禁言课堂
            danmaku = new NewDanmakuBean();
            danmaku.setType(10010);

        } else if (lxImMessage instanceof LXRelieveClassRoomMessage) { // 解除禁言课堂
            danmaku = new NewDanmakuBean();
            danmaku.setType(10011);

        } else if (lxImMessage instanceof LXRelieveOneMessage) { // 解除禁言某人
            danmaku = new NewDanmakuBean();
            List<LXUserIdName> content = ((LXRelieveOneMessage) lxImMessage).getContent();
            List<NewDanmakuBean.UserInfo> infos = new ArrayList<>();

            for (LXUserIdName userInfo : content) {
                NewDanmakuBean.UserInfo info = new NewDanmakuBean.UserInfo();
                info.setLeId(userInfo.getUserId());
                info.setName(userInfo.getUserName());
                infos.add(info);
            }
            danmaku.setBanUsers(infos);
            danmaku.setType(10006);
        } else if (lxImMessage instanceof LXPraiseMessage) { // 点赞
            danmaku = new NewDanmakuBean();
            LXPraiseMessage message = (LXPraiseMessage) lxImMessage;
            danmaku.setType(7);
            List<NewDanmakuBean.UserInfo> praiseUsers = new ArrayList<>();
            List<LXUserIdName> content = message.getContent();
            // Null entries are skipped; each kept entry carries name, avatar and user id.
            for (LXUserIdName userInfo : content) {
                if (userInfo != null) {
                    NewDanmakuBean.UserInfo info = new NewDanmakuBean.UserInfo();
                    info.setName(userInfo.getUserName());
                    info.setPortrait(userInfo.getAvatar());
                    info.setLeId(userInfo.getUserId());
                    praiseUsers.add(info);
                }
            }

            danmaku.setPraiseUsers(praiseUsers);
        } else if (lxImMessage instanceof LXQuitChatRoomMessage) { // 退出聊天室
            danmaku = new NewDanmakuBean();
            danmaku.setType(10001);
        } else if (lxImMessage instanceof LXGiftMessage) { // 礼物
            // For gifts only the type code is set.
            danmaku = new NewDanmakuBean();
            LXGift content = (LXGift) lxImMessage.getContent();
            danmaku.setType(10002);

        } else if (lxImMessage instanceof LXIMQuotedMessage) {
            danmaku = new NewDanmakuBean();
            danmaku.setType(9);
            LXIMQuotedMessage quoteMessage = (LXIMQuotedMessage) lxImMessage;
            danmaku.setMsg(quoteMessage.getContent());
            danmaku.setQuoted(quoteMessage.getQuoted());

        } else if (lxImMessage instanceof LXGifMessage) {

            danmaku = new NewDanmakuBean();
            danmaku.setType(11);
            danmaku.setEmoji(((LXGifMessage) lxImMessage).getContent());

        } else if (lxImMessage instanceof LXIMImageMessage) {

            danmaku = new NewDanmakuBean();
            danmaku.setType(10);
            danmaku.setPoster(((LXIMImageMessage) lxImMessage).getContent());
        }

        // Every mapped class sets a positive type, so this branch runs for all of them. Sender
        // details are copied only when a sender exists, but the send time is always copied.
        if (danmaku != null && danmaku.getType() > 0) {
            // 添加用户信息
            LXUserInfo sender = lxImMessage.getSender();
            if (sender != null) {
                danmaku.setName(sender.getName());
                danmaku.setRole(getSenderRole(lxImMessage));
                if (sender.getIcon() != null) {
                    danmaku.setPortrait(sender.getIcon().getUrl());
                }
                danmaku.setLeId(sender.getLeId());
                // 显示自定义颜色
                LXIMColorFont colorFont = sender.getColorFont();
                // Missing # prefixes are added so each value starts with #. Example: FF8800
                // becomes #FF8800, #FF8800 stays the same, and an empty or null value is left as
                // it is.
                if (colorFont != null) {
                    String startColor = colorFont.getStartColorValue();
                    String endColor = colorFont.getEndColorValue();
                    if (!TextUtils.isEmpty(startColor) && !startColor.startsWith("#")) {
                        startColor = "#" + startColor;
                    }
                    if (!TextUtils.isEmpty(endColor) && !endColor.startsWith("#")) {
                        endColor = "#" + endColor;
                    }
                    colorFont = new LXIMColorFont(colorFont.getColorType(), startColor, endColor);
                    danmaku.setColorFont(colorFont);
                }

                // Level is copied only when non-null, keeping the bean's default otherwise. The
                // level name is copied even when null.
                if (sender.getLevel() != null) {
                    danmaku.setLevel(sender.getLevel());
                }
                danmaku.setLevelName(sender.getLevelName());
            }
            // 添加时间
            danmaku.setSendTime(lxImMessage.getSendTime());

            // blackList decides whether onDanmakuBuilt sees the bean; beans built for send errors
            // pass false.
            if (blackList) {
                onDanmakuBuilt(danmaku);
            }
        } else {
            danmaku = null;
        }

        return danmaku;
    }

    /**
     * Falls back to role 0 when the message or its sender is missing.
     */
    private int getSenderRole(LXMessage<?> lxImMessage) {
        int role = 0;
        if (lxImMessage != null && lxImMessage.getSender() != null) {
            role = lxImMessage.getSender().getRole();
        }
        return role;
    }

    /**
     * 弹幕被构建完成，可以做一些屏蔽逻辑
     */
    private void onDanmakuBuilt(NewDanmakuBean danmaku) {
    }

    /**
     * Snapshot of privilege styling built by refreshChat and read by buildSenderInfo. Fields stay
     * at 0 or null when the matching level or colour bean is absent.
     */
    public static class UserChatStyle {
        /**
         * 等级
         */
        public int level;
        /**
         * UserLevelBean.chatName
         */
        public String chatName;
        /**
         * 自定义颜色样式
         */
        public String colorType;
        /**
         * 自定义颜色样式
         */
        public String startColorValue;
        /**
         * 自定义颜色样式
         */
        public String endColorValue;
    }

}
