/*
 * Works the reverse way to the incoming converter, turning an `LXMessage` into a RongCloud
 * `Message` by its type string. Content types become a `TextMessage` whose extra holds the payload
 * JSON. Join, leave and moderation types become a `CommandMessage` named after the type, with the
 * payload JSON as its data. `fillCommonFields` writes the sender, type and source into each
 * payload. This is the same set of fields that the incoming side reads back to get the source and
 * sender. Types not listed give null.
 */
package com.lorrorex.im.convert;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorrorex.im.payload.BasePayload;
import com.lorrorex.im.payload.GifPayload;
import com.lorrorex.im.payload.GiftPayload;
import com.lorrorex.im.payload.UserIdListPayload;
import com.lorrorex.im.model.LXConversationType;
import com.lorrorex.im.model.LXGif;
import com.lorrorex.im.model.LXIMImage;
import com.lorrorex.im.model.LXIMQuoted;
import com.lorrorex.im.msg.LXGifMessage;
import com.lorrorex.im.msg.LXGiftMessage;
import com.lorrorex.im.msg.LXIMImageMessage;
import com.lorrorex.im.msg.LXIMQuotedMessage;
import com.lorrorex.im.msg.LXMessage;
import com.lorrorex.im.msg.LXPraiseMessage;
import com.lorrorex.im.msg.LXTextMessage;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;
import io.rong.message.TextMessage;

class OutgoingConverter {

    private final Gson gson;

    OutgoingConverter(Gson gson) {
        this.gson = gson;
    }

    /**
     * Each cast relies on the type string matching the subclass. A message whose type does not fit
     * its class throws `ClassCastException`, and types such as MsgBox or red envelopes return
     * null.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    <T> Message convert(LXMessage<T> lxMessage) {
        switch (lxMessage.getType()) {
            case "text":
                return convertText((LXTextMessage) lxMessage);
            case "gift":
                return convertGift((LXGiftMessage) lxMessage);
            case "JoinChatRoom":
            case "LeaveChatRoom":
            case "RELIEVE_ALL":
            case "FORBIDDEN_ALL":
            case "FORBIDDEN_USER":
            case "RELIEVE_USER":
                // These six types share one path. The command name is the type, and the data
                // carries only the common fields.
                return convertCommand(lxMessage);
            case "praise":
                return convertPraise(lxMessage);
            case "gif":
                return convertGif((LXGifMessage) lxMessage);
            case "quoted":
                return convertQuoted((LXIMQuotedMessage) lxMessage);
            case "image":
                return convertImage((LXIMImageMessage) lxMessage);
        }
        return null;
    }


    private Message convertImage(LXIMImageMessage message) {
        // The body is empty. The image travels only in the extra JSON.
        TextMessage textMessage = TextMessage.obtain("");
        BasePayload<LXIMImage> extra = new BasePayload<>();
        extra.setData(message.getContent());
        fillCommonFields(extra, message);
        String json = gson.toJson(extra, new TypeToken<BasePayload<LXIMQuoted>>() {
        }.getType());
        textMessage.setExtra(json);
        return Message.obtain(message.getTargetId(),
                toRongConversationType(message.getConversationType()), textMessage);
    }

    private Message convertQuoted(LXIMQuotedMessage message) {
        // Puts the reply text in the body and the quoted item in the extra. These are the same two
        // places the incoming `buildQuoted` reads from.
        TextMessage textMessage = TextMessage.obtain(message.getContent());
        BasePayload<LXIMQuoted> extra = new BasePayload<>();
        extra.setData(message.getQuoted());
        fillCommonFields(extra, message);
        String json = gson.toJson(extra, new TypeToken<BasePayload<LXIMQuoted>>() {
        }.getType());
        textMessage.setExtra(json);
        return Message.obtain(message.getTargetId(), toRongConversationType(message.getConversationType()), textMessage);
    }

    private Message convertGif(LXGifMessage lxMessage) {
        TextMessage textMessage = TextMessage.obtain("");
        GifPayload gifPayload = new GifPayload();
        // Copies the URL and icon code into a new `LXGif` instead of reusing the content object.
        // The content must not be null.
        String url = lxMessage.getContent().getUrl();
        String code = lxMessage.getContent().getIconCode();
        LXGif gif = new LXGif(url, code);
        gifPayload.setData(gif);
        fillCommonFields(gifPayload, lxMessage);
        textMessage.setExtra(gson.toJson(gifPayload));
        return Message.obtain(lxMessage.getTargetId(), toRongConversationType(lxMessage.getConversationType()), textMessage);
    }

    @NonNull
    private Message convertGift(LXGiftMessage lxGiftMessage) {
        // The gift is written twice: as top-level count and `imageUrl`, and as a nested
        // `GiftDetail`. Either incoming branch can then read it. The typed "gift" branch reads the
        // nested detail, and the untyped branch reads the top-level URL.
        TextMessage textMessage = TextMessage.obtain(lxGiftMessage.getContent().getContent());
        GiftPayload giftPayload = new GiftPayload();
        int count = lxGiftMessage.getContent().getCount();
        String imageUrl = lxGiftMessage.getContent().getGiftUrl();
        giftPayload.setCount(count);
        giftPayload.setImageUrl(imageUrl);
        giftPayload.setData(new GiftPayload.GiftDetail(imageUrl, count));
        fillCommonFields(giftPayload, lxGiftMessage);
        textMessage.setExtra(gson.toJson(giftPayload));
        return Message.obtain(lxGiftMessage.getTargetId(), toRongConversationType(lxGiftMessage.getConversationType()), textMessage);
    }

    @NonNull
    private Message convertText(LXTextMessage lxTextMessage) {
        TextMessage textMessage = TextMessage.obtain(lxTextMessage.getContent());
        BasePayload<Void> payload = new BasePayload<>();
        fillCommonFields(payload, lxTextMessage);
        // Clears the type set by `fillCommonFields`, so it must stay after that call. With Gson's
        // default of leaving out nulls, the extra then has no `msgType`. The incoming parser reads
        // it through its untyped branch, where no image URL means text.
        payload.setMsgType(null);
        textMessage.setExtra(gson.toJson(payload));
        return Message.obtain(lxTextMessage.getTargetId(), toRongConversationType(lxTextMessage.getConversationType()), textMessage);
    }

    @NonNull
    private Message convertPraise(LXMessage lxMessage) {
        TextMessage textMessage = TextMessage.obtain("");
        UserIdListPayload userIdListPayload = new UserIdListPayload();
        userIdListPayload.setData(((LXPraiseMessage) lxMessage).getContent());
        fillCommonFields(userIdListPayload, lxMessage);
        textMessage.setExtra(gson.toJson(userIdListPayload));
        return Message.obtain(lxMessage.getTargetId(), toRongConversationType(lxMessage.getConversationType()), textMessage);
    }

    @NonNull
    private Message convertCommand(LXMessage lxMessage) {
        BasePayload<Void> payload = new BasePayload<>();
        fillCommonFields(payload, lxMessage);
        CommandMessage command = CommandMessage.obtain(lxMessage.getType(), gson.toJson(payload));
        return Message.obtain(lxMessage.getTargetId(), toRongConversationType(lxMessage.getConversationType()), command);
    }

    /**
     * Every converter calls this before writing the JSON. Changes made after it, such as the text
     * path clearing `msgType`, override these values.
     */
    private void fillCommonFields(BasePayload payload, LXMessage lxMessage) {
        payload.setUserProfile(lxMessage.getSender());
        payload.setMsgType(lxMessage.getType());
        payload.setSource(lxMessage.getSource());
    }


    /**
     * The inverse of the incoming mapping. GROUP and CHAT_ROOM map across, and any other value
     * becomes PRIVATE. A null type throws from the switch.
     */
    private Conversation.ConversationType toRongConversationType(LXConversationType conversationType) {
        Conversation.ConversationType rongConversationType;
        switch (conversationType) {
            case GROUP:
                rongConversationType = Conversation.ConversationType.GROUP;
                break;
            case CHAT_ROOM:
                rongConversationType = Conversation.ConversationType.CHATROOM;
                break;
            default:
                rongConversationType = Conversation.ConversationType.PRIVATE;
                break;
        }
        return rongConversationType;
    }

}
