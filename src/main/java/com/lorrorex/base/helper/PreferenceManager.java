/*
 * Wraps the private preferences file "courser_common" in a lazily created singleton, with paired
 * typed getters and setters for one-time flags, display widths, a city code and per-video text.
 * Every accessor first checks the held SharedPreferences for null and otherwise returns a fixed
 * fallback. Most setters write synchronously with commit. setBenefitTimeToday uses apply instead.
 * Getters supply a default when a key has never been written, so most "first" flags read true
 * until explicitly set to false.
 */
package com.lorrorex.base.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 全局参数存储（courser_common）
 */
public class PreferenceManager {

    /**
     * Every accessor in this class reads and writes only this file, which is separate from
     * SharedPrefUtil's default "share_data" file.
     */
    private static final String PREFS_NAME = "courser_common";

    /**
     * These key strings and the literal keys used below ("isFirst", "isextsdcard",
     * "isfirstdownload", "danmaku" prefix) address existing stored data, so changing one makes
     * earlier values unreachable.
     */
    private static final String HANZI_WIDTH_KEY = "hanziWidth";
    private static final String NUMBER_WIDTH_KEY = "numberWidth";
    private static final String BENEFIT_TIME_TODAY_KEY = "benefitTimeToday";
    private static final String COMMUNITY_GUIDE_KEY = "community_guide";
    private static final String FIRST_SHOW_TIPS_ERRORBOOK_KEY = "first_show_tips_errorbook";
    private static final String FIRST_SHOW_SIGN_KEY = "first_show_sign";
    private static final String USER_CITY_CODE_KEY = "user_city_code";
    private static final String FIRST_FOR_GPS_KEY = "first_for_gps";
    private static final String SELECTED_GRADE_WITHOUT_LOGIN_KEY = "is_selected_grade_without_login";
    private static final String RONGYUN_ONLY_KEY = "rongyun_only";

    /**
     * Opened once in the constructor and kept for the singleton's lifetime.
     */
    private SharedPreferences prefs;
    private Context context;
    /**
     * Created on the first getInstance call; the synchronized getInstance keeps two threads from
     * building two instances.
     */
    private static PreferenceManager instance;


    /**
     * Private, so instances come only from getInstance.
     */
    private PreferenceManager(Context context) {
        this.context = context;
        this.prefs = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceManager getInstance(Context context) {
        if (PreferenceManager.instance == null) {
            // Stores the application context rather than the caller's, so a passed Activity is not
            // held by the static instance. Context arguments on later calls are ignored once the
            // instance exists.
            PreferenceManager.instance = new PreferenceManager(context.getApplicationContext());
        }
        return PreferenceManager.instance;
    }

    public void setSelectedGradeWithoutLogin(boolean is) {
        if (this.prefs != null) {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putBoolean(SELECTED_GRADE_WITHOUT_LOGIN_KEY, is);
            // commit writes to disk before returning, blocking the calling thread. Its boolean
            // result is ignored.
            editor.commit();
        }
    }

    public boolean isSelectedGradeWithoutLogin() {
        if (this.prefs != null) {
            return this.prefs.getBoolean(SELECTED_GRADE_WITHOUT_LOGIN_KEY, false);
        }
        return false;
    }

    public boolean isFirstLaunch() {
        if (this.prefs != null) {
            // An unset flag reads as true, so a fresh install counts as a first launch until
            // setFirstLaunch(false) is stored.
            return this.prefs.getBoolean("isFirst", true);
        }
        return true;
    }

    public void setFirstLaunch(boolean isT) {
        if (this.prefs != null) {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putBoolean("isFirst", isT);
            editor.commit();
        }
    }

    public void setHanziWidth(int width) {
        if (this.prefs != null) {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putInt(HANZI_WIDTH_KEY, width);
            editor.commit();
        }
    }

    public void setNumberWidth(int width) {
        if (this.prefs != null) {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putInt(NUMBER_WIDTH_KEY, width);
            editor.commit();
        }
    }

    /**
     * The lookup always uses USER_CITY_CODE_KEY. A code that was never stored comes back as an
     * empty string.
     */
    public String getUserCityCode(String key) {
        if (this.prefs != null) {
            return this.prefs.getString(USER_CITY_CODE_KEY, "");
        }
        return "";
    }

    public boolean isRongyunOnly() {
        if (this.prefs != null) {
            return this.prefs.getBoolean(RONGYUN_ONLY_KEY, false);
        }
        return false;
    }


    public boolean isExtSdCard() {
        if (this.prefs != null) {
            return this.prefs.getBoolean("isextsdcard", false);
        }
        return true;
    }

    public void setExtSdCard(boolean is) {
        if (this.prefs != null) {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putBoolean("isextsdcard", is);
            editor.commit();
        }
    }

    /**
     * The key is "danmaku" followed by the id: for example, vid "42" writes key "danmaku42".
     * getDanmaku must be given the same string to find the value.
     */
    public void setDanmaku(String vid, String danmaku) {
        if (this.prefs != null) {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putString("danmaku" + vid, danmaku);
            editor.commit();
        }
    }

    public String getDanmaku(String url) {
        if (this.prefs != null) {
            return this.prefs.getString("danmaku" + url, "");
        }
        return "";
    }

    /**
     * Reads any int in this file by raw key and returns 0 when it is absent, so a missing entry
     * and a stored 0 look the same.
     */
    public int getIntValue(String key) {
        if (this.prefs != null) {
            return this.prefs.getInt(key, 0);
        }
        return 0;
    }

    public boolean isFirstDownload() {
        if (this.prefs != null) {
            return this.prefs.getBoolean("isfirstdownload", true);
        }
        return true;
    }

    public void setFirstDownload(boolean is) {
        if (this.prefs != null) {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putBoolean("isfirstdownload", is);
            editor.commit();
        }
    }


    /**
     * Unlike the other setters, apply updates memory at once and writes to disk in the background.
     * A getBenefitTimeToday call right afterwards already sees the new value.
     */
    public void setBenefitTimeToday(String today) {
        if (this.prefs != null) {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putString(BENEFIT_TIME_TODAY_KEY, today);
            editor.apply();
        }
    }


    public String getBenefitTimeToday() {
        if (this.prefs != null) {
            // An unset value reads as an empty string.
            return this.prefs.getString(BENEFIT_TIME_TODAY_KEY, "");
        }
        return "0";
    }

    /**
     * The default of true marks the community guide as unseen until setCommunityGuide(false) is
     * stored. The error-book tip, sign and GPS flags below follow the same pattern.
     */
    public boolean isCommunityGuide() {
        if (this.prefs != null) {
            return this.prefs.getBoolean(COMMUNITY_GUIDE_KEY, true);
        }
        return true;
    }

    public void setCommunityGuide(boolean isT) {
        if (this.prefs != null) {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putBoolean(COMMUNITY_GUIDE_KEY, isT);
            editor.commit();
        }
    }

    public boolean isFirstShowTipsErrorbook() {
        if (this.prefs != null) {
            return this.prefs.getBoolean(FIRST_SHOW_TIPS_ERRORBOOK_KEY, true);
        }
        return true;
    }

    public void setFirstShowTipsErrorbook(boolean isT) {
        if (this.prefs != null) {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putBoolean(FIRST_SHOW_TIPS_ERRORBOOK_KEY, isT);
            editor.commit();
        }
    }

    public boolean isFirstShowSign() {
        if (this.prefs != null) {
            return this.prefs.getBoolean(FIRST_SHOW_SIGN_KEY, true);
        }
        return true;
    }

    public void setFirstShowSign(boolean isT) {
        if (this.prefs != null) {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putBoolean(FIRST_SHOW_SIGN_KEY, isT);
            editor.commit();
        }
    }

    public boolean isFirstForGps() {
        if (this.prefs != null) {
            return this.prefs.getBoolean(FIRST_FOR_GPS_KEY, true);
        }
        return true;
    }

    public void setFirstForGps(boolean isT) {
        if (this.prefs != null) {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putBoolean(FIRST_FOR_GPS_KEY, isT);
            editor.commit();
        }
    }


}
