/*
 * Builds a centered dialog in the Golden_Bean_Dialog_Style theme, sized in pixels by writing
 * width, height and center gravity into the window's layout attributes once the content view is
 * set.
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
 * 中央弹窗（布局）
 */
public class LargeCenterDialog extends Dialog{
    public LargeCenterDialog(Context context, View contentView) {
        // Defaults to the x720 by y1280 dimension resources, read as pixels.
        this(context, context.getResources().getDimensionPixelSize(R.dimen.x720), context.getResources().getDimensionPixelSize(R.dimen.y1280), contentView);
    }

    public LargeCenterDialog(Context context, int width, int height, View contentView) {
        super(context, R.style.Golden_Bean_Dialog_Style);

        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = width;
        params.height = height;
        window.setAttributes(params);
    }
}
