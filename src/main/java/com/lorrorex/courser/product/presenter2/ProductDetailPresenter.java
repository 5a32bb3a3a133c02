/*
 * Drives the product detail screen. recordView and setFavorite both fetch a ProductDetailDataBean
 * through the model and render it with showProductDetail. setFavoriteType sends a collect request
 * and shows its result, and showShare pushes the spul of detail data stored earlier with
 * setDetailData. The model is the same-named class from the presenter package, created in the
 * constructor. load() only cancels its requests and keeps the view and model, so calls can
 * continue afterwards.
 */
package com.lorrorex.courser.product.presenter2;

import com.lorrorex.base.Callback;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.bean.product.ProductCollectGoodData;
import com.lorrorex.courser.bean.product.ProductDetailDataBean;
import com.lorrorex.courser.common.util.LocationHelper;
import com.lorrorex.courser.product.contract.ProductDetailContract.ProductDetailRequester;
import com.lorrorex.courser.product.contract.ProductDetailContract.ProductDetailUpdater;
import com.lorrorex.courser.product.contract.ProductDetailContract.ProductDetailView;

/**
 * 商品详情
 */

public class ProductDetailPresenter implements ProductDetailUpdater {
    private static final String TAG = "j";

    private ProductDetailView view;
    private ProductDetailRequester model;
    /**
     * Set from outside through setDetailData and read only by showShare; while null, it shows
     * nothing.
     */
    private ProductDetailDataBean detailData;

    public ProductDetailPresenter(
            ProductDetailView view) {
        this.view = view;
        // Fully qualified because this class has the same simple name, ProductDetailPresenter.
        this.model = new com.lorrorex.courser.product.presenter.ProductDetailPresenter();
    }

    @Override
    public void load() {
        if (model != null) {
            model.cancelRequests();
        }
    }


    @Override
    public void recordView(String productType, long productId, String source) {
        if (model != null) {
            model.loadProductDetail(productType, productId, source, new Callback<ProductDetailDataBean>() {
                @Override
                public void onAccept(ProductDetailDataBean detail) {
                    // detail.isSucceed() is called without a null check, so onAccept expects a
                    // non-null bean; an unsuccessful one is dropped and not shown.
                    if (view != null && detail.isSucceed()) {
                        view.showProductDetail(detail);
                    }
                }

                @Override
                public void onReject(ProductDetailDataBean detail) {
                    // Failures still go to showProductDetail, so the view receives the failed bean
                    // and decides what to display.
                    if (view != null) {
                        view.showProductDetail(detail);
                    }
                }
            });
        }
    }

    @Override
    public void setFavorite(final long productType, final long productId) {
        // LoginCheckCallback delivers Object; the overrides cast to ProductDetailDataBean and hand
        // off to typed overloads that repeat recordView's success and failure handling.
        model.loadDetailById(productType, productId, new LoginCheckCallback() {
            @Override
            public void onAccept(Object data) {
                onAccept((ProductDetailDataBean) data);
            }

            @Override
            public void onReject(Object data) {
                onReject((ProductDetailDataBean) data);
            }

            public void onAccept(ProductDetailDataBean data) {
                if (view != null && data.isSucceed()) {
                    view.showProductDetail(data);
                }
            }

            public void onReject(ProductDetailDataBean data) {
                if (view != null) {
                    view.showProductDetail(data);
                }
            }
        });
    }

    @Override
    public void setFavoriteType(long productType, String currentType) {
        // A non-null reply is shown whatever its status; a rejection is only logged with its msg
        // under TAG, which needs a non-null bean.
        model.collectProduct(productType, currentType, new Callback<ProductCollectGoodData>() {
            @Override
            public void onAccept(ProductCollectGoodData data) {
                if (data != null) {
                    view.showCollectResult(data);
                }
            }

            @Override
            public void onReject(ProductCollectGoodData data) {
                MyLogger.d(TAG, data.msg);
            }
        });
    }

    /**
     * Pushes the stored spul to the view; it does not cancel requests, which is what load()
     * does.
     */
    public void showShare() {
        notifyGoodsInfo(null);
    }


    /**
     * 把商品的 spul 交给视图
     */
    private void notifyGoodsInfo(final LocationHelper.LocationInfo src) {
        if (detailData != null) {
            // The chain getData().goodsInfo.spul is read with no checks past detailData, so the
            // stored bean needs data and goodsInfo present.
            view.showMessage(detailData.getData().goodsInfo.spul);
        }
    }

    /**
     * Stores the bean for later showShare calls; passing null makes showShare show nothing again.
     */
    public void setDetailData(ProductDetailDataBean detailData) {
        this.detailData = detailData;
    }
}
