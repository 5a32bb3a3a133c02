/*
 * Loads a paged list of detail records through a GoldenBeanDetailModel and passes each page to the
 * view. selectPage asks for one page of 20 records and stores in hasNext whether the server
 * reports another page. clear then requests the next page or tells the view the end is reached.
 * load cancels any pending request and drops the model.
 */
package com.lorrorex.courser.goldenbean.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.goldenbean.GoldenBeanDetailResult;
import com.lorrorex.courser.goldenbean.contract.DetailContract;
import com.lorrorex.courser.goldenbean.request.GoldenBeanDetailModel;
import com.lzy.okgo.OkGo;

public class BeanDetailPresenter implements DetailContract.DetailModel {
    private DetailContract.DetailView view;
    private DetailContract.DetailPresenter model;
    /**
     * Set from the last accepted page and read by clear to decide whether another page exists. It
     * starts false, so calling clear before any page has loaded only calls onLoadEnd.
     */
    private boolean hasNext = false;
    private int pageIndex = 0;

    public BeanDetailPresenter(DetailContract.DetailView view, boolean isAllBean) {
        this.view = view;
        this.model = new GoldenBeanDetailModel(isAllBean);
    }

    @Override
    public void load() {
        // Cancels the model's request still on its way, so no answer reaches the view after it
        // goes. After this, model is null, so selectPage and clear must not run afterwards.
        if (null != model) {
            OkGo.getInstance().cancelTag(model);
            model = null;
        }
    }

    @Override
    public void selectPage(int index) {

        pageIndex = index;
        model.loadDetails(pageIndex, 20, new Callback<GoldenBeanDetailResult>() {
            @Override
            public void onAccept(GoldenBeanDetailResult detailResult) {
                // A null result, an rpco other than 200 or a missing rpbd counts as a failure.
                // pageIndex goes back to 0, so the next paging run starts from the first page.
                if (detailResult == null || 200 != detailResult.rpco || null == detailResult.rpbd) {
                    pageIndex = 0;
                    view.showError("");
                    return;
                }

                if (detailResult.rpbd != null && detailResult.rpbd.cot != null && detailResult.rpbd.cot.size() > 0) {
                    view.showDetails(detailResult.rpbd.cot);
                } else {
                   // A page whose cot list is null or empty goes to onLoadStart instead of
                   // showDetails. hasNext is still updated below.
                   view.onLoadStart();
                }
                hasNext = detailResult.rpbd.next;
            }

            @Override
            public void onReject(GoldenBeanDetailResult detailResult) {
                pageIndex = 0;
                view.showError("");
            }
        });
    }

    @Override
    public void clear() {
        if (hasNext) {
            // Example: if page 2 reported next = true, clear asks for page 3 with the same page
            // size of 20.
            ++pageIndex;
            selectPage(pageIndex);
        } else {
            view.onLoadEnd();
        }
    }
}
