/*
 * Mirrors a paged answer-list response: tot, cur and siz sit beside the cot items, and each item
 * carries the answer id, time and text plus the author's user fields. It holds parsed data only
 * and has no logic.
 */
package com.lorrorex.courser.bean.community;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class AnswerList extends BaseData {

    public RpbdBean rpbd;

    public static class RpbdBean {

        public int tot;
        public int cur;
        public int siz;
        public List<CotBean> cot;

        public static class CotBean {

            public String answerId;
            public long answerTime;
            public String answerContent;
            public UserInfoResponseBean userInfoResponse;

            public static class UserInfoResponseBean {

                public int uid;
                public String userName;
                public String userIcon;
                public String userSpaceUrl;
                public boolean userTeacher;
                public int sex;
            }
        }
    }
}
