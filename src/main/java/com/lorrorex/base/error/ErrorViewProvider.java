package com.lorrorex.base.error;

import android.content.Context;

public class ErrorViewProvider {

    private ErrorViewProvider() {

    }

    /**
     * Caches one view built from the first caller's Context. Later calls ignore their own context.
     */
    private static DefaultErrorView instance;

    public static BaseErrorView getErrorView(Context context) {
        // This lazy creation is not synchronized.
        if (instance == null)
            instance = new DefaultErrorView(context);
        return instance;
    }

}
