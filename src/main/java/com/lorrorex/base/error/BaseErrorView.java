/*
 * Holds the state subclasses render: the current type, the retry listener and three resource ids.
 * The setters only store values and redraw nothing, so they must run before the setErrorType call
 * that should use them.
 */
package com.lorrorex.base.error;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A view laid over a page's content that shows its loading, error and empty states. Subclasses
 * inflate their own layout and switch it in setErrorType; the empty texts and image set here are
 * read there (0 means "use the default").
 */
public abstract class BaseErrorView extends FrameLayout {

    /**
     * The states a page can show.
     */
    public enum ErrorType {
        Loading,
        Error,
        NoData,
        NotFound,
        NetworkNotAvailable,
        Delete,
        CustomCenterNoData,
        CustomCenterNetworkNotAvailable,
        SearchResultError
    }

    /**
     * Called when the user asks to load again from an error state.
     */
    public interface ErrorListener {
        void onRetry();
    }

    /**
     * Null before the first setErrorType; each subclass must store the type here for getErrorType
     * to follow.
     */
    protected ErrorType errorType;
    /**
     * Null until setErrorListener, so subclasses must check it before calling onRetry.
     */
    protected ErrorListener retryCallback;
    protected int textResId;
    protected int textPartResId;
    protected int imageResId;

    /**
     * All three constructors pass straight to FrameLayout, so the view can be built in code or
     * inflated from a layout.
     */
    public BaseErrorView(Context context) {
        super(context);
    }

    public BaseErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each subclass decides which of its views each state shows.
     */
    public abstract void setErrorType(ErrorType type);

    public ErrorType getErrorType() {
        return errorType;
    }

    public void setErrorListener(ErrorListener listener) {
        this.retryCallback = listener;
    }

    /**
     * Text shown for the empty state.
     */
    public void setEmptyDataResId(@StringRes int resId) {
        this.textResId = resId;
    }

    /**
     * Second line shown under the empty text.
     */
    public void setEmptyPartDataResId(@StringRes int resId) {
        this.textPartResId = resId;
    }

    /**
     * Image shown for the empty state.
     */
    public void setEmptyDataImageResId(@DrawableRes int resId) {
        this.imageResId = resId;
    }
}
