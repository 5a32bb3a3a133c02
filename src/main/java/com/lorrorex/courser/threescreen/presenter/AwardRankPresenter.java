/*
 * Connects a live-room rank view to a RankRepository. Each request method passes a class id to the
 * repository along with an anonymous Callback, and the callback sends the result to a show or hide
 * method of the view. Both request methods use the same success test: a non-null response,
 * isSucceed true and a non-null payload. Any other accepted reply goes to the hide method as the
 * raw response, which may be null. load forwards to the repository if one exists.
 */
package com.lorrorex.courser.threescreen.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.threescreen.repository.RankRepository;
import com.lorrorex.courser.threescreen.contract.RankContract;
import com.lorrorex.lx_gold.bean.AwardRank;
import com.lorrorex.lx_gold.bean.ClassAwardRank;

/**
 * <pre>
 *     desc   : 普通直播间排行榜presenter
 * </pre>
 */

public class AwardRankPresenter implements RankContract.Model {

    /**
     * The repository is created in the constructor and is reached only through the contract's
     * Presenter interface.
     */
    private RankContract.Presenter model;
    private RankContract.View2 view;

    public AwardRankPresenter(RankContract.View2 view) {
        this.view = view;
        model = new RankRepository();
    }

    @Override
    public void subscribeRank(long classId) {
        model.requestAwardRank(classId, new Callback<AwardRank>() {
            @Override
            public void onAccept(AwardRank data) {
                if (null != data && data.isSucceed() && data.getData() != null) {
                    view.showAwardRank(data);
                } else {
                    view.hideAwardRank(data);
                }
            }

            @Override
            public void onReject(AwardRank error) {
                // A null error is dropped here, but the onAccept else branch passes a null
                // response straight to hideAwardRank.
                if (null != error) {
                    view.hideAwardRank(error);
                }
            }
        });
    }

    @Override
    public void unsubscribeRank(long classId) {
        model.requestClassAwardRank(classId, new Callback<ClassAwardRank>() {
            @Override
            public void onAccept(ClassAwardRank data) {
                if (null != data && data.isSucceed() && data.getData() != null) {
                    view.showClassAwardRank(data);
                } else {
                    view.hideClassAwardRank(data);
                }
            }

            @Override
            public void onReject(ClassAwardRank error) {
                if (null != error) {
                    view.hideClassAwardRank(error);
                }
            }
        });
    }

    @Override
    public void load() {
        if (null != model) {
            model.load();
        }
    }
}
