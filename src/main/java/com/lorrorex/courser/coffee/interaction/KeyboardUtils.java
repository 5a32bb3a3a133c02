package com.lorrorex.courser.coffee.interaction;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers and a keyboard visibility observer.
 */
public class KeyboardUtils {


    /**
     * Open the keyboard programatically and focus to the target view
     */
    public static void showSoftKeyboard(View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputMethodManager != null) {
            // The view takes focus first, because showSoftInput acts only on the view that
            // currently has input focus.
            view.requestFocus();
            // The doc says the second param :
            // "provides additional operating flags.  Currently may be 0 or have the"
            inputMethodManager.showSoftInput(view, 0);
        }
    }

    /**
     * Hide the keyboard programatically from the window of the target view
     */
    public static void hideSoftKeyboard(View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputMethodManager != null) {
            // The doc says the hiding flag type  :
            // "Provides additional operating flags.  Currently may be 0 or have the"
            // "bit HIDDEN_IMPLICIT_ONLY set"
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Toggle (show -> hide or hide -> show) the keyboard. Note that there is no simple API
     * that can target a specific view, the focus of keyboard come from the container.
     *
     * @param view Any view whose context provides the input method service.
     */
    public static void toggleSoftKeyboard(View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputMethodManager != null) {
            // Both flags are 0, so the toggle applies to whichever window currently holds input
            // focus.
            inputMethodManager.toggleSoftInput(0, 0);
        }
    }

    public static class KeyboardVisibilityObserver {
        int lastHeight;

        public interface KeyboardVisibilityListener {
            void onKeyboardShown(int height);

            void onKeyboardHidden(int height);
        }

        private View rootView;

        private KeyboardVisibilityListener listener;


        public KeyboardVisibilityObserver(Activity activity) {
            this.rootView = activity.getWindow().getDecorView();

            final ViewTreeObserver viewTreeObserver = this.rootView.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    Rect rootViewRect = new Rect();
                    rootView.getWindowVisibleDisplayFrame(rootViewRect);
                    int rootViewHeight = rootViewRect.height();
                    System.out.println("" + rootViewHeight);
                    // The first layout pass only records a baseline height and reports nothing.
                    if (lastHeight == 0) {
                        // 第一次初始化，直接保存
                        lastHeight = rootViewHeight;
                        return;
                    }
                    if (lastHeight == rootViewHeight) {
                        return;
                    }

                    // A drop of more than 200 px counts as the keyboard opening. For example, 1920
                    // → 1200 reports shown(720).
                    if (lastHeight - rootViewHeight > 200) {
                        // keyboard shown
                        if (listener != null) {
                            listener.onKeyboardShown(lastHeight - rootViewHeight);
                        }
                        lastHeight = rootViewHeight;
                        return;
                    }

                    // A rise of more than 200 px counts as closing. Changes of 200 px or less
                    // update neither the listener nor lastHeight.
                    if (rootViewHeight - lastHeight > 200) {
                        // keyboard hidden
                        if (listener != null) {
                            listener.onKeyboardHidden(rootViewHeight - lastHeight);
                        }
                        lastHeight = rootViewHeight;
                        return;
                    }
                }
            });
        }

        /**
         * The listener can only be set through observe(), and may be set after the layout listener
         * is already attached.
         */
        private void setListener(KeyboardVisibilityListener listener) {
            this.listener = listener;
        }

        /**
         * The layout listener stays attached to the decor view's tree observer. No handle is
         * returned, so it cannot be removed.
         */
        public static void observe(Activity activity, KeyboardVisibilityListener listener) {
            new KeyboardVisibilityObserver(activity).setListener(listener);
        }
    }
}
