/*
 * Reads and writes an account's push setting and handles a logout reply, all reported to one
 * PushSettingsListener. onAttach tells the listener that work has started and registers this
 * object with the repository, whose results then arrive in onPushInfoSuccess or onPushInfoFailure.
 * onDetach fetches the current push state and savePushInfo stores a new one, each through its own
 * Callback.
 */
package com.lorrorex.courser.user.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.my.PusInfoData;
import com.lorrorex.courser.bean.my.SetPusInfoData;
import com.lorrorex.courser.bean.user.LogOutData;
import com.lorrorex.courser.user.account.PushSettingsRepository;
import com.lorrorex.courser.user.contract.PushSettingsContract;

/**
 * 获取该账号的推送设置信息
 * 设置推送信息
 * 注销成功
 */
public class LogoutPresenter implements PushSettingsContract.PushSettingsView, PushSettingsContract.PushSettingsPresenter {
    private PushSettingsContract.PushSettingsListener view;
    private PushSettingsContract.PushSettingsApi request;

    public LogoutPresenter(PushSettingsContract.PushSettingsListener view) {
        this.view = view;
        request = new PushSettingsRepository();
    }

    @Override
    public void onAttach() {
        // addListener runs whether or not a view is set, so repository results still come back to
        // this object.
        if (view != null) {
            view.onStart();
        }
        request.addListener(this);
    }

    /**
     * 获取该账号当前的推送信息
     */
    @Override
    public void onDetach() {
        request.getPushInfo(new Callback<PusInfoData>() {
            @Override
            public void onAccept(PusInfoData data) {
                // A null, failed or bodiless reply passes true to onSwitchChanged; otherwise the
                // server's isOpenPush value is passed.
                if (data == null || !data.isSucceed() || data.getData()==null) {
                    view.onSwitchChanged(true);
                }else {
                    view.onSwitchChanged(data.getData().isOpenPush);
                }
            }

            @Override
            public void onReject(PusInfoData data) {
                // A rejected fetch also passes true.
                view.onSwitchChanged(true);
            }
        });
    }

    /**
     * 设置推送信息
     */
    @Override
    public void savePushInfo(String userId, String deviceId, String cid, boolean isOpenPush) {
        request.setPushInfo(userId, deviceId, cid, isOpenPush, new Callback<SetPusInfoData>() {
            @Override
            public void onAccept(SetPusInfoData data) {
                // onPushEnabled gets true only for a reply that is non-null and successful; a
                // null, failed or rejected reply gives false.
                if (data == null || !data.isSucceed()) {
                    view.onPushEnabled(false);
                }else {
                    view.onPushEnabled(true);
                }
            }

            @Override
            public void onReject(SetPusInfoData data) {
                view.onPushEnabled(false);
            }
        });
    }

    @Override
    public void onPushInfoSuccess(Object o) {
        if (view != null) {
            view.onFinish();
        }

        // A null payload reports NoData and stops.
        if (o == null) {
            view.onFailure(BaseErrorView.ErrorType.NoData, o);
            return;
        }
        // The repository must deliver a LogOutData here, because any other type fails the cast
        // with a ClassCastException.
        LogOutData back = (LogOutData) o;
        //异常情况
        if (back != null) {
            // rpco 200 with brco 208 goes to onError with the server's bmsg, and this check runs
            // before the exit for a missing rpbd.
            if (back.rpco == 200 && back.rpbd != null && back.rpbd.brco == 208) {
                view.onError(back.rpbd.brco, back.rpbd.bmsg);
                return;
            }
            // With no rpbd, nothing is reported.
            if (back.rpbd == null) {
                return;
            }
            // Listed brco values map to fixed messages: 4000 parameter error, 50001 internal
            // service error, 50002 gateway timeout, 50000 system error, 40011 unknown code, 40102
            // logged in on another device, 40103 login timeout and 401 not logged in. rpco is not
            // checked for these, and unlisted codes report nothing.
            int errorCode = back.rpbd.brco;
            if (errorCode == 4000) {
                view.onError(errorCode, "参数错误");
            } else if (errorCode == 50001) {
                view.onError(errorCode, "内部服务错误");
            } else if (errorCode == 50002) {
                view.onError(errorCode, "错误网关,链接超时");
            } else if (errorCode == 50000) {
                view.onError(errorCode, "系统错误");
            } else if (errorCode == 40011) {
                view.onError(errorCode, "未知错误码");
            } else if (errorCode == 40102) {
                view.onError(errorCode, "其他设备登录");
            } else if (errorCode == 40103) {
                view.onError(errorCode, "登录超时");
            } else if (errorCode == 401) {
                view.onError(errorCode, "用户未登录");
            }
        }
    }

    @Override
    public void onPushInfoFailure(Object o) {
        if (view != null) {
            view.onFinish();
            // A failure ends the progress and reports NetworkNotAvailable with no payload.
            view.onFailure(BaseErrorView.ErrorType.NetworkNotAvailable, null);
        }
    }
}
