/*
 * Requests recommended products for a live room once and remembers them. Later calls show the
 * remembered list without another request. A failure shows null and leaves loaded false, so the
 * next call tries again; load forwards to the repository.
 */
package com.lorrorex.courser.threescreen.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.main.NewGoodsInformation;
import com.lorrorex.courser.bean.threescreen.LureRecommendProductResponse;
import com.lorrorex.courser.threescreen.repository.LureRecommendRepository;
import com.lorrorex.courser.threescreen.contract.LureContract;

import java.util.List;

/**
 * <pre>
 *     desc   : 直播间诱导公告presenter
 * </pre>
 */

public class LureProductPresenter implements LureContract.Model {

    private LureContract.Presenter model;
    private LureContract.View2 view;

    private List<NewGoodsInformation> products;
    /**
     * This is set only on an accepted reply. products may still be null if that reply carried no
     * data, and that null is then replayed.
     */
    private boolean loaded;

    public LureProductPresenter(LureContract.View2 view) {
        this.view = view;
        model = new LureRecommendRepository();
    }

    @Override
    public void reportLureProduct(String liveRoomId) {
        // Once loaded, the cached list is shown for whatever liveRoomId is passed in.
        if (loaded) {
            view.showGoods(products);
            return;
        }

        model.requestLureProducts(liveRoomId, new Callback<LureRecommendProductResponse>() {
            @Override
            public void onAccept(LureRecommendProductResponse data) {
                loaded = true;
                products = data.getData();
                view.showGoods(products);
            }

            @Override
            public void onReject(LureRecommendProductResponse error) {
                view.showGoods(null);
            }
        });
    }

    @Override
    public void load() {
        model.load();
    }
}
