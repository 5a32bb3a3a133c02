/*
 * Dialog that shows a given content view in the Golden_Bean_Dialog_Style theme, centered in its
 * window at a fixed size. The two-argument constructor uses the x520 and y582 dimensions as width
 * and height; the other constructor takes pixel sizes directly.
 */
package com.lorrorex.courser.goldenbean.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lorrorex.courser.R;

public class CenteredDialog extends Dialog {
    public CenteredDialog(Context context,View contentView) {
        this(context,context.getResources().getDimensionPixelSize(R.dimen.x520)
                ,context.getResources().getDimensionPixelSize(R.dimen.y582),contentView);
    }

    public CenteredDialog(Context context, int width , int height, View contentView) {
        super(context, R.style.Golden_Bean_Dialog_Style);
        setContentView(contentView);
        Window window = getWindow();
        // The window attributes are edited after setContentView and written back with
        // setAttributes so the gravity and size apply.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = width;
        lp.height = height;
        window.setAttributes(lp);
    }
}
