/*
 * Declares the view, presenter and model roles of the SecKill purchase flow. Presenter methods are
 * the entry points for user actions. Each one calls a model method that delivers a response bean
 * through a Callback, and the presenter then pushes the outcome to one of the view's show methods.
 * In the shown presenter, checkOrder leads to createOrder, then possibly to loadProduct and
 * loadAddress, while submitPay ends in showPay or showMessage.
 */
package com.lorrorex.courser.seckill.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.my.UserAddressDetail;
import com.lorrorex.courser.bean.my.UserAddressInfo;
import com.lorrorex.courser.bean.my.recharge.BalanceTokenData;
import com.lorrorex.courser.bean.pay.order.create.OrderCreateData;
import com.lorrorex.courser.bean.pay.order.pay.PayData;
import com.lorrorex.courser.bean.seckill.SecKillProductData;

public interface SecKillContract {
    interface SecKillView extends Tagged<SecKillPresenter> {
        void showEnd();

        void showOrderCreated(long orderId);

        /**
         * msg can be null: the presenter passes null when there was no response body or the
         * request was rejected.
         */
        void showError(BaseErrorView.ErrorType errorType, String msg);

        /**
         * info can be null, because the presenter calls this with null when the address request is
         * rejected.
         */
        void showAddress(UserAddressInfo info);

        /**
         * isPresale comes from the nep flag of the payment response in the shown presenter.
         */
        void showPay(PayData payData, boolean isPresale);

        void showProduct(SecKillProductData secKillProductData);

        void showMessage(String message);

        void showToken(String token);
    }

    interface SecKillPresenter extends Loadable {
        void fetchToken(String param);

        /**
         * The presenter also stores orderNumber, so a later submitPay retry can reload the
         * product.
         */
        void checkOrder(String orderNumber, long secKillCourseId);

        void submitPay(String orderNo, String secKillMethodId, int sourceType, long itemId, long count, boolean payType, SecKillProductData dto, UserAddressInfo addressInfoDetail, String balanceToken, long childUserId, String note, String mSecKillSchoolId);

        void loadAddress();

        void loadProduct(String orderNumber, long id);

    }

    interface SecKillModel extends BaseMarker {
        void loadAddress(Callback<UserAddressDetail> callback);

        void loadProduct(String orderNumber, long id, Callback<SecKillProductData> callback);

        void createOrder(String orderNumber, Callback<OrderCreateData> callback);

        /**
         * The boolean payType is placed in the request body as the useBalance flag by the remote
         * model.
         */
        void submitPay(String oNm, String secKillMethodId, long itemId, long count, SecKillProductData dto, UserAddressInfo addressInfo, String balanceToken, String note, boolean payType, String schoolId, Callback<PayData> callback);

        void loadBalanceToken(String param, Callback<BalanceTokenData> callback);

    }
}
