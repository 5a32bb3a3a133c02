/*
 * Declares the view, presenter and model roles for entering and leaving a live room. The presenter
 * is given its view through bindView and drives room entry, room exit and teacher loading. It
 * shows results through the view's split interactive, normal live, status, toast and loading
 * methods. The model performs the join and leave requests with typed Callbacks, and can also
 * cancel requests and clear a cache.
 */
package com.lorrorex.courser.live.contract;

import android.support.annotation.IntDef;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.live.LiveRoomJoinResponse;
import com.lorrorex.courser.bean.live.LiveRoomLeaveResponse;
import com.lorrorex.courser.bean.studycenter.Teacher;
import com.lorrorex.courser.studycenter.bean.NormalLive;
import com.lorrorex.courser.studycenter.bean.SplitInteractive;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface LiveRoomContract {

    interface LiveRoomView extends Tagged {

        void showSplitInteractive(SplitInteractive splitInteractive);

        void showNormalLive(NormalLive normalLive);

        void showRoomStatus(String status);

        void showToast(String text, ToastManager.TOAST_TYPE toastType);

        void showLoading();

        void hideLoading();

    }

    interface LiveRoomPresenter extends Loadable {

        void bindView(LiveRoomView view);

        void enterRoom(long liveRoomId, long liveId, long tnId, String courseChapterId, String courseName, String teacherName);

        void leaveRoom(String liveRoomId);

        void loadTeachers(List<Teacher> list, String courseId, String roomId, long liveId);
    }

    interface Model extends BaseMarker {

        @Retention(RetentionPolicy.CLASS)
        @IntDef({Device.ANDROID_PHONE, Device.ANDROID_PAD})

        @interface Device {
            int ANDROID_PHONE = 2;
            int ANDROID_PAD = 7;
        }

        void cancelRequests();

        void joinRoom(long liveId, long liveRoomId, @Device int device, Callback<LiveRoomJoinResponse> liveBeanCallback);

        void leaveRoomRequest(String roomId, Callback<LiveRoomLeaveResponse> callback);

        void clearCache();
    }

}
