package com.lorrorex.base.error;

import android.content.Context;

public class ErrorViewProvider {

    private ErrorViewProvider() {

    }

    public static BaseErrorView getErrorView(Context context) {
        // Each caller gets its own view, bound to its own Context.
        return new DefaultErrorView(context);
    }

}
