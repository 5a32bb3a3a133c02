/*
 * Redeems an exchange code with a password and loads the exchange history through an
 * ExchangeRepository. Results of exchange are shown as centered toasts using the stored Context
 * rather than through the view, and a successful redemption calls loadHistory again so the view's
 * history is refreshed. Rejected requests for either call produce no feedback.
 */
package com.lorrorex.courser.my.presenter;

import android.content.Context;

import com.lorrorex.base.Callback;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.my.myexchange.MyExchangeData;
import com.lorrorex.courser.bean.my.myexchange.MyExchangeHistoryData;
import com.lorrorex.courser.my.contract.ExchangeContract;
import com.lorrorex.courser.my.remote.ExchangeRepository;
import com.lorrorex.courser.my.view.MyExChangeActivity;

public class ExchangePresenter implements ExchangeContract.ExchangePresenter {

    ExchangeContract.ExchangeView view;
    Context context;
    ExchangeContract.ExchangeModel model;

    /**
     * The constructor takes the concrete MyExChangeActivity, which must be an ExchangeView for the
     * assignment to compile, plus a separate Context used only for the toasts.
     */
    public ExchangePresenter(MyExChangeActivity view, Context context) {
        this.view = view;
        this.context = context;
        this.model = new ExchangeRepository();
    }

    @Override
    public void loadHistory() {
        model.requestExchangeHistory(new Callback<MyExchangeHistoryData>() {
            @Override
            public void onAccept(MyExchangeHistoryData myExchangeHistoryData) {
                // The reply is handed to showHistory as is, including a null or unsuccessful one.
                view.showHistory(myExchangeHistoryData);
            }

            @Override
            public void onReject(MyExchangeHistoryData myExchangeHistoryData) {

            }
        });
    }

    @Override
    public void exchange(String code,String password) {

        model.requestExchange( code,password, new Callback<MyExchangeData>() {
            @Override
            public void onAccept(MyExchangeData myExchangeData) {
                // There are three outcomes. An rpco other than 200 toasts the server msg, or a
                // fixed unknown-error text when msg is empty. rpco 200 with getRpbd true toasts
                // success and reloads history. rpco 200 with getRpbd false toasts the
                // unknown-error text. The reply must be non-null, as it is dereferenced at once.
                if (myExchangeData.rpco!=200) {
                    if (StringUtils.isEmpty(myExchangeData.msg)){
                        ToastManager.getInstance().showToastCenter(context, "未知错误", ToastManager.TOAST_TYPE.ERROR);
                    }else {
                        ToastManager.getInstance().showToastCenter(context, myExchangeData.msg, ToastManager.TOAST_TYPE.ERROR);
                    }
                } else if (myExchangeData.getRpbd()) {
                    ToastManager.getInstance().showToastCenter(context, "兑换成功，可以去学习中心学习课程啦", ToastManager.TOAST_TYPE.DONE);
                    loadHistory();
                } else {
                    ToastManager.getInstance().showToastCenter(context, "未知错误", ToastManager.TOAST_TYPE.ERROR);
                }
            }

            @Override
            public void onReject(MyExchangeData myExchangeData) {

            }
        });
    }

    @Override
    public void load() {

    }
}
