/*
 * Shows a caller-supplied view as a dialog pinned to the bottom of the screen with the shared
 * dialog style; by default it spans the full width and is as tall as its content.
 */
package com.lorrorex.courser.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lorrorex.courser.R;

public class BottomDialog extends Dialog {
    public BottomDialog(Context context, View contentView) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, contentView);
    }

    /**
     * Width and height go into the window's layout params as given, so pixel sizes and layout
     * constants such as MATCH_PARENT both work.
     */
    public BottomDialog(Context context, int width, int height, View contentView) {
        super(context, R.style.Golden_Bean_Dialog_Style);
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = width;
        layoutParams.height = height;
        window.setAttributes(layoutParams);
    }
}
