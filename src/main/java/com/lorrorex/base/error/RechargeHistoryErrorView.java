/*
 * Error placeholder with its own layout that switches between loading, error and a dedicated
 * empty-state panel with a caller-configured action button. setNoDataJumpButton only stores the
 * text and listener, and updateView applies them to the recharge button when NoData is shown. Call
 * it before setErrorType(NoData) for the button to reflect them. The retry button calls the
 * inherited retryCallback whatever the current type is.
 */
package com.lorrorex.base.error;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorex.base.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RechargeHistoryErrorView extends BaseErrorView {

    private ImageView imageView;

    private TextView textView;

    private Button button;

    private View loadingContainer;

    private View errorContainer;

    private View contentContainer;

    private Button rechargeButton;

    private View noDataContainer;

    /**
     * Stays null until setNoDataJumpButton runs. A null listener leaves the recharge button
     * without a click handler.
     */
    private OnClickListener noDataJumpListener = null;

    /**
     * Shown on the recharge button in NoData. A null value shows as empty text.
     */
    private CharSequence noDataJumpText = null;

    public RechargeHistoryErrorView(Context context) {
        super(context);
        initViews(context);
    }

    public RechargeHistoryErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RechargeHistoryErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_error_recharge_history_errorview, this, true);
        contentContainer = findViewById(R.id.errorview_content_container);
        errorContainer = findViewById(R.id.errorview_error_container);
        imageView = findViewById(R.id.errorview_image);
        textView = findViewById(R.id.errorview_text);
        loadingContainer = findViewById(R.id.errorview_loading_container);
        button = findViewById(R.id.errorview_button);
        button.setOnClickListener(clickListener);
        noDataContainer = findViewById(R.id.errorview_nodata_container);
        // The recharge button gets no listener here; one is assigned only when NoData is
        // displayed.
        rechargeButton = findViewById(R.id.recharge_button);
    }

    @Override
    public void setErrorType(ErrorType type) {
        this.errorType = type;
        updateView();
    }

    /**
     * Calling this while NoData is already showing changes nothing on screen until setErrorType
     * runs again.
     */
    public void setNoDataJumpButton(CharSequence text, OnClickListener listener) {
        noDataJumpListener = listener;
        noDataJumpText = text;
    }

    private void updateView() {
        // Hidden first on every redraw, so only the NoData case ever shows the empty-state panel.
        noDataContainer.setVisibility(GONE);
        switch (errorType) {
            case NetworkNotAvailable:
                loadingContainer.setVisibility(View.GONE);
                errorContainer.setVisibility(View.VISIBLE);
                textView.setText(R.string.view_shared_errorview_message_networknotavailable);
                imageView.setImageResource(R.drawable.nonetwork_icon);
                button.setVisibility(View.VISIBLE);
                break;
            case NoData:
                loadingContainer.setVisibility(View.GONE);
                // NoData hides the standard error container and uses its own panel instead.
                errorContainer.setVisibility(View.GONE);
                noDataContainer.setVisibility(View.VISIBLE);
                rechargeButton.setText(noDataJumpText);
                rechargeButton.setOnClickListener(noDataJumpListener);
                break;
            case NotFound:
                loadingContainer.setVisibility(View.GONE);
                errorContainer.setVisibility(View.VISIBLE);
                // A positive textResId overrides the default not-found text, while the image is
                // fixed.
                textView.setText(this.textResId > 0 ? this.textResId : R.string.view_shared_errorview_message_nodata);
                imageView.setImageResource(R.drawable.search_nocontent);
                button.setVisibility(View.INVISIBLE);
                contentContainer.setOnClickListener(null);
                break;
            // noDataContainer was already hidden above, so only the error and loading containers
            // need switching.
            case Loading:
                errorContainer.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.VISIBLE);
                contentContainer.setOnClickListener(null);
                break;
            case Error:
                loadingContainer.setVisibility(View.GONE);
                errorContainer.setVisibility(View.VISIBLE);
                textView.setText(R.string.view_shared_errorview_message_error);
                imageView.setImageResource(R.drawable.nonetwork_icon);
                button.setVisibility(View.VISIBLE);
                break;
            // Any other type only hides the empty-state panel and leaves the loading and error
            // containers as they were.
            default:
                break;
        }
    }

    /**
     * Initialized before the constructor body runs, so it is set before initViews attaches it.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Unlike the default view there is no type check, so any tap on the retry button
            // retries. That button is visible only in NetworkNotAvailable and Error.
            if (retryCallback != null) {
                retryCallback.onRetry();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

}
