package com.lorrorex.courser.main.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.main.ShowNoticeDialogData;
import com.lorrorex.courser.bean.main.VersionFetchBean;
import com.lorrorex.courser.bean.player.LocalVideoProgressRequest;
import com.lorrorex.courser.bean.player.UploadCacheProgressResponse;

/**
 * 功能：版本更新的相关契约
 */

public interface VersionContract {
    /**
     * 版本更新的view
     */
    interface VersionView extends Tagged {

        /**
         * 隐藏加载view
         */
        void hideLoading3();

        /**
         * 显示更新对话框
         */
        void showUpdateDialog(VersionFetchBean data);

        /**
         * 显示强制更新效果
         */
        void showForceUpdate(VersionFetchBean data);

        /**
         * 请求出错
         */
        void showError(String param);


        /**
         * 没有更新
         */
        void onNoUpdate();
    }

    /**
     * 版本更新的presenter
     */
    interface VersionPresenter extends Loadable {
        /**
         * 检查更新
         */
        void checkVersion();

        /**
         * 拿通知
         */
        void loadNotice();

        /**
         * 上传视频的进度
         */
        void reportProgress();
    }

    /**
     * 版本更新的model
     */
    interface VersionModel extends BaseMarker {
        /**
         * 检查更新
         */
        void requestVersion(Callback<VersionFetchBean> callback);

        /**
         * 拿通知
         */
        void requestNotice(Callback<ShowNoticeDialogData> callback);

        /**
         * 上报播放记录到服务器
         */
        void uploadVideoProgress(LocalVideoProgressRequest info, LoginCheckCallbackV2<UploadCacheProgressResponse> callback);
    }
}
