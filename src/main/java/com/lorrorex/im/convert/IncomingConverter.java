/*
 * Turns RongCloud `Message` objects into `LXMessage` subclasses. `convert` sorts by content class.
 * A `TextMessage` goes to `parseTextExtra`, which reads the JSON in the `extra` field and picks a
 * builder by its "msgType". A `CommandMessage` goes to `parseCommand`, which picks a builder by
 * the command name and reads the command data as JSON. Each builder copies the target id and maps
 * the conversation type. `convert` then stamps the id, the send and receive times and the
 * direction onto whatever was built. Any other content class, or a payload that yields nothing,
 * gives null.
 */
package com.lorrorex.im.convert;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lorrorex.im.common.MessageSource;
import com.lorrorex.im.payload.AnswerPayload;
import com.lorrorex.im.payload.BasePayload;
import com.lorrorex.im.payload.GifPayload;
import com.lorrorex.im.payload.GiftPayload;
import com.lorrorex.im.payload.JoinTimePayload;
import com.lorrorex.im.payload.RankPayload;
import com.lorrorex.im.payload.RedEnvelopePayload;
import com.lorrorex.im.payload.TestPaperPayload;
import com.lorrorex.im.payload.TextPayload;
import com.lorrorex.im.payload.UserGiftPayload;
import com.lorrorex.im.payload.UserIdListPayload;
import com.lorrorex.im.payload.UserListPayload;
import com.lorrorex.im.model.LXAnswer;
import com.lorrorex.im.model.LXConversationType;
import com.lorrorex.im.model.LXGift;
import com.lorrorex.im.model.LXIMImage;
import com.lorrorex.im.model.LXIMQuoted;
import com.lorrorex.im.model.LXMsgDirection;
import com.lorrorex.im.model.LXTestPaper;
import com.lorrorex.im.model.LXUserIdName;
import com.lorrorex.im.model.LXUserInfo;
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
import com.lorrorex.im.msg.LXMsgBoxMessage;
import com.lorrorex.im.msg.LXPraiseMessage;
import com.lorrorex.im.msg.LXQuitChatRoomMessage;
import com.lorrorex.im.msg.LXRedEnvelopeEndMessage;
import com.lorrorex.im.msg.LXRedEnvelopeStartMessage;
import com.lorrorex.im.msg.LXRelieveALLMessage;
import com.lorrorex.im.msg.LXRelieveClassRoomMessage;
import com.lorrorex.im.msg.LXRelieveOneMessage;
import com.lorrorex.im.msg.LXTestPaperMessage;
import com.lorrorex.im.msg.LXTextMessage;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;
import io.rong.message.TextMessage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class IncomingConverter {

    /**
     * Supplied by the caller and used for every payload parse, so its settings decide how the
     * extra and data JSON map onto the payload classes.
     */
    private final Gson gson;

    IncomingConverter(Gson gson) {
        this.gson = gson;
    }


    /**
     * Returns null for content that is neither a `TextMessage` nor a `CommandMessage`, or when the
     * parser for its kind builds nothing. The common fields are set only on a non-null result.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    LXMessage<?> convert(Message message) {
        MessageContent content = message.getContent();
        LXMessage<?> lxMessage = null;
        if (content instanceof TextMessage) {
            lxMessage = parseTextExtra(message);
        } else if (content instanceof CommandMessage) {
            lxMessage = parseCommand(message);
        }
        if (lxMessage != null) {
            // The numeric message id is stored as its decimal string, so 42 becomes "42".
            lxMessage.setMsgId(String.valueOf(message.getMessageId()));
            lxMessage.setSendTime(message.getSentTime());
            lxMessage.setReceiveTime(message.getReceivedTime());
            // Any direction other than SEND, including null, is recorded as RECEIVE.
            lxMessage.setDirection(Message.MessageDirection.SEND == message.getMessageDirection()
                    ? LXMsgDirection.SEND : LXMsgDirection.RECEIVE);
        }
        return lxMessage;
    }

    /**
     * With no extra there is no payload to read, so a plain text message without extra JSON yields
     * null.
     */
    private LXMessage<?> parseTextExtra(Message message) {
        if (!(message.getContent() instanceof TextMessage)) {
            return null;
        }
        String extra = ((TextMessage) message.getContent()).getExtra();
        if (extra == null) {
            return null;
        }
        String msgType = null;
        // If extra is not a JSON object, the `JSONException` is caught and `msgType` stays null.
        // The message then falls into the untyped branch below, where Gson tries the same text.
        // `optString` returns an empty string when the key is missing, which also leads to that
        // branch.
        try {
            msgType = new JSONObject(extra).optString("msgType");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        BasePayload payload = null;
        LXMessage lxMessage = null;
        // The untyped form is read as a `UserGiftPayload`. A non-empty `imageUrl` makes it a gift,
        // and anything else is text. For example, {"imageUrl":"a.png","count":3} gives a gift of
        // count 3. The source is forced to the default here, and `payload` stays null, so the
        // check further down does not overwrite it.
        if (TextUtils.isEmpty(msgType)) {
            UserGiftPayload userGiftPayload;
            try {
                userGiftPayload = gson.fromJson(extra, UserGiftPayload.class);
            } catch (JsonSyntaxException e) {
                return null;
            }
            if (userGiftPayload == null) {
                return null;
            }
            if (!TextUtils.isEmpty(userGiftPayload.getImageUrl())) {
                lxMessage = buildGift(message, userGiftPayload.getImageUrl(), userGiftPayload.getCount(), userGiftPayload.getUserProfile());
            } else {
                lxMessage = buildText(message, userGiftPayload.getUserProfile());
            }
            lxMessage.setSource(MessageSource.DEFAULT_SOURCE);
        } else if ("gift".equals(msgType)) {
            // The typed gift reads image and count from the nested data object, not from the
            // top-level fields the untyped branch uses. When that data is null, no message is
            // built.
            payload = gson.fromJson(extra, GiftPayload.class);
            GiftPayload.GiftDetail giftDetail = (GiftPayload.GiftDetail) payload.getData();
            if (giftDetail != null) {
                lxMessage = buildGift(message, giftDetail.getImageUrl(), giftDetail.getCount(), payload.getUserProfile());
            }
        } else if ("text".equals(msgType)) {
            payload = gson.fromJson(extra, TextPayload.class);
            lxMessage = buildText(message, payload.getUserProfile());
        } else if ("praise".equals(msgType)) {
            payload = gson.fromJson(extra, UserIdListPayload.class);
            lxMessage = buildPraise(message, (UserIdListPayload) payload);
        } else if ("gif".equals(msgType)) {
            payload = gson.fromJson(extra, GifPayload.class);
            lxMessage = buildGif(message, (GifPayload) payload);
        } else if ("quoted".equals(msgType)) {
            // The `TypeToken` keeps the generic argument, so `data` is read as `LXIMQuoted` rather
            // than as a generic map that the later casts could not use.
            payload = gson.fromJson(extra, new TypeToken<BasePayload<LXIMQuoted>>() {
            }.getType());
            lxMessage = buildQuoted(message, (BasePayload<LXIMQuoted>) payload);
        } else if ("product".equals(msgType)) {
            payload = gson.fromJson(extra, new TypeToken<BasePayload<LXIMProduct>>() {
            }.getType());
            lxMessage = buildProduct(message, (BasePayload<LXIMProduct>) payload);
        } else if ("image".equals(msgType)) {
            payload = gson.fromJson(extra, new TypeToken<BasePayload<LXIMImage>>() {
            }.getType());
            // Passes the raw payload, so `buildImage` casts the data to `LXIMImage` itself.
            lxMessage = buildImage(message, payload);
        }
        // Only the typed branches set `payload`, so only they take their source from the JSON. A
        // `msgType` that matches no branch leaves `lxMessage` null and the method returns null.
        if (payload != null && lxMessage != null) {
            lxMessage.setSource(payload.getSource());
        }
        return lxMessage;
    }

    @NonNull
    private LXIMImageMessage buildImage(Message message, BasePayload payload) {
        return new LXIMImageMessage.Builder()
                .setSender(payload.getUserProfile())
                .setTargetId(message.getTargetId())
                .setContent((LXIMImage) payload.getData())
                .setConversationType(toLXConversationType(message.getConversationType()))
                .build();
    }

    @NonNull
    private LXIMProductMessage buildProduct(Message message, BasePayload<LXIMProduct> payload) {
        return new LXIMProductMessage.Builder()
                .setSender(payload.getUserProfile())
                .setTargetId(message.getTargetId())
                .setContent(payload.getData())
                .setConversationType(toLXConversationType(message.getConversationType()))
                .build();
    }

    /**
     * The quoted message keeps two parts: the reply text from the `TextMessage` body and the
     * quoted item from the payload data.
     */
    @NonNull
    private LXIMQuotedMessage buildQuoted(Message message, BasePayload<LXIMQuoted> payload) {
        String content = null;
        MessageContent iContent = message.getContent();
        if (iContent instanceof TextMessage) {
            content = ((TextMessage) iContent).getContent();
        }
        return new LXIMQuotedMessage.Builder()
                .setContent(content)
                .setSender(payload.getUserProfile())
                .setTargetId(message.getTargetId())
                .setConversationType(toLXConversationType(message.getConversationType()))
                .setQuoted(payload.getData())
                .build();
    }

    @NonNull
    private LXGifMessage buildGif(Message message, GifPayload gifPayload) {
        return new LXGifMessage.Builder()
                .setSender(gifPayload.getUserProfile())
                .setTargetId(message.getTargetId())
                .setContent(gifPayload.getData())
                .setConversationType(toLXConversationType(message.getConversationType()))
                .build();
    }


    /**
     * Takes the image URL and count as separate values so that the untyped path (top-level fields)
     * and the typed path (nested detail) can share it.
     */
    @NonNull
    private LXGiftMessage buildGift(Message message, String imageUrl, int count, LXUserInfo userProfile) {
        LXGift lxGift = new LXGift();
        lxGift.setCount(count);
        lxGift.setGiftUrl(imageUrl);
        return new LXGiftMessage.Builder()
                .setTargetId(message.getTargetId())
                .setSender(userProfile)
                .setContent(lxGift)
                .setConversationType(toLXConversationType(message.getConversationType()))
                .build();
    }

    /**
     * This and the three moderation builders below carry only the sender, target and conversation
     * type, with no content. The sender may be null when the command had no data.
     */
    @NonNull
    private LXForbiddenAllMessage buildForbiddenAll(Message message, LXUserInfo userProfile) {
        return new LXForbiddenAllMessage.Builder()
                .setSender(userProfile)
                .setTargetId(message.getTargetId())
                .setConversationType(toLXConversationType(message.getConversationType()))
                .build();
    }

    @NonNull
    private LXRelieveALLMessage buildRelieveAll(Message message, LXUserInfo userProfile) {
        return new LXRelieveALLMessage.Builder()
                .setSender(userProfile)
                .setTargetId(message.getTargetId())
                .setConversationType(toLXConversationType(message.getConversationType()))
                .build();
    }

    private LXForbiddenClassRoomMessage buildForbiddenClassRoom(Message message, LXUserInfo userProfile) {
        return new LXForbiddenClassRoomMessage.Builder()
                .setSender(userProfile)
                .setTargetId(message.getTargetId())
                .setConversationType(toLXConversationType(message.getConversationType()))
                .build();
    }

    private LXRelieveClassRoomMessage buildRelieveClassRoom(Message message, LXUserInfo userProfile) {
        return new LXRelieveClassRoomMessage.Builder()
                .setSender(userProfile)
                .setTargetId(message.getTargetId())
                .setConversationType(toLXConversationType(message.getConversationType()))
                .build();
    }

    /**
     * Takes the target id and conversation type directly rather than the `Message`. The user list
     * may be null when the payload did not parse.
     */
    @NonNull
    private LXForbiddenOneMessage buildForbiddenOne(String targetId,
                                                    Conversation.ConversationType conversationType, List<LXUserIdName> userIdNameList, LXUserInfo userProfile) {
        return new LXForbiddenOneMessage.Builder()
                .setSender(userProfile)
                .setTargetId(targetId)
                .setContent(userIdNameList)
                .setConversationType(toLXConversationType(conversationType))
                .build();
    }

    @NonNull
    private LXRelieveOneMessage buildRelieveOne(String targetId,
                                                Conversation.ConversationType conversationType, List<LXUserIdName> userIdNameList, LXUserInfo userProfile) {
        return new LXRelieveOneMessage.Builder()
                .setSender(userProfile)
                .setTargetId(targetId)
                .setContent(userIdNameList)
                .setConversationType(toLXConversationType(conversationType))
                .build();
    }

    @NonNull
    private LXPraiseMessage buildPraise(Message message, UserIdListPayload userIdListPayload) {
        return new LXPraiseMessage.Builder()
                .setSender(userIdListPayload.getUserProfile())
                .setTargetId(message.getTargetId())
                .setContent(userIdListPayload.getData())
                .setConversationType(toLXConversationType(message.getConversationType()))
                .build();
    }

    /**
     * Keeps the raw data string as content and reads the sender again from the same string. Null
     * data gives a null sender, because Gson returns null for null input.
     */
    @NonNull
    private LXMsgBoxMessage buildMsgBox(Message message, String extra) {
        return new LXMsgBoxMessage.Builder()
                .setTargetId(message.getTargetId())
                .setContent(extra)
                .setSender(parseSender(extra))
                .setConversationType(toLXConversationType(message.getConversationType()))
                .build();
    }

    /**
     * The content stays null when the message body is not a `TextMessage`.
     */
    @NonNull
    private LXTextMessage buildText(Message message, LXUserInfo userProfile) {
        MessageContent iContent = message.getContent();
        String content = null;
        if (iContent instanceof TextMessage) {
            content = ((TextMessage) iContent).getContent();
        }
        return new LXTextMessage.Builder()
                .setTargetId(message.getTargetId())
                .setSender(userProfile)
                .setContent(content)
                .setConversationType(toLXConversationType(message.getConversationType()))
                .build();
    }

    @NonNull
    private LXJoinChatRoomMessage buildJoinChatRoom(Message message, LXUserInfo userProfile) {
        return new LXJoinChatRoomMessage.Builder()
                .setTargetId(message.getTargetId())
                .setSender(userProfile)
                .setConversationType(toLXConversationType(message.getConversationType()))
                .build();
    }

    @NonNull
    private LXQuitChatRoomMessage buildQuitChatRoom(Message message, LXUserInfo userProfile) {
        return new LXQuitChatRoomMessage.Builder()
                .setTargetId(message.getTargetId())
                .setSender(userProfile)
                .setConversationType(toLXConversationType(message.getConversationType()))
                .build();
    }

    /**
     * Reads only the common payload fields to get the sender. It returns null when Gson yields no
     * object, and malformed JSON throws an unchecked `JsonSyntaxException`.
     */
    @Nullable
    private LXUserInfo parseSender(String extra) {
        LXUserInfo userProfile = null;
        BasePayload basePayload = gson.fromJson(extra, BasePayload.class);
        if (basePayload != null) {
            userProfile = basePayload.getUserProfile();
        }
        return userProfile;
    }

    /**
     * Reads the data once as a `BasePayload` to get the default sender and the source, then sorts
     * by command name. Branches with their own payload class read the data again. A name no branch
     * knows becomes a generic `LXCommandMessage`, so only the branches that need a parsed payload
     * can return null.
     */
    @SuppressWarnings("unchecked")
    private LXMessage<?> parseCommand(Message message) {
        if (!(message.getContent() instanceof CommandMessage)) {
            return null;
        }
        String command = ((CommandMessage) message.getContent()).getName();
        String data = ((CommandMessage) message.getContent()).getData();
        LXUserInfo userProfile = null;
        BasePayload payload = null;
        // With null data, the sender and payload stay null. The join, leave and moderation
        // builders then get a null sender and no source is set.
        if (data != null) {
            payload = gson.fromJson(data, BasePayload.class);
            if (payload != null) {
                userProfile = payload.getUserProfile();
            }
        }
        LXMessage<?> lxMessage = null;
        if ("LeaveChatRoom".equals(command)) {
            lxMessage = buildQuitChatRoom(message, userProfile);
        } else if ("JoinChatRoom".equals(command)) {
            lxMessage = buildJoinChatRoom(message, userProfile);
        } else if ("MsgBox".equals(command)) {
            lxMessage = buildMsgBox(message, data);
        } else if ("FORBIDDEN_ALL".equals(command)) {
            lxMessage = buildForbiddenAll(message, userProfile);
        } else if ("RELIEVE_ALL".equals(command)) {
            lxMessage = buildRelieveAll(message, userProfile);
        } else if ("FORBIDDEN_CLASSROOM".equals(command)) {
            lxMessage = buildForbiddenClassRoom(message, userProfile);
        }  else if ("RELIEVE_CLASSROOM".equals(command)) {
            lxMessage = buildRelieveClassRoom(message, userProfile);
        } else if ("FORBIDDEN_USER".equals(command)) {
            // The user-list payload replaces the sender found earlier. If it does not parse, the
            // users stay null and the sender from the first parse is kept.
            UserListPayload listPayload = gson.fromJson(data, UserListPayload.class);
            List<LXUserIdName> users = null;
            if (listPayload != null) {
                users = listPayload.getUsers();
                userProfile = listPayload.getUserProfile();
            }
            lxMessage = buildForbiddenOne(message.getTargetId(), message.getConversationType(), users, userProfile);
        } else if ("RELIEVE_USER".equals(command)) {
            UserListPayload listPayload = gson.fromJson(data, UserListPayload.class);
            List<LXUserIdName> users = null;
            if (listPayload != null) {
                users = listPayload.getUsers();
                userProfile = listPayload.getUserProfile();
            }
            lxMessage = buildRelieveOne(message.getTargetId(), message.getConversationType(), users, userProfile);
        } else if ("RedEvelopes".equals(command)) {
            // The sender comes from the common parse and the content from the envelope payload. An
            // unparsed payload gives null content, but the message is still built.
            RedEnvelopePayload payload1 = gson.fromJson(data, RedEnvelopePayload.class);
            lxMessage = new LXRedEnvelopeStartMessage.Builder()
                    .setSender(userProfile)
                    .setTargetId(message.getTargetId())
                    .setContent(payload1 == null ? null : payload1.getRedEnvelope())
                    .setConversationType(toLXConversationType(message.getConversationType()))
                    .build();
        } else if ("CloseRedEvelopes".equals(command)) {
            RedEnvelopePayload payload1 = gson.fromJson(data, RedEnvelopePayload.class);
            lxMessage = new LXRedEnvelopeEndMessage.Builder()
                    .setSender(userProfile)
                    .setTargetId(message.getTargetId())
                    .setContent(payload1 == null ? null : payload1.getRedEnvelope())
                    .setConversationType(toLXConversationType(message.getConversationType()))
                    .build();
        } else if ("APP_H5_USER_JOIN".equals(command)) {
            // The message is built only when the payload parses, and its sender and join time both
            // come from this payload. Otherwise null is returned.
            JoinTimePayload joinTimePayload = gson.fromJson(data, JoinTimePayload.class);
            if (joinTimePayload != null) {
                lxMessage = new LXH5UserJoinMessage.Builder()
                        .setTargetId(message.getTargetId())
                        .setSender(joinTimePayload.getUserProfile())
                        .setUserJoinTime(joinTimePayload.getJoinTime())
                        .setConversationType(toLXConversationType(message.getConversationType()))
                        .build();
            }
        } else if ("SIGN_RANK_LIST".equals(command)) {
            // The ranks sit in a nested extra object. If that object is missing, the list is null
            // but the ranking message is still built.
            RankPayload payload1 = gson.fromJson(data, RankPayload.class);
            if (payload1 != null) {
                List list = null;
                if (payload1.getExtra() != null) {
                    list = payload1.getExtra().getRanks();
                }
                lxMessage = new LXIMRankingSignInMessage.Builder()
                        .setTargetId(message.getTargetId())
                        .setSender(payload1.getUserProfile())
                        .setContent(list)
                        .setConversationType(toLXConversationType(message.getConversationType()))
                        .build();
            }
        } else if ("ANSWER_CARD_RANK_LIST".equals(command)) {
            RankPayload payload1 = gson.fromJson(data, RankPayload.class);
            if (payload1 != null) {
                List list = null;
                if (payload1.getExtra() != null) {
                    list = payload1.getExtra().getRanks();
                }
                lxMessage = new LXIMRankingAnswerMessage.Builder()
                        .setTargetId(message.getTargetId())
                        .setSender(payload1.getUserProfile())
                        .setContent(list)
                        .setConversationType(toLXConversationType(message.getConversationType()))
                        .build();
            }
        } else if ("PROBLEM_START".equals(command)) {
            // The message is built only when the answer payload parses. The sender still comes
            // from the first common parse.
            AnswerPayload answerPayload = gson.fromJson(data, AnswerPayload.class);
            if (answerPayload != null) {
                LXAnswer answer = answerPayload.getAnswer();
                lxMessage = new LXAnswerStartMessage.Builder()
                        .setSender(userProfile)
                        .setTargetId(message.getTargetId())
                        .setContent(answer)
                        .setConversationType(toLXConversationType(message.getConversationType()))
                        .build();
            }
        } else if ("PROBLEM_END".equals(command)) {
            AnswerPayload answerPayload = gson.fromJson(data, AnswerPayload.class);
            if (answerPayload != null) {
                LXAnswer answer = answerPayload.getAnswer();
                lxMessage = new LXAnswerEndMessage.Builder()
                        .setSender(userProfile)
                        .setTargetId(message.getTargetId())
                        .setContent(answer)
                        .setConversationType(toLXConversationType(message.getConversationType()))
                        .build();
            }
        } else if ("START_TEST_PAPER".equals(command) || "STOP_TEST_PAPER".equals(command) ||
                "END_TEST_PAPER".equals(command)) {
            TestPaperPayload testPaperPayload = gson.fromJson(data, TestPaperPayload.class);
            if (testPaperPayload != null) {
                LXTestPaper testPaper = testPaperPayload.getTestPaper();
                lxMessage = new LXTestPaperMessage.Builder()
                        .setSender(userProfile)
                        .setTargetId(message.getTargetId())
                        .setContent(testPaper)
                        .setMessageType(command)
                        .setConversationType(toLXConversationType(message.getConversationType()))
                        .build();
            }
        } else {
            // Any other command keeps its name as the type and its raw data as content, and the
            // sender is read again from that data.
            lxMessage = new LXCommandMessage.Builder()
                    .setTargetId(message.getTargetId())
                    .setContent(data)
                    .setType(command)
                    .setSender(parseSender(data))
                    .setConversationType(toLXConversationType(message.getConversationType()))
                    .build();
        }
        // The source always comes from the first `BasePayload` parse, never from the payloads
        // specific to a branch.
        if (lxMessage != null && payload != null) {
            lxMessage.setSource(payload.getSource());
        }
        return lxMessage;
    }

    /**
     * GROUP maps to GROUP and CHATROOM to CHAT_ROOM. Every other Rong type, such as PRIVATE or
     * SYSTEM, becomes PRIVATE. A null type throws `NullPointerException` from the switch.
     */
    private LXConversationType toLXConversationType(Conversation.ConversationType conversationType) {
        LXConversationType lxConversationType;
        switch (conversationType) {
            case GROUP:
                lxConversationType = LXConversationType.GROUP;
                break;
            case CHATROOM:
                lxConversationType = LXConversationType.CHAT_ROOM;
                break;
            default:
                lxConversationType = LXConversationType.PRIVATE;
                break;
        }
        return lxConversationType;
    }
}
