/*
 * Extends BaseData with a list of DailyLiveListBean items and decides validity from that list.
 * isSuccess layers its list checks on top of the base check. RpbdBean hands the list out through
 * getDailyLiveList, which first copies bulletScreenUrl into each item's danmuIndexUrl. Each item
 * then turns liveStatus and lessonType into button text, text color and background, using one
 * shared three-way choice.
 */
package com.lorrorex.courser.bean.main;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.lorrorex.base.bean.BaseData;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.courser.R;

import java.util.ArrayList;
import java.util.List;

public class StudyCenterCalendarListBean extends BaseData {

    public RpbdBean rpbd;

    /**
     * Reads rpbd.dailyLiveList directly rather than through getDailyLiveList, so checking success
     * does not write danmuIndexUrl. Example: base success with scheduleDate values 5000 and 0
     * gives false, since 0 is below 1000.
     */
    @Override
    public boolean isSuccess() {
        boolean isSuccess = false;
        if (super.isSuccess()) {
            // A null rpbd, a null list or an empty list leaves isSuccess false, which also keeps
            // the loop below from running on null.
            if (rpbd != null && rpbd.dailyLiveList != null && rpbd.dailyLiveList.size() > 0) {
                isSuccess = true;
            }
        }

        // 每一项的 scheduleDate 都不小于 1000 才有效
        if (isSuccess) {
            for (RpbdBean.DailyLiveListBean dailyLiveListBean : rpbd.dailyLiveList) {
                if (dailyLiveListBean.scheduleDate < 1000L) {
                    isSuccess = false;
                    break;
                }
            }
        }

        return isSuccess;
    }

    public static class RpbdBean {

        public String bulletScreenUrl;
        private List<DailyLiveListBean> dailyLiveList;

        /**
         * Each call overwrites danmuIndexUrl on every item with the current bulletScreenUrl, so a
         * value set on an item by hand is lost. The method returns the stored list itself. A null
         * or empty list yields a fresh empty ArrayList, so adding to that result never reaches
         * this bean.
         */
        public List<DailyLiveListBean> getDailyLiveList() {
            if (dailyLiveList != null && dailyLiveList.size() > 0) {
                for (DailyLiveListBean dailyLiveListBean : dailyLiveList) {
                    dailyLiveListBean.danmuIndexUrl = bulletScreenUrl;
                }
                return dailyLiveList;
            } else {
                return new ArrayList<>();
            }
        }

        public static class DailyLiveListBean {
            public long goodsId;
            public long classId;
            public long lessonId;
            public String lessonName;
            public List<String> teachersName;
            //liveStatus标识: 1 未开始，2 直播中，3 已结束
            public int liveStatus;
            public long scheduleDate;
            public long liveStartTime;///13位时间戳
            public long liveEndTime;///13位时间戳
            public String lessonType;//使用此字段判断vod

            public int liveCount;
            public int lessonPlanStatus; //上课情况

            public String danmuIndexUrl;

            public boolean isToday;
            public List<String> subjectsName = new ArrayList<>();

            /**
             * Appends each name plus four spaces, then trims. For example, ["A", "B"] becomes "A
             * B", and a null or empty list gives the empty string.
             */
            public String getTeacherName() {
                String teacherNameStr = "";
                if (teachersName != null && teachersName.size() > 0) {
                    for (String teacherName : teachersName) {
                        teacherNameStr += (teacherName + "    ");
                    }
                    return teacherNameStr.trim();
                }
                return teacherNameStr;
            }

            /**
             * 获取时间字符串
             */
            public String getTimeText() {
                return DateTimeUtils.getCurrentTimeStrHourMinute(liveStartTime) + " - " + DateTimeUtils.getCurrentTimeStrHourMinute(liveEndTime);
            }

            /**
             * liveStatus 1 and 2 map directly. Any other value, including 3 and unknown codes,
             * falls to the replay check, which needs lessonType to be non-null. Example:
             * liveStatus 3 with lessonType "vod" gives 看回放, and with "live" gives 已结束.
             */
            public String getButtonText() {
                String str;
                switch (liveStatus) {
                    case 1:
                        str = "未开始";
                        break;
                    case 2:
                        str = "直播中";
                        break;
                    default:
                        if (lessonType.equals("vod")) {
                            str = "看回放";
                        } else {
                            str = "已结束";
                        }
                        break;
                }
                return str;
            }

            /**
             * 按钮文字颜色
             */
            public int getTextColor(Context context) {
                // Follows the same three-way choice as getButtonText. Status 2 and ended "vod"
                // lessons share one color, while status 1 and other ended lessons share the other,
                // so changing one branch means changing its twin.
                int color;
                switch (liveStatus) {
                    case 1:
                        color = AppRes.getColor(R.color.cl_ff999999);
                        break;
                    case 2:
                        color = AppRes.getColor(R.color.cl_ff0099ff);
                        break;
                    default:
                        if (lessonType.equals("vod")) {
                            color = AppRes.getColor(R.color.cl_ff0099ff);
                        } else {
                            color = AppRes.getColor(R.color.cl_ff999999);
                        }
                        break;
                }
                return color;
            }

            /**
             * 按钮背景
             */
            public Drawable getButtonBackground(Context context) {
                Drawable drawable;
                switch (liveStatus) {
                    case 1:
                        drawable = AppRes.getDrawable(R.drawable.shape_cdcdcd_radio_stroke_x32);
                        break;
                    case 2:
                        drawable = AppRes.getDrawable(R.drawable.btn_blue_radio_x32_selector);
                        break;
                    default:
                        if (lessonType.equals("vod")) {
                            drawable = AppRes.getDrawable(R.drawable.btn_blue_radio_x32_selector);
                        } else {
                            drawable = AppRes.getDrawable(R.drawable.shape_cdcdcd_radio_stroke_x32);
                        }
                        break;
                }
                return drawable;
            }

        }
    }

}
