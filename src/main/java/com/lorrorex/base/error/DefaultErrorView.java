/*
 * A placeholder view that swaps panels inside one inflated layout to show loading, error, empty,
 * deleted or custom-center states, chosen by an ErrorType. setErrorType stores the type in the
 * inherited errorType field and redraws. updateView switches container visibility and sets text
 * and image, using the inherited textResId, textPartResId and imageResId where they are positive.
 * One shared click listener on the retry button, the image and the custom no-network button calls
 * the inherited retryCallback only for retryable types, then reports the click to Sensors
 * analytics.
 */
package com.lorrorex.base.error;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorex.base.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DefaultErrorView extends BaseErrorView {

    private ImageView imageView;

    private TextView textView;
    private TextView textPartView;

    private Button button;

    private View loadingContainer;
    private View errorContainer;
    private View contentContainer;

    private View customCenterContainer;
    private View customCenterText;
    private View customCenterNoNetwork;
    private View customCenterNoNetworkButton;

    /**
     * Each constructor calls initViews after super, so the child views exist before any
     * setErrorType call.
     */
    public DefaultErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public DefaultErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DefaultErrorView(Context context) {
        super(context);
        initViews(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void initViews(Context context) {
        // Attaching to this view makes the layout's views its children, so the findViewById calls
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_shared_error_defaulterrorview, this, true);
        contentContainer = findViewById(R.id.errorview_content_container);
        errorContainer = findViewById(R.id.errorview_error_container);
        imageView = findViewById(R.id.errorview_image);
        textView = findViewById(R.id.errorview_text);
        textPartView = findViewById(R.id.errorview_text_part);
        loadingContainer = findViewById(R.id.errorview_loading_container);
        button = findViewById(R.id.errorview_button);
        // The image shares the button's listener, so tapping the icon retries just like the
        // button, but only in the retryable states.
        button.setOnClickListener(clickListener);
        imageView.setOnClickListener(clickListener);

        customCenterContainer = findViewById(R.id.errorview_custom_center_container);
        customCenterText = findViewById(R.id.errorview_custom_center_text);
        customCenterNoNetwork = findViewById(R.id.errorview_custom_center_nonetwork);
        customCenterNoNetworkButton = findViewById(R.id.errorview_custom_center_nonetwork_button);
        customCenterNoNetworkButton.setOnClickListener(clickListener);
    }

    /**
     * Takes a color resource id, not a color value. Nothing happens if the container was not found
     * in the layout.
     */
    public void setContentContainerBackgroundColor(@ColorRes int resId) {
        if (contentContainer != null) contentContainer.setBackgroundColor(getResources().getColor(resId));
    }

    @Override
    public void setErrorType(ErrorType type) {
        // The type must be stored before redrawing, because both updateView and the click listener
        // read errorType.
        this.errorType = type;
        updateView();
    }

    private void updateView() {
        // Switching on a null errorType throws NullPointerException, so setErrorType(null) fails
        // here.
        switch (errorType) {
            case NetworkNotAvailable:
                loadingContainer.setVisibility(View.GONE);
                errorContainer.setVisibility(View.VISIBLE);
                textView.setText(R.string.view_shared_errorview_message_networknotavailable);
                imageView.setImageResource(R.drawable.nonetwork_icon);
                button.setVisibility(View.VISIBLE);
                customCenterContainer.setVisibility(GONE);
                break;
            case NoData:
                loadingContainer.setVisibility(View.GONE);
                errorContainer.setVisibility(View.VISIBLE);
                // A positive textResId overrides the default text. For example, with textResId 0
                // the text falls back to main_tip_empty.
                textView.setText(this.textResId > 0 ? this.textResId : R.string.main_tip_empty);
                // The secondary line is set only here. This method never sets it back to GONE, so
                // its visibility otherwise comes from the layout or from earlier calls.
                if (this.textPartResId > 0) {
                    textPartView.setText(this.textPartResId);
                    textPartView.setVisibility(VISIBLE);
                }
                imageView.setImageResource(this.imageResId > 0 ? this.imageResId : R.drawable.search_nocontent);
                // INVISIBLE keeps the button's space in the layout, unlike GONE, so the text and
                // image do not shift.
                button.setVisibility(View.INVISIBLE);
                // Clears any click handler on the content container, so taps on the empty state do
                // nothing there.
                contentContainer.setOnClickListener(null);
                customCenterContainer.setVisibility(GONE);
                break;
            case NotFound:
                loadingContainer.setVisibility(View.GONE);
                errorContainer.setVisibility(View.VISIBLE);
                // This state honours a textResId override, but it always uses the search_nocontent
                // image and ignores imageResId.
                textView.setText(this.textResId > 0 ? this.textResId : R.string.view_shared_errorview_message_nodata);
                imageView.setImageResource(R.drawable.search_nocontent);
                button.setVisibility(View.INVISIBLE);
                contentContainer.setOnClickListener(null);
                customCenterContainer.setVisibility(GONE);
                break;
            // Only the containers change here. The text and image keep their earlier values behind
            // the hidden error container.
            case Loading:
                errorContainer.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.VISIBLE);
                contentContainer.setOnClickListener(null);
                customCenterContainer.setVisibility(GONE);
                break;
            case Error:
                loadingContainer.setVisibility(View.GONE);
                errorContainer.setVisibility(View.VISIBLE);
                textView.setText(R.string.view_shared_errorview_message_error);
                imageView.setImageResource(R.drawable.nonetwork_icon);
                button.setVisibility(View.VISIBLE);
                break;
            // The button is removed, and the click listener does not treat Delete as retryable.
            case Delete:
                errorContainer.setVisibility(View.VISIBLE);
                loadingContainer.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.coffee_post_deleted);
                textView.setText(R.string.task_deleted_data_tip);
                button.setVisibility(View.GONE);
                contentContainer.setOnClickListener(null);
                customCenterContainer.setVisibility(GONE);
                break;
            // Replaces both standard containers with the custom center panel, showing its text
            // variant. This state is not retryable.
            case CustomCenterNoData:
                errorContainer.setVisibility(GONE);
                loadingContainer.setVisibility(View.GONE);
                customCenterContainer.setVisibility(VISIBLE);
                customCenterNoNetwork.setVisibility(GONE);
                customCenterText.setVisibility(VISIBLE);
                break;
            // The no-network variant of the custom panel. Its button was wired in initViews, and
            // onClick treats this type as retryable.
            case CustomCenterNetworkNotAvailable:
                errorContainer.setVisibility(GONE);
                loadingContainer.setVisibility(View.GONE);
                customCenterContainer.setVisibility(VISIBLE);
                customCenterText.setVisibility(GONE);
                customCenterNoNetwork.setVisibility(VISIBLE);
                break;
            // Behaves like Error, but honours the textResId and imageResId overrides.
            case SearchResultError:
                loadingContainer.setVisibility(View.GONE);
                errorContainer.setVisibility(View.VISIBLE);
                textView.setText(this.textResId > 0 ? this.textResId : R.string.view_shared_errorview_message_error);
                imageView.setImageResource(this.imageResId > 0 ? this.imageResId : R.drawable.nonetwork_icon);
                button.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener is already set when
     * initViews attaches it.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Retries only for Error, NetworkNotAvailable, CustomCenterNetworkNotAvailable and
            // SearchResultError. In NoData, for example, a tap on the image does nothing beyond
            // tracking.
            if (retryCallback != null && (errorType == ErrorType.Error || errorType == ErrorType.NetworkNotAvailable || errorType == ErrorType.CustomCenterNetworkNotAvailable || errorType == ErrorType.SearchResultError)) {
                retryCallback.onRetry();
            }
            // Tracking runs on every click, whether or not a retry happened.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
}
