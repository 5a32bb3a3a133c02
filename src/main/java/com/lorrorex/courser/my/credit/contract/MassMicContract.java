/*
 * Declares calls for joining, starting, stopping, connecting and disconnecting a mass-mic session
 * in a room. MassMicApi has static methods with the same names, but its sendMassMicBody takes
 * different parameters.
 */
package com.lorrorex.courser.my.credit.contract;

import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.my.credit.MassMicResponse;

public interface MassMicContract {
    void sendMassMicBody(String titleCode, String roomId, String coachId, String studentId
            , String status, LoginCheckCallbackV2<MassMicResponse> callback);

    void startMassMic(String roomId);

    void stopMassMic(String roomId);

    void connectClient(String roomId, String coachId);

    void disconnectClient(String roomId, String coachId);

}
