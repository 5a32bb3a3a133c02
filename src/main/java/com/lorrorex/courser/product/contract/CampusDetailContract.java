/*
 * Declares the contracts for a campus detail screen: an info source that takes a campus id and
 * exposes name, address, phone, image, position and tags; a view with loading, empty, error and
 * retry states; and a requester that fetches a CampusDetailResponse by id and can cancel its work.
 */
package com.lorrorex.courser.product.contract;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.product.CampusDetail;
import com.lorrorex.courser.bean.product.CampusDetailResponse;

import java.util.List;

public interface CampusDetailContract {

    interface CampusDetailInfo extends Loadable {

        /**
         * The id is set first and refresh then reloads for it, so refresh has nothing to load
         * before an id is set.
         */
        void setCampusId(String campusId);

        void refresh();

        @Nullable
        String getCampusName();

        String getCampusAddress();

        String getCampusPhone();

        void openMap();

        String getCampusImage();

        /**
         * Latitude and longitude are primitive doubles, so they can never be null.
         */
        double getLatitude();

        double getLongitude();

        List<String> getTags();

        int getImageCount();
    }

    interface CampusDetailView extends Tagged {
        /**
         * 显示加载中状态
         */
        void showLoading();

        /**
         * 隐藏加载中状态
         */
        void hideLoading();

        void showToast(@Nullable String msg, ToastManager.TOAST_TYPE type);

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
        void showRetry();

        void showCampusDetail(CampusDetail campusDetail);

        void showErrorMessage(String error);
    }

    interface CampusDetailRequester extends BaseMarker {

        /**
         * campusId must be non-null; the response arrives only through callback.
         */
        void loadCampusDetail(@NonNull String campusId, Callback<CampusDetailResponse> callback);

        void cancelRequests();
    }
}
