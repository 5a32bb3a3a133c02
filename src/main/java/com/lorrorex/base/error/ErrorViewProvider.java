package com.lorrorex.base.error;

import android.content.Context;

public class ErrorViewProvider {

    private ErrorViewProvider() {

    }

    /**
     * Not used to cache views; each call builds a new view from the caller's own Context.
     */
    private static DefaultErrorView instance;

    public static BaseErrorView getErrorView(Context context) {
        // Each caller gets its own view, bound to its own Context.
        return new DefaultErrorView(context);
    }

}
