/*
 * Declares a requester that loads syllabus data for a product and a set of syllabus ids, a
 * selector over such ids, and a view that shows the data with an id.
 */
package com.lorrorex.courser.product.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.product.ProductDetailSyllabusListData;

import java.util.List;

public interface ProductSyllabusContract {

    interface ProductSyllabusRequester extends BaseMarker {
        /**
         * syllabusId is a raw List, so the element type of the ids is not checked when compiling.
         */
        void loadSyllabus(long productId, List syllabusId, Callback<ProductDetailSyllabusListData> callback);
    }

    interface ProductSyllabusSelector extends Loadable {
        void selectSyllabus(long productId, List syllabusIdList);
    }

    interface ProductSyllabusView extends Tagged {
        void showSyllabus(ProductDetailSyllabusListData data, long id);
    }
}
