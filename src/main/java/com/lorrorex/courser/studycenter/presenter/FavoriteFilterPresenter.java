/*
 * Pages through the user's favorites, either unfiltered or filtered by a list of strings, asking
 * FavoriteFilterModel for 20 items per request and pushing each page to the view. The two paths
 * keep separate page counters, pageIndex and filterPage, but share a single hasMore flag that each
 * successful response recomputes. loadNextPage and loadNextFilteredPage read that flag to choose
 * between requesting the following page and calling showNoMore. A non-200 rpco or a rejection
 * resets only that path's counter to 1. load drops the model by setting it to null, so it belongs
 * after the last request.
 */
package com.lorrorex.courser.studycenter.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.studycenter.MyFavoriteBean;
import com.lorrorex.courser.studycenter.contract.FavoriteGoodsContract;
import com.lorrorex.courser.studycenter.impl.FavoriteFilterModel;

import java.util.List;

/**
 * 收藏列表
 */

public class FavoriteFilterPresenter implements FavoriteGoodsContract.FavoriteGoodsModel {
    private FavoriteGoodsContract.FavoriteGoodsPresenter model;
    private FavoriteGoodsContract.FavoriteGoodsView view;
    /**
     * Page last requested on the unfiltered path; starts at 1 and is put back to 1 on any failure.
     */
    private int pageIndex = 1;
    private int filterPage = 1;
    /**
     * Starts false, so asking for a next page before any successful response only calls
     * showNoMore. Both paths write it, so it reflects whichever response arrived last.
     */
    private boolean hasMore = false;

    public FavoriteFilterPresenter(FavoriteGoodsContract.FavoriteGoodsView view) {
        this.view = view;
        this.model = new FavoriteFilterModel();
    }

    @Override
    public void load() {
        if (this.model != null){
            this.model = null;
        }
    }

    @Override
    public void loadFavorites(final int page) {
        // Stored before the request so that loadNextPage can add one to it.
        this.pageIndex = page;
        this.model.loadFavorites(this.pageIndex, 20, new Callback<MyFavoriteBean>(){
            @Override
            public void onAccept(MyFavoriteBean data) {
                // On rpco 200, hasMore compares cur times siz with tot. For example, cur=2,
                // siz=20, tot=45 gives 40 < 45, so hasMore is true; at cur=3 the product is 60,
                // which is not below 45, so it becomes false.
                if (data.rpco == 200){
                    // A null cot skips the view update, but hasMore is still recomputed below.
                    if (data.rpbd.cot != null){
                        view.showFavorites(data.rpbd.cot);
                    }

                    // 当前页 * 每页条数 小于总数时还有下一页
                    if ((data.rpbd.cur*data.rpbd.siz) < data.rpbd.tot)
                        hasMore = true;
                    else
                        hasMore = false;
                }else {
                    pageIndex = 1;
                    view.showMessage("");
                }
            }

            @Override
            public void onReject(MyFavoriteBean data) {
                pageIndex = 1;
                view.showMessage("");
            }
        });
    }

    @Override
    public void loadFilteredFavorites(final int page, List<String> filterParams) {
        this.filterPage = page;
        this.model.loadFilteredFavorites(this.filterPage, 20, filterParams, new Callback<MyFavoriteBean>() {
            @Override
            public void onAccept(MyFavoriteBean data) {
                // Same rule as the unfiltered path, except that cot is passed to the view without
                // a null check.
                if (data.rpco == 200){
                    view.showFavorites(data.rpbd.cot);
                    if ((data.rpbd.cur*data.rpbd.siz) < data.rpbd.tot)
                        hasMore = true;
                    else
                        hasMore = false;
                }else {
                    filterPage = 1;
                    view.showMessage("");
                }
            }

            @Override
            public void onReject(MyFavoriteBean data) {
                filterPage = 1;
                view.showMessage("");
            }
        });
    }

    @Override
    public void loadNextPage() {
        if (this.hasMore){
            this.pageIndex = this.pageIndex+1;
            this.loadFavorites(this.pageIndex);
        }else
            this.view.showNoMore();
    }

    @Override
    public void loadNextFilteredPage(List<String> filterParams) {
        // The flag checked here may have been set by an unfiltered response, since both paths
        // share it.
        if (this.hasMore){
            this.filterPage = this.filterPage+1;
            this.loadFilteredFavorites(this.filterPage, filterParams);
        }else
            this.view.showNoMore();
    }
}
