/*
 * Remembers, per user id, when each popup was last shown, so a popup is offered at most once a
 * calendar day. saveAlertInfo writes the history for an id to shared preferences as a Gson JSON
 * list of AlertADInfo. isNeedAlert reads the history back through getAlertInfo and getAlertList
 * and checks whether the recorded time falls today.
 */
package com.lorrorex.courser.bean.main;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.CourserApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ADUtils {

    public final static String UN_LOGIN_USER_LE_ID = "un_login_user_le_id";

    /**
     * 判断是否需要弹窗
     */
    public static boolean isNeedAlert(String id, String popupId) {
        AlertADInfo alertInfo = getAlertInfo(id, popupId);
        // Shown again when no record exists or the last showing is not today; last shown yesterday
        // at 22:00 gives true, today at 09:00 gives false.
        return alertInfo == null || !isToday(new Date(alertInfo.getAlertTime()));
    }


    /**
     * 保存用户弹窗记录
     */
    public synchronized static void saveAlertInfo(String id, String popupId, long time) {
        // Synchronized on the class so two saves cannot interleave their read, modify and write of
        // the same stored list.
        List<AlertADInfo> alertInfo = getAlertList(id);
        // Null covers both nothing stored and stored text that failed to parse, so unreadable data
        // is replaced by a one-entry list.
        if (alertInfo == null) {
            //没有存储，直接写入
            alertInfo = new ArrayList<>();
            AlertADInfo info = new AlertADInfo();
            info.setPopup_id(popupId);
            info.setAlertTime(time);
            alertInfo.add(info);
            MyLogger.e("ADUtils", "save === " + new Gson().toJson(alertInfo));
            SharedPrefUtil.putValue(CourserApplication.getContext(), id, (Object) new Gson().toJson(alertInfo));
            return;
        }
        // Removing every entry with this popup id before adding the new one leaves at most one
        // entry per popup; the iterator's remove avoids a ConcurrentModificationException.
        Iterator<AlertADInfo> iterator = alertInfo.iterator();
        while (iterator.hasNext()) {
            AlertADInfo adInfo = iterator.next();
            if (adInfo.getPopup_id().equals(popupId)) {
                //同一个广告，移除
                iterator.remove();
            }
        }
        //将新的记录添加进去
        alertInfo.add(new AlertADInfo(popupId, time));
        MyLogger.e("ADUtils", "save === " + new Gson().toJson(alertInfo));
        SharedPrefUtil.putValue(CourserApplication.getContext(), id, (Object) new Gson().toJson(alertInfo));
    }


    private static List<AlertADInfo> getAlertList(String id) {
        try {
            // The empty-string default makes a missing key come back as empty, which is reported
            // as null.
            String json = (String) SharedPrefUtil.getValue(CourserApplication.getContext(), id, (Object) "");
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            //保存的用户弹窗列表
            return new Gson().fromJson(json, new TypeToken<List<AlertADInfo>>() {
            }.getType());
        } catch (Exception e) {
            // Any failure, whether in the cast or the JSON parse, is treated as having no history.
            return null;
        }
    }

    /**
     * 获取弹窗信息
     */
    private static AlertADInfo getAlertInfo(String id, String popupId) {
        List<AlertADInfo> infos = getAlertList(id);
        if (infos == null || infos.isEmpty()) {
            return null;
        }
        for (AlertADInfo info : infos) {
            if (popupId.equals(info.getPopup_id())) {
                return info;
            }
        }
        return null;
    }

    /**
     * 是否是当天
     */
    @SuppressLint("SimpleDateFormat")
    private static boolean isToday(Date time) {
        // Today's bounds come from formatting now, keeping the first ten characters (yyyy-MM-dd)
        // and appending 00:00:00 and 23:59:59, in the default time zone; after and before are
        // exclusive, so a time exactly at either bound does not count as today.
        long ts = System.currentTimeMillis();
        Date date = new Date(ts);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowString = sdf.format(date);
        nowString = nowString.substring(0, 10);

        String todayStart = nowString + " 00:00:00";
        String todayEnd = nowString + " 23:59:59";
        Date start = null;
        Date end = null;
        try {
            start = sdf.parse(todayStart);
            end = sdf.parse(todayEnd);
        } catch (ParseException e) {
            MyLogger.e("TAG", e.getMessage());
        }
        return time.after(start) && time.before(end);
    }
}
