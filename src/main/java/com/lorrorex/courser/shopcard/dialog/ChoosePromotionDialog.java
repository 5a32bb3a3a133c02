/*
 * A bottom-sheet dialog that lets the user pick one promotion for the given cart ids. Building the
 * dialog inflates the layout, binds the views, creates a PromotionPresenter and starts loading.
 * The presenter then calls back into showPromotions, showLoadError, onPromotionSelected and
 * dismiss. Picking a row updates selectedItem, the shown price and a one-second countdown that
 * tells when the chosen promotion starts or ends, measured against the presenter's server time.
 * Submitting either confirms the choice with the server through the presenter or hands it straight
 * to the PromotionSelectListener, depending on submitToServer.
 */
package com.lorrorex.courser.shopcard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.player.util.PeriodicCountdown;
import com.lorrorex.courser.shopcard.adapter.ChoosePromotionAdapter;
import com.lorrorex.courser.shopcard.presenter.PromotionPresenter;
import com.lorrorex.courser.shopcard.contract.PromotionContract;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog is the presenter's view: each result from PromotionPresenter arrives through one of
 * the PromotionDialogView methods below.
 */
public class ChoosePromotionDialog extends Dialog implements PromotionContract.PromotionDialogView {
    private View rootView;
    private WindowManager.LayoutParams windowParams;

    private String cartIds;
    /**
     * When true, submit sends the choice to the server and the dialog closes only after the server
     * accepts; when false, submit passes the choice to selectListener and closes at once.
     */
    private Boolean submitToServer = true;
    /**
     * Id of the chosen promotion. showPromotions flags the matching item, and row taps compare
     * against it, so tapping the row that is already chosen does nothing.
     */
    private long selectedPromotionId;
    /**
     * Stays null until a loaded item matches selectedPromotionId or the user taps a row; while it
     * is null, submit just closes the dialog and the time line is hidden.
     */
    private PromotionItem selectedItem = null;
    private List<PromotionItem> promotions = new ArrayList<>();

    @BindView(R.id.price_symbol)
    TextView priceSymbol;

    @BindView(R.id.price_tv)
    TextView priceTv;

    @BindView(R.id.promotion_time)
    TextView promotionTime;

    @BindView(R.id.list_view)
    ListView listView;

    @BindView(R.id.submit_button)
    TextView submitButton;

    @BindView(R.id.loading_view)
    LinearLayout loadingView;

    @BindView(R.id.normal_view)
    LinearLayout normalView;

    @BindView(R.id.empty_view)
    View emptyView;

    @BindView(R.id.close_icon)
    ImageView closeIcon;

    /**
     * Decides whether the loading row shows during the load. It is still false during the first
     * showLoading() call made from the private constructor, so the public constructor calls
     * showLoading() again after setting it.
     */
    private boolean showLoading;

    private ErrorListener errorListener;
    private PromotionSelectListener selectListener;

    private ChoosePromotionAdapter adapter;
    /**
     * Only one countdown is kept: each start method stops the old one before creating a new one,
     * and dismiss stops it too.
     */
    private PeriodicCountdown countDownTimer;
    private PromotionContract.CouponView presenter;


    public View getRootView() {
        return rootView;
    }

    public ChoosePromotionDialog(Context context, String cartIds, long selectedPromotionId, String price) {
        // Defaults: the choice is confirmed with the server, and the loading row is shown.
        this(context, cartIds, selectedPromotionId, price, true, true);
    }

    public ChoosePromotionDialog(Context context, String cartIds, long selectedPromotionId, String price, boolean submitToServer, boolean showLoading) {
        // The private constructor already starts the promotion load before the fields below are
        // assigned.
        this(context, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, cartIds, price);

        this.showLoading = showLoading;
        showLoading();
        this.selectedPromotionId = selectedPromotionId;
        this.submitToServer = submitToServer;
    }

    private ChoosePromotionDialog(Context context, int width, int height, String cartIds, String price) {
        super(context, R.style.DataSheet);

        // Inflated with a null parent, so the dialog window configured below sets the sheet's
        // position and size.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_choose_promotion, null, false);

        setContentView(rootView);
        Window window = getWindow();
        windowParams = window.getAttributes();
        // Bottom gravity plus the given width makes the content sit along the screen's bottom
        // edge; the height is taken from the y750 dimension resource.
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.width = width;
        windowParams.height = (int) AppRes.getDimension(R.dimen.y750);
        window.setAttributes(windowParams);

        getWindow().setWindowAnimations(R.style.DataSheetAnimation);

        window.setAttributes(windowParams);
        // Binding must follow setContentView because ButterKnife looks the views up in the
        // dialog's window; initPresenter and setPrice below already use the bound views.
        ButterKnife.bind(this,this);
        initPresenter(cartIds,rootView);
        setPrice(price);
    }

    private void initPresenter(String cartIds, View rootView) {
        showLoading();
        this.cartIds = cartIds;
        listView = (ListView) rootView.findViewById(R.id.list_view);
        presenter = new PromotionPresenter(this);
        // The result arrives later, through showPromotions, or through dismiss if the list is
        // empty or the request fails.
        presenter.loadPromotions(cartIds);
    }

    @Override
    public void showPromotions(List<PromotionItem> promotions) {
        this.promotions = promotions;

        for (PromotionItem item : promotions) {
            if (item.promotionId == selectedPromotionId) {
                item.selected = true;
                selectedItem = item;
            } else {
                item.selected = false;
            }
        }
        refreshPromotionTime();

        adapter = new ChoosePromotionAdapter(promotions, getContext());
        listView.setAdapter(adapter);

        // bindClicks must run after the adapter is created, because it registers the row listener
        // on that adapter.
        bindClicks();

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread; the loading row gives way to the content 2 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        }, 2);
    }

    private void bindClicks() {
        // Tapping the empty area or the close icon only dismisses the dialog; after the action,
        // each click is reported to the Sensors analytics helper.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With nothing chosen there is nothing to apply, so submit just closes the dialog.
                if (selectedItem == null) {
                    dismiss();
                } else {
                    if (submitToServer) {
                        // The dialog stays open here. The presenter closes it after the server
                        // accepts, or shows an error toast and leaves it open on failure.
                        presenter.confirmPromotion(cartIds, selectedItem);
                    } else {
                        // selectListener is called here without a null check, so callers that pass
                        // submitToServer as false must set it before the user can submit.
                        selectListener.onSelected(selectedItem);
                        dismiss();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        adapter.setOnPromotionSelectedListener(new ChoosePromotionAdapter.OnPromotionSelectedListener() {
            @Override
            public void onPromotionSelected(PromotionItem item) {
                // Tapping the promotion that is already chosen is ignored. A different one
                // replaces selectedItem, shows its price, and restarts the time line and the
                // countdown.
                if (item.promotionId != selectedPromotionId) {
                    selectedPromotionId = item.promotionId;
                    selectedItem = item;
                    setPrice(item.price);

                    refreshPromotionTime();
                }

            }
        });
    }

    @Override
    public void showLoadError() {
        ToastManager.getInstance().showToastCenter(getContext(),
                getContext().getResources().getString(R.string.view_shared_errorview_message_error),
                ToastManager.TOAST_TYPE.ERROR);
        if (errorListener != null) {
            errorListener.onError();
        }
    }

    @Override
    public void onPromotionSelected(PromotionItem item) {
        if (selectListener != null) {
            selectListener.onSelected(item);
        }
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public interface ErrorListener {
        void onError();
    }

    public void setSelectListener(PromotionSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface PromotionSelectListener {
        void onSelected(PromotionItem selected);
    }

    private void showLoading() {
        // With showLoading false, neither the loading row nor the content is visible until
        // hideLoading runs.
        if (showLoading) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
        normalView.setVisibility(View.GONE);
    }

    private void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        normalView.setVisibility(View.VISIBLE);
    }

    private void refreshPromotionTime() {
        // With no promotion chosen, the time line is hidden and no countdown starts.
        if (selectedItem == null) {
            promotionTime.setVisibility(View.GONE);
            return;
        }

        promotionTime.setVisibility(View.VISIBLE);
        long now = getServerTime();
        // A start time at or after the server time counts as not started yet (state 1) and shows
        // the start date in grey. Otherwise the promotion is running (state 2) and the line counts
        // down to its end. For example, a start of 10:00 against a server time of 09:59 takes the
        // first branch.
        if (selectedItem.startTime >= now) {
            selectedItem.state = 1;

            promotionTime.setTextColor(getContext().getResources().getColor(R.color.cl_ff888888));
            if (selectedItem.hasStartTime()) {
                promotionTime.setVisibility(View.VISIBLE);
                promotionTime.setText("活动开始时间：" + DateTimeUtils.getTimeStrMDHMS(selectedItem.startTime));
            } else {
                promotionTime.setVisibility(View.GONE);
            }
            startBeginCountdown();
        } else {
            selectedItem.state = 2;
            startEndCountdown();
        }
    }

    /**
     * Every time check uses the presenter's clock, which is the server time from the last load, or
     * the device clock before that.
     */
    private long getServerTime() {
       return presenter.getServerTime();
    }

    private void startEndCountdown() {
        // Example: an endTime 60000 ms after the server time gives remaining = 60000, so a
        // countdown with one-second ticks starts. Any value not above 1000, such as 800, shows the
        // ended text and starts no countdown.
        long remaining = selectedItem.endTime - getServerTime();
        if (remaining > 1000) {
            if (selectedItem.hasEndTime()) {
                promotionTime.setVisibility(View.VISIBLE);
                promotionTime.setText("距离活动结束还有" + DateTimeUtils.getCountTimeStr(remaining));
                promotionTime.setTextColor(getContext().getResources().getColor(R.color.cl_fff6444b));
            } else {
                promotionTime.setVisibility(View.GONE);
            }
            if (countDownTimer != null) {
                countDownTimer.stop();
                countDownTimer = null;
            }
            // PeriodicCountdown gets the total time and a 1000 ms step. onTick redraws the time
            // left, but only while hasEndTime() is true.
            countDownTimer = new PeriodicCountdown(remaining, 1000) {
                @Override
                public void onTick(long millisUntilFinished, int currentCount) {
                    // remainingStart mirrors the countdown's milliseconds left; remainingEnd grows
                    // by one second on each tick.
                    selectedItem.remainingStart = millisUntilFinished;
                    selectedItem.remainingEnd += 1000;
                    if (selectedItem.hasEndTime()) {
                        promotionTime.setTextColor(getContext().getResources().getColor(R.color.cl_fff6444b));
                        promotionTime.setText("距离活动结束还有" + DateTimeUtils.getCountTimeStr(millisUntilFinished));
                        promotionTime.setVisibility(View.VISIBLE);
                    } else {
                        promotionTime.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFinish() {
                    promotionTime.setTextColor(getContext().getResources().getColor(R.color.cl_ff888888));
                    promotionTime.setText("活动已开始");
                }
            };

            countDownTimer.start();
        } else {
            promotionTime.setTextColor(getContext().getResources().getColor(R.color.cl_ff888888));
            promotionTime.setText("活动已结束");
        }
    }

    private void startBeginCountdown() {
        // Like startEndCountdown, this measures the time to endTime, not to startTime, so the
        // countdown runs until the promotion ends.
        long remaining = selectedItem.endTime - getServerTime();
        if (remaining > 1000) {
            // Text is replaced only when startTime lies before the server time. On entry from
            // refreshPromotionTime, startTime is not before it, so the start-time text set there
            // stays unless the clock has moved past startTime.
            if (selectedItem.startTime < getServerTime()) {
                if (selectedItem.hasEndTime()) {
                    promotionTime.setVisibility(View.VISIBLE);
                    promotionTime.setText("距离活动结束还有" + DateTimeUtils.getCountTimeStr(remaining));
                    promotionTime.setTextColor(getContext().getResources().getColor(R.color.cl_fff6444b));
                } else {
                    promotionTime.setVisibility(View.GONE);
                }
            }
            if (countDownTimer != null) {
                countDownTimer.stop();
                countDownTimer = null;
            }
            countDownTimer = new PeriodicCountdown(remaining, 1000) {
                @Override
                public void onTick(long millisUntilFinished, int currentCount) {
                    selectedItem.remainingStart = millisUntilFinished;
                    // Here remainingEnd is set to the current server time plus one second instead
                    // of being advanced.
                    selectedItem.remainingEnd = getServerTime() + 1000;
                    if (selectedItem.startTime < getServerTime()) {
                        if (selectedItem.hasEndTime()) {
                            promotionTime.setVisibility(View.VISIBLE);
                            promotionTime.setTextColor(getContext().getResources().getColor(R.color.cl_fff6444b));
                            promotionTime.setText("距离活动结束还有" + DateTimeUtils.getCountTimeStr(millisUntilFinished));
                        } else {
                            promotionTime.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFinish() {
                    if (selectedItem.startTime < getServerTime()) {
                        promotionTime.setTextColor(getContext().getResources().getColor(R.color.cl_ff888888));
                        promotionTime.setText("活动已开始");
                    }
                }
            };

            countDownTimer.start();
        } else if (selectedItem.startTime < getServerTime()) {
            promotionTime.setTextColor(getContext().getResources().getColor(R.color.cl_ff888888));
            promotionTime.setText("活动已结束");
        }
    }

    @Override
    public void dismiss() {
        // Stopping the countdown first keeps its ticks from updating the views of a closed dialog;
        // the presenter also closes the dialog through this method.
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
        }

        super.dismiss();
    }

    private void setPrice(String price) {
        // Only the exact string "0" counts as free; "0.00", for example, is shown as a number.
        // INVISIBLE keeps the currency symbol's space, so the price text does not shift.
        if (TextUtils.equals(price, "0")) {
            priceTv.setText("免费");
            priceSymbol.setVisibility(View.INVISIBLE);
        } else {
            priceTv.setText(price);
            priceSymbol.setVisibility(View.VISIBLE);
        }
    }

}
