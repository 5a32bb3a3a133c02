/*
 * Presents the gift list and gift sending for its view, both through a data source built in the
 * constructor. Each request passes its result to one view method whether the data source accepts
 * or rejects it. The view therefore gets the same kind of data object on both paths and has to
 * tell failure from success by its contents.
 */
package com.lorrorex.courser.chat.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.git.GiftData;
import com.lorrorex.courser.bean.git.SendGiftData;
import com.lorrorex.courser.chat.api.GiftDataSource;
import com.lorrorex.courser.chat.contract.GiftContract;

public class GiftPresenter implements GiftContract.GiftPresenter {
    private GiftContract.GiftListener repository;
    private GiftContract.GiftView view;

    public GiftPresenter(GiftContract.GiftView view) {
        repository = new GiftDataSource();
        this.view = view;
    }

    @Override
    public void load() {

    }

    @Override
    public void loadGifts() {
        repository.onResult(new Callback<GiftData>() {
            @Override
            public void onAccept(GiftData data) {
                view.onGiftsLoaded(data);
            }

            @Override
            public void onReject(GiftData data) {
                view.onGiftsLoaded(data);
            }
        });
    }

    @Override
    public void sendGift(int giftType, long giftId, long lsId, long levelType, long grade) {
        // The five arguments go to the data source unchanged and in the same order. The result
        // then reaches onGiftSent on either path.
        repository.sendGiftWithResult(giftType, giftId, lsId, levelType, grade, new Callback<SendGiftData>() {
            @Override
            public void onAccept(SendGiftData data) {
                view.onGiftSent(data);
            }

            @Override
            public void onReject(SendGiftData data) {
                view.onGiftSent(data);
            }
        });
    }
}
