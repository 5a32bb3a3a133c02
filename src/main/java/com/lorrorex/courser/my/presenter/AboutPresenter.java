/*
 * Asks the about repository for about data and routes the result to the view: a usable reply goes
 * to showAbout, while a null reply, an rpco other than 200, a null rpbd or a rejected request all
 * lead to showLoading. load does nothing, so loadAbout is the only call that reaches the model.
 */
package com.lorrorex.courser.my.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.my.AboutData;
import com.lorrorex.courser.my.contract.AboutContract;
import com.lorrorex.courser.my.remote.AboutRepository;

public class AboutPresenter implements AboutContract.AboutPresenter {

    AboutContract.AboutView view;
    AboutContract.AboutModel model;

    public AboutPresenter(AboutContract.AboutView view) {
        this.view = view;
        this.model = new AboutRepository();
    }

    @Override
    public void load() {

    }

    @Override
    public void loadAbout() {
        model.requestAbout(new Callback<AboutData>() {
            @Override
            public void onAccept(AboutData aboutData) {
                if (aboutData == null || aboutData.rpco != 200 || aboutData.rpbd == null) {
                    view.showLoading();
                } else {
                    view.showAbout(aboutData);
                }
            }

            @Override
            public void onReject(AboutData aboutData) {
                view.showLoading();
            }
        });
    }
}
