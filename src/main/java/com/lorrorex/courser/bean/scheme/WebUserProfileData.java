/*
 * Builds a request payload whose header and user blocks are filled once, in the constructor. The
 * header takes the login token, a fixed platform and client tag, the device id, and the app
 * version URL-encoded as UTF-8. The user block copies profile fields from the session's current
 * user info. Later session changes never reach an existing instance. The user block is always
 * created, but its fields keep Java defaults (null or 0) when the session has no user info.
 */
package com.lorrorex.courser.bean.scheme;

import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.common.util.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 方案相关
 */

public class WebUserProfileData {

    /**
     * Non-static inner class, so each instance belongs to an outer WebUserProfileData; the
     * constructor fills it field by field from UserInfoDetail.
     */
    public class User {
        public String nick;
        public String himg;
        public String leid;
        /**
         * 评论用户年级id
         */
        public int grad;
        public int sex;
        public long region;
        /**
         * 学校名称
         */
        public String scn;
        /**
         * 科目ID：数字，如数学：1，语文：13，物理：115等
         */
        public int subj;


    }

    public class Header{
        public String lgtk;
        public String os;
        public String did;
        public String client;
        public String version;
    }

    /**
     * Created at declaration, which runs before the constructor body, so header is non-null when
     * the constructor writes into it.
     */
    public Header header = new Header();
    public User user;

    public WebUserProfileData() {
        header.lgtk = AppUtils.getLoginToken();
        header.os = "Android";
        header.did = DeviceUtils.getDeviceId(CourserApplication.getContext());
        header.client = "gk";
        try {
            // URL-encoding turns characters such as a space into "+" or percent escapes. If it
            // throws, the catch only prints the trace and version stays null while construction
            // goes on.
            header.version = URLEncoder.encode(AppUtils.getAppVersionName(CourserApplication.getContext()), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        user = new User();
        // getUserInfo may return null, so the copy below is guarded.
        UserInfoDetail userInfoDetail = Session.initInstance().getUserInfo();
        // With no user info, user stays non-null but empty: nick, himg, scn and leid are null, and
        // grad, sex, region and subj are 0.
        if (userInfoDetail != null) {
            user.nick = userInfoDetail.nick;
            user.grad = userInfoDetail.grad;
            user.sex = userInfoDetail.sex;
            user.region = userInfoDetail.region;
            user.scn = userInfoDetail.scn;
            user.subj = userInfoDetail.subj;
            user.himg = userInfoDetail.himg;
            user.leid = userInfoDetail.leid;
        }
    }

}
