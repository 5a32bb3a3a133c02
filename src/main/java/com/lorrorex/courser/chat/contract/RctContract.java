/*
 * Contract for RctData. The presenter's loadRct feeds onRctLoaded on the view, and the listener
 * returns its result through a Callback.
 */
package com.lorrorex.courser.chat.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.my.RctData;

public interface RctContract {

    public interface RctView extends Tagged {

        void onRctLoaded(RctData data);
    }

    public interface RctListener extends BaseMarker {

        void onResult(Callback callback);
    }

    public interface RctPresenter extends  Loadable {

        void loadRct();

    }

}
