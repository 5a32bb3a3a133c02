/*
 * Declares sending a template chosen by an int type to a number string. The model answers with
 * SendTemplateResponse through a Callback and can cancel, and the view only shows typed toasts.
 */
package com.lorrorex.courser.my.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.my.SendTemplateResponse;

public interface TemplateContract {

    interface TemplateView extends Tagged {

        void showToast(String message, ToastManager.TOAST_TYPE type);

    }

    interface TemplatePresenter extends Loadable {

        void release();
    }

    interface TemplateModel extends BaseMarker {

        void sendTemplate(int type, String number, Callback<SendTemplateResponse> callback);

        void cancel();
    }


}
