/*
 * Stages of editing user info: a start, the loaded UserInfoDetail or an error, then finish or
 * cancel, plus message and warning text.
 */
package com.lorrorex.courser.user.view.contract;

import com.lorrorex.base.user.UserInfoDetail;

public interface UserInfoEditView {

    void onEditStart();

    void onEditLoaded(UserInfoDetail userInfoDetail);

    void onEditError(String message);

    void onEditFinish();

    void showEditMessage(String message);

    void onEditCancel();

    void onEditWarning(String string);
}
