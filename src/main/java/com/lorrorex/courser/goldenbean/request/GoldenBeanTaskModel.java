/*
 * Issues the task screen's requests: the mission list, progress, taking a task, claiming its
 * reward and sign-in. Each kind keeps its latest request in a field, so a new call of that kind
 * cancels the previous one first, and loadTasks cancels all five kinds at once. For every kind but
 * sign-in, a response is accepted only when it is non-null and reports success, plus a non-null
 * rpbd for the list, take and reward calls; anything else reaches the callback's onReject.
 */
package com.lorrorex.courser.goldenbean.request;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.goldenbean.TaskBeanResponse;
import com.lorrorex.courser.bean.goldenbean.TaskProgressResponse;
import com.lorrorex.courser.bean.goldenbean.TaskTakeResponse;
import com.lorrorex.courser.bean.sign.SignBean;
import com.lorrorex.courser.goldenbean.contract.TaskContract;
import com.lorrorex.netlibrary.request.BaseRequest;

public class GoldenBeanTaskModel implements TaskContract.TaskPresenter {

    /**
     * Latest request per kind, kept so the matching cancel helper can stop it; null until that
     * kind is first requested.
     */
    private BaseRequest<TaskBeanResponse> taskCall;
    private BaseRequest<TaskProgressResponse> progressCall;
    private BaseRequest<TaskTakeResponse> finishCall;
    private BaseRequest<TaskTakeResponse> takeCall;
    private BaseRequest<SignBean> signCall;

    @Override
    public void loadMissionList(final Callback<TaskBeanResponse> callback) {
        cancelTaskBean();
        taskCall = new GenericBeanRequest<>(ApiUrls.taskBeans, TaskBeanResponse.class);
        // Tagged with the request's own hash code, so each request carries a tag of its own.
        taskCall.setTag(taskCall.hashCode()).execute(new LoginCheckCallback<TaskBeanResponse>() {
            @Override
            public void onAccept(TaskBeanResponse value) {
                // Delegates to the shared check, so a transport-level accept still depends on the
                // response content.
                checkResponse(value);
            }

            @Override
            public void onReject(TaskBeanResponse bean) {
                rejectResponse(bean);
            }

            public void checkResponse(TaskBeanResponse value) {
                // A response marked successful but lacking rpbd is still rejected, and the whole
                // response is passed along.
                if (value == null || !value.isSuccess() || value.getRpbd() == null) {
                    rejectResponse(value);
                } else {
                    // With a null callback the result is dropped, on either path.
                    if (callback != null) {
                        callback.onAccept(value);
                    }
                }
            }

            // Shared by both paths, so a network rejection and a failed content check look the
            // same to the caller.
            public void rejectResponse(TaskBeanResponse value) {
                if (callback != null) {
                    callback.onReject(value);
                }
            }
        });
    }

    @Override
    public void loadProgress(final Callback<TaskProgressResponse> callback) {
        cancelProgress();
        progressCall = new GenericBeanRequest<>(ApiUrls.taskProgress, TaskProgressResponse.class);
        progressCall.setTag(progressCall.hashCode()).execute(new LoginCheckCallback<TaskProgressResponse>() {
            @Override
            public void onAccept(TaskProgressResponse bean) {
                checkResponse(bean);
            }

            @Override
            public void onReject(TaskProgressResponse bean) {
                rejectResponse(bean);
            }

            public void checkResponse(TaskProgressResponse bean) {
                // Unlike the list call, progress needs no rpbd; non-null and success are enough.
                if (bean == null || !bean.isSuccess()) {
                    rejectResponse(bean);
                } else {
                    if (callback != null) {
                        callback.onAccept(bean);
                    }
                }
            }

            public void rejectResponse(TaskProgressResponse bean) {
                if (callback != null) {
                    callback.onReject(bean);
                }
            }
        });
    }

    @Override
    public void takeTask(long id, final Callback<TaskTakeResponse> callback) {
        // cancelFinish stops takeCall, so this cancels a still-running take request, not a reward
        // request.
        cancelFinish();
        String url = String.format(ApiUrls.taskTake, id);
        takeCall = new GenericBeanRequest<>(url, TaskTakeResponse.class);
        takeCall.setTag(takeCall.hashCode()).execute(new LoginCheckCallback<TaskTakeResponse>() {
            @Override
            public void onAccept(TaskTakeResponse bean) {
                checkResponse(bean);
            }

            @Override
            public void onReject(TaskTakeResponse bean) {
                rejectResponse(bean);
            }

            public void checkResponse(TaskTakeResponse bean) {
                // Same acceptance rule as the mission list: success plus a non-null rpbd.
                if (bean == null || !bean.isSuccess() || bean.getRpbd() == null) {
                    rejectResponse(bean);
                } else {
                    if (callback != null) {
                        callback.onAccept(bean);
                    }
                }
            }

            public void rejectResponse(TaskTakeResponse bean) {
                if (callback != null) {
                    callback.onReject(bean);
                }
            }
        });
    }

    @Override
    public void takeTaskReward(long id, final Callback<TaskTakeResponse> callback) {
        // cancelTake stops finishCall, so this cancels a still-running reward request.
        cancelTake();
        String url = String.format(ApiUrls.taskFinish, id);
        finishCall = new GenericBeanRequest<>(url, TaskTakeResponse.class);
        finishCall.setTag(finishCall.hashCode()).execute(new LoginCheckCallback<TaskTakeResponse>() {
            @Override
            public void onAccept(TaskTakeResponse value) {
                checkResponse(value);
            }

            @Override
            public void onReject(TaskTakeResponse bean) {
                rejectResponse(bean);
            }

            public void checkResponse(TaskTakeResponse value) {
                if (value == null || !value.isSuccess() || value.getRpbd() == null) {
                    rejectResponse(value);
                } else {
                    if (callback != null) {
                        callback.onAccept(value);
                    }
                }
            }

            public void rejectResponse(TaskTakeResponse bean) {
                if (callback != null) {
                    callback.onReject(bean);
                }
            }
        });
    }

    @Override
    public void loadSign(final Callback<SignBean> callback) {
        cancelSign();
        // Uses GenericRequest rather than GenericBeanRequest, and the result is passed through
        // without a content check.
        signCall = new GenericRequest<>(ApiUrls.signIn, SignBean.class);
        signCall.setTag(signCall.hashCode()).execute(new LoginCheckCallback<SignBean>() {
            @Override
            public void onAccept(SignBean bean) {
                acceptSign(bean);
            }

            @Override
            public void onReject(SignBean bean) {
                rejectSign(bean);
            }

            public void acceptSign(SignBean data) {
                // Both outcomes reach the callback exactly as received.
                callback.onAccept(data);
            }

            public void rejectSign(SignBean bean) {
                callback.onReject(bean);
            }
        });
    }

    @Override
    public void loadTasks() {
        cancelTaskBean();
        cancelProgress();
        cancelTake();
        cancelFinish();
        cancelSign();
    }

    private void cancelSign() {
        if (signCall != null) {
            signCall.cancel();
        }
    }

    /**
     * Cancels takeCall, the request started by takeTask.
     */
    private void cancelFinish() {
        if (takeCall != null) {
            takeCall.cancel();
        }
    }

    /**
     * Cancels finishCall, the request started by takeTaskReward.
     */
    private void cancelTake() {
        if (finishCall != null) {
            finishCall.cancel();
        }
    }

    private void cancelTaskBean() {
        if (taskCall != null) {
            taskCall.cancel();
        }
    }

    private void cancelProgress() {
        if (progressCall != null) {
            progressCall.cancel();
        }
    }

}
