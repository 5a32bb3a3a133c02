package com.lorrorex.courser.mall.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.shopcard.ShopCardProductListResult;

/**
 * 购物车合同
 * <li/>{@link ShopCardPresenter}
 * <li/>{@link ShopCardView}
 * <li/>{@link ProductPresenter}
 */
public interface MallContract {
    /**
     * Cart presenter: load fetches the cart, and updateCart adds or removes one product for the
     * given shop, carrying its id both as a number and as a string.
     */
    interface ShopCardPresenter extends BaseMarker {

        /**
         * 加载购物车
         */
        void load();

        /**
         * 更新购物车
         *
         * @param shopId       学校id
         * @param productId    产品id
         * @param addOrRemove  加入还是移除
         * @param productIdStr 产品id字符串
         */
        void updateCart(long shopId, long productId, boolean addOrRemove, String productIdStr);
    }

    /**
     * 加载产品信息
     */
    interface ProductPresenter extends Loadable {

        /**
         * 添加产品至购物车
         *
         * @param productId 产品id
         * @param shopId    学校id
         */
        void addProduct(long productId, long shopId);

        /**
         * Takes pid before stid, the same order as addProduct, and adds a remark string to the
         * request.
         */
        void addProductWithRemark(long pid, long stid, String remark);
    }

    /**
     * 购物车展示
     */
    interface ShopCardView extends Tagged {
        /**
         * 展示购物车详情
         *
         * @param shopId        学校id
         * @param resultWrapper 展示内容
         */
        void showProductList(long shopId, ShopCardProductListResult resultWrapper);

        /**
         * 展示一个错误提示
         *
         * @param error 错误信息
         */
        void showError(String error);
    }
}
