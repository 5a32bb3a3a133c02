/*
 * Declares the model, presenter and view roles for the task screen: sign data, mission groups, and
 * taking tasks and rewards. Presenter methods deliver SignBean, TaskProgressResponse,
 * TaskTakeResponse or TaskBeanResponse through callbacks. The view receives mission groups,
 * check-in days and per-task countdowns, plus progress, empty, network error and message states.
 * Its mission groups are the same type that BeanMissionGroupAdapter displays.
 */
package com.lorrorex.courser.goldenbean.contract;

import android.support.annotation.Nullable;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.goldenbean.CheckInItem;
import com.lorrorex.courser.bean.goldenbean.TaskBeanResponse;
import com.lorrorex.courser.bean.goldenbean.TaskProgressResponse;
import com.lorrorex.courser.bean.goldenbean.TaskTakeResponse;
import com.lorrorex.courser.bean.sign.SignBean;

import java.util.List;

public interface TaskContract {

    interface TaskModel extends Loadable {

        /**
         * Each of these three getters may return null, so callers must check before using the
         * result.
         */
        @Nullable
        SignBean.RpbdBean getRpbdInfo();

        @Nullable
        String getUserId();

        @Nullable
        String getPhone();

        void setTaskId(long taskId);

        void reset();

        void submitSign(int type, String value);

    }

    interface TaskPresenter extends BaseMarker {

        void loadSign(Callback<SignBean> cb);

        void loadProgress(Callback<TaskProgressResponse> cb);

        void takeTask(long taskId, Callback<TaskTakeResponse> cb);

        void takeTaskReward(long taskId, Callback<TaskTakeResponse> cb);

        void loadMissionList(Callback<TaskBeanResponse> cb);

        void loadTasks();
    }

    interface TaskView extends Tagged {

        void showMissions(@Nullable List<TaskProgressResponse.MissionGroup> showTasks);

        void showSignResult(SignBean sign);

        void showProgress();

        void showEmpty();

        void showNetworkError();

        void hideProgress();

        void refreshData();

        void showMessage(String rewardText);

        void showRedeemResult(String msg, String redeemResult);

        /**
         * Receives the check-in summary together with a list of the same CheckInItem type that
         * BeanMissionCheckInDetailAdapter displays.
         */
        void showCheckInDays(String des, int checkInDayCount, int maxCheckInDays,
                int checkInPosition, List<CheckInItem> checkInItems);

        void showTaskCompleted(long taskId);

        /**
         * Countdown updates are keyed by task id, as in showTaskCompleted, and the remaining time
         * is given in seconds.
         */
        void updateCountdown(long taskId, long restSeconds);

        boolean isVisible();

        void showToast(String s, ToastManager.TOAST_TYPE type);
    }
}
