// Stand-in for BigImageViewer's BigImageView (com.github.piasy.biv.view.BigImageView), which is not
// served. A frame that shows one picture (url or local path) fitted to its size, loaded through the
// app's image loader (com.hss01248.image.ImageLoader, on Glide), with an optional place holder, error view
// and progress indicator, and that reports a vertical fling (OnFilingListener: 1 up, 2 down).
package com.github.piasy.biv.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hss01248.image.config.SingleConfig;
import com.hss01248.image.ImageLoader;

public class BigImageView extends FrameLayout {

    public static final int FILING_UP = 1;
    public static final int FILING_DOWN = 2;

    /**
     * Told of a vertical fling over the picture, FILING_UP or FILING_DOWN.
     */
    public interface OnFilingListener {
        void onFiling(View view, int filingDirection);
    }

    private final ImageView imageView;
    private View placeHolder;
    private View errorView;
    private View indicatorView;
    private com.github.piasy.biv.indicator.ProgressIndicator progressIndicator;
    private OnFilingListener filingListener;
    private final GestureDetector gestureDetector;
    private String currentSource;

    public BigImageView(Context context) {
        this(context, null);
    }

    public BigImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BigImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        // A plain ImageView fitted to the frame, so there is no pinch zoom or tiled decoding of
        // large pictures, as the library's subsampling view gives.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only a fling that is more vertical than horizontal counts.
                if (filingListener != null && Math.abs(velocityY) > Math.abs(velocityX)) {
                    filingListener.onFiling(BigImageView.this, velocityY < 0 ? FILING_UP : FILING_DOWN);
                    return true;
                }
                return false;
            }
        });
    }

    public void setProgressIndicator(com.github.piasy.biv.indicator.ProgressIndicator indicator) {
        if (indicatorView != null) {
            removeView(indicatorView);
            indicatorView = null;
        }
        progressIndicator = indicator;
    }

    public void setOnFilingListener(OnFilingListener listener) {
        filingListener = listener;
    }

    /** The view shown when a load fails; null shows nothing. */
    public void setErrorView(View view) {
        replaceChild(errorView, view);
        errorView = view;
        if (view != null) {
            view.setVisibility(GONE);
        }
    }

    /** The view shown until the picture is there; null shows nothing. */
    public void setPlaceHolder(View view) {
        replaceChild(placeHolder, view);
        placeHolder = view;
        if (view != null) {
            view.setVisibility(imageView.getDrawable() == null ? VISIBLE : GONE);
        }
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Loads source (an http(s) url or a local path) and shows it. A later call replaces an earlier
     * one that has not finished.
     */
    public void showImage(final String source) {
        currentSource = source;
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
        if (placeHolder != null && imageView.getDrawable() == null) {
            placeHolder.setVisibility(VISIBLE);
        }
        if (progressIndicator != null) {
            if (indicatorView == null) {
                indicatorView = progressIndicator.getView(this);
                if (indicatorView != null) {
                    addView(indicatorView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
            progressIndicator.onStart();
        }
        if (source == null || source.length() == 0) {
            onLoadFailed(source);
            return;
        }
        ImageLoader.with(getContext()).url(source).asBitmap(new SingleConfig.BitmapListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (!source.equals(currentSource)) {
                    return;
                }
                imageView.setImageBitmap(bitmap);
                if (placeHolder != null) {
                    placeHolder.setVisibility(GONE);
                }
                if (progressIndicator != null) {
                    // Progress jumps straight to 100 on success; no intermediate values are
                    // reported while the picture downloads, unlike the library.
                    progressIndicator.onProgress(100);
                    progressIndicator.onFinish();
                }
            }

            @Override
            public void onFail() {
                onLoadFailed(source);
            }
        });
    }

    private void onLoadFailed(String source) {
        if (source != null && !source.equals(currentSource)) {
            return;
        }
        if (errorView != null) {
            errorView.setVisibility(VISIBLE);
        }
        if (progressIndicator != null) {
            progressIndicator.onFinish();
        }
    }

    /**
     * Lets go of the shown picture (and of a load still running); the place holder shows again.
     */
    public void releaseImage() {
        currentSource = null;
        imageView.setImageDrawable(null);
        if (placeHolder != null) {
            placeHolder.setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    private void replaceChild(View old, View view) {
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
