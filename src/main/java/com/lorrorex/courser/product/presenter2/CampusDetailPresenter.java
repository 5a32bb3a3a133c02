/*
 * Loads one campus's details and its nearby goods as two separate requests, and shows both only
 * when both have arrived. setCampusId stores the id, and refresh() starts both requests. Each
 * callback writes its shared field (campus or goods) and then calls bindData, which does nothing
 * until both fields are set. If either request fails, its field is set to null and onLoadFailed
 * hides the loading state. openMap fetches the location and then builds a share link from the
 * campus share URL, the app version, any GPS data and the user's region.
 */
package com.lorrorex.courser.product.presenter2;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.base.model.BaseLoadMoreCotBeanModel;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.product.CampusDetail;
import com.lorrorex.courser.bean.product.CampusDetailResponse;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.util.LocationHelper;
import com.lorrorex.courser.product.contract.CampusDetailContract;
import com.lorrorex.courser.product.contract.GoodsListContract;
import com.lorrorex.courser.product.contract.GoodsListView;
import com.lorrorex.courser.product.presenter.CampusGoodsListPresenter;

import java.util.Collections;
import java.util.List;

public class CampusDetailPresenter implements CampusDetailContract.CampusDetailInfo {


    /**
     * 校区id
     */
    private String schoolId;

    /**
     * 当前校区详情
     */
    private CampusDetail campus;

    /**
     * 当前校区周边商品
     */
    private List<GoodsInformation> goods;

    private CampusDetailContract.CampusDetailView view;

    /**
     * The goods callback is registered once here, before any refresh, and it receives every later
     * goods result; refresh only starts new searches that report through it.
     */
    public CampusDetailPresenter(CampusDetailContract.CampusDetailView view, GoodsListView goodsView) {
        this.view = view;
        goodsModel = new CampusGoodsListPresenter();
        this.goodsView = goodsView;
        goodsModel.loadGoodsList(new BaseLoadMoreCotBeanModel.Callback<List<GoodsInformation>>() {
            @Override
            public void onSuccess(List<GoodsInformation> model, int firstPageId) {
                // Null success becomes an empty list, so 'loaded, nothing nearby' still lets
                // bindData show the page, while null stays reserved for 'not loaded or failed' and
                // blocks it.
                if (model != null) {
                    goods = model;
                } else {
                    goods = Collections.emptyList();
                }
                bindData();
            }

            @Override
            public void onError(int errorCode, String errorMsg, int firstPageId) {
                // Goods are cleared on error so a detail load that finishes later will not bind
                // with a stale or missing goods list.
                goods = null;
                onLoadFailed();
            }
        });
    }

    /**
     * 校区周边商品模块
     */
    private GoodsListContract goodsModel;

    /**
     * 校区周边商品视图
     */
    private GoodsListView goodsView;

    /**
     * Set at declaration, so the detail requester exists as soon as the object is built.
     */
    private CampusDetailContract.CampusDetailRequester detailModel = new com.lorrorex.courser.product.presenter.CampusDetailPresenter();

    @Override
    public void setCampusId(String schoolId) {
        // Only stores the id; nothing is loaded until refresh() is called.
        this.schoolId = schoolId;
    }

    @Override
    public void refresh() {
        // With a null or empty id, no request is sent and the loading state is hidden; campus and
        // goods keep whatever an earlier load left in them.
        if (TextUtils.isEmpty(schoolId)) {
            view.hideLoading();
        } else {
            view.showLoading();
            detailModel.loadCampusDetail(schoolId, new Callback<CampusDetailResponse>() {
                @Override
                public void onAccept(CampusDetailResponse dataResult) {
                    // A response without an rpbd payload is sent to onReject, which clears campus,
                    // so a half-filled reply is treated as a failure.
                    campus = dataResult.getRpbd();
                    if (campus != null) {
                        bindData();
                    } else {
                        onReject(dataResult);
                    }
                }

                @Override
                public void onReject(CampusDetailResponse dataResult) {
                    campus = null;
                    onLoadFailed();
                }
            });
            // The goods search starts right after the detail request, so the two callbacks can
            // arrive in either order; bindData handles both orders.
            goodsModel.searchGoods(schoolId, 4);
            goodsModel.cancelRequests();
        }
    }

    private void bindData() {
        // Waits for both parts. For example, if details arrive first while goods is still null,
        // this returns, and the later goods callback calls bindData again and shows both. refresh
        // does not reset either field, so values from an earlier load count as already loaded.
        if (campus == null || goods == null) {
            return;
        }
        view.showCampusDetail(campus);
        // The second argument is the goods model's current page, taken from getImageCount.
        goodsView.showGoodsList(goods, getImageCount());
        view.showEmpty();
    }

    /**
     * Both failure paths share this: it hides loading, cancels detail requests and calls loadMore
     * on the goods model.
     */
    private void onLoadFailed() {
        view.hideLoading();
        detailModel.cancelRequests();
        goodsModel.loadMore();
    }

    /**
     * 功能描述: 获取校区宣传视频地址
     *
     * @return java.lang.String
     */
    @Override
    @Nullable
    public String getCampusName() {
        // Null until a detail load succeeds, and null again after a failed one, because onReject
        // clears campus.
        if (campus != null) {
            return campus.getAppPublicityVideoUrl();
        }
        return null;
    }


    /**
     * 功能描述: 获取校区名称
     *
     * @return java.lang.String
     */
    @Override
    public String getCampusAddress() {
        // Falls back to an empty string rather than null, unlike getCampusName.
        if (campus != null) {
            return campus.getName();
        }
        return "";
    }


    /**
     * 功能描述: 获取校区简介
     *
     * @return java.lang.String
     */
    @Override
    public String getCampusPhone() {
        if (campus != null) {
            return campus.getSchoolDesc();
        }
        return "";
    }

    /**
     * 功能描述: 定位后拼接校区分享链接
     *
     * @return void
     */
    @Override
    public void openMap() {
        // The view gets showError before the location request and showRetry after it, on both
        // success and failure, so these two calls surround the asynchronous lookup.
        view.showError();
        LocationHelper.getInstance().requestLocation(new LocationHelper.LocationCallback() {
            @Override
            public void onLocationSuccess(LocationHelper.LocationInfo locationInfo) {
                buildShareUrl(locationInfo);
                view.showRetry();
            }

            @Override
            public void onLocationError(int errorCode, String errorMsg) {
                // A failed location lookup still builds the link, only without any GPS parameters.
                buildShareUrl(null);
                view.showRetry();
            }
        });
    }

    private void buildShareUrl(LocationHelper.LocationInfo locationInfo) {
        // Without loaded details there is no base URL, so no link is sent to the view; the caller
        // still calls showRetry.
        if (campus == null) {
            return;
        }
        // buildUpon keeps any query the share URL already has, and each parameter below is
        // appended after it.
        Uri mapLatitudeAndLongitude = Uri.parse(campus.getSchoolShareUrl());
        Uri.Builder builder = mapLatitudeAndLongitude.buildUpon();
        // 加公用版本号
        builder.appendQueryParameter("version", AppUtils.getAppVersionName(CourserApplication.getContext()));

        // 用户信息
        String reg = null;

        // 端
        builder.appendQueryParameter("client", "gk");

        /*************拼接GPS相关信息***************/
        String nowCityCode = null;
        // All start as null, so when there is no location the isEmpty checks below skip every GPS
        // parameter.
        String nowAdCode = null;
        String lng = null;
        String lat = null;
        if (locationInfo != null) {
            nowAdCode = locationInfo.adCode;
            nowCityCode = locationInfo.cityCode;
            // String.valueOf on a double is never empty, so with a location both coordinates are
            // always appended; for example, a longitude of 116.4 becomes gpsLongitude=116.4.
            lng = String.valueOf(locationInfo.longitude);
            lat = String.valueOf(locationInfo.latitude);
        }
        // reg is set only for a logged-in user whose info is present. A positive region wins;
        // otherwise reg is used. For example, region 0 and reg 11 give reg=11.
        if (Session.initInstance().isLogin()) {
            UserInfoDetail userInfoDetail = Session.initInstance().getUserInfo();
            if (userInfoDetail != null) {
                if (userInfoDetail.region > 0) {
                    reg = String.valueOf(userInfoDetail.region);
                } else {
                    reg = String.valueOf(userInfoDetail.reg);
                }
            }
        }
        // Each optional parameter is added only when it has a value, so the link holds only what
        // is known.
        if (!TextUtils.isEmpty(nowAdCode)) {
            builder.appendQueryParameter("gpsAdCode", nowAdCode);
        }
        if (!TextUtils.isEmpty(nowCityCode)) {
            builder.appendQueryParameter("gpsCityCode", nowCityCode);
        }
        if (!TextUtils.isEmpty(lng)) {
            builder.appendQueryParameter("gpsLongitude", lng);
        }
        if (!TextUtils.isEmpty(lat)) {
            builder.appendQueryParameter("gpsLatitude", lat);
        }
        if (!TextUtils.isEmpty(reg)) {
            builder.appendQueryParameter("reg", reg);
        }
        // schoolId is added on every call, last, after version, client, the GPS fields and reg.
        builder.appendQueryParameter("schoolId", schoolId);
        mapLatitudeAndLongitude = builder.build();
        // The finished link is handed to the view as a string through showErrorMessage.
        view.showErrorMessage(mapLatitudeAndLongitude.toString());
    }

    /**
     * 功能描述: 获取校区id
     *
     * @return java.lang.String
     */
    @Override
    public String getCampusImage() {
        // Returns the stored id itself, which is null until setCampusId is called.
        return schoolId;
    }


    /**
     * 功能描述: 获取校区纬度
     *
     * @return double
     */
    @Override
    public double getLatitude() {
        // The fallback of 0 cannot be told apart from a real zero coordinate; check campus state
        // if that matters.
        if (campus != null) {
            return campus.getLatitude();
        }
        return 0;
    }

    /**
     * 功能描述: 获取校区经度
     *
     * @return double
     */
    @Override
    public double getLongitude() {
        if (campus != null) {
            return campus.getLongitude();
        }
        return 0;
    }

    /**
     * 功能描述: 获取校区电话列表
     *
     * @return java.util.List<java.lang.String>
     */
    @Override
    public List<String> getTags() {
        if (campus != null) {
            // Null when no details are loaded, so callers must check before iterating.
            return campus.getPhoneList();
        }
        return null;
    }

    /**
     * 功能描述: 获取当前页码
     *
     * @return int
     */
    @Override
    public int getImageCount() {
        // Delegates to the goods model; bindData passes this value with the goods list.
        return goodsModel.getCurrentPage();
    }

    @Override
    public void load() {
        // Cancels detail requests and asks the goods model for its next page, like onLoadFailed
        // but without hiding the loading state.
        detailModel.cancelRequests();
        goodsModel.loadMore();
    }
}
