/*
 * Groups three callback types: one taking a LoginCheckCallback of GoldenMallBean, a no-argument
 * action callback, and a text callback with separate success and failure methods.
 */
package com.lorrorex.courser.goldenbean.contract;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.goldenbean.GoldenMallBean;

public interface GoldenMallContract {

    public interface ListCallback {

        void onResult(LoginCheckCallback<GoldenMallBean> callback);

    }

    public interface ActionCallback {

        void onAction();

    }

    public interface TextCallback {

        void onLoaded(String text);

        void onFailed(String message);
    }

}
