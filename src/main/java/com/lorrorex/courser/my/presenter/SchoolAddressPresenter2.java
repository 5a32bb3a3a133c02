/*
 * Loads school and region lists through a UserInfoRepository model and passes each result to a
 * view call. loadCities requests schools by province id and shows them with showSchools.
 * loadSchools requests cities and shows them with showCities. loadDistricts and
 * loadSchoolsByRegion both request districts: the first shows them as districts, the second
 * through showProvinces. Every loader works the same way. A non-null response with a non-null
 * payload is shown. A response without a payload shows its msg. A null response, a null msg or a
 * rejected request shows an empty message. No loader may be called after load(), which drops the
 * model.
 */
package com.lorrorex.courser.my.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.my.SchoolAddress;
import com.lorrorex.courser.bean.my.UserSchoolBean;
import com.lorrorex.courser.my.contract.SchoolContract.SchoolPresenter;
import com.lorrorex.courser.my.contract.SchoolContract.SchoolView;
import com.lorrorex.courser.my.contract.UserInfoContract.UserInfoModel;
import com.lorrorex.courser.my.remote.UserInfoRepository;

public class SchoolAddressPresenter2 implements SchoolPresenter {

    private SchoolView view;
    private UserInfoModel model;

    public SchoolAddressPresenter2(SchoolView view) {
        this.view = view;
        model = new UserInfoRepository();
    }

    @Override
    public void loadCities(int realProvinceId) {
        model.requestSchools(realProvinceId, new Callback<UserSchoolBean>() {
            @Override
            public void onAccept(UserSchoolBean userSchoolBean) {
                // rpco is not checked here. A body with a non-null rpbd is shown whatever its
                // code.
                if (userSchoolBean != null && userSchoolBean.rpbd != null) {
                    view.showSchools(userSchoolBean.rpbd);
                } else {
                    // The server msg is used when there is one. An empty string is used when the
                    // body or its msg is missing.
                    if (userSchoolBean != null && userSchoolBean.msg != null) {
                        view.showProvinceError(userSchoolBean.msg);
                    } else {
                        view.showProvinceError("");
                    }
                }
            }

            @Override
            public void onReject(UserSchoolBean userSchoolBean) {
                // The rejected body is ignored, and the view always gets an empty message.
                view.showProvinceError("");
            }
        });
    }

    @Override
    public void loadSchools(int proviceId) {
        model.requestCities(proviceId, new Callback<SchoolAddress>() {
            @Override
            public void onAccept(SchoolAddress schoolAddress) {
                // Only whether data is present decides success. rpco and msg are not read on this
                // branch.
                if (schoolAddress != null && schoolAddress.data != null) {
                    view.showCities(schoolAddress.data);
                } else {
                    if (schoolAddress != null && schoolAddress.msg != null) {
                        view.showCityError(schoolAddress.msg);
                    } else {
                        view.showCityError("");
                    }
                }
            }

            @Override
            public void onReject(SchoolAddress schoolAddress) {
                view.showCityError("");
            }
        });
    }

    @Override
    public void loadDistricts(int proviceId, int cityId) {
        model.requestDistricts(proviceId, cityId, new Callback<SchoolAddress>() {
            @Override
            public void onAccept(SchoolAddress districtData) {
                // Same three-way rule as the other loaders, reporting failures through
                // showDistrictError.
                if (districtData != null && districtData.data != null) {
                    view.showDistricts(districtData.data);
                } else {
                    if (districtData != null && districtData.msg != null) {
                        view.showDistrictError(districtData.msg);
                    } else {
                        view.showDistrictError("");
                    }
                }
            }

            @Override
            public void onReject(SchoolAddress districtData) {
                view.showDistrictError("");
            }
        });
    }

    @Override
    public void loadSchoolsByRegion(int proviceId, int cityId) {
        // Sends the same districts request as loadDistricts, but hands the list to showProvinces
        // and sends failures to showSchoolError.
        model.requestDistricts(proviceId, cityId, new Callback<SchoolAddress>() {
            @Override
            public void onAccept(SchoolAddress districtData) {
                if (districtData != null && districtData.data != null) {
                    view.showProvinces(districtData.data);
                } else {
                    if (districtData != null && districtData.msg != null) {
                        view.showSchoolError(districtData.msg);
                    } else {
                        view.showSchoolError("");
                    }
                }
            }

            @Override
            public void onReject(SchoolAddress districtData) {
                view.showSchoolError("");
            }
        });
    }

    @Override
    public void load() {
        // Only drops the reference. Requests already started are not cancelled here.
        if (model != null) {
            model = null;
        }
    }

}
