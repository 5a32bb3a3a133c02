/*
 * Static helpers that send card page analytics events through SensorsDataHelper. Four button
 * events carry no properties, and a course-name click event carries the course id, type and name.
 */
package com.lorrorex.courser.studycenter.util;

import com.lorrorex.courser.statistical.SensorsDataHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 卡片页神策统计
 */
public class CardPageTracker {

    /**
     * 卡片页-缓存点击
     * cardpage_cachebtn
     */
    public static void trackCache() {

        SensorsDataHelper.track2("cardpage_cachebtn");
    }

    /**
     * 卡片页-数据管理点击
     * cardpage_datamanagementbtn
     */
    public static void trackDataManagement() {

        SensorsDataHelper.track2("cardpage_datamanagementbtn");
    }

    /**
     * 卡片页-截屏点击
     * cardpage_sscreenshot
     */
    public static void trackScreenshot() {

        SensorsDataHelper.track2("cardpage_sscreenshot");
    }

    /**
     * 卡片页-去交流点击
     * cardpage_communication
     */
    public static void trackCommunication() {

        SensorsDataHelper.track2("cardpage_communication");
    }

    /**
     * 卡片页-当前课程-课程名称点击
     * cardpage_curriculum_click
     *
     * @param cid      课程id
     * @param cateName 课程类型（录播/直播）
     * @param name     课程名称
     */
    public static void trackCurriculumClick(long cid, String cateName, String name) {

        // Only vod and live types are tracked, and they are mapped to the recorded and live
        // labels; any other value, null included, sends nothing.
        if ("vod".equals(cateName)) {
            cateName = "录播";
        } else if ("live".equals(cateName)) {
            cateName = "直播";
        } else {
            return;
        }
        JSONObject jsonObject;
        jsonObject = new JSONObject();
        try {
            jsonObject.put("curriculum_id", cid);
            jsonObject.put("curriculum_cate", cateName);
            jsonObject.put("curriculum_name", name);
            // The event is sent inside the try, so a failed put skips sending it altogether.
            SensorsDataHelper.trackWithProperties("cardpage_curriculum_click", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
