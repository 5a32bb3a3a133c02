/*
 * Declares a presenter that loads entry information into a Callback of ErrorNoteEnterBean. It also
 * declares two views: one notified once loading finishes, and one handed the loaded bean to show.
 */
package com.lorrorex.courser.errorbook.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.errorbook.ErrorNoteEnterBean;

public interface ErrorNoteEnterContract {

    interface EnterPresenter extends BaseMarker {
        void loadEnterInfo(Callback<ErrorNoteEnterBean> callback);
    }

    interface EnterView extends Loadable {
        void onEnterLoaded();

    }

    interface EnterInfoView extends Tagged {
        void showEnterInfo(ErrorNoteEnterBean errorNoteEnterBean);
    }

}
