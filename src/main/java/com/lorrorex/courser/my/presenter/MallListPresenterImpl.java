/*
 * Requests mall goods for a course through a MallListRequest model and routes each result to a
 * MallView. loadGoods and loadMoreGoods both call requestGoods, while search calls
 * requestMoreGoods. The three differ in which view calls they make for loading, empty, no-more and
 * refreshing states. Error toasts use the server message when there is one.
 */
package com.lorrorex.courser.my.presenter;

import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.mall.MallListData;
import com.lorrorex.courser.my.contract.MallContract;
import com.lorrorex.courser.my.remote.MallListRequest;

import java.util.List;

public class MallListPresenterImpl implements MallContract.MallPresenter {


    private MallContract.MallView view;
    private MallContract.MallModel model;

    public MallListPresenterImpl(MallContract.MallView view) {

        this.view = view;

        // The model gets this presenter in its constructor, as well as a callback on each request.
        model = new MallListRequest(this);

    }

    @Override
    public void load() {

    }

    @Override
    public void loadGoods(String courseId) {

        model.requestGoods(courseId, new Callback<MallListData>() {
            @Override
            public void onAccept(MallListData data) {
                view.showLoading();
                // data.rpbd.pcat.cot is read without null checks, so an accepted response has to
                // carry that whole chain.
                view.showGoods(data.rpbd.pcat.cot);
            }

            @Override
            public void onReject(MallListData data) {
                view.showLoading();
                showError(data);
            }
        });

    }

    @Override
    public void loadMoreGoods(String courseId) {

        model.requestGoods(courseId, new Callback<MallListData>() {
            @Override
            public void onAccept(MallListData data) {
                view.hideLoading();

                // An empty non-null list calls hideEmpty. A null list falls through to showGoods
                // with null.
                if (data.rpbd.pcat.cot != null && data.rpbd.pcat.cot.size() == 0) {
                    view.hideEmpty();
                } else {

                    view.showGoods(data.rpbd.pcat.cot);
                }
            }

            @Override
            public void onReject(MallListData data) {
                view.hideLoading();
                // A failure while loading more is shown as the end of the list, with no error
                // toast.
                view.showNoMore();
            }
        });

    }

    @Override
    public void search(String course) {
        model.requestMoreGoods(course, new Callback<MallListData>() {
            @Override
            public void onAccept(MallListData data) {

                List<GoodsInformation> cot = data.rpbd.pcat.cot;

                // showRefreshing gets true for 20 or more results and false for fewer, so 20
                // results pass true and 19 pass false.
                view.showRefreshing(cot.size()>=20);
                view.showMoreGoods(cot);
            }

            @Override
            public void onReject(MallListData data) {

                // On failure, true is passed before the error toast.
                view.showRefreshing(true);
                showError(data);
            }
        });
    }

    private void showError(MallListData data) {
        // Uses the response's msg when it is non-empty, otherwise the generic error string
        // resource.
        if (data != null && !TextUtils.isEmpty(data.msg)) {
            view.showToast(data.msg, ToastManager.TOAST_TYPE.ERROR);
        } else {
            view.showToast(view.getContext().getResources().getString(R.string.view_shared_errorview_message_error), ToastManager.TOAST_TYPE.ERROR);
        }

    }
}
