/*
 * Declares the paged transaction list by page and size. The model answers with TransData through a
 * Callback. The view has separate show and error methods for the first page and for appended
 * pages, with errors passed as any Object.
 */
package com.lorrorex.courser.my.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.my.trans.TransData;

public interface TransContract {

    interface TransView extends Tagged<TransPresenter> {

        void showTrans(TransData result);

        void showError(Object msg);

        void showMoreTrans(TransData result);

        void showMoreError(Object msg);

    }

    interface TransPresenter extends Loadable {

        void loadTrans(int page, int size);

        void loadMoreTrans(int page, int size);
    }

    interface TransModel extends BaseMarker {

        void requestTrans(int page, int size, Callback<TransData> callback);

    }


}
