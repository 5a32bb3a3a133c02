/*
 * Declares roles for award rankings keyed by a numeric class id. The presenter fetches both a
 * personal award rank and a class award rank through callbacks. The model subscribes to and
 * unsubscribes from rank updates for a class. The view shows or hides each of the two rankings.
 */
package com.lorrorex.courser.threescreen.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.BaseModel;
import com.lorrorex.base.BaseView;
import com.lorrorex.base.Callback;
import com.lorrorex.lx_gold.bean.AwardRank;
import com.lorrorex.lx_gold.bean.ClassAwardRank;

/**
 * 排行榜相关接口
 */

public interface RankContract {

    interface View2 extends BaseView {
        void showAwardRank(AwardRank rank);

        void showClassAwardRank(ClassAwardRank classAwardRank);

        void hideAwardRank(AwardRank rank);

        void hideClassAwardRank(ClassAwardRank classAwardRank);
    }


    interface Model extends BaseModel {
        void subscribeRank(long classId);
        void unsubscribeRank(long classId);
    }

    interface Presenter extends BaseMarker {
        void load();

        void requestAwardRank(long classId, Callback<AwardRank> callback);

        void requestClassAwardRank(long classId, Callback<ClassAwardRank> callback);
    }
}
