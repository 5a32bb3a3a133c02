/*
 * Covers three address operations: fetching the list, fetching one address by id, and submitting a
 * changed address. Each method builds one request tagged with this repository and enqueues it. The
 * LoginCheckCallback's accept and reject results are passed unchanged to the caller's onAccept and
 * onReject, so results arrive only asynchronously and nothing is returned.
 */
package com.lorrorex.courser.my.remote;

import com.google.gson.Gson;
import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.my.UserAddressDetail;
import com.lorrorex.courser.bean.my.UserAddressList;
import com.lorrorex.courser.bean.my.UserAddressModify;
import com.lorrorex.courser.my.contract.AddressContract;

public class AddressRepository implements AddressContract.AddressModel {

    @Override
    public void requestAddressList(final Callback<UserAddressList> callback) {
        new GenericBeanRequest<>(ApiUrls.addressList, UserAddressList.class).setTag(this).enqueue(new LoginCheckCallback<UserAddressList>(){

            @Override
            public void accept(UserAddressList userAddressList) {
                callback.onAccept(userAddressList);
            }

            @Override
            public void reject(UserAddressList userAddressList) {
                callback.onReject(userAddressList);
            }
        });
    }

    @Override
    public void requestAddressDetail(long addressId,final Callback<UserAddressDetail> callback) {
        // The id is substituted into the ApiUrls.address pattern, which must hold one placeholder
        // that accepts a long.
        String url = String.format(ApiUrls.address, addressId);
        new GenericBeanRequest<>(url, UserAddressDetail.class).setTag(this).enqueue(new LoginCheckCallback<UserAddressDetail>(){

            @Override
            public void accept(UserAddressDetail addressDetail) {
                callback.onAccept(addressDetail);
            }

            @Override
            public void reject(UserAddressDetail addressDetail) {
                callback.onReject(addressDetail);
            }
        });
    }

    @Override
    public void submitAddress(UserAddressModify userAddressModify, final Callback<UserAddressModify> callback) {
        // Gson serializes the whole UserAddressModify, leaving out null fields by default. The
        // resulting text goes out unchanged as the JSON body through setJsonString.
        Gson gson = new Gson();
        String json = gson.toJson(userAddressModify);
        // Unlike the two reads, this uses GenericRequest with a body, and the response is parsed
        // back into UserAddressModify.
        new GenericRequest<>(ApiUrls.modifyAddress,UserAddressModify.class).setTag(this).setJsonString(json).enqueue(new LoginCheckCallback<UserAddressModify>(){

            @Override
            public void accept(UserAddressModify result) {
                callback.onAccept(result);
            }

            @Override
            public void reject(UserAddressModify result) {
                callback.onReject(result);
            }
        });
    }

}
