/*
 * Static wrappers that send mass-mic requests. sendMassMicBody posts a JSON body built from
 * MassMicBody and reports to the caller's callback. The other four fill an ApiUrls pattern with
 * the room id, plus the coach id for client calls, and pass a null callback, so their results
 * never reach the caller. Every request gets the same TAG value.
 */
package com.lorrorex.courser.my.credit.utils;

import com.google.gson.Gson;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.bean.my.credit.MassMicBody;
import com.lorrorex.courser.bean.my.credit.MassMicResponse;
import com.lorrorex.netlibrary.request.Callback;

import java.util.Locale;

public class MassMicApi {
    private static String TAG = "c";

    /**
     * 连麦
     * @param roomId
     * @param studentId
     * @param coachId
     * @param status
     * @param kindOf
     * @param callback
     */
    public static void sendMassMicBody(String roomId, String studentId, String coachId, String status, String kindOf, LoginCheckCallbackV2<MassMicResponse> callback) {
        MassMicBody body = new MassMicBody(roomId, studentId, coachId, status, kindOf);
        // Gson turns the MassMicBody fields into the JSON that setContent attaches to the request.
        String json = new Gson().toJson(body);
        // This is the only request here that sets content. The others carry their data in the URL
        // alone.
        new GenericRequest<MassMicResponse>(ApiUrls.responderJoin, MassMicResponse.class)
                .setTag(TAG)
                .setContent(json)
                .execute(callback);
    }

    public static void startMassMic(String roomId) {
        // responderCall is filled with roomId alone. The null callback means no result or error is
        // handed back.
        String url = String.format(Locale.getDefault(), ApiUrls.responderCall, roomId);
        new GenericBeanRequest<MassMicResponse>(url, MassMicResponse.class)
                .setTag(TAG)
                .execute((Callback) null);
    }

    public static void stopMassMic(String roomId) {
        String url = String.format(Locale.getDefault(), ApiUrls.responderEndCall, roomId);
        new GenericBeanRequest<MassMicResponse>(url, MassMicResponse.class)
                .setTag(TAG)
                .execute((Callback) null);
    }

    public static void connectClient(String roomId, String coachId) {
        MyLogger.e("TAG", "3333333333333333客户端同意单人连麦33333333333333");
        // interactionResponderCall is filled with roomId first and then coachId.
        String url = String.format(Locale.getDefault(), ApiUrls.interactionResponderCall, roomId, coachId);
        new GenericBeanRequest<MassMicResponse>(url, MassMicResponse.class)
                .setTag(TAG)
                .execute((Callback) null);
    }

    public static void disconnectClient(String roomId, String coachId) {
        MyLogger.e("TAG", "3333333333333333结束连麦33333333333333");
        // Same shape as connectClient, but uses the interactionResponderFinish pattern.
        String url = String.format(Locale.getDefault(), ApiUrls.interactionResponderFinish, roomId, coachId);
        new GenericBeanRequest<MassMicResponse>(url, MassMicResponse.class)
                .setTag(TAG)
                .execute((Callback) null);
    }
}
