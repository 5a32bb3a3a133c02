/*
 * Declares the view, presenter and model roles for loading the about-page data: the model delivers
 * AboutData through a Callback, and the presenter's loadAbout ends in showAbout or showError on
 * the view.
 */
package com.lorrorex.courser.my.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.my.AboutData;

public interface AboutContract {

    interface AboutView extends Tagged<AboutPresenter> {

        void showLoading();

        void showAbout(AboutData result);

        void showError(String message);

    }

    interface AboutPresenter extends Loadable {

        void loadAbout();
    }

    interface AboutModel extends BaseMarker {

        void requestAbout(Callback<AboutData> callback);


    }



}
