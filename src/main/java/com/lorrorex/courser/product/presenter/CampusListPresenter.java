/*
 * Loads the list of nearby campuses, optionally filtered by province, and reports the
 * CampusListResponse to a stored Callback. searchCampus and loadCampusList set the province and
 * the listener that release reads later when it starts the request. A successful response is also
 * kept so that getLayoutId can return how many campuses it held. initData cancels the pending
 * request, and release calls it before each new one.
 */
package com.lorrorex.courser.product.presenter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.product.CampusInList;
import com.lorrorex.courser.bean.product.CampusListResponse;
import com.lorrorex.courser.product.contract.CampusContract;
import com.lorrorex.netlibrary.request.BaseRequest;

import java.util.List;

public class CampusListPresenter implements CampusContract.CampusListPresenter {
    private BaseRequest request;
    private String province;
    /**
     * Campuses from the last successful response; stays null until one arrives and is not cleared
     * by later failures.
     */
    private List<CampusInList> campusList;
    /**
     * Listener set by loadCampusList and read only when a response arrives, so setting it after
     * release still delivers the result.
     */
    private Callback<CampusListResponse> callback;

    @Override
    public void searchCampus(@Nullable String provinceCode) {
        province = provinceCode;
    }

    @Override
    public void release() {
        initData();
        // A null or empty province requests the unfiltered list; otherwise the province is sent as
        // province_code, e.g. province "P1" appends ?province_code=P1.
        String url = !TextUtils.isEmpty(province)
                ? ApiUrls.nearbySchoolList + "?province_code=" + province : ApiUrls.nearbySchoolList;

        request = new GenericBeanRequest<>(url, CampusListResponse.class)
                .setTag(this)
                .execute(new LoginCheckCallback() {
                    @Override
                    public void onError(Object response) {
                        handleError((CampusListResponse) response);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleSuccess((CampusListResponse) response);
                    }

                    public void handleSuccess(CampusListResponse response) {
                        // Null or unsuccessful bodies are routed to handleError and leave
                        // campusList unchanged.
                        if (response == null || !response.isSuccess()) {
                            handleError(response);
                            return;
                        }
                        campusList = response.getRpbd();
                        if (null != callback) {
                            callback.onAccept(response);
                        }
                    }

                    public void handleError(CampusListResponse response) {
                        if (null != callback) {
                            callback.onReject(response);
                        }
                    }
                });
    }

    @Override
    public void loadCampusList(Callback<CampusListResponse> callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        // Returns the number of campuses loaded, or 0 when none have arrived yet.
        return campusList != null ? campusList.size() : 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        if (null != request) {
            request.cancel();
        }
    }
}
