// Stand-in for Umeng share (com.umeng.socialize.bean.SHARE_MEDIA), which is not served: the share
// platforms, each with the package of its client app.
package com.umeng.socialize.bean;

/**
 * Umeng's enum lists many more platforms than these five.
 */
public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    SINA("com.sina.weibo");

    private final String clientPackage;

    SHARE_MEDIA(String clientPackage) {
        this.clientPackage = clientPackage;
    }

    /** The package of the app that shares to this platform. */
    public String getClientPackage() {
        return clientPackage;
    }
}
