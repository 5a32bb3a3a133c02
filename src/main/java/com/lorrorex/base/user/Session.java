/*
 * Keeps the current user's session in memory, backed by SharedPrefUtil. initInstance lazily
 * creates the single instance with the application context, and its constructor loads saved user
 * details stored under "user_login_data". The subject authority data is not loaded at
 * construction, so it is present only after saveUserAuthorityInfo has run in this process. Each
 * save writes to storage and then reads the value back, and each clear removes both the stored key
 * and the in-memory copy.
 */
package com.lorrorex.base.user;

import android.content.Context;

import com.lorrorex.base.BaseApplication;
import com.lorrorex.base.helper.SharedPrefUtil;

/**
 * Description：用户状态信息获取
 */
public class Session {
    /**
     * Static, so all callers share one context, one set of user details and one set of authority
     * data.
     */
    private static Context mContext;
    private static Session mInstance;

    private static UserInfoDetail userInfoDetail;
    private static CommunityUserAuthorityResult communityUserAuthorityResult;

    /**
     * Constructor
     */
    private Session(Context context) {
        synchronized (Session.this) {
            mContext = context;
            userInfoDetail = (UserInfoDetail) SharedPrefUtil.getValue(mContext,"user_login_data",UserInfoDetail.class);
        }
    }

    public static Session initInstance() {
        if (mInstance == null) {
            // Created on first call; later calls return the same instance.
            mInstance = new Session(BaseApplication.getContext());
        }

        return mInstance;
    }

    public boolean isLogin() {
        // Logged in only when saved details exist and their leid is non-empty.
        return userInfoDetail != null ? userInfoDetail.getLoginState() : false;
    }

    public UserInfoDetail getUserInfo() {
        return userInfoDetail;
    }

    public boolean isTeacher() {
        boolean isLogin = isLogin();
        if (isLogin) {
            UserInfoDetail mUserInfoDetail = getUserInfo();
            if (mUserInfoDetail != null) {
                if (mUserInfoDetail.utp == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    public void saveUserInfo(UserInfoDetail userInfo) {
        synchronized (Session.class) {
            SharedPrefUtil.putValue(mContext,"user_login_data",userInfo);
            // Read back from storage so the in-memory copy matches what was saved.
            userInfoDetail = (UserInfoDetail) SharedPrefUtil.getValue(mContext,"user_login_data",UserInfoDetail.class);
        }
    }

    public void clearUserInfo() {
        SharedPrefUtil.removeValue(mContext,"user_login_data");
        // Logging out also drops the subject authority data.
        SharedPrefUtil.removeValue(mContext,"community_user_authority");
        userInfoDetail = null;
        communityUserAuthorityResult = null;
    }

    public boolean hasSubjectAuthority(int subjectId){
        if(isTeacher()){
            return true;
        }
        // Teachers were already allowed above. Example: with entries subject 3 → true and subject
        // 5 → false, asking for 3 gives true, 5 gives false, and 7 (no entry) gives false; the
        // first matching entry wins.
        if(communityUserAuthorityResult!=null && communityUserAuthorityResult.rpbd!=null && communityUserAuthorityResult.rpbd.size()>0){
            for (int i=0;i<communityUserAuthorityResult.rpbd.size();i++){
                if(communityUserAuthorityResult.rpbd.get(i).subjectId==subjectId){
                    return communityUserAuthorityResult.rpbd.get(i).subjectJurisdiction;
                }
            }
            return false;
        }else{
            return  false;
        }
    }

    public void  saveUserAuthorityInfo(CommunityUserAuthorityResult userInfo) {
        synchronized (Session.class) {
            SharedPrefUtil.putValue(mContext,"community_user_authority",userInfo);
            communityUserAuthorityResult = (CommunityUserAuthorityResult) SharedPrefUtil.getValue(mContext,"community_user_authority",CommunityUserAuthorityResult.class);
        }
    }

    public void clearUserAuthorityInfo(){
        SharedPrefUtil.removeValue(mContext,"community_user_authority");
        communityUserAuthorityResult = null;
    }

}
