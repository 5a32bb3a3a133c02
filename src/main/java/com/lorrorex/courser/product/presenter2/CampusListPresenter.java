/*
 * Drives a campus list screen that is filtered by province. The constructor registers this object
 * as the callback for campus list results. selectProvince loads the provinces, picks the given one
 * or else the first, shows them, and starts a campus search for the chosen province's code; the
 * results come back in onAccept.
 */
package com.lorrorex.courser.product.presenter2;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.product.CampusInList;
import com.lorrorex.courser.bean.product.CampusListResponse;
import com.lorrorex.courser.bean.product.CampusProvinceData;
import com.lorrorex.courser.bean.product.CampusProvinceResponse;
import com.lorrorex.courser.product.contract.CampusContract;
import com.lorrorex.courser.product.presenter.CampusProvincePresenter;

import java.util.List;

public class CampusListPresenter implements Callback<CampusListResponse>, CampusContract.CampusProvinceView {

    /**
     * view is assigned before this object is registered as the list callback, so a result
     * delivered during registration still finds a view.
     */
    public CampusListPresenter(CampusContract.CampusView view) {
        this.view = view;
        model = new CampusProvincePresenter();
        provinceModel = new com.lorrorex.courser.product.presenter.CampusListPresenter();
        provinceModel.loadCampusList(this);
    }

    private CampusContract.CampusView view;

    private CampusContract.CampusProvincePresenter model;

    private CampusContract.CampusListPresenter provinceModel;

    @Override
    public void selectProvince(final CampusProvinceData province) {
        model.loadProvinces(new Callback<CampusProvinceResponse>() {
            @Override
            public void onAccept(CampusProvinceResponse dataResult) {
                // A null or empty province list leads to showEmpty, and no campus search starts.
                if (dataResult.getRpbd() != null && dataResult.getRpbd().size() > 0) {
                    List<CampusProvinceData> provinces = dataResult.getRpbd();
                    CampusProvinceData selectProvince = province;
                    // If no province is given, the first entry is used; for example, a null
                    // argument with provinces [A, B] selects and highlights A.
                    if (selectProvince == null) {
                        selectProvince = provinces.get(0);
                    }
                    view.showProvinces(provinces, selectProvince);
                    // This can only be null if the list's first entry is null; that case shows an
                    // error instead of searching.
                    if (selectProvince != null) {
                        showProvinceName(selectProvince.getProvinceCode());
                    } else {
                        view.showError();
                    }
                } else {
                    view.showEmpty();
                }
            }

            @Override
            public void onReject(CampusProvinceResponse dataResult) {
                view.hideLoading();
            }
        });
    }

    @Override
    public void showProvinceName(String province) {
        // Starts the campus search for the province code, then calls release on the list model;
        // the results arrive in onAccept.
        provinceModel.searchCampus(province);
        provinceModel.release();
    }

    @Override
    public void clearSelection() {
        provinceModel.initView();
    }


    @Override
    public void load() {
        model.cancelRequests();
        provinceModel.initData();
    }

    @Override
    public void onAccept(CampusListResponse dataResult) {
        // A non-empty list is shown, followed by a showNetworkError call; a null or empty list
        // calls showError instead.
        List<CampusInList> campusList = dataResult.getRpbd();
        if (campusList != null && campusList.size() > 0) {
            view.showCampusList(campusList);
            view.showNetworkError();
        } else {
            view.showError();
        }
    }

    @Override
    public void onReject(CampusListResponse dataResult) {
        // A rejected load only hides the loading state, so any list already on screen stays.
        view.hideLoading();
    }
}
