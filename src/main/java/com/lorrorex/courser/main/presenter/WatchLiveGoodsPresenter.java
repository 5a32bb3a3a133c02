/*
 * Presenter that loads sub-course goods one page at a time from SubCourseGoodsRepository and hands
 * each page to the view. loadSubCourses() remembers the category id and requests the current
 * pageIndex, and its callback decides from the response whether more pages remain. refresh() then
 * either asks for the next page of the same category or only hides the loading indicator.
 */
package com.lorrorex.courser.main.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.main.SubCourseGoods;
import com.lorrorex.courser.main.contract.SubCourseGoodsContract.SubCourseGoodsModel;
import com.lorrorex.courser.main.contract.SubCourseGoodsContract.SubCourseGoodsPresenter;
import com.lorrorex.courser.main.contract.SubCourseGoodsContract.SubCourseGoodsView;
import com.lorrorex.courser.main.repository.SubCourseGoodsRepository;

/**
 * Presenter for paged sub-course goods. Between calls it keeps the page index, whether more pages
 * remain, and the last category id.
 */
public class WatchLiveGoodsPresenter implements SubCourseGoodsPresenter {
    private SubCourseGoodsView view;
    private SubCourseGoodsModel model;
    private boolean hasMore = false;
    /**
     * 1-based page sent with each request; only refresh() advances it, and the last page or a
     * rejection puts it back to 1.
     */
    private int pageIndex = 1;
    private int categoryId = 0;

    public WatchLiveGoodsPresenter(SubCourseGoodsView view) {
        this.view = view;
        model = new SubCourseGoodsRepository();
    }

    @Override
    public void load() {
        if (model != null) {
            model = null;
        }
    }

    @Override
    public void loadSubCourses(int areaId) {
        categoryId = areaId;
        model.requestSubCourseGoods(categoryId, "lesson", 2, pageIndex, 20, 1, new Callback<SubCourseGoods>() {
            @Override
            public void onAccept(SubCourseGoods subCourseGoods) {
                // Only rpco 200 counts as success; any other value goes to showError with an empty
                // message and leaves hasMore and pageIndex unchanged.
                if (subCourseGoods.rpco == 200) {
                    view.showGoods(subCourseGoods.rpbd.pcat.cot);
                    // Example: cur 2, siz 20 means 40 items are covered; with tot 45 more remain.
                    // On the last page pageIndex goes back to 1 so a later load starts over.
                    if (subCourseGoods.rpbd.pcat.cur * subCourseGoods.rpbd.pcat.siz < subCourseGoods.rpbd.pcat.tot) {
                        hasMore = true;
                    } else {
                        pageIndex = 1;
                        hasMore = false;
                    }
                } else {
                    view.showError("");
                }
            }

            @Override
            public void onReject(SubCourseGoods o) {
                // A rejected request also resets paging to the first page.
                pageIndex = 1;
                view.showError("");
            }
        });
    }

    /**
     * Advances the page only when the last response reported more, and reuses the last category
     * id.
     */
    @Override
    public void refresh() {
        if (hasMore) {
            pageIndex++;
            loadSubCourses(categoryId);
        } else {
            // With no further page, no request is made and the view is only told to stop its
            // loading state.
            view.hideLoading();
        }
    }
}
