/*
 * Pages through course goods for a label and goods type, 20 per page, with the presenter itself as
 * the repository callback. loadGoods restarts at page 1. loadMoreGoods advances pageIndex only
 * while hasMore is set; otherwise it just hides the view's loading. onAccept shows each non-empty
 * successful page and decides hasMore, while onReject shows the error and resets paging. load()
 * cancels the repository's request and drops the reference.
 */
package com.lorrorex.courser.main.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.main.NewSubCourseGoods;
import com.lorrorex.courser.main.contract.NewGoodsContract;
import com.lorrorex.courser.main.repository.NewSubCourseGoodsRepository;

public class SubCourseGoodsPresenter implements NewGoodsContract.NewGoodsPresenter, Callback<NewSubCourseGoods> {
    NewGoodsContract.NewGoodsView view;
    NewGoodsContract.NewGoodsModel repository;

    private int pageIndex = 1;

    public SubCourseGoodsPresenter(NewGoodsContract.NewGoodsView view) {
        this.view = view;
        this.repository = new NewSubCourseGoodsRepository();
    }

    @Override
    public void load() {
        if (repository != null) {
            repository.cancelRequest();
            repository = null;
        }
    }

    @Override
    public void loadGoods(int labelId, String goodsTypeId) {
        // Resetting pageIndex here makes a new label or type start from page 1 regardless of
        // earlier paging.
        pageIndex = 1;
        this.repository.requestGoods(labelId, goodsTypeId, pageIndex, 20, this);
    }

    /**
     * Set true only in onAccept and cleared on rejection. It stays false until a successful,
     * non-empty page arrives.
     */
    private boolean hasMore = false;

    @Override
    public void loadMoreGoods(int labelId, String goodsTypeId) {
        if (hasMore) {
            pageIndex++;
            this.repository.requestGoods(labelId, goodsTypeId, pageIndex, 20, this);
        } else {
            view.hideLoading();
        }
    }

    @Override
    public void onAccept(NewSubCourseGoods data) {
        if (data.isSucceed()) {
            if(data.getData().hits.content == null || data.getData().hits.content.size() == 0) {
                // An empty or missing content list only clears the view's padding; hasMore and
                // pageIndex keep their previous values.
                this.view.setPadding(0,0,0,0);
            } else {
                view.showGoods(data.getData().hits.content, true);
                // Items covered so far equal currentNumber × pageSize. For example, page 2 with
                // page size 20 and 45 total gives 40 < 45, so hasMore becomes true. Page 3 gives
                // 60 ≥ 45, so paging resets to page 1 with hasMore false.
                int remainNumber = data.getData().hits.currentNumber * data.getData().hits.pageSize;
                if (remainNumber < data.getData().hits.totalElements) {
                    hasMore = true;
                } else {
                    pageIndex = 1;
                    hasMore = false;
                }
            }
        }
    }

    @Override
    public void onReject(NewSubCourseGoods data) {
        if (view != null) {
            view.showError(data);
        }
        // Resetting here means the next loadMoreGoods only hides loading until a new successful
        // page sets hasMore again.
        pageIndex = 1;
        hasMore = false;
    }
}
