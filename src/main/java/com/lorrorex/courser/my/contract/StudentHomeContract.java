/*
 * Declares loading a student's home page by string id. The model answers through
 * LoginCheckCallbackV2 and can cancel, and the view shows the nested StudentHomeBean or an error
 * message.
 */
package com.lorrorex.courser.my.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.my.StudentHomeResult;

public interface StudentHomeContract {

    interface StudentHomeView extends Tagged {

        void showHome(StudentHomeResult.StudentHomeBean result);

        void showError(String msg);

    }

    interface StudentHomePresenter extends Loadable {

        void loadHome(String id);
    }

    interface StudentHomeModel extends BaseMarker {

        /**
         * The callback comes before the id here, unlike most request methods in these contracts.
         */
        void requestHome(LoginCheckCallbackV2<StudentHomeResult> callback, String id);

        void cancel();

    }


}
