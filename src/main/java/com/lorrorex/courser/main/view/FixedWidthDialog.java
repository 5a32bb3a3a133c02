/*
 * Builds a dialog centered on screen at an exact pixel width and height, applied through the
 * window's layout attributes after the content view is set.
 */
package com.lorrorex.courser.main.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lorrorex.courser.R;

/**
 * 指定宽度的居中对话框
 */

public class FixedWidthDialog extends Dialog{
    /**
     * Defaults the size to the x520 and y582 dimension resources, read as pixels.
     */
    public FixedWidthDialog(Context context, View contentView) {
        this(context, context.getResources().getDimensionPixelSize(R.dimen.x520), context.getResources().getDimensionPixelSize(R.dimen.y582), contentView);
    }

    public FixedWidthDialog(Context context, int width, int height, View contentView) {
        super(context, R.style.Fixed_Width_High_Dialog_Style);

        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = width;
        params.height = height;
        // Writing the attributes back is what applies the gravity and size to the window.
        window.setAttributes(params);
    }
}
