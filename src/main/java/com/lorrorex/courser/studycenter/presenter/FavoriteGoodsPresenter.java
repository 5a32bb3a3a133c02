/*
 * Adds nothing to FavoriteFilterPresenter; its one constructor only hands the favorite-goods view
 * to the superclass.
 */
package com.lorrorex.courser.studycenter.presenter;

import com.lorrorex.courser.studycenter.contract.FavoriteGoodsContract;

/**
 * 收藏的课程和已购课程列表: pages through the goods, all of them or those matching the chosen
 * filters, as FavoriteFilterPresenter does.
 */
public class FavoriteGoodsPresenter extends FavoriteFilterPresenter {

    public FavoriteGoodsPresenter(FavoriteGoodsContract.FavoriteGoodsView view) {
        super(view);
    }
}
