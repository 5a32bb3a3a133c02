/*
 * Declares syllabus contracts: an updater that saves selected ids and records learning progress, a
 * view that shows syllabus data, a live entry and a tree, and a requester that SyllabusPresenter2
 * implements.
 */
package com.lorrorex.courser.product.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.product.ProductDetailSyllabusListData;
import com.lorrorex.courser.studycenter.bean.LiveMode;
import com.lorrorex.courser.studycenter.bean.TreeNode;

import java.util.List;

public interface SyllabusContract {

    interface SyllabusUpdater extends Loadable {
        /**
         * totalId is passed beside the selected ids.
         */
        void saveSelection(long productId, List<Long> selectedIdList, long totalId);

        void recordLearning(long lessId, long segmId, long updateTime, String url);
    }

    interface SyllabusView2 extends Tagged {

        void showSyllabus(ProductDetailSyllabusListData data);

        void showLiveEntry(String alliance, String vScene, @LiveMode int mode, boolean hasAligned, int code);

        void showTree(List<TreeNode> root);
    }

    interface SyllabusRequester extends BaseMarker {
        /**
         * The presenter joins idList into a comma list for the request URL; a null or empty list
         * sends an empty id part.
         */
        void loadSyllabusList(long productId, List<Long> idList, Callback<ProductDetailSyllabusListData> callback);
    }
}
