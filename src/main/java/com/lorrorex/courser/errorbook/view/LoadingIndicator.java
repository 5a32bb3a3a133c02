package com.lorrorex.courser.errorbook.view;

import android.view.View;
import android.widget.FrameLayout;

import com.github.piasy.biv.view.BigImageView;
import com.lorrorex.base.view.refreshheader.DefaultHeaderView;
import com.lorrorex.courser.R;

public class LoadingIndicator implements com.github.piasy.biv.indicator.ProgressIndicator {

    private FrameLayout container;
    private DefaultHeaderView loadingHeader;

    /**
     * Inflates the indicator and starts the header animation. The views are kept so that onFinish()
     * can hide them later.
     */
    @Override
    public View getView(BigImageView view) {
        container = (FrameLayout) View.inflate(view.getContext(), R.layout.view_error_note_loading_indicator, null);
        loadingHeader = (DefaultHeaderView) container.findViewById(R.id.loading_view);
        container.setVisibility(View.VISIBLE);
        loadingHeader.setRun(true);
        return container;
    }

    @Override
    public void onProgress(int progress) {
        // A progress of 100 or more counts as finished and hides the indicator.
        if (progress >= 100) {
            onFinish();
        }
    }

    @Override
    public void onFinish() {
        // getView(BigImageView) must run first, because container and loadingHeader are assigned only
        // there.
        loadingHeader.onFinish(null, true);
        container.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {

    }
}
