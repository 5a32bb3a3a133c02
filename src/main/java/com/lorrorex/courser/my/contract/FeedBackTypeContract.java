/*
 * Declares loading of feedback type tags: the model returns the whole FeedBackTypeTagData through
 * a Callback, while the view's showTypes takes only its nested Rpbd part, so the payload is
 * unwrapped before display.
 */
package com.lorrorex.courser.my.contract;

import com.lorrorex.base.Callback;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.my.FeedBackTypeTagData;

public interface FeedBackTypeContract {

    interface FeedBackTypeView {

        void showLoading();

        void showTypes(FeedBackTypeTagData.Rpbd data);

        void showError(BaseErrorView.ErrorType type, Object errorMessage);

        void hideLoading();
    }

    interface FeedBackTypePresenter {

        void loadTypes();
    }

    interface FeedBackTypeModel {

        void requestTypes(Callback<FeedBackTypeTagData> callback);
    }
}
