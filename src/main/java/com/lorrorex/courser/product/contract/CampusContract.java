/*
 * Declares the contracts for a campus screen: a presenter that loads and searches campuses, a
 * presenter and view for choosing a province, and a view that shows loading, empty, error and
 * network states along with province and campus lists. Results reach presenters through Callback
 * arguments instead of return values.
 */
package com.lorrorex.courser.product.contract;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.BaseView;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.product.CampusInList;
import com.lorrorex.courser.bean.product.CampusListResponse;
import com.lorrorex.courser.bean.product.CampusProvinceData;
import com.lorrorex.courser.bean.product.CampusProvinceResponse;

import java.util.List;

public interface CampusContract {

    interface CampusListPresenter extends BaseView {

        void loadCampusList(Callback<CampusListResponse> callback);

        void searchCampus(@Nullable String key);
    }

    interface CampusProvincePresenter extends BaseMarker {

        void loadProvinces(@NonNull Callback<CampusProvinceResponse> callback);

        void cancelRequests();
    }

    interface CampusProvinceView extends Loadable {

        void showProvinceName(String provinceName);

        void selectProvince(CampusProvinceData data);

        void clearSelection();
    }

    interface CampusView extends Tagged {
        /**
         * 显示加载中状态
         */
        void showLoading();

        /**
         * 隐藏加载中状态
         */
        void hideLoading();

        /**
         * Kept apart from showLoading and hideLoading, so a refresh indicator can be switched
         * without showing the full loading state.
         */
        void setRefreshing(boolean isRefreshing);

        void showToast(String msg, ToastManager.TOAST_TYPE type);

        /**
         * 显示错误页面
         */
        void showError();

        /**
         * 显示空数据页面
         */
        void showEmpty();

        /**
         * 显示网络异常页面
         */
        void showNetworkError();

        /**
         * The selected province is passed together with the list, so the view can mark the current
         * choice in one call.
         */
        void showProvinces(List<CampusProvinceData> provinces, CampusProvinceData selectedProvince);

        void showCampusList(List<CampusInList> campusInLists);

        /**
         * Paired with showCampusList: one call sets the list and this one adds to it, so a paging
         * caller picks by whether the page is the first.
         */
        void appendCampusList(List<CampusInList> campusInLists);
    }
}
