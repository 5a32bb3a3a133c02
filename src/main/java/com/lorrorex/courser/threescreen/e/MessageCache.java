package com.lorrorex.courser.threescreen.e;

import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 离线消息缓存: 没有监听者时收到的 RTM 消息按发送方保存, 等界面注册后再取.
 */
public class MessageCache {
    private final Map<String, List<RtmMessage>> messagesByPeer = new HashMap<>();

    public synchronized void addMessage(RtmMessage message, String peerId) {
        List<RtmMessage> messages = messagesByPeer.get(peerId);
        if (messages == null) {
            messages = new ArrayList<>();
            messagesByPeer.put(peerId, messages);
        }
        messages.add(message);
    }

    /**
     * Gives the cached messages of one peer in arrival order, or an empty list.
     */
    public synchronized List<RtmMessage> getMessages(String peerId) {
        List<RtmMessage> messages = messagesByPeer.get(peerId);
        return messages == null ? new ArrayList<RtmMessage>() : new ArrayList<>(messages);
    }

    public synchronized void removeMessages(String peerId) {
        messagesByPeer.remove(peerId);
    }
}
