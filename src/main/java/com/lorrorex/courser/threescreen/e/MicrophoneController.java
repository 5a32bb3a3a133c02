/*
 * Runs the co-mic exchange over Agora RTM for one session. It logs the shared client in, joins the
 * named channel, turns local student events into JSON messages sent to one peer or to the whole
 * channel, and turns incoming peer and channel messages into view callbacks. The client comes from
 * the application-wide RtmClientManager; a ClientListener is added to it on construction and
 * removed in load. Calls go in this order: constructor, then clearStudents to log in, which joins
 * the channel once login succeeds. Outgoing sends happen only while joined is true. Incoming
 * handlers run on the main handler and share the micAgreed, microphoneStarted, videoType,
 * interactionId and lastResult fields, so earlier peer messages change how later channel messages
 * are handled.
 */
package com.lorrorex.courser.threescreen.e;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.bean.rtm.RtmMessageCommonResult;
import com.lorrorex.courser.bean.rtm.RtmMessageResponseData;
import com.lorrorex.courser.bean.rtm.RtmMessageType;
import com.lorrorex.courser.bean.rtm.RtmResponseMessageBean;
import com.lorrorex.courser.bean.rtm.RtmStudentInfo;
import com.lorrorex.courser.common.util.MediaFileUtils;
import com.lorrorex.courser.threescreen.contract.RtmContract;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

import java.util.List;
import java.util.Map;

/**
 * MicrophoneController:
 * <p>
 * 连麦处理器
 */
public class MicrophoneController implements RtmContract.Model {

    private static final String logTag = "c";
    private RtmClient rtmClient;
    private Context context;
    private RtmChannel channel;
    /**
     * Copied into every outgoing profile as its unifiedId, replacing the student's own value.
     */
    private String unifiedId;
    private RtmContract.View2 view;
    /**
     * Last parsed common result; both listeners overwrite it on each message they handle on the
     * common result path.
     */
    private RtmMessageCommonResult lastResult;
    /**
     * Set true as soon as login starts and set again when the channel join succeeds. It is reset
     * on login or join failure and in load. Every onStudent method sends nothing while it is
     * false.
     */
    private boolean joined = false;
    private String rtmToken;
    /**
     * Identity passed to rtmClient.login; the constructor fills it from the peerUserId argument.
     */
    private String rtmUserId;
    /**
     * Target of every peer message; the constructor fills it from localRtmUserId, and setPeerId
     * can replace it.
     */
    private String peerId;
    private String channelName;
    private RtmClientListener clientListener;
    private RtmClientManager clientManager;
    /**
     * Becomes true when a peer message of type END, AGREE, SINGLE_AGREE or SINGLE_CANCEL arrives.
     * While it is true, the channel versions of AGREE, SINGLE_AGREE and SINGLE_CANCEL are ignored.
     * Only a channel END_ALL clears it.
     */
    public boolean micAgreed = false;
    /**
     * True between a start (channel MICROPHONE_START or peer SINGLE_AGREE) and an END_ALL; a
     * channel MICROPHONE_END is acted on only while it is true.
     */
    private boolean microphoneStarted = false;
    /**
     * Inverted value from setSignalLevel, 0 until that is called; sent as the signal field of each
     * outgoing profile.
     */
    private int signalLevel;
    /**
     * Last videoType taken from an incoming common result; echoed in every outgoing message.
     */
    private int videoType;
    private String interactionId;
    private String subClassName;
    private String subClassId;

    /**
     * Stores the session identifiers and registers with the shared client at once, so peer
     * messages can arrive before clearStudents is called. The peerUserId argument is stored as the
     * login id (rtmUserId) and localRtmUserId as the message target (peerId).
     */
    public MicrophoneController(Context context, RtmContract.View2 view, String unifiedid, String channelname, String rtmToken, String peerUserId,
                                String localRtmUserId, String subclassname, String subclassid) {
        this.context = context;
        this.view = view;
        this.unifiedId = unifiedid;
        this.channelName = channelname;
        this.rtmToken = rtmToken;
        this.rtmUserId = peerUserId;
        this.peerId = localRtmUserId;
        this.subClassName = subclassname;
        this.subClassId = subclassid;
        initRtm();
    }

    /**
     * Null or empty names are ignored and the old value stays. A new name takes effect only at the
     * next joinChannel; a channel already joined is not switched.
     */
    public void setChannelName(String channelname){
        if (!TextUtils.isEmpty(channelname)) {
            this.channelName = channelname;
        }
    }

    /**
     * Null or empty ids are ignored; later peer sends go to the new id.
     */
    public void setPeerId(String peerId){
        if (!TextUtils.isEmpty(peerId)) {
            this.peerId = peerId;
        }
    }

    /**
     * 初始化SDK
     */
    private void initRtm() {
        // Needs the application's manager to have run init; otherwise getClient returns null and
        // the log setup calls below throw.
        clientManager = CourserApplication.getThreeScreenManager();
        rtmClient = clientManager.getClient();
        rtmClient.setLogFileSize(2048);
        rtmClient.setLogFilter(15);
        rtmClient.setLogFile(MediaFileUtils.getAgoraRtmLogPath(CourserApplication.getContext()));
        // Registers the listener so peer messages the manager dispatches reach this controller;
        // load removes it again.
        clientListener = new ClientListener();
        clientManager.addListener(clientListener);
    }

    /**
     * 发送点对点消息
     *
     * @param studentInfo 发送消息的学生的信息
     */
    @Override
    public void onStudentJoin(RtmStudentInfo studentInfo) {
        // Sends MICROPHONE_HANDUP to the peer; once the send succeeds, sendPeerMessage calls
        // view.onRtmLoginSuccess.
        if (joined){
            RtmMessageResponseData responseData = new RtmMessageResponseData();
            responseData.type = RtmMessageType.getCurrentMessageType(RtmMessageType.MICROPHONE_HANDUP);// 学生端申请连麦
            responseData.videoType = this.videoType;
            responseData.data = buildResponseBean(studentInfo);// 组装数据
            sendPeerMessage(RtmMessageType.MICROPHONE_HANDUP, new Gson().toJson(responseData), peerId, studentInfo);
        }
    }

    /**
     * 发送点对点消息
     *
     * @param studentInfo 发送消息的学生的信息
     */
    @Override
    public void onStudentLeave(RtmStudentInfo studentInfo) {
        // Sends MICROPHONE_CANCEL_HANDUP to the peer; once the send succeeds, the view gets
        // onRtmLoginFailed.
        if (joined){
            RtmMessageResponseData responseData = new RtmMessageResponseData();
            responseData.type = RtmMessageType.getCurrentMessageType(RtmMessageType.MICROPHONE_CANCEL_HANDUP);//取消举手
            responseData.videoType = this.videoType;
            responseData.data = buildResponseBean(studentInfo);// 组装数据
            sendPeerMessage(RtmMessageType.MICROPHONE_CANCEL_HANDUP, new Gson().toJson(responseData), peerId, studentInfo);
        }
    }

    @Override
    public void onStudentHandUp(RtmStudentInfo studentInfo) {
        // Broadcasts MICROPHONE_CHANGE to the whole channel instead of one peer; the log line runs
        // right after the send request.
        if (joined){
            RtmMessageResponseData responseData = new RtmMessageResponseData();
            responseData.type = RtmMessageType.getCurrentMessageType(RtmMessageType.MICROPHONE_CHANGE);
            responseData.videoType = this.videoType;
            responseData.data = buildResponseBean(studentInfo);// 组装数据
            sendChannelMessage(new Gson().toJson(responseData));
            MyLogger.e("onSuccess", "MICROPHONE_CHANGE");
        }
    }

    @Override
    public void onStudentMute(RtmStudentInfo studentInfo) {
        // Sends MICROPHONE_HANGUP to the peer; sendPeerMessage makes no view call for this type.
        if (joined){
            RtmMessageResponseData responseData = new RtmMessageResponseData();
            responseData.type = RtmMessageType.getCurrentMessageType(RtmMessageType.MICROPHONE_HANGUP);
            responseData.videoType = this.videoType;
            responseData.data = buildResponseBean(studentInfo);// 组装数据
            sendPeerMessage(RtmMessageType.MICROPHONE_HANGUP, new Gson().toJson(responseData), peerId, studentInfo);
        }
    }

    @Override
    public void onStudentSpeak(RtmStudentInfo studentInfo) {
        // Broadcasts MICROPHONE_APP_AGREE to the channel; receivers handle it in ChannelListener,
        // where it leads to showStudentHint.
        if (joined){
            RtmMessageResponseData responseData = new RtmMessageResponseData();
            responseData.type = RtmMessageType.getCurrentMessageType(RtmMessageType.MICROPHONE_APP_AGREE);
            responseData.videoType = this.videoType;
            responseData.data = buildResponseBean(studentInfo);// 组装数据
            sendChannelMessage(new Gson().toJson(responseData));
        }
    }

    /**
     * 发送点对点消息
     *
     * @param studentInfo 发送消息的学生的信息
     */
    @Override
    public void onStudentStop(RtmStudentInfo studentInfo) {
        // Sends MICROPHONE_APP_REJECT to the peer; no view call follows a successful send.
        if (joined){
            RtmMessageResponseData responseData = new RtmMessageResponseData();
            responseData.type = RtmMessageType.getCurrentMessageType(RtmMessageType.MICROPHONE_APP_REJECT);
            responseData.videoType = this.videoType;
            responseData.data = buildResponseBean(studentInfo);// 组装数据
            sendPeerMessage(RtmMessageType.MICROPHONE_APP_REJECT, new Gson().toJson(responseData), peerId, studentInfo);
        }
    }

    /**
     * 离开频道并退出登录
     */
    @Override
    public void load() {
        // Leaves the channel and clears joined first, then stops listening on the shared client
        // and logs out without a result callback. The RtmClient itself is not released here, so it
        // stays in the manager for the next session.
        if (channel != null) {
            leaveChannel();
            joined = false;
        }
        if (clientManager != null){
            clientManager.removeListener(clientListener);
        }
        if (rtmClient != null){
            rtmClient.logout(null);
            MyLogger.e("onSuccess", "学生退出成功");
        }
    }

    public void joinChannel() {
        if (rtmClient != null) {
            // createChannel can return null; in that case nothing is joined and joined keeps its
            // current value.
            channel = rtmClient.createChannel(channelName, new ChannelListener());
            if (channel == null) {
                return;
            }
            // The join is asynchronous, and the callback sets joined to the outcome, so a failed
            // join undoes the true that clearStudents set before login.
            channel.join(new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    joined = true;
                    MyLogger.e(logTag, "加入Rtm频道成功"+channelName);
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    joined = false;
                }
            });
        }
    }

    public void leaveChannel() {
        if (channel != null) {
            // Leaves the channel, then releases the SDK object and drops the reference, so
            // sendChannelMessage skips and a later joinChannel creates a fresh channel.
            channel.leave(null);
            channel.release();
            channel = null;
        }
    }

    private void sendChannelMessage(final String content) {
        // Without a client or a channel, the message is dropped with no log. Once sent, the result
        // is only logged.
        if (rtmClient != null && channel != null) {
            RtmMessage message = rtmClient.createMessage();
            message.setText(content);
            channel.sendMessage(message, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    MyLogger.e("onSuccess", "发送频道消息成功"+content);
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    errorInfo.getErrorCode();
                    MyLogger.e("onSuccess", "发送频道失败"+errorInfo.toString());
                }
            });
        }
    }

    /**
     * Sends text to one user with the manager's shared SendMessageOptions. A failed send is
     * ignored; a successful one goes to the main thread, where only the APP_AGREE, HANDUP and
     * CANCEL_HANDUP types lead to a view call.
     */
    private void sendPeerMessage(final RtmMessageType messageType, final String content, final String userId, final RtmStudentInfo info) {
        if (rtmClient != null) {
            RtmMessage message = rtmClient.createMessage();
            message.setText(content);
            rtmClient.sendMessageToPeer(""+userId, message, clientManager.getSendOptions(), new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    // Posted to the main handler so the view is touched only on the main thread.
                    CourserApplication.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            MyLogger.e("onSuccess", "发送点对点消息成功"+"content==="+content+"rtmMessageType====="+ String.valueOf(messageType)+"userId==="+userId);
                            // 按消息类型的序号通知界面
                            switch (messageType){
                                case MICROPHONE_APP_AGREE:
                                    if (view != null){
                                        view.showStudent(info);
                                    }
                                    break;
                                case MICROPHONE_HANDUP:
                                    if (view != null){
                                        view.onRtmLoginSuccess();
                                    }
                                    break;
                                case MICROPHONE_CANCEL_HANDUP:
                                    if (view != null){
                                        view.onRtmLoginFailed();
                                    }
                                    break;
                            }
                        }
                    });
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    errorInfo.getErrorCode();
                }
            });
        }
    }

    /**
     * Starts the session: logs the client in and, on success, joins the channel on the main
     * thread. joined is set true before the request so that repeated calls return early while
     * login is pending; a login failure resets it so a retry can run.
     */
    @Override
    public void clearStudents() {
        if (joined){
            return;
        }
        joined = true;
        rtmClient.login(rtmToken, rtmUserId, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                CourserApplication.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        MyLogger.e("onSuccess", "登录成功");
                        joinChannel();
                    }
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                joined = false;
                MyLogger.e("onSuccess", "登录失败"+errorInfo.toString());
            }
        });
    }

    /**
     * 发送点对点消息
     *
     * @param studentInfo 发送消息的学生的信息
     */
    @Override
    public void onStudentReward(RtmStudentInfo studentInfo) {
        // Sends MICROPHONE_APP_AGREE to the peer rather than to the channel; on success the view
        // shows this student through showStudent.
        if (joined){
            RtmMessageResponseData responseData = new RtmMessageResponseData();
            responseData.type = RtmMessageType.getCurrentMessageType(RtmMessageType.MICROPHONE_APP_AGREE);
            responseData.videoType = this.videoType;
            responseData.data = buildResponseBean(studentInfo);// 组装数据
            sendPeerMessage(RtmMessageType.MICROPHONE_APP_AGREE, new Gson().toJson(responseData), peerId, studentInfo);
        }
    }

    /**
     * Builds a fresh profile: id, avatar and name come from the student, while unifiedId, signal
     * and the subclass fields come from this controller. deviceType ends up as 2 whatever the
     * input holds. The input is only read and must not be null.
     */
    private RtmResponseMessageBean buildResponseBean(RtmStudentInfo studentUser) {
        RtmResponseMessageBean responseBean = new RtmResponseMessageBean();
        RtmStudentInfo userprofile = new RtmStudentInfo();

        userprofile.le_id = studentUser.le_id;
        userprofile.avatar = studentUser.avatar;
        userprofile.unifiedId = this.unifiedId;
        userprofile.name = studentUser.name;// 用户的名字
        userprofile.deviceType = studentUser.deviceType;
        userprofile.le_id = studentUser.le_id;
        userprofile.deviceType = 2;
        userprofile.signal = this.signalLevel;
        userprofile.subClassName = this.subClassName;
        userprofile.subClassId = this.subClassId;

        responseBean.userprofile = userprofile;

        return responseBean;
    }

    /**
     * Client Listener.
     */
    class ClientListener implements RtmClientListener {
        @Override
        public void onConnectionStateChanged(final int state, final int reason) {
            CourserApplication.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        /**
         * Handles peer messages on the main thread. Each text is parsed as RtmMessageCommonResult
         * and ignored unless it has a type and a view exists. A non-empty interactionId is kept
         * before dispatch. Peer cases pass flag true to the view. Any exception, including one
         * from a missing data object in the cases that read it, is only logged.
         */
        @Override
        public void onMessageReceived(final RtmMessage message, final String peerId) {
            CourserApplication.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    String content = message.getText();
                    try {
                        lastResult = new Gson().fromJson(content, RtmMessageCommonResult.class);
                        if (lastResult != null && lastResult.type != null && view != null){
                            if (lastResult.data != null){
                                if (!TextUtils.isEmpty(lastResult.data.interactionId)) {
                                    interactionId = lastResult.data.interactionId;
                                }
                            }
                            switch (RtmMessageType.parse(lastResult.type)) {
                                case SETTING_VIDEO_SWITCH:
                                    view.showCommonResult(lastResult);
                                    MyLogger.e("onSuccess","Client:    SETTING_VIDEO_SWITCH");
                                    break;

                                // A peer END marks this device as agreed and passes flag true. The
                                // channel path passes false and needs microphoneStarted instead.
                                case MICROPHONE_END:
                                    micAgreed = true;
                                    videoType = lastResult.videoType;
                                    view.showStudentStatusWithFlag(lastResult.data.selectedUser, lastResult.videoType, true);
                                    MyLogger.e("onSuccess","Client:    MICROPHONE_END"+":    "+lastResult.toString());
                                    break;

                                case MICROPHONE_AGREE:
                                    micAgreed = true;
                                    videoType = lastResult.videoType;
                                    view.showStudentStatus(lastResult.data.selectedUser, lastResult.videoType);
                                    MyLogger.e("onSuccess","Client:    MICROPHONE_AGREE"+":   "+"selectedUser:   "+lastResult.toString());
                                    break;

                                // A single agree from a peer both starts the session and marks the
                                // device as agreed, passing the timeout on to the view.
                                case MICROPHONE_SINGLE_AGREE:
                                    microphoneStarted = true;
                                    micAgreed = true;
                                    videoType = lastResult.videoType;
                                    view.updateStudentStatus(lastResult.data.timeout, lastResult.data.selectedUser, lastResult.videoType);
                                    MyLogger.e("onSuccess","Client:    MICROPHONE_SINGLE_AGREE");
                                    break;

                                case MICROPHONE_SINGLE_CANCEL:
                                    micAgreed = true;
                                    videoType = lastResult.videoType;
                                    view.hideStudentStatus(lastResult.data.selectedUser, lastResult.videoType);
                                    MyLogger.e("onSuccess","Client:    MICROPHONE_SINGLE_CANCEL");
                                    break;

                                // A peer END_ALL clears microphoneStarted but leaves micAgreed
                                // set, so later channel agree and cancel messages stay ignored. A
                                // missing selected user is passed on as null.
                                case MICROPHONE_END_ALL:
                                    microphoneStarted = false;
                                    videoType = lastResult.videoType;
                                    if (lastResult != null && lastResult.data != null && lastResult.data.selectedUser != null){
                                        view.hideStudentStatusWithFlag(lastResult.data.selectedUser, lastResult.videoType, true);
                                    }else{
                                        view.hideStudentStatusWithFlag(null, lastResult.videoType, true);
                                    }
                                    MyLogger.e("onSuccess","Client:    MICROPHONE_END_ALL"+":   "+lastResult.toString());
                                    break;

                                default:
                            }
                        }
                    } catch (Exception e) {
                        MyLogger.e("onSuccess","Client:    error:    "+e.getMessage());
                    }
                }
            });
        }

        @Override
        public void onTokenExpired() {
        }

        @Override
        public void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus) {

        }
    }

    /**
     * Channel Listener
     * 监听频道内的消息和事件
     */
    class ChannelListener implements RtmChannelListener {

        @Override
        public void onMemberCountUpdated(int i) {
        }

        @Override
        public void onAttributesUpdated(List<RtmChannelAttribute> list) {
        }

        @Override
        public void onMessageReceived(final RtmMessage message, final RtmChannelMember fromMember) {
            // Reads the type field first with a raw JSON parse, because the five student reply
            // types have the RtmMessageResponseData shape while other types use
            // RtmMessageCommonResult. If the type field is missing, get returns null and the
            // resulting exception is only logged.
            CourserApplication.getMainHandler().post(new Runnable() {
                private RtmMessageResponseData responseData;

                @Override
                public void run() {
                    String content = message.getText();
                    try {
                        MyLogger.e("onSuccess","Channel:    content:    "+content);
                        JsonObject jsonObject = new JsonParser().parse(content).getAsJsonObject();
                        String type = jsonObject.get("type").getAsString();
                        // Of the five reply types, only MICROPHONE_APP_AGREE reaches the view, as
                        // a hint carrying the sender's profile; the other four are parsed and
                        // dropped.
                        if (type.equals("MICROPHONE_APP_REJECT") || type.equals("MICROPHONE_APP_AGREE") || type.equals("MICROPHONE_HANGUP") || type.equals("MICROPHONE_CHANGE") || type.equals("MICROPHONE_CANCEL_HANDUP")){
                            responseData = new Gson().fromJson(content, RtmMessageResponseData.class);
                            if (responseData != null && responseData.type != null && view != null){
                                switch (RtmMessageType.parse(responseData.type)) {
                                    case MICROPHONE_APP_AGREE:
                                        MyLogger.e("TAG","111111111111111111客户端同意单人连麦1111111111111111111111");
                                        view.showStudentHint(responseData.data.userprofile, responseData.videoType);
                                        MyLogger.e("onSuccess","Channel:    MICROPHONE_APP_AGREE");
                                        break;
                                }
                            }
                        }else if (type.equals("SWITCH_CHANNEL")){
                            // SWITCH_CHANNEL only tells the view to log out; no RTM call is made
                            // here.
                            if (view != null){
                                view.onRtmLogout();
                            }
                        }else {
                            // All other types take the common result path and overwrite
                            // lastResult.
                            lastResult = new Gson().fromJson(content, RtmMessageCommonResult.class);
                            if (lastResult != null && lastResult.type != null && view != null){
                                if (lastResult.data != null){
                                    if (!TextUtils.isEmpty(lastResult.data.interactionId)) {
                                        interactionId = lastResult.data.interactionId;
                                    }
                                }
                                switch (RtmMessageType.parse(lastResult.type)) {
                                    // A channel start sets microphoneStarted, which the
                                    // MICROPHONE_END case below needs, and passes the timeout to
                                    // the view.
                                    case MICROPHONE_START:
                                        microphoneStarted = true;
                                        videoType = lastResult.videoType;
                                        view.showStudentCount(lastResult.data.timeout, lastResult.videoType);
                                        MyLogger.e("onSuccess","Channel:    MICROPHONE_START");
                                        break;
                                    case MICROPHONE_SINGLE_AGREE:
                                        // Skipped once a peer message has set micAgreed, so
                                        // instructions sent to this device win over channel
                                        // broadcasts.
                                        if (!micAgreed){
                                            videoType = lastResult.videoType;
                                            view.updateStudentStatus(lastResult.data.timeout, lastResult.data.selectedUser, lastResult.videoType);
                                            MyLogger.e("onSuccess","Channel:    MICROPHONE_SINGLE_AGREE");
                                        }
                                        break;
                                    case MICROPHONE_AGREE:
                                        if (!micAgreed){
                                            videoType = lastResult.videoType;
                                            view.showStudentStatus(lastResult.data.selectedUser, lastResult.videoType);
                                            MyLogger.e("onSuccess","Channel:    MICROPHONE_AGREE:    selectedUser"+lastResult.toString());
                                        }
                                        break;
                                    case MICROPHONE_END:
                                        // Ignored unless a start has been seen; flag false marks
                                        // it as an end that came from the channel.
                                        if (microphoneStarted) {
                                            videoType = lastResult.videoType;
                                            view.showStudentStatusWithFlag(lastResult.data.selectedUser, lastResult.videoType, false);
                                            MyLogger.e("onSuccess","Channel:    MICROPHONE_END");
                                        }
                                        break;
                                    case MICROPHONE_END_ALL:
                                        // Channel END_ALL is the only place micAgreed is reset,
                                        // which turns the channel agree and cancel cases back on
                                        // for the next round.
                                        microphoneStarted = false;
                                        micAgreed = false;
                                        videoType = lastResult.videoType;
                                        if (lastResult != null && lastResult.data != null && lastResult.data.selectedUser != null){
                                            view.hideStudentStatusWithFlag(lastResult.data.selectedUser, lastResult.videoType, false);
                                        }else{
                                            view.hideStudentStatusWithFlag(null, lastResult.videoType, false);
                                        }
                                        MyLogger.e("onSuccess","Channel:    MICROPHONE_END_ALL");
                                        break;
                                    case MICROPHONE_SINGLE_CANCEL:
                                        if (!micAgreed){
                                            videoType = lastResult.videoType;
                                            view.hideStudentStatus(lastResult.data.selectedUser, lastResult.videoType);
                                            MyLogger.e("onSuccess","Channel:    MICROPHONE_SINGLE_CANCEL");
                                        }
                                        break;
                                    default:
                                }
                            }
                        }
                    } catch (Exception e) {
                        MyLogger.e("onSuccess","Channel:    error:    "+e.toString());
                    }
                }
            });
        }

        @Override
        public void onMemberJoined(RtmChannelMember member) {
        }

        @Override
        public void onMemberLeft(RtmChannelMember member) {
        }
    }

    /**
     * Inverts a 1..5 scale, so 1 becomes 5 and 5 becomes 1; for example, 2 is stored as 4. Any
     * other input, such as 0 or 6, stores 0.
     */
    public void setSignalLevel(int signalLevel){
        switch (signalLevel){
            case 1:
                this.signalLevel = 5;
                break;
            case 2:
                this.signalLevel = 4;
                break;
            case 3:
                this.signalLevel = 3;
                break;
            case 4:
                this.signalLevel = 2;
                break;
            case 5:
                this.signalLevel = 1;
                break;
            default:
                this.signalLevel = 0;
                break;
        }
    }

    /**
     * Last video type received in any incoming common result, 0 before one arrives.
     */
    public int getVideoType() {
        return videoType;
    }

    /**
     * Last non-empty interactionId seen in an incoming common result, null until one arrives.
     */
    public String getInteractionId() {
        return interactionId;
    }
}
