/*
 * Fetches the list of decorations and applies a chosen one through a DecorateRepository. refresh
 * shows the list after putting an extra entry at its head, and selectDecorate reports success
 * through onSelectDecorateSuccess or passes the server's msg to showMessage. A rejection gives the
 * view a null text in both paths.
 */
package com.lorrorex.courser.my.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.CommonBean;
import com.lorrorex.courser.bean.my.choosedecorate.ChooseDecorateData;
import com.lorrorex.courser.bean.my.choosedecorate.DecorateData;
import com.lorrorex.courser.my.contract.DecorateContract;
import com.lorrorex.courser.my.remote.DecorateRepository;

public class DecoratePresenter implements DecorateContract.DecoratePresenter {

    DecorateContract.DecorateView view;
    DecorateContract.DecorateModel model;

    public DecoratePresenter(DecorateContract.DecorateView view) {
        this.view = view;
        this.model = new DecorateRepository();
    }

    @Override
    public void refresh() {
        model.requestDecorateList(new Callback<ChooseDecorateData>() {
            @Override
            public void onAccept(ChooseDecorateData data) {
                if (data != null && data.rpco == 200) {
                    // An entry with decorateId 0 is built and inserted at index 0, so the view's
                    // list always starts with it and every server entry shifts down one place: a
                    // reply with three entries reaches the view as four. This needs rpbd and
                    // decorateShowList to be non-null and the list to support add.
                    DecorateData decorateData = new DecorateData();
                    decorateData.decorateId = 0L;
                    decorateData.desc = "默认";
                    data.rpbd.decorateShowList.add(0, decorateData);
                    view.showDecorateList(data);
                } else {
                    // A reply whose rpco is not 200 passes its msg to showError; a null reply
                    // passes null.
                    view.showError(data != null ? data.msg : null);
                }
            }

            @Override
            public void onReject(ChooseDecorateData data) {
                view.showError(null);
            }
        });

    }

    @Override
    public void selectDecorate(long decorateId) {
        model.requestUseDecorate(decorateId, new Callback<CommonBean>() {
            @Override
            public void onAccept(CommonBean data) {
                if (data != null && data.rpco == 200) {
                    view.onSelectDecorateSuccess();
                } else {
                    view.showMessage(data != null ? data.msg : null);
                }
            }

            @Override
            public void onReject(CommonBean data) {
                view.showMessage(null);
            }
        });
    }
}
