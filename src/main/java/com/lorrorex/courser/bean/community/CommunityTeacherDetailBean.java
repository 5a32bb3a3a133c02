/*
 * Holds one teacher's profile. isSuccess also needs a non-null rpbd, and the fields start as empty
 * strings, 0 or false.
 */
package com.lorrorex.courser.bean.community;

import android.text.TextUtils;

import com.lorrorex.base.bean.BaseData;

/**
 * <p>description：某老师的信息
 */

public class CommunityTeacherDetailBean extends BaseData  {

    public RpbdBean rpbd;
    @Override
    public boolean isSuccess() {
        return super.isSuccess() && rpbd != null;
    }
    public static class RpbdBean{

        public long teacherId;
        public String teacherName ="";
        public String teacherIcon ="";
        public int sex = 0;
        public String personalInfo ="";

        public boolean attentionFlag = false;

        /**
         * Only sex == 1 counts as female. The default 0, and any other value, do not.
         */
        public boolean isFemale(){
            return sex == 1;
        }
        public String getTeacherInfo(){
            // TextUtils.isEmpty treats both null and "" as empty, so either gives the fixed text
            // 美术高考.
            if(TextUtils.isEmpty(personalInfo)){
                return "美术高考";
            }
            return personalInfo;
        }

    }

}
