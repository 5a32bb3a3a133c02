/*
 * Declares a view that receives a goods list along with the page it belongs to.
 */
package com.lorrorex.courser.product.contract;

import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.main.GoodsInformation;

import java.util.List;

public interface GoodsListView extends Tagged {

    void showGoodsList(List<GoodsInformation> goodsList, int currentPage);
}
