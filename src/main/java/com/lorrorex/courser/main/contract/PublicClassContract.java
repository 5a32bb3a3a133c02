/*
 * Declares the view and presenter for the public class list; the view gets each batch with flags
 * for more data and for load-more origin, and the presenter takes a refreshing state.
 */
package com.lorrorex.courser.main.contract;

import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.main.PublicClassInfo;

import java.util.List;

/**
 * 专场presenter和view
 */
public interface PublicClassContract {
    interface PublicClassView extends Tagged{

        void showPublicClasses(List<PublicClassInfo> publicClasses, boolean hasMore, boolean fromLoadMore);

        void showLoading();

        void hideLoading();
    }

    interface PublicClassPresenter extends Loadable{
        void setRefreshing(boolean state);
    }


}
