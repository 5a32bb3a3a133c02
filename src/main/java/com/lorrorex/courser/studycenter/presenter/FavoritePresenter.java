/*
 * Loads the user's favorites one page at a time, 20 items per page, and shows them grouped under
 * headings by how long ago each item's timestamp is. pageIndex and hasMore are shared by
 * loadFavorites and loadNextPage. Each successful response decides whether another page exists,
 * and a failure resets the page to 1. buildHistoryItems turns the raw items into a flat list in
 * which a header row comes before each non-empty group.
 */
package com.lorrorex.courser.studycenter.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.studycenter.HistoryRecordBean;
import com.lorrorex.courser.bean.studycenter.MyFavoriteBean;
import com.lorrorex.courser.studycenter.contract.FavoriteContract;
import com.lorrorex.courser.studycenter.impl.FavoriteListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏列表
 */
public class FavoritePresenter implements FavoriteContract.FavoriteModel {
    private FavoriteContract.FavoritePresenter model;
    private FavoriteContract.FavoriteView view;
    /**
     * The current page, counted from 1. loadNextPage advances it only when hasMore is true.
     */
    private int pageIndex = 1;
    /**
     * Set by the last successful response. It stays false until one arrives, so calling
     * loadNextPage before any load only finishes the refresh.
     */
    private boolean hasMore = false;

    public FavoritePresenter(FavoriteContract.FavoriteView view) {
        this.view = view;
        model = new FavoriteListModel();
    }

    @Override
    public void load() {
        if (model != null) {
            model = null;
        }
    }

    @Override
    public void loadFavorites(int page) {
        pageIndex = page;
        model.loadFavorites(pageIndex, 20, new Callback<MyFavoriteBean>() {
            @Override
            public void onAccept(MyFavoriteBean myFavoriteBean) {
                // Only rpco 200 counts as success. Any other code resets the page to 1 and shows
                // an error with an empty message.
                if (myFavoriteBean.rpco == 200) {
                    // A null cot list skips showFavorites, but the paging flag below is still
                    // updated.
                    if (myFavoriteBean.rpbd.cot != null) {
                        view.showFavorites(buildHistoryItems(myFavoriteBean));
                    }
                    // More pages exist while the current page times the page size is below the
                    // total. For example, cur 2, siz 20 and tot 45 give 40 < 45, so hasMore is
                    // true, while tot 40 makes it false.
                    if (myFavoriteBean.rpbd.cur * myFavoriteBean.rpbd.siz < myFavoriteBean.rpbd.tot) {
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }
                } else {
                    pageIndex = 1;
                    view.showError("");
                }
            }

            @Override
            public void onReject(MyFavoriteBean myFavoriteBean) {
                view.showError("");
                pageIndex = 1;
            }
        });
    }

    @Override
    public void loadNextPage() {
        // Without more pages, no request is made and the view only finishes its refresh.
        if (hasMore) {
            pageIndex++;
            loadFavorites(pageIndex);
        } else {
            view.finishRefresh();
        }
    }

    private List<HistoryRecordBean> buildHistoryItems(MyFavoriteBean myFavoriteBean) {
        List<HistoryRecordBean> itemsList = new ArrayList<>();
        List<HistoryRecordBean> todayList = new ArrayList<HistoryRecordBean>();
        List<HistoryRecordBean> sevendayList = new ArrayList<HistoryRecordBean>();
        List<HistoryRecordBean> moreList = new ArrayList<HistoryRecordBean>();
        // A null bean or an empty cot list gives an empty result list.
        if (myFavoriteBean != null && myFavoriteBean.rpbd.cot != null && myFavoriteBean.rpbd.cot.size() > 0) {
            List<GoodsInformation> itemsArrayList = myFavoriteBean.rpbd.cot;
            for (int i = 0; i < itemsArrayList.size(); i++) {
                HistoryRecordBean bean = new HistoryRecordBean();
                // Items with a zero wcts are skipped. The result of formatPHPTime picks the group:
                // 0 goes to todayList, 1 to sevendayList and 2 to moreList, and any other value
                // drops the item.
                if (itemsArrayList.get(i).wcts != 0) {
                    if (DateTimeUtils.formatPHPTime(Long.valueOf(itemsArrayList.get(i).wcts)) == 0) {
                        bean.name = "";
                        bean.type = itemsArrayList.get(i).tctp;
                        bean.information = itemsArrayList.get(i);
                        todayList.add(bean);
                    } else if (DateTimeUtils.formatPHPTime(Long.valueOf(itemsArrayList.get(i).wcts)) == 1) {
                        bean.name = "";
                        bean.type = itemsArrayList.get(i).tctp;
                        bean.information = itemsArrayList.get(i);
                        sevendayList.add(bean);
                    } else if (DateTimeUtils.formatPHPTime(Long.valueOf(itemsArrayList.get(i).wcts)) == 2) {
                        bean.name = "";
                        bean.type = itemsArrayList.get(i).tctp;
                        bean.information = itemsArrayList.get(i);
                        moreList.add(bean);
                    }
                }
                // The log line runs for every item, including the ones that were skipped.
                MyLogger.e("time", "" + DateTimeUtils.formatPHPTime((itemsArrayList.get(i).wcts)));
            }
            // Groups are added in a fixed order, today, seven days, then earlier, each preceded by
            // a header bean with type 2 and the group's title. For example, one today item and two
            // earlier items give header, item, header, item, item.
            if (todayList.size() > 0) {
                HistoryRecordBean bean = new HistoryRecordBean();
                bean.type = 2;
                bean.name = "今天";
                itemsList.add(bean);
                itemsList.addAll(todayList);
            }
            if (sevendayList.size() > 0) {
                HistoryRecordBean bean = new HistoryRecordBean();
                bean.type = 2;
                bean.name = "七天内";
                itemsList.add(bean);
                itemsList.addAll(sevendayList);
            }
            if (moreList.size() > 0) {
                HistoryRecordBean bean = new HistoryRecordBean();
                bean.type = 2;
                bean.name = "更早";
                itemsList.add(bean);
                itemsList.addAll(moreList);
            }
        }
        MyLogger.e("history", "集合长度" + itemsList.size());
        return itemsList;
    }
}
