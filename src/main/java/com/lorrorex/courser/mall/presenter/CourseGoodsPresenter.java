/*
 * Loads course goods for a tab through NewSubCourseGoodsRepository and passes the results to a
 * list view, acting as the repository's callback. Selecting a tab requests page 1 of 20.
 * onTabRemoved asks for the next page using the paging data kept in hits from the last successful
 * response, or shows the empty state once all pages are loaded.
 */
package com.lorrorex.courser.mall.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.main.NewSubCourseGoods;
import com.lorrorex.courser.main.repository.NewSubCourseGoodsRepository;
import com.lorrorex.courser.mall.contract.MallListContract;

public class CourseGoodsPresenter implements Callback<NewSubCourseGoods>, MallListContract.TabListener {
    private MallListContract.MallListView view;
    private NewSubCourseGoodsRepository model;
    private NewSubCourseGoods.DataBean.HitsBean hits;

    public CourseGoodsPresenter(MallListContract.MallListView view) {
        this.view = view;
        model = new NewSubCourseGoodsRepository();
    }

    @Override
    public void onTabSelected(int id) {
        if (view != null) {
            view.showLoading();
        }
        // Empty keyword string, first page, 20 items per page.
        model.requestGoods(id, "", 1, 20, this);
    }

    @Override
    public void onTabRemoved(int id) {
        // More pages remain while pages loaded times page size is below the total; e.g.
        // currentNumber 2, pageSize 20, totalElements 45 gives 40 < 45, so page 3 is requested,
        // while totalElements 40 shows the empty state. Before any success hits is null, so the
        // empty state is shown.
        if (hits != null && hits.currentNumber * hits.pageSize < hits.totalElements) {
            model.requestGoods(id, "", hits.currentNumber + 1, 20, this);
        } else {
            view.showEmpty();
        }
    }

    @Override
    public void onAccept(NewSubCourseGoods goods) {
        if (view != null) {
            view.hideLoading();
            if (goods == null) {
                view.showErrorView(BaseErrorView.ErrorType.NoData, "");
            } else {
                if (goods.isSucceed()) {
                    NewSubCourseGoods.DataBean data = goods.getData();
                    if (data != null) {
                        // Stored for the paging check in onTabRemoved and replaced on each
                        // successful response, even with null.
                        hits = data.hits;
                        view.showHitsItem(data.hits);
                        // A response that has a content list but zero total elements also triggers
                        // showRefreshing after the items are shown.
                        if (hits != null && hits.content != null
                            && hits.totalElements == 0)
                            view.showRefreshing();
                    }
                } else {
                    view.showErrorView(BaseErrorView.ErrorType.Error, goods.getErrorMessage());
                }
            }
        }
    }

    @Override
    public void onReject(NewSubCourseGoods goods) {
        // Every rejection is shown as a network error, using the response's toString as the
        // message when there is one.
        if (view != null) {
            view.hideLoading();
            if (goods != null) {
                view.showErrorView(BaseErrorView.ErrorType.NetworkNotAvailable, goods.toString());
            } else {
                view.showErrorView(BaseErrorView.ErrorType.NetworkNotAvailable, "");
            }
        }
    }
}
