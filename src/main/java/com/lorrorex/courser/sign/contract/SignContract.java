/*
 * Sign-in contract: the presenter exposes signIn and release, the model loads or submits sign
 * state through a Callback of SignStateBean, and the view shows one result message.
 */
package com.lorrorex.courser.sign.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.sign.SignStateBean;

public interface SignContract {

    interface SignPresenter extends Loadable {

        void signIn();

        void release();

    }

    interface SignModel extends BaseMarker {

        void loadSignState(Callback<SignStateBean> callback);

        void signIn(Callback<SignStateBean> callback);
    }


    interface SignView2 extends Tagged {

        void showSignResult(String msg);

    }


}
