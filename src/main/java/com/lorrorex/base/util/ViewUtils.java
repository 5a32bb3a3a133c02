/*
 * Sets text, size, colour, visibility and 16:9 layout size on views, and each method does nothing
 * for a null view. The varargs show and hide helpers both go through one private loop that also
 * skips null entries.
 */
package com.lorrorex.base.util;

import android.support.annotation.ColorRes;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Small view setters that skip null views.
 */
public class ViewUtils {

    public static void setText(TextView textView, CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * 设置字号
     *
     * @param textSizePx 字号，单位px
     */
    public static void setTextSize(int textSizePx, TextView textView) {
        if (textView != null) {
            // COMPLEX_UNIT_PX makes the number pixels, not the sp that the one-argument
            // setTextSize uses.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        }
    }

    /**
     * 设置文字颜色
     *
     * @param colorId 颜色资源id
     */
    public static void setTextColor(@ColorRes int colorId, TextView textView) {
        if (textView != null) {
            // The resource id is resolved to a colour value through AppRes before it is set.
            textView.setTextColor(AppRes.getColor(colorId));
        }
    }

    public static void goneView(View... views) {
        setVisibility(View.GONE, views);
    }

    public static void visibleView(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    /**
     * visible为true时显示，否则GONE
     */
    public static void setVisibility(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private static void setVisibility(int visibility, View... views) {
        // A null array, such as an explicit null passed as the varargs, is ignored.
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * 按给定宽度把view设为16:9
     */
    public static void resetSize16and9(View view, int width) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view with no layout params yet gets plain ViewGroup.LayoutParams of the new size.
        if (params == null) {
            // Integer division truncates, so a width of 100 gives a height of 56 (900 / 16 =
            // 56.25).
            params = new ViewGroup.LayoutParams(width, width * 9 / 16);
        } else {
            params.width = width;
            params.height = width * 9 / 16;
        }
        // The params are set back even when they were changed in place, so the view is laid out
        // again with the new size.
        view.setLayoutParams(params);
    }
}
