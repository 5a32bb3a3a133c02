/*
 * Declares the roles for choosing a decoration. The model fetches the ChooseDecorateData list and
 * applies one decoration by id, answering with CommonBean through a Callback. The presenter's
 * refresh and selectDecorate feed the view's list, success and message methods. Unlike most
 * contracts here, none of the three roles extends Tagged, Loadable or BaseMarker.
 */
package com.lorrorex.courser.my.contract;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.CommonBean;
import com.lorrorex.courser.bean.my.choosedecorate.ChooseDecorateData;
import com.lorrorex.courser.bean.my.choosedecorate.DecorateData;

public interface DecorateContract {

    interface DecorateView {

        void onSelectDecorateSuccess();

        void showDecorateList(ChooseDecorateData result);

        void showDecorate(DecorateData result);

        void showError(String message);

        void showMessage(String message);

    }

    interface DecoratePresenter {

        void refresh();

        void selectDecorate(long decorateId);

    }

    interface DecorateModel {

        void requestDecorateList(Callback<ChooseDecorateData> callback);

        void requestUseDecorate(long decorateId, Callback<CommonBean> callback);
    }


}
