/*
 * Holds a live-room reminder config under rpbd: title and content text, a detail title with detail
 * lines, show, one-click-login and jump flags with a jump button label, a crowd string, a
 * back-press watch-time check and a GradeReviseDTO. The outer class and both nested classes are
 * Serializable, so the whole graph can be written out together.
 */
package com.lorrorex.courser.bean.main.splash;

import com.lorrorex.base.bean.BaseData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveRemindConfigData extends BaseData implements Serializable {
    public Rpbd rpbd;

    public class Rpbd implements Serializable {
        public String renovationContent;
        public String renovationTitle;
        /**
         * Starts as an empty list rather than null.
         */
        public List<String> renovationDetailContents = new ArrayList<>();
        public String renovationDetailTitle;
        public boolean isRenovationShow;
        public boolean oneClickLogin;
        public boolean isJumpDetail;
        public String jumpDetailBtn;
        public boolean watchTimeCheck; //true 观看直播一定时长内按返回键弹窗   false 直接返回
        public long watchTimeCheckDuration; //watchTimeCheck为true时，该参数才生效
        public String renovationCrowd;
        /**
         * Has no initializer, so it is null until set.
         */
        public GradeReviseDTO gradeReviseDTO;
    }

    public static class GradeReviseDTO implements Serializable {
        public int gradeId; //年级Id
        public String gradeName; //年级名称
        public boolean watchGradeChangePopup; //直播间内是否弹出修改年级，true：弹，false：不弹
    }
}
