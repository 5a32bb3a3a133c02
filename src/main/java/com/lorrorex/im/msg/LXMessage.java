/*
 * Base type for every message in this package. It holds the target, sender, a payload of type T,
 * the conversation type and a type tag, all set at construction, plus delivery data (id, source,
 * direction, send and receive times) filled in afterwards through setters. Subclasses pass their
 * own tag to the constructor and can read the protected fields directly.
 */
package com.lorrorex.im.msg;

import com.lorrorex.im.common.MessageSource;
import com.lorrorex.im.model.LXConversationType;
import com.lorrorex.im.model.LXMsgDirection;
import com.lorrorex.im.model.LXUserInfo;

public class LXMessage<T> {

    private String msgId; // 消息id
    /**
     * Starts at MessageSource.DEFAULT_SOURCE rather than null, so getSource() returns that value
     * until setSource is called.
     */
    private String source = MessageSource.DEFAULT_SOURCE; // 消息来源
    /**
     * Both times are primitive longs, so they read 0 until their setters run.
     */
    private long sendTime; //消息开始发送的时间
    private long receiveTime; //消息接收时间

    protected String targetId; //消息的目标id
    protected LXUserInfo sender; //消息的发送者
    protected T content; //消息内容
    protected LXConversationType conversationType; //会话类型
    /**
     * Has no setter. The tag chosen by the subclass constructor stays for the life of the object.
     */
    @MsgType
    private String type; //不同的消息类型
    private LXMsgDirection direction; // 消息的方向

    /**
     * msgId and direction are not touched here and stay null until setMsgId and setDirection are
     * called.
     */
    public LXMessage(String targetId, LXUserInfo sender, T content, LXConversationType conversationType, @MsgType String type) {
        this.targetId = targetId;
        this.sender = sender;
        this.content = content;
        this.conversationType = conversationType;
        this.type = type;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getTargetId() {
        return targetId;
    }

    public LXUserInfo getSender() {
        return sender;
    }

    public T getContent() {
        return content;
    }

    public LXConversationType getConversationType() {
        return conversationType;
    }

    public LXMsgDirection getDirection() {
        return direction;
    }

    public void setDirection(LXMsgDirection direction) {
        this.direction = direction;
    }

    @MsgType
    public String getType() {
        return type;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }
}
