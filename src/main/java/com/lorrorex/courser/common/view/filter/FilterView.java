/*
 * Builds a slide-in filter panel that lists sections and options from FilterAdapter in a ListView,
 * over a background view that fades in. The caller feeds sections through setData and opens the
 * panel with show, and gets the chosen query and title through OnFilterListener when confirm is
 * tapped; cancel, a background tap or the back key close it. An error view covers the list for the
 * loading, no data and no network states, and its retry, like opening an empty list, asks the
 * listener to reload through onRetry. The hiding flag ties isShowing, show and hide together while
 * the close animation runs.
 */
package com.lorrorex.courser.common.view.filter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.error.DefaultErrorView;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.filter.adapter.FilterAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class FilterView extends RelativeLayout {
    private RelativeLayout container;
    private View backgroundView;
    private View contentContainer;
    private ListView listView;
    private FilterAdapter adapter;

    private View confirmButton;
    private View cancelButton;
    /**
     * Every call to the listener is null-checked, so nothing is reported until setOnFilterListener
     * is called.
     */
    private OnFilterListener listener;

    /**
     * Holds the last list from setData; null or empty means there is nothing to show, which the
     * error view methods test for.
     */
    private List<FilterAdapter.FilterSection> sections;

    private DefaultErrorView errorView;


    /**
     * Set from outside when the panel lives in a PopupWindow; hide dismisses it once the close
     * animation ends or is cancelled.
     */
    public PopupWindow popupWindow;
    public FilterView(Context context) {
        super(context);

        initViews();
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public FilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    public void setOnFilterListener(OnFilterListener listener) {
        this.listener = listener;
    }

    public void setData(List<FilterAdapter.FilterSection> sections) {
        this.sections = sections;
        updateList();
    }

    /**
     * Unlike updateList, an empty list here is shown as no network rather than no data.
     */
    public void updateErrorView() {
        if (sections == null || sections.size() == 0) {
            errorView.setVisibility(VISIBLE);
            errorView.setErrorType(BaseErrorView.ErrorType.NetworkNotAvailable);
        } else {
            errorView.setVisibility(GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();


    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        checkNetworkState();
    }

    public void checkNetworkState() {
        // The error view changes only when the device is offline and the list is empty; when
        // online, it is left as it is.
        if (!NetworkUtils.isConnected(getContext())) {
            if (errorView != null && (sections == null || sections.size() == 0)) {
                errorView.setVisibility(VISIBLE);
                errorView.setErrorType(BaseErrorView.ErrorType.NetworkNotAvailable);
            }
        }
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_shared_filterview, this);

        container = (RelativeLayout) findViewById(R.id.filterview_filter_container);
        backgroundView = findViewById(R.id.filterview_filter_background);
        contentContainer = findViewById(R.id.filterview_filter_content_container);
        listView = (ListView) findViewById(R.id.filterview_filter_listview);
        adapter = new FilterAdapter(getContext());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Null rows and section headers are ignored, and only FilterItem rows change the
                // selection, with their position passed to the adapter. Each return path still
                // reports the click to the analytics tracker.
                if(adapterView == null || adapterView.getItemAtPosition(position) == null){
                    SensorsDataAutoTrackHelper.trackListView(adapterView, view,position);
                    return;
                }
                Object item = adapterView.getItemAtPosition(position);
                if(item == null || item instanceof FilterAdapter.FilterSection){
                    SensorsDataAutoTrackHelper.trackListView(adapterView, view,position);
                    return;
                }
                if (item instanceof FilterAdapter.FilterItem) {
                    adapter.selectItem((FilterAdapter.FilterItem)item, position);
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view,position);
            }
        });


        confirmButton = findViewById(R.id.filter_headbar_ok_btn_container);
        cancelButton = findViewById(R.id.filter_headbar_cancel_btn_container);

        errorView = (DefaultErrorView) findViewById(R.id.filter_container_error_view);
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void onRetry() {
                showLoading();
            }
        });

        // clickListener is a field initializer, which runs after super() and before the
        // constructor body, so it is already set when initViews runs.
        confirmButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        backgroundView.setOnClickListener(clickListener);
    }

    /**
     * Selects the option whose value is the id as text, for example 42 becomes "42". The listener
     * is told only when the adapter reports a match, and gets the same query and title the confirm
     * button would send.
     */
    public void setElementChecked(int targetRoundId) {
        if(adapter != null) {
            boolean result = adapter.selectByValue("" + targetRoundId);
            if(listener != null && result) {
                listener.onFilterSelected(adapter.buildQueryString(), adapter.buildSelectedTitle());
            }
        }
    }
    public void selectDefault() {
        // Only the first section gets its default, and at least one section must be loaded.
        if(sections != null && sections.size() >= 1 && adapter != null) {
            adapter.selectDefaultItem(sections.get(0));
        }
    }

    private void updateList() {
        // A null or empty list shows the no data state and leaves the adapter's previous sections
        // untouched.
        if (sections == null || sections.size() == 0) {
            errorView.setVisibility(VISIBLE);
            errorView.setErrorType(BaseErrorView.ErrorType.NoData);
        } else {
            errorView.setVisibility(GONE);
            adapter.setSections(sections);
        }
    }

    public boolean isShowing() {
        // The panel counts as closed as soon as hide starts, although the container stays visible
        // until the animation finishes.
        return container.getVisibility() == VISIBLE && !hiding;
    }

    public void show() {
        // This does nothing while the container is visible, including during hiding, because the
        // container only turns GONE at the end of the hide animation.
        if (container.getVisibility() != VISIBLE) {
            hiding = false;
            container.setVisibility(VISIBLE);
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator alpha = ObjectAnimator.ofFloat(backgroundView, "alpha", 0f, 1f).setDuration(300);
            // The panel starts shifted right by the display width minus the x86 dimension and
            // slides to 0; with a 1080 px display and x86 at 100 px, it travels 980 px. hide runs
            // the same path backwards.
            ObjectAnimator offset = ObjectAnimator.ofFloat(contentContainer, "translationX", DeviceUtils.getDisplayWidth(getContext()) - getContext().getResources().getDimensionPixelSize(R.dimen.x86), 0).setDuration(300);
            animatorSet.setDuration(300);
            animatorSet.setInterpolator(new AccelerateInterpolator());
            animatorSet.setTarget(contentContainer);
            animatorSet.playTogether(alpha, offset);
            animatorSet.start();

            // The adapter collects its selected items on every open. When no rows are loaded yet,
            // opening starts a reload instead.
            adapter.collectSelectedItems();
            if (adapter.getCount() > 0) {
                return;
            } else {
                showLoading();
            }
        }
    }

    public void reset() {
        if(adapter != null) {
            adapter.clearSelections();
        }
    }

    /**
     * Shows the loading state, lets checkNetworkState replace it with no network when offline with
     * an empty list, then asks the listener to reload.
     */
    private void showLoading() {
        errorView.setVisibility(VISIBLE);
        errorView.setErrorType(BaseErrorView.ErrorType.Loading);

        checkNetworkState();
        if (listener != null) {
            listener.onRetry();
        }
    }

    /**
     * True from the start of the hide animation until it ends or is cancelled; it blocks a second
     * hide and makes isShowing return false.
     */
    private boolean hiding;
    public void hide() {
        if (hiding) {
            return;
        }

        if (container.getVisibility() == VISIBLE) {
            hiding = true;
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator alpha = ObjectAnimator.ofFloat(backgroundView, "alpha", 1f, 0f).setDuration(300);
            ObjectAnimator offset = ObjectAnimator.ofFloat(contentContainer, "translationX", 0, DeviceUtils.getDisplayWidth(getContext()) - getContext().getResources().getDimensionPixelSize(R.dimen.x86)).setDuration(300);
            animatorSet.setDuration(300);
            animatorSet.setInterpolator(new AccelerateInterpolator());
            animatorSet.setTarget(contentContainer);
            // End and cancel run the same teardown, so a cancelled animation still hides the
            // container, clears hiding and dismisses any popup window.
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    container.setVisibility(GONE);
                    hiding = false;
                    if (popupWindow != null){
                        popupWindow.dismiss();
                    }

                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    container.setVisibility(GONE);
                    hiding = false;
                    if (popupWindow != null){
                        popupWindow.dismiss();
                    }

                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            animatorSet.playTogether(alpha, offset);
            animatorSet.start();
        }
    }

    public interface OnFilterListener {
        void onFilterSelected(String query, String listTitle);

        void onRetry();
    }

    /**
     * Cancel and background taps call syncSelectionState before hiding and report nothing. Only
     * confirm hides and then sends the adapter's query and title to the listener. Every click is
     * reported to the analytics tracker afterwards.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.filter_headbar_cancel_btn_container:
                    adapter.syncSelectionState();
                    hide();
                    break;
                case R.id.filter_headbar_ok_btn_container:
                    hide();
                    if (listener != null) {
                        listener.onFilterSelected(adapter.buildQueryString(), adapter.buildSelectedTitle());
                    }
                    break;
                case R.id.filterview_filter_background:
                    adapter.syncSelectionState();
                    hide();
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key hides the panel, and the event is still passed on to the parent's handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hide();
        }

        return super.onKeyUp(keyCode, event);
    }
}
