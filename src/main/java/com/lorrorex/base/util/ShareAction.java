/*
 * Collects share settings through chained setters and hands them to the Umeng share API. The
 * static initPlatform must register each platform's app keys from AppConfig beforehand. share acts
 * only on the WEIXIN platform, sending the title as text plus the image. SnsPostListener reports
 * the outcome with a centered toast and a debug log line. PlatType orders the platforms so that
 * registering one also registers every platform with a lower value.
 */
package com.lorrorex.base.util;

import android.app.Activity;
import android.content.Context;

import com.lorrorex.base.api.AppConfig;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 负责分享接入
 */
public class ShareAction {
    /**
     * The activity the Umeng share action is built on and in which the result toasts appear.
     */
    private final Activity mContext;
    private String mTitle;
    private String mContent;
    private String mTargetUrl;
    private UMImage mUmImage;
    private UMShareListener mSnsPostListener;

    public ShareAction(Activity activity) {
        mContext = activity;
    }

    /**
     * Setters return this so calls can be chained before share.
     */
    public ShareAction setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    public ShareAction setContent(String content) {
        this.mContent = content;
        return this;
    }

    public ShareAction setTargetUrl(String targetUrl) {
        this.mTargetUrl = targetUrl;
        return this;
    }

    public ShareAction setImage(UMImage umImage) {
        this.mUmImage = umImage;
        return this;
    }

    public ShareAction setListener(UMShareListener shareListener) {
        this.mSnsPostListener = shareListener;
        return this;
    }

    public void share(SHARE_MEDIA platform) {
        // Only WEIXIN is handled; any other platform returns without sharing anything.
        switch (platform){
            case WEIXIN:
                addWxShareContent();
                break;
        }
    }

    /**
     * 调用platform前需要初始化平台
     * @param type  需要的分享平台
     * @param context no context
     */
    public static void initPlatform(PlatType type, Context context) {
        // Registration is cumulative by value. For example, QQ (2) registers WeiXin, WeiXinCircle
        // and QQ, while Sina (4) or All (5) registers all five.
        if (type.value() >= PlatType.WeiXin.value()) {
            addWxPlat(context);
        }
        if (type.value() >= PlatType.WeiXinCircle.value()) {
            addWxCirclePlat(context);
        }
        if (type.value() >= PlatType.QQ.value()) {
            addQQPlat(context);
        }
        if (type.value() >= PlatType.QZone.value()) {
            addQZonePlat(context);
        }
        if (type.value() >= PlatType.Sina.value()) {
            addSinaPlat(context);
        }
    }

    private static void addSinaPlat(Context context) {
        PlatformConfig.setSinaWeibo(AppConfig.WEIBO_APP_ID, AppConfig.WEIBO_APP_SECRET, AppConfig.SNS_BASE_URL);
    }

    private static void addQZonePlat(Context context) {
        PlatformConfig.setQQZone(AppConfig.QQ_APP_ID, AppConfig.QQ_APP_SECRET);
    }

    private static void addQQPlat(Context context) {
        PlatformConfig.setQQZone(AppConfig.QQ_APP_ID, AppConfig.QQ_APP_SECRET);
    }

    private static void addWxCirclePlat(Context context) {
        // When mockEnabled is true, the first WECHAT id and secret pair is registered; otherwise
        // the _ALT pair is used.
        PlatformConfig.setWeixin(AppConfig.mockEnabled ? AppConfig.WECHAT_APP_ID : AppConfig.WECHAT_APP_ID_ALT,
                AppConfig.mockEnabled ? AppConfig.WECHAT_APP_SECRET : AppConfig.WECHAT_APP_SECRET_ALT);
    }

    private static void addWxPlat(Context context) {
        PlatformConfig.setWeixin(AppConfig.mockEnabled ? AppConfig.WECHAT_APP_ID : AppConfig.WECHAT_APP_ID_ALT,
                AppConfig.mockEnabled ? AppConfig.WECHAT_APP_SECRET : AppConfig.WECHAT_APP_SECRET_ALT);
    }

    /**
     * Builds a fresh Umeng share action on each call, passing mTitle as text and mUmImage as
     * media, with results going to SnsPostListener.
     */
    private void addWxShareContent() {
        //微信
        new com.umeng.socialize.ShareAction(mContext).withText(mTitle)
                .withMedia(mUmImage)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(SnsPostListener)
                .share();
    }

    /**
     * One callback shared by every share this instance sends; each outcome shows a centered toast
     * in mContext and writes a debug log line.
     */
    public UMShareListener SnsPostListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            String showText = ("分享成功");
            ToastManager.getInstance().showToastCenter(mContext, "分享成功", ToastManager.TOAST_TYPE.DONE);
            MyLogger.d("ShareAction", "分享结果[" + showText + "] " + "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The failure toast appends the throwable's message; the log line does not.
            String showText = ("失败" + t.getMessage());
            ToastManager.getInstance().showToastCenter(mContext, showText, ToastManager.TOAST_TYPE.ERROR);
            MyLogger.d("ShareAction", "分享结果[" + "失败" + "] " + "失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            String showText = ("取消分享");
            ToastManager.getInstance().showToastCenter(mContext, showText, ToastManager.TOAST_TYPE.ERROR);
            MyLogger.d("ShareAction", "分享结果[" + showText + "] " + "取消分享");
        }
    };

    public enum PlatType {
        /**
         * The numbers 0 to 5 set the order initPlatform compares against, so reordering them
         * changes which platforms are registered.
         */
        WeiXin(0), WeiXinCircle(1), QQ(2), QZone(3), Sina(4), All(5);

        int type;

        PlatType(int i) {
            type = i;
        }

        public int value() {
            return type;
        }

        /**
         * Any number outside 0 to 4 falls back to All, the same result as 5.
         */
        public PlatType valueOf(int i) {
            switch (i) {
                case 0:
                    return WeiXin;
                case 1:
                    return WeiXinCircle;
                case 2:
                    return QQ;
                case 3:
                    return QZone;
                case 4:
                    return Sina;
                case 5:
                    return All;
                default:
                    return All;
            }
        }
    }
}
