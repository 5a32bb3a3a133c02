/*
 * Backs a RecyclerView for a chat room with two message lists, one holding every non-null message
 * added and one holding only those whose sender reports isTeacherWide, while `messages` points at
 * whichever list is shown. getItemViewType turns each message's type string and direction into a
 * view type. onCreateViewHolder inflates the matching row, MessageViewHolder casts it to its row
 * class, and onBindViewHolder fills it through bindMessageView and then bindTimestamp. addMessage
 * and setTeacherOnlyMode change a list or swap the pointer and redraw everything.
 * onVoiceDataChanged cancels any pending refresh before posting a new one, so a burst of voice
 * changes ends in a single redraw.
 */
package com.lorrorex.courser.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.chat.viewmessage.GiftMessageReceivedView;
import com.lorrorex.courser.chat.viewmessage.GiftMessageSentView;
import com.lorrorex.courser.chat.viewmessage.JoinStatusMessageView;
import com.lorrorex.courser.chat.viewmessage.NewMessageView;
import com.lorrorex.courser.chat.viewmessage.NewTextMessageReceivedView;
import com.lorrorex.courser.chat.viewmessage.NewTextMessageSentView;
import com.lorrorex.im.model.LXMsgDirection;
import com.lorrorex.im.msg.LXMessage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 聊天室消息适配器
 */
public class ChatMessageAdapter extends RecyclerView.Adapter implements NewMessageView.VoiceDataChangeListener {
    private static final String TAG = "a";
    /**
     * View types that getItemViewType returns and that onCreateViewHolder and MessageViewHolder
     * switch on. getItemViewType only ever yields 0, 1, 6, 7, 8 or -1, because join and leave
     * messages both map to 8.
     */
    private static final int VIEW_TYPE_SENT_TEXT = 0;
    private static final int VIEW_TYPE_RECEIVED_TEXT = 1;
    private static final int VIEW_TYPE_JOIN_CHAT_ROOM = 2;
    private static final int VIEW_TYPE_LEAVE_CHAT_ROOM = 3;
    private static final int VIEW_TYPE_RESERVED_4 = 4;
    private static final int VIEW_TYPE_RESERVED_5 = 5;
    private static final int VIEW_TYPE_SENT_GIFT = 6;
    private static final int VIEW_TYPE_RECEIVED_GIFT = 7;
    private static final int VIEW_TYPE_JOIN_STATUS = 8;
    /**
     * 上下文对象
     */
    protected Context context;
    private LayoutInflater inflater;
    /**
     * 消息集合
     */
    protected List<LXMessage> messages;
    /**
     * Read only by the constructor, where it is false, so `messages` starts as allMessages;
     * setTeacherOnlyMode swaps the list without writing this field.
     */
    private boolean teacherOnlyMode = false;
    /**
     * Both lists grow only through addMessage, and `messages` aliases one of them, so
     * clearMessages empties only the list currently shown.
     */
    private List<LXMessage> teacherMessages = new LinkedList();
    private List<LXMessage> allMessages = new LinkedList();
    /**
     * A single shared instance, so removeCallbacks in onVoiceDataChanged can find and drop a
     * refresh that is still queued.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            ChatMessageAdapter.this.notifyDataSetChanged();
        }
    };

    /**
     * 构造函数
     */
    public ChatMessageAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.messages = new ArrayList();
        // teacherOnlyMode is always false at this point, so the adapter starts out showing
        // allMessages.
        if (teacherOnlyMode) {
            messages = teacherMessages;
        } else {
            messages = allMessages;
        }
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A viewType with no case here, including -1 for an unknown message type, falls through to
        // a received-text row.
        switch (viewType) {
            case VIEW_TYPE_SENT_TEXT:
                return new MessageViewHolder(VIEW_TYPE_SENT_TEXT, this.inflater.inflate(R.layout.view_chat_new_message_row_sent_text, null));
            case VIEW_TYPE_RECEIVED_TEXT:
                return new MessageViewHolder(VIEW_TYPE_RECEIVED_TEXT, this.inflater.inflate(R.layout.view_chat_new_message_row_received_text, null));
            default:
                switch (viewType) {
                    case VIEW_TYPE_JOIN_STATUS:
                        return new MessageViewHolder(VIEW_TYPE_JOIN_STATUS, this.inflater.inflate(R.layout.view_chat_message_join_status_text, null));
                    case VIEW_TYPE_SENT_GIFT:
                        return new MessageViewHolder(VIEW_TYPE_SENT_GIFT, this.inflater.inflate(R.layout.view_chat_message_sent_gift, null));
                    case VIEW_TYPE_RECEIVED_GIFT:
                        return new MessageViewHolder(VIEW_TYPE_RECEIVED_GIFT, this.inflater.inflate(R.layout.view_chat_message_received_gift, null));
                    default:
                        // The holder is tagged as received text so that its receivedTextView is
                        // set, which the default branch of bindMessageView then uses.
                        return new MessageViewHolder(VIEW_TYPE_RECEIVED_TEXT, this.inflater.inflate(R.layout.view_chat_new_message_row_received_text, null));
                }
        }
    }

    /**
     * 绑定ViewHolder并赋值
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // The data is bound before the timestamp because bindTimestamp needs the row view that
        // bindMessageView returns.
        LXMessage message = this.getMessage(pos);
        View v = this.bindMessageView(holder, message, this.getItemViewType(pos));
        // Sets the same background on every row, overriding whatever background the row layout
        // defines.
        v.setBackgroundColor(this.context.getResources().getColor(R.color.cl_f4f4f4));
        this.bindTimestamp(pos, v, message);
    }

    /**
     * 清空消息
     */
    public void clearMessages() {
        this.messages.clear();
        this.notifyDataSetChanged();
    }

    /**
     * 获取消息总条数
     */
    public int getMessageCount() {
        // Returns the same value as getItemCount.
        if (this.messages != null && this.messages.size() > 0) {
            return this.messages.size();
        }
        return 0;
    }

    /**
     * 根据position获取指定位置的消息
     */
    public LXMessage getMessage(int position) {
        // Returns null only when the list is null or empty. Otherwise `position` must be in range,
        // and on the LinkedList lists each get walks the nodes.
        if (this.messages != null && this.messages.size() > 0) {
            return this.messages.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (this.messages != null && this.messages.size() > 0) {
            return this.messages.size();
        }
        return 0;
    }

    /**
     * 绑定时间，间隔超过15分钟则显示时间
     */
    private void bindTimestamp(int pos, View v, LXMessage message) {
        // Rows that are not NewMessageView instances get no timestamp at all.
        if (v instanceof NewMessageView) {
            long sendTime = message.getSendTime();
            boolean isShowTime = true;
            if (pos >= 1) {
                // A row receives its own send time when it is more than 15 minutes (900000 ms)
                // after the previous row, and 0 otherwise. For example, a gap of 960000 ms passes
                // sendTime, and a gap of exactly 900000 ms passes 0.
                if ((sendTime - this.getMessage(pos - 1).getSendTime()) > 15 * 60 * 1000) {
                    ((NewMessageView) v).setTimestamp(sendTime);
                } else {
                    ((NewMessageView) v).setTimestamp(0l);
                }
            } else {
                ((NewMessageView) v).setTimestamp(sendTime);
            }
            // Only the row at position 0 gets true for the timestamp margin.
            if (pos != 0) {
                isShowTime = false;
            }
            ((NewMessageView) v).setTimestampMargin(isShowTime);
        }
    }

    /**
     * Picks the holder field that matches the view type. Only the field for the type the holder
     * was created with is set, and both values come from getItemViewType, so the default branch
     * matches the received-text fallback in onCreateViewHolder.
     */
    private View bindMessageView(RecyclerView.ViewHolder holder, LXMessage message, int itemViewType) {
        ViewGroup messageView = null;
        if (message != null) {
            switch (itemViewType) {
                case VIEW_TYPE_SENT_TEXT:
                    MessageViewHolder vh1 = (MessageViewHolder) holder;
                    messageView = vh1.sentTextView;
                    vh1.sentTextView.setData(message, shouldHighlight());
                    break;
                case VIEW_TYPE_SENT_GIFT:
                    MessageViewHolder vh2 = (MessageViewHolder) holder;
                    messageView = vh2.giftSentView;
                    vh2.giftSentView.setData(message, shouldHighlight());
                    break;
                case VIEW_TYPE_RECEIVED_GIFT:
                    MessageViewHolder vh3 = (MessageViewHolder) holder;
                    messageView = vh3.giftReceivedView;
                    vh3.giftReceivedView.setData(message, shouldHighlight());
                    break;
                case VIEW_TYPE_JOIN_STATUS:
                    MessageViewHolder vh4 = (MessageViewHolder) holder;
                    messageView = vh4.joinStatusView;
                    // The join/leave row takes only the message and no highlight flag.
                    vh4.joinStatusView.setData(message);
                    break;
                default:
                    MessageViewHolder vh5 = (MessageViewHolder) holder;
                    messageView = vh5.receivedTextView;
                    vh5.receivedTextView.setData(message, this.shouldHighlight());

                    break;
            }

        } else {
            MessageViewHolder vh1 = (MessageViewHolder) holder;
            messageView = vh1.receivedTextView;
            vh1.receivedTextView.setData(message, shouldHighlight());

        }

        return messageView;
    }

    @Override
    public int getItemViewType(int position) {
        LXMessage message = this.getMessage(position);
        if (message == null) {
            return -1;
        }
        // getType must not return null, because hashCode is called on it directly.
        String type = message.getType();
        byte b = -1;
        // The hash code narrows the string to one candidate and equals confirms it. text, gift,
        // JoinChatRoom and LeaveChatRoom become 0 to 3, and any other type leaves b at -1.
        switch (type.hashCode()) {
            case 3556653:
                if (type.equals("text")) {
                    b = 0;
                    break;
                }
                break;
            case 3172656:
                if (type.equals("gift")) {
                    b = 1;
                    break;
                }
                break;
            case 160491453:
                if (type.equals("JoinChatRoom")) {
                    b = 2;
                    break;
                }
                break;
            case -1258006518:
                if (type.equals("LeaveChatRoom")) {
                    b = 3;
                    break;
                }
                break;
        }
        switch (b) {
            case 0:
                // Only LXMsgDirection.RECEIVE gives the received layout, and any other direction
                // counts as sent. A gift with direction RECEIVE, for instance, yields 7.
                return message.getDirection() == LXMsgDirection.RECEIVE ? VIEW_TYPE_RECEIVED_TEXT : VIEW_TYPE_SENT_TEXT;
            case 1:
                return message.getDirection() == LXMsgDirection.RECEIVE ? VIEW_TYPE_RECEIVED_GIFT : VIEW_TYPE_SENT_GIFT;
            case 2:
            case 3:
                return VIEW_TYPE_JOIN_STATUS;
        }
        // An unknown type returns -1, which onCreateViewHolder and bindMessageView render as
        // received text.
        return -1;
    }

    /**
     * Always returns false, so every setData call in bindMessageView passes false.
     */
    private boolean shouldHighlight() {
        return false;
    }

    public void onTextAction(String content, int position) {
    }

    public void onGiftAction(String content, int userId, String giftName, int giftId) {

    }

    public void addMessage(final LXMessage message) {
        // Only messages whose sender isTeacherWide go into the teacher list. Every non-null
        // message goes into allMessages.
        if (message != null && message.getSender() != null && message.getSender().isTeacherWide()) {
            this.teacherMessages.add(message);
        }
        if (message != null) {
            this.allMessages.add(message);
        }
        // The whole list is redrawn even when the message is null or went only into the list that
        // is not shown.
        notifyDataSetChanged();
    }

    @Override
    public void onVoiceDataChanged() {
        // Removing the queued runnable before posting it again keeps at most one refresh pending
        // on the main handler.
        CourserApplication.getMainHandler().removeCallbacks(this.refreshRunnable);
        CourserApplication.getMainHandler().post(this.refreshRunnable);
    }

    /**
     * Only the reference is swapped and nothing is copied, so messages added later show up in
     * whichever list is active.
     */
    public void setTeacherOnlyMode(boolean teacherOnlyMode) {
        if (teacherOnlyMode) {
            this.messages = this.teacherMessages;
        } else {
            this.messages = this.allMessages;
        }
        this.notifyDataSetChanged();
    }

    public void refresh() {
        this.notifyDataSetChanged();
    }

    /**
     * Exactly one view field is set, chosen by viewType, and the rest stay null. Each cast throws
     * ClassCastException if the inflated layout root is not that view class.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {
        private NewMessageView receivedTextView;
        private NewMessageView sentTextView;
        private NewMessageView giftSentView;
        private NewMessageView giftReceivedView;
        private JoinStatusMessageView joinStatusView;

        public MessageViewHolder(int viewType, View v) {
            super(v);
            switch (viewType) {
                case VIEW_TYPE_SENT_TEXT:
                    this.sentTextView = (NewTextMessageSentView) v;
                    break;
                case VIEW_TYPE_RECEIVED_TEXT:
                    this.receivedTextView = (NewTextMessageReceivedView) v;
                    break;
                case VIEW_TYPE_SENT_GIFT:
                    this.giftSentView = (GiftMessageSentView) v;
                    break;
                case VIEW_TYPE_RECEIVED_GIFT:
                    this.giftReceivedView = (GiftMessageReceivedView) v;
                    break;
                case VIEW_TYPE_JOIN_STATUS:
                    this.joinStatusView = (JoinStatusMessageView) v;
                    break;
            }
        }
    }
}
