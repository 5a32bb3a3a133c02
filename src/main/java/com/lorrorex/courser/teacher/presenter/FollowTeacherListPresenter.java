/*
 * Lists the teachers the user follows, page by page. The presenter is its own fetcher callback, so
 * one pair of handlers receives the replies for both refresh and loadMore. refresh starts again at
 * page 1 with hasMore cleared; loadMore requests the next page only when the last reply reported
 * more, and otherwise shows the empty state. The handlers read pageIndex to tell whether a failure
 * came from the first page or a later one.
 */
package com.lorrorex.courser.teacher.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.teacher.FollowTeacherListData;
import com.lorrorex.courser.teacher.api.FollowTeacherListContract;
import com.lorrorex.courser.teacher.remote.FollowTeacherListFetcher;

public class FollowTeacherListPresenter implements Callback<FollowTeacherListData>, FollowTeacherListContract.Presenter {

    private FollowTeacherListContract.View2 view;
    private FollowTeacherListContract.Callback model;
    private int pageIndex = 1;
    private boolean hasMore = false;

    public FollowTeacherListPresenter(FollowTeacherListContract.View2 view) {
        this.view = view;
        model = new FollowTeacherListFetcher();
    }

    @Override
    public void refresh() {
        if (view != null) {
            view.showLoading();
        }
        hasMore = false;
        pageIndex = 1;
        // Passing this sends the reply to onAccept or onReject below.
        model.requestTeacherList(pageIndex, this);
    }

    @Override
    public void loadMore() {
        if (hasMore) {
            pageIndex++;
            model.requestTeacherList(pageIndex, this);
        } else {
            view.showEmpty();
        }
    }

    @Override
    public void onAccept(FollowTeacherListData data) {
        if (data == null) {
            // A missing body resets paging to the first page and is shown as NoData.
            pageIndex = 1;
            view.showError(BaseErrorView.ErrorType.NoData, "");
            return;
        }
        if (data.rpco == 200) {
            // When cot is null nothing is shown, but hasMore is still worked out from the
            // counters.
            if (data.rpbd.cot != null) view.showTeachers(data);

            // Example: cur 1, siz 20, tot 45 gives 20 < 45, so more pages remain; at cur 3 the
            // product is 60 and paging ends.
            if (data.rpbd.cur * data.rpbd.siz < data.rpbd.tot) {
                hasMore = true;
            } else {
                hasMore = false;
            }
        } else {
            // A pageIndex above 1 means the reply was for loadMore, so a bad code there ends
            // paging with the empty state instead of replacing the list with an error.
            if (pageIndex > 1) {
                //请求翻页的数据失败
                hasMore = false;
                view.showEmpty();
            } else {
                //刷新的数据失败
                pageIndex = 1;
                view.showError(BaseErrorView.ErrorType.Error, data.msg);
            }
        }
    }

    @Override
    public void onReject(FollowTeacherListData data) {
        // The page is stepped back so that the next loadMore asks for the same page again; page 1
        // stays at 1.
        if (pageIndex > 1) pageIndex--;
        if (view == null) return;
        view.hideLoading();
        if (data != null) {
            view.showError(BaseErrorView.ErrorType.NetworkNotAvailable, data.toString());
        } else {
            view.showError(BaseErrorView.ErrorType.NetworkNotAvailable, "");
        }
    }
}
