/*
 * Declares region-then-school selection. The presenter loads cities by province, districts by
 * province and city, and schools by province or by province and city. The view gets each level's
 * list or that level's own error message. No model role is declared here.
 */
package com.lorrorex.courser.my.contract;

import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.my.SchoolAddress;
import com.lorrorex.courser.bean.my.UserSchoolBean;

import java.util.List;

public interface SchoolContract {

    interface SchoolView extends Tagged {

        void showProvinces(List<SchoolAddress.ProviceBean> data);

        void showProvinceError(String msg);

        /**
         * Cities and districts arrive as ProviceBean lists, the same element type as provinces.
         */
        void showCities(List<SchoolAddress.ProviceBean> data);

        void showCityError(String msg);

        void showDistricts(List<SchoolAddress.ProviceBean> data);

        void showDistrictError(String msg);

        void showSchools(List<UserSchoolBean.SchoolInfo> data);

        void showSchoolError(String msg);


    }

    interface SchoolPresenter extends Loadable {

        void loadSchools(int provinceId);

        void loadCities(int provinceId);

        void loadDistricts(int provinceId, int cityId);

        void loadSchoolsByRegion(int provinceId, int cityId);
    }


}
