/*
 * Lists five dialog kinds. The enum has no fields or methods, so only names and ordinals tell them
 * apart.
 */
package com.lorrorex.courser.bean.rtm;

public enum RtmDialogType {
    /**
     * 点击连麦全麦学生列表显示的全麦邀请全麦用户
     */
    CONNECTION_MICRO_REQUEST,

    /**
     * 点击单麦学生
     */
    CONNECTION_MICRO_SINGLE,

    /**
     * 授权连麦
     */
    SETTING_AUTHORITY,

    /**
     * 答题切屏
     */
    ANSWER_QUESTION_CHANGE_SCREEN,

    /**
     * 连麦切屏
     */
    CONNECTION_MICRO_CHANGE_SCREEN
}
