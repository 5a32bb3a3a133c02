/*
 * Event that carries three selected filter codes (classify, lesson and goods subject) along with a
 * key. build sets all four fields on a new instance. The codes are public fields, so the getters
 * return the same values a receiver could read directly, and nothing checks them for null or
 * emptiness.
 */
package com.lorrorex.courser.eventbus.studycenter;

import com.lorrorex.base.event.EventBase;

/**
 * Desc ${过滤界面获取事件}
 */

public class OpenFilterViewEvent extends EventBase {

    /**
     * 当前选中的大分类code标识
     */
    public String selectedClassifyCode;

    /**
     * 当前选中的小分类code标识
     */
    public String selectedLessonCode;

    /**
     * 当前选中的课程属性code标识
     */
    public String selectedGoodsSubjectCode;

    /**
     * 构造函数
     */
    public static OpenFilterViewEvent build(String eventKey, String selectedClassifyCode, String selectedLessonCode, String selectedGoodsSubjectCode) {
        OpenFilterViewEvent event = new OpenFilterViewEvent();
        event.eventKey = eventKey;
        // Arguments are stored as given, so a null code stays null for the receiver.
        event.selectedClassifyCode = selectedClassifyCode;
        event.selectedLessonCode = selectedLessonCode;
        event.selectedGoodsSubjectCode = selectedGoodsSubjectCode;
        return event;
    }

    public String getSelectedClassifyCode() {
        return selectedClassifyCode;
    }

    public String getSelectedLessonCode() {
        return selectedLessonCode;
    }

    public String getSelectedGoodsSubjectCode() {
        return selectedGoodsSubjectCode;
    }
}
