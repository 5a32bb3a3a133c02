/*
 * Drives the golden bean task page. reset sends three independent requests through
 * GoldenBeanTaskModel (mission list, sign-in state, task progress) and caches each answer in
 * missionRpbd, signRpbd and missionGroups. Each success calls hideLoadingIfReady, which refreshes
 * the view only once all three caches are filled. Any failure goes to showNetError. Taking a task
 * or a reward edits the cached missionGroups on the handler's looper and repaints the list.
 * updateBeans keeps the shown bean count from going down. Template subscriptions go through
 * TemplateSendRequest and reload progress on success.
 */
package com.lorrorex.courser.goldenbean.presenter;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.lorrorex.base.Callback;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.ThreadPoolManager;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.goldenbean.CheckInItem;
import com.lorrorex.courser.bean.goldenbean.MissionBean;
import com.lorrorex.courser.bean.goldenbean.TaskBeanResponse;
import com.lorrorex.courser.bean.goldenbean.TaskProgressResponse;
import com.lorrorex.courser.bean.goldenbean.TaskTakeResponse;
import com.lorrorex.courser.bean.my.SendTemplateResponse;
import com.lorrorex.courser.bean.sign.SignBean;
import com.lorrorex.courser.goldenbean.contract.TaskContract;
import com.lorrorex.courser.goldenbean.request.GoldenBeanTaskModel;
import com.lorrorex.courser.my.remote.TemplateSendRequest;

import java.util.ArrayList;
import java.util.List;

public class BeanMissionPresenter implements TaskContract.TaskModel {
    public static final String TAG = "BeanMissionPresenter";

    private TaskContract.TaskView view;
    private SignBean.RpbdBean signRpbd;
    private TaskBeanResponse.RpbdBean missionRpbd;
    private TaskContract.TaskPresenter taskModel;
    private TemplateSendRequest templateModel;
    private List<TaskProgressResponse.MissionGroup> missionGroups;
    /**
     * Bound to the looper of the thread that builds the presenter. Every list edit in
     * checkRedirectTask and updateTask runs as a runnable posted there, in posting order.
     */
    private Handler handler = new Handler(Looper.myLooper());

    public BeanMissionPresenter(TaskContract.TaskView view) {
        this.view = view;
        taskModel = new GoldenBeanTaskModel();
        templateModel = new TemplateSendRequest();
    }

    @Override
    public void reset() {
        // Without a login no request is sent. All three caches are emptied and the view gets zero
        // or null values for every section.
        if (!Session.initInstance().isLogin()) {
            missionRpbd = null;
            signRpbd = null;
            missionGroups = null;
            view.showToast("请登录后重试", ToastManager.TOAST_TYPE.ERROR);
            view.showTaskCompleted(0L);
            view.showProgress();
            view.showCheckInDays(null, 0, 0, 0, null);
            view.showMissions((List<TaskProgressResponse.MissionGroup>) null);
            view.showMessage("未登录");
            return;
        }
        view.showNetworkError();
        // Clearing the three caches before the requests start makes hideLoadingIfReady wait for
        // fresh answers from all three, not a mix with an earlier load.
        missionRpbd = null;
        signRpbd = null;
        missionGroups = null;
        taskModel.loadMissionList(new Callback<TaskBeanResponse>() {
            @Override
            public void onAccept(TaskBeanResponse rpbd) {
                TaskBeanResponse.RpbdBean data = rpbd.getRpbd();
                // updateBeans runs while missionRpbd is still null, so the list's own bean count
                // is shown as it is. Only later counts are compared against it.
                updateBeans(data.getBeans());

                // The countdown is updated only when the server sets the expire tip. Otherwise the
                // view keeps what it showed before.
                if (data.isExpireTip()) {
                    view.updateCountdown(data.getExpireBeans(), data.getExpireTime());
                }
                missionRpbd = data;
                hideLoadingIfReady();
            }

            @Override
            public void onReject(TaskBeanResponse rpbd) {
                missionRpbd = null;
                showNetError();
            }
        });
        loadSign();
        loadProgress();
    }

    private void loadProgress() {
        taskModel.loadProgress(new Callback<TaskProgressResponse>() {
            @Override
            public void onAccept(TaskProgressResponse rpbd) {
                // On success the groups are shown first, then a task to claim automatically is
                // looked for, and then loading may finish.
                missionGroups = rpbd.getRpbd();
                view.showMissions(missionGroups);
                view.showEmpty();
                checkRedirectTask();
                hideLoadingIfReady();
            }

            @Override
            public void onReject(TaskProgressResponse rpbd) {
                missionGroups = null;
                view.showMissions((List<TaskProgressResponse.MissionGroup>) null);
                view.showEmpty();
                showNetError();
            }
        });
    }

    private void loadSign() {
        taskModel.loadSign(new Callback<SignBean>() {
            @Override
            public void onAccept(SignBean data) {
                // A null body, a non-success flag or a missing rpbd is handled exactly like a
                // network failure by calling onReject directly.
                if (data == null || !data.isSuccess() || null == data.getRpbd()) {
                    onReject(data);
                    return;
                }
                view.showSignResult(data);

                signRpbd = data.getRpbd();
                int signInDays = signRpbd.getSignInDays();
                int max = signRpbd.getMaxBeas();
                List<CheckInItem> beanCheckLabels = new ArrayList<>();

                if (signRpbd.getSignRule() != null) {
                    for (int index = 0; index < signRpbd.getSignRule().size(); index++) {
                        SignBean.RpbdBean.SignRuleBean beanData = signRpbd.getSignRule().get(index);
                        if (beanData != null) {
                            String cornerUrl = null;
                            if (beanData.getCornerMark() != null) {
                                cornerUrl = beanData.getCornerMark().getUrl();
                            }
                            // The third argument marks a day as done when its position is below
                            // signInDays. With 3 sign-in days and 7 rules, entries 0 to 2 are
                            // marked. Null rules are skipped but still take up their position.
                            beanCheckLabels.add(new CheckInItem(beanData.getBeanReward(), cornerUrl,
                                    signRpbd.getSignInDays() > index));
                        }
                    }
                }
                view.showCheckInDays(signRpbd.getRaider(), signInDays, signRpbd.getRunningDays(), max, beanCheckLabels);
                updateBeans(signRpbd.getBeans());
                hideLoadingIfReady();
            }

            @Override
            public void onReject(SignBean data) {
                view.showCheckInDays(null, 0, 0, 0, null);
                signRpbd = null;
                showNetError();
            }
        });
    }

    private void hideLoadingIfReady() {
        // Each of the three success paths calls this, and whichever finishes last finds all caches
        // set and calls refreshData. Example: mission list and sign-in are done but progress is
        // pending, so nothing happens until progress arrives.
        if (missionRpbd == null || missionGroups == null || signRpbd == null) {
            return;
        }
        MyLogger.e(TAG, "hidePageLoading");
        view.refreshData();
    }

    private void showNetError() {
        MyLogger.e(TAG, "showNetErrorPage");
        // Each failing request calls this. With several failures, loadTasks and the empty message
        // are issued once per failure.
        taskModel.loadTasks();
        view.showMessage("");
    }

    @Override
    public String getUserId() {
        // Returns the bean raider URL of the last mission list, or null before it loads or after
        // it fails.
        if (missionRpbd != null) {
            return missionRpbd.getBeanRaiderUrl();
        }
        return null;
    }

    @Override
    public String getPhone() {
        // Returns the consume bean URL of the last mission list, or null while none is cached.
        if (missionRpbd != null) {
            return missionRpbd.getConsumeBeanUrl();
        }
        return null;
    }

    @Override
    public void setTaskId(long taskId) {
        view.hideProgress();
        taskModel.takeTask(taskId, new Callback<TaskTakeResponse>() {
            @Override
            public void onAccept(TaskTakeResponse data) {
                MissionBean bean = data.getRpbd();
                if (bean != null) {
                    // Take results are merged with removeIfNotAvailable true, so a task that ends
                    // with status 3 and is not a new-user gift moves to the end of its group.
                    updateTask(bean, true);

                    MissionBean.NewGiftShow giftImage = bean.getGiftFinishImage();
                    // A new-user gift with finish images opens the redeem dialog with both image
                    // URLs, and either URL may be null. Any other taken task gets a plain success
                    // toast.
                    if (bean.isNewUserGift() && giftImage != null) {
                        String popImageUrl = giftImage.getPopImage() == null ? null
                                : giftImage.getPopImage().getUrl();
                        String cancelImageUrl = giftImage.getCancelImage() == null ? null
                                : giftImage.getCancelImage().getUrl();
                        view.showRedeemResult(popImageUrl, cancelImageUrl);
                    } else {
                        view.showToast("领取成功", ToastManager.TOAST_TYPE.DEFAULT);
                    }
                    // totalBeans goes through updateBeans, so it is shown only if it is higher
                    // than the cached count.
                    updateBeans(bean.getTotalBeans());
                }
            }

            @Override
            public void onReject(TaskTakeResponse data) {
                view.showEmpty();
                String msg = null;
                if (data != null) {
                    // The server message is shown when there is a response body. Otherwise the
                    // error toast gets null text.
                    msg = data.msg;
                }
                view.showToast(msg, ToastManager.TOAST_TYPE.ERROR);
            }
        });
    }

    @Override
    public SignBean.RpbdBean getRpbdInfo() {
        // Null until a sign-in answer succeeds, and set back to null on sign-in failure or when
        // not logged in.
        return signRpbd;
    }

    @Override
    public void submitSign(int action, String openId) {
        templateModel.sendTemplate(action, openId, new Callback<SendTemplateResponse>() {
            @Override
            public void onAccept(SendTemplateResponse data) {
                view.showToast("请到微信服务通知中完成订阅哦!", ToastManager.TOAST_TYPE.DONE);
                // Reloading progress also reruns checkRedirectTask. If the other two caches are
                // set, it refreshes the view as well.
                loadProgress();
            }

            @Override
            public void onReject(SendTemplateResponse data) {

            }
        });
    }

    private void updateBeans(long beans) {
        if (missionRpbd != null) {
            // Keeps the shown count from going down. Example: with 120 cached, an incoming 100
            // shows 120, while an incoming 150 is stored and shows 150. With no mission list
            // cached, the incoming value is shown unchanged.
            if (beans > missionRpbd.getBeans()) {
                missionRpbd.setBeans(beans);
            } else {
                beans = missionRpbd.getBeans();
            }
        }
        view.showTaskCompleted(beans);
    }

    /**
     * synchronized covers only the scheduling. The runnable later reads missionGroups on the
     * handler's looper thread.
     */
    private synchronized void checkRedirectTask() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (missionGroups == null || missionGroups.size() <= 0) {
                    return;
                }
                for (TaskProgressResponse.MissionGroup group : missionGroups) {
                    if (group == null || group.getTaskShowList() == null || group.getTaskShowList().size() <= 0) {
                        continue;
                    }
                    for (MissionBean bean : group.getTaskShowList()) {
                        // Only the first task with status 1 and redirect type 2 is handled, and only while the view is visible
                        if (1 == bean.getTaskStatus()
                                && 2 == bean.getRedirectType()) {
                            if (view.isVisible()) {
                                // The reward claim is started from the handler's looper thread.
                                submitTask(bean.getTaskId());
                            }
                            return;
                        }
                    }
                }
            }
        });
    }

    private synchronized void updateTask(@NonNull final MissionBean mission, final boolean removeIfNotAvailable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (missionGroups == null || missionGroups.size() <= 0) {
                    return;
                }
                // Matching is by taskId. The search stops at the first match within a group, but
                // every group is still searched.
                boolean containInList = false;

                for (TaskProgressResponse.MissionGroup group : missionGroups) {
                    if (group != null) {
                        List<MissionBean> taskList = group.getTaskShowList();
                        if (taskList != null && taskList.size() > 0) {
                            for (int index = 0; index < taskList.size(); index++) {
                                if (taskList.get(index).getTaskId() == mission.getTaskId()) {
                                    // A taken task with status 3 that is no new user gift moves to the end of its group
                                    if (removeIfNotAvailable && !mission.isNewUserGift()
                                            && 3 == mission.getTaskStatus()) {
                                        // Example: the list [A, B, C], with B taken and now status
                                        // 3, becomes [A, C, B]. Otherwise B's entry is replaced in
                                        // place.
                                        taskList.remove(index);
                                        taskList.add(mission);
                                    } else {
                                        taskList.set(index, mission);
                                    }
                                    containInList = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (containInList) {
                    // The repaint and showEmpty are posted again, so they run after this edit
                    // finishes and in that order. showMissions runs only if some task matched.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.showMissions(missionGroups);
                        }
                    });
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.showEmpty();
                    }
                });
            }
        });
    }

    private void submitTask(final long taskId) {
        taskModel.takeTaskReward(taskId, new Callback<TaskTakeResponse>() {
            @Override
            public void onAccept(TaskTakeResponse data) {
                if (data.getRpbd() != null) {
                    // Reward results are merged with removeIfNotAvailable false, so the claimed
                    // task keeps its place in its group.
                    updateTask(data.getRpbd(), false);
                }
            }

            @Override
            public void onReject(TaskTakeResponse data) {

            }
        });
    }

    @Override
    public void load() {
        taskModel.loadTasks();
    }
}
