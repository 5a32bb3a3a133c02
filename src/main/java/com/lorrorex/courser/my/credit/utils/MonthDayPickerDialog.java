/*
 * Bottom-sheet picker listing each month from June 2020 up to the current month, plus a final "全部"
 * row, and reporting the chosen one to an OnMonthSelectedListener. show() rebuilds the wheel on
 * every call. It fills a display list and the parallel items list so that one index maps a wheel
 * row to its value, for example "2020年  6月" to "2020-06". Both buttons dismiss the sheet, but only
 * complete notifies the listener. The dialog is created on the first show() and reused afterwards.
 */
package com.lorrorex.courser.my.credit.utils;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.courser.R;
import com.lorrorex.courser.my.adapter.WheelAdapter;
import com.lorrorex.courser.my.view.feedback.WheelVerticalView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MonthDayPickerDialog implements View.OnClickListener {
    private static final String TAG = "b";

    /** 起始月：2020-6 */
    private static final int YEAR_START = 2020;
    private static final int MONTH_START = 6;

    private WheelVerticalView wheelView;
    private BottomSheetDialog dialog;
    /**
     * May stay null. A completed pick is then dropped silently.
     */
    private OnMonthSelectedListener listener;

    /**
     * Values that parallel the wheel's texts. The index the wheel reports is read straight from
     * here, so both lists must keep the same length and order.
     */
    private List<String> items = new ArrayList<>();

    public void setListener(OnMonthSelectedListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (dialog == null) {
            dialog = new BottomSheetDialog(activity);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(false);
        }
        View rootView = View.inflate(activity, R.layout.dialog_month_day_picker, null);
        View tvCancel = rootView.findViewById(R.id.tv_cancel);
        View tvComplete = rootView.findViewById(R.id.tv_complete);
        wheelView = rootView.findViewById(R.id.wheelView);

        final List<String> texts = new ArrayList<>();
        int curYear = Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR);
        // Calendar months are 0-based, hence the +1. Year and month come from two separate
        // Calendar instances.
        int curMonth = Calendar.getInstance(Locale.CHINA).get(Calendar.MONTH) + 1;
        Log.e(TAG, "curYear == " + curYear);
        Log.e(TAG, "curMonth == " + curMonth);
        int startYear = YEAR_START;
        int startMonth = MONTH_START;
        // Counts months inclusively. One year after the start year, in month 3, this gives 1*12 +
        // (3 - 6) + 1 = 10 rows. A clock set before the start month gives zero or less, and the
        // loop then adds no month rows.
        int addMonths = (curYear - startYear) * 12 + (curMonth - startMonth) + 1;
        Log.e(TAG, "count == " + addMonths);
        // items is a field and would otherwise keep the rows from an earlier show(). texts is a
        // fresh local list.
        items.clear();
        for (int i = 0; i < addMonths; ++i) {
            // 拼接item text
            texts.add(startYear + "年  " + startMonth + "月");

            // selected item: 2020-06
            String m = String.valueOf(startMonth);
            if (startMonth < 10) {
                // Pads months below 10 with a zero so the value reads like 2020-06.
                m = "0" + m;
            }
            items.add(startYear + "-" + m);
            ++startMonth;
            // Rolls over from month 12 to month 1 of the next year.
            if (startMonth > 12) {
                startMonth = 1;
                ++startYear;
            }
        }

        texts.add("全部");
        items.add("全部");
        MonthWheelAdapter adapter = new MonthWheelAdapter(activity, texts);
        wheelView.setViewAdapter(adapter);
        // The wheel opens on the last row, the "全部" entry.
        wheelView.setCurrentItem(texts.size() - 1);

        tvCancel.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        dialog.setContentView(rootView);
        ((View) rootView.getParent()).setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
        dialog.show();
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (null != listener && v.getId() == R.id.tv_complete) {
            // Reads the value from items by wheel index, so the listener gets a string such as
            // "2020-06" or "全部", not the display text.
            listener.onMonthSelected(items.get(wheelView.getCurrentItem()));
        }
        // Dismisses on either button, whether or not a listener is set.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private static class MonthWheelAdapter extends WheelAdapter {
        private List<String> texts;

        protected MonthWheelAdapter(Context context, List<String> texts) {
            super(context, R.layout.view_wheel_adapter_holo, 0);
            setItemTextResource(R.id.wheel_name);
            this.texts = texts;
        }

        /**
         * Replaces the rows and tells the wheel to refresh. show() passes its texts through the
         * constructor instead.
         */
        public void setTexts(List<String> texts) {
            this.texts = texts;
            notifyDataChangedEvent();
        }

        @Override
        public View getView(int index, View cachedView, ViewGroup parent) {
            View view = super.getView(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            // A null list yields an empty wheel.
            return texts == null ? 0 : texts.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return texts.get(index);
        }
    }

    public interface OnMonthSelectedListener {
        void onMonthSelected(String selectedItem);
    }
}
