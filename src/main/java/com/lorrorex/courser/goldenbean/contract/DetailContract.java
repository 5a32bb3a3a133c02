/*
 * Declares the model, presenter and view roles for a paged list of golden bean details. The
 * presenter loads a page of a given size and reports a GoldenBeanDetailResult to a callback. The
 * view receives the new entries and is told when loading starts, ends or fails.
 */
package com.lorrorex.courser.goldenbean.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.goldenbean.GoldenBeanDetailResult;

import java.util.List;

public interface DetailContract {

    interface DetailModel extends Loadable {

        void selectPage(int page);

        void clear();

    }

    interface DetailPresenter extends BaseMarker {

        void loadDetails(int size, int lastPage, Callback<GoldenBeanDetailResult> callback);
    }

    interface DetailView extends Tagged {

        void showDetails(List<GoldenBeanDetailResult.GoldenBeanDetailBean> newDetails);

        void onLoadStart();

        void onLoadEnd();

        void showError(String message);
    }

}
