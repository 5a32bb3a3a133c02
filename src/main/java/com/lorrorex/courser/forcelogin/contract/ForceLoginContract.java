/*
 * Declares the force-login contract: a view that is shown or hidden and is Tagged with its
 * presenter, and a Loadable presenter that handles back.
 */
package com.lorrorex.courser.forcelogin.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;

public interface ForceLoginContract {

    interface ContractBaseView extends BaseMarker {

    }

    interface LoginView extends Tagged<LoginPresenter> {

        void show();

        void hide();
    }

    interface LoginPresenter extends Loadable {

        void onBack();
    }
}
