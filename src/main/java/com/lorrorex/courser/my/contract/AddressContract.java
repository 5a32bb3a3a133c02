/*
 * Declares the view, presenter and model roles for user addresses. The model fetches a list,
 * fetches one detail by id and submits a UserAddressModify, each through a Callback. The view
 * receives results as a plain Object in showResult, so it must check the runtime type.
 */
package com.lorrorex.courser.my.contract;

import android.content.Context;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.my.UserAddressDetail;
import com.lorrorex.courser.bean.my.UserAddressList;
import com.lorrorex.courser.bean.my.UserAddressModify;

public interface AddressContract {

    interface AddressView extends Tagged<UserInfoContract.UserInfoPresenter> {

        void showLoading();

        void showResult(Object result);

        void showError(String message);

    }

    interface AddressPresenter extends Loadable {

        /**
         * Returns the name directly rather than through a callback, and takes a boxed Integer id,
         * unlike the long ids of the other methods.
         */
        String getAddressName(Context context, Integer addressId);

        void deleteAddress(long addressId);

        void saveAddress(UserAddressModify addressModify);

        void release();
    }

    interface AddressModel extends BaseMarker {

        void requestAddressList(Callback<UserAddressList> callback);

        void requestAddressDetail(long addressId, Callback<UserAddressDetail> callback);

        void submitAddress(UserAddressModify address, Callback<UserAddressModify> callback);
    }


}
