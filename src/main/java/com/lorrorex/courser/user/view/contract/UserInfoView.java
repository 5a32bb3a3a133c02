/*
 * Callbacks for user info: a load start, then the loaded detail or an error message, plus separate
 * start and result signals for saving and updating, where an update can also fail.
 */
package com.lorrorex.courser.user.view.contract;

import com.lorrorex.base.user.UserInfoDetail;

public interface UserInfoView {

    void onLoadStart();

    void onUserInfoLoaded(UserInfoDetail userInfoDetail);

    void onUserInfoError(String message);

    void onSaveStart();

    void onSaveSuccess(UserInfoDetail userInfoDetail);

    void onUpdateStart();

    void onUpdateSuccess(UserInfoDetail userInfoDetail);

    void onUpdateFailed(UserInfoDetail userInfoDetail);

}
