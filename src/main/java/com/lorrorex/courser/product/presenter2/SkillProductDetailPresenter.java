/*
 * Drives the skill product detail screen, with SkillProductPresenter as its model. setFavorite
 * loads a SkillProductDetailBean through a login-check callback and renders it, and
 * setFavoriteType sends a collect request. share pushes the spul of a bean stored with
 * setDetailData. load() cancels the model's requests but keeps model and view, so the presenter
 * stays usable.
 */
package com.lorrorex.courser.product.presenter2;

import com.lorrorex.base.Callback;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.bean.product.ProductCollectGoodData;
import com.lorrorex.courser.bean.product.SkillProductDetailBean;
import com.lorrorex.courser.common.util.LocationHelper;
import com.lorrorex.courser.product.contract.SkillProductContract.SkillProductRequester;
import com.lorrorex.courser.product.contract.SkillProductContract.SkillProductUpdater;
import com.lorrorex.courser.product.contract.SkillProductContract.SkillProductView;
import com.lorrorex.courser.product.presenter.SkillProductPresenter;

/**
 * 技能详情
 */

public class SkillProductDetailPresenter implements SkillProductUpdater{
    private static final String TAG = "o";

    /**
     * Set through setDetailData; share() shows its spul only while it is non-null.
     */
    private SkillProductDetailBean detailData;
    private SkillProductView view;
    private SkillProductRequester model;

    public SkillProductDetailPresenter(
            SkillProductView view) {
        this.view = view;
        this.model = new SkillProductPresenter();
    }

    @Override
    public void load() {
        if (model != null) {
            model.cancelRequests();
        }
    }

    @Override
    public void setFavorite(long productType, long productId) {
        // LoginCheckCallback delivers Object; the overrides cast to SkillProductDetailBean and
        // route to the typed overloads.
        model.loadSkillDetail(productType, productId, new LoginCheckCallback() {
            @Override
            public void onAccept(Object data) {
                onAccept((SkillProductDetailBean) data);
            }

            @Override
            public void onReject(Object data) {
                onReject((SkillProductDetailBean) data);
            }

            public void onAccept(SkillProductDetailBean data) {
                // Success means rpco equals 200; any other code is dropped without calling
                // onReject, and a null bean would fail on reading rpco.
                if (view != null && data.rpco== 200) {
                    view.showSkillDetail(data);
                }
            }


            public void onReject(SkillProductDetailBean data) {
                // Failures still reach showSkillDetail, so the view gets the rejected bean and
                // decides what to show.
                if (view != null) {
                    view.showSkillDetail(data);
                }
            }
        });
    }


    @Override
    public void setFavoriteType(long productType, String type) {
        model.collectSkillProduct(productType, type, new Callback<ProductCollectGoodData>() {
            @Override
            public void onAccept(ProductCollectGoodData data) {
                // A non-null reply is shown whatever its status; on rejection only msg is logged
                // under TAG, which needs a non-null bean.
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
     * Does not cancel requests; load() does that.
     */
    public void share() {
        notifyGoodsInfo(null);
    }

    /**
     * 把商品的 spul 交给视图
     */
    private void notifyGoodsInfo(final LocationHelper.LocationInfo src) {
        if (detailData != null) {
            // Reads detailData.rpbd.goodsInfo.spul with no checks past detailData, so rpbd and
            // goodsInfo must be set.
            view.showMessage(detailData.rpbd.goodsInfo.spul);
        }
    }

    /**
     * Replacing or clearing the bean changes what the next share() shows; null makes it show
     * nothing.
     */
    public void setDetailData(SkillProductDetailBean detailData) {
        this.detailData = detailData;
    }
}
