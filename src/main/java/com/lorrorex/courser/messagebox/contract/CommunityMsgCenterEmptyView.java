/*
 * A view for the community message center whose every method has an empty body, so a presenter
 * given this view still runs its requests but nothing on screen changes.
 */
package com.lorrorex.courser.messagebox.contract;

import com.lorrorex.courser.bean.messagebox.CommunityMsgCenterStatus;

import java.util.List;

public class CommunityMsgCenterEmptyView implements CommunityMsgCenterContract.View2 {

    @Override
    public void showEmpty() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showUnreadCount(int count) {

    }

    @Override
    public void showError(String info) {

    }

    @Override
    public void showSubjects(List<CommunityMsgCenterStatus.SubjectMsgStatsBean> subjectMsgStats) {

    }

    @Override
    public void showCustomEmpty() {

    }

    @Override
    public void showNetworkError() {

    }

}
