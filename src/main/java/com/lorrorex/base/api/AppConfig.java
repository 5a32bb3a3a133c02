/*
 * Reads every setting from system properties: the final fields once, when the class loads, and
 * getFileUrl, getAnalyticsUrl and isGaokaoProduct on every call. The env checks compare env with
 * the constants exactly, so any other text counts as neither release nor internal.
 */
package com.lorrorex.base.api;

/**
 * 应用的环境配置
 * <p>
 * The backend address is a setting: it is read from the system property "courser.baseUrl" when
 * this class loads (the backend stand-in sets it before ApiUrls loads, as ApiUrls fixes its urls
 * from baseUrl at that moment). Without the setting the app points at http://localhost/.
 * Keys and secrets of outside services are not part of the sources and stay empty.
 */
public class AppConfig {

    /**
     * 环境: "release" (线上), "internal" (内部测试) or "debug"; set with the system property
     * "courser.env".
     */
    public static final String ENV_RELEASE = "release";
    public static final String ENV_INTERNAL = "internal";
    public static final String ENV_DEBUG = "debug";

    /**
     * Case matters: "Release" is neither release nor internal, so logEnabled turns on.
     */
    public static final String env = System.getProperty("courser.env", ENV_DEBUG);

    /**
     * 接口地址, always ending in "/".
     */
    public static final String baseUrl = withSlash(System.getProperty("courser.baseUrl", "http://localhost/"));

    /**
     * 文件服务地址; the same backend unless "courser.fsBaseUrl" is set.
     */
    public static final String fsBaseUrl = withSlash(System.getProperty("courser.fsBaseUrl", baseUrl));

    /**
     * 社交分享回调地址
     */
    public static final String SNS_BASE_URL = withSlash(System.getProperty("courser.snsBaseUrl", baseUrl));

    /**
     * 接口签名的key
     */
    public static final String envAppKey = System.getProperty("courser.appKey", "");

    /**
     * Computed once from env but not final, so code can switch logging at run time.
     */
    public static boolean logEnabled = !ENV_RELEASE.equals(env);

    /**
     * Boolean.getBoolean is true only when the property text is "true" in any case; unset gives
     * false.
     */
    public static boolean mockEnabled = Boolean.getBoolean("courser.mock");

    public static final String WECHAT_APP_ID = "";
    public static final String WECHAT_APP_SECRET = "";
    public static final String WECHAT_APP_ID_ALT = "";
    public static final String WECHAT_APP_SECRET_ALT = "";
    public static final String QQ_APP_ID = "";
    public static final String QQ_APP_SECRET = "";
    public static final String WEIBO_APP_ID = "";
    public static final String WEIBO_APP_SECRET = "";
    public static final String SNS_SECRET = "";

    public static boolean isRelease() {
        return ENV_RELEASE.equals(env);
    }

    public static boolean isNonRelease() {
        return !isRelease();
    }

    public static boolean isInternal() {
        return ENV_INTERNAL.equals(env);
    }

    public static boolean isProductionEnv() {
        return isRelease();
    }

    /**
     * 高考产品 (set with the system property "courser.gaokao")
     */
    public static boolean isGaokaoProduct() {
        // Read on each call, so a property set after class load takes effect, unlike the final
        // fields.
        return Boolean.getBoolean("courser.gaokao");
    }

    /**
     * H5页面的地址; the backend unless "courser.fileUrl" is set.
     */
    public static String getFileUrl() {
        // Read on each call and given a trailing slash; without the property it equals baseUrl.
        return withSlash(System.getProperty("courser.fileUrl", baseUrl));
    }

    public static String getEnvBaseUrl() {
        return baseUrl;
    }

    /**
     * 数据统计上报地址; the backend unless "courser.analyticsUrl" is set.
     */
    public static String getAnalyticsUrl() {
        // Not passed through withSlash; without the property it is baseUrl plus "sa", so "x/"
        // gives "x/sa".
        return System.getProperty("courser.analyticsUrl", baseUrl + "sa");
    }

    /**
     * "api" becomes "api/" while "api/" is unchanged.
     */
    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
