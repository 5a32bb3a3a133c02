/*
 * Groups the interfaces for notification settings. The API loads and saves push options through
 * callbacks and accepts a PushSettingsView as listener. The presenter ties work to attach and
 * detach and saves settings. The view receives success or failure of a load with untyped payloads.
 * PushSettingsListener covers finer events: errors, switch changes, enable results and request
 * start and finish.
 */
package com.lorrorex.courser.user.contract;

import com.lorrorex.base.Callback;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.my.PusInfoData;
import com.lorrorex.courser.bean.my.SetPusInfoData;

/**
 * 消息设置界面的相关接口声明
 */
public interface PushSettingsContract {

    //消息设置
    interface PushSettingsApi {
        //添加监听器
        void addListener(PushSettingsView listener);

        //获取消息通知设置
        void getPushInfo(Callback<PusInfoData> callback);

        //保存消息通知设置
        void setPushInfo(String examPush, String reportPush, String courseivePush, boolean push, Callback<SetPusInfoData> callback);
    }

    interface PushSettingsPresenter {
        //onAttach时做的事情
        void onAttach();

        //保存设置
        void savePushInfo(String examPush, String reportPush, String courseivePush,boolean allSwitch);

        //onDetach时做的事情
        void onDetach();
    }

    /**
     * onError carries a numeric code and message, while onFailure carries a BaseErrorView error
     * type with arbitrary data.
     */
    interface PushSettingsListener {
        void onError(int code, String msg);

        void onFailure(BaseErrorView.ErrorType type, Object data);

        void onSwitchChanged(boolean isChecked);

        void onPushEnabled(boolean success);

        void onStart();

        void onFinish();
    }

    interface PushSettingsView {
        //加载成功时回调
        void onPushInfoSuccess(Object pushInfo);

        //加载失败时，回调
        void onPushInfoFailure(Object failure);

    }

}
