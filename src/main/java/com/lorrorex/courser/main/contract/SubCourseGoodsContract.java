/*
 * Declares the roles for a sub-course goods list: the presenter loads by tag id or refreshes, the
 * view shows the goods, hides loading or shows an error string, and the model takes the full
 * request parameters.
 */
package com.lorrorex.courser.main.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.main.SubCourseGoods;

import java.util.List;

public interface SubCourseGoodsContract {
    /**
     * 商品的浏览视图
     */
    interface SubCourseGoodsView extends Tagged {
        /**
         * 显示商品
         */
        void showGoods(List<GoodsInformation> data);

        void hideLoading();

        void showError(String param);
    }

    /**
     * 商品加载
     */
    interface SubCourseGoodsPresenter extends Loadable {
        /**
         * Only the tag id comes in, while the model also needs location, page, size, version and
         * client, which the presenter has to fill in.
         */
        void loadSubCourses(int tagId);

        void refresh();
    }


    interface SubCourseGoodsModel extends BaseMarker {
        /**
         * 请求商品内容
         */
        void requestSubCourseGoods(int tag, String location, int page, int size,
                                   int version, int client, Callback<SubCourseGoods> callback);
    }
}
