/*
 * Builds a five-wheel date and time picker from an inflated layout in which every wheel index maps
 * to a value by a fixed offset: the year is firstYear plus the index, month and day are the index
 * plus 1, and hour and minute are the index itself. The year and month wheels share one listener
 * that remakes the day list whenever either changes, so the day count follows the selected month.
 * setDate and getDate convert between those indices and milliseconds through Calendar in the
 * default time zone. The Ok and Cancel buttons notify WheelActionListener and then hide the view.
 */
package com.lorrorex.courser.my.view.feedback;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorrorex.courser.R;
import com.lorrorex.courser.my.adapter.WheelAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Date and time picker (year, month, day, hour, minute wheels) of the feedback page. Times are in
 * milliseconds. Ok and Cancel report to the listener and then hide the view (and its dialog).
 */
public class CustomNewDateTimeWheelView extends RelativeLayout {
    /**
     * The year wheel lists the current year minus 10 to the current year plus 1, twelve entries,
     * fixed when the view is built.
     */
    private static final int YEARS_BEFORE = 10;
    private static final int YEARS_AFTER = 1;

    private Dialog parentDialog;
    private WheelActionListener wheelListener;

    private WheelVerticalView yearWheel;
    private WheelVerticalView monthWheel;
    private WheelVerticalView dayWheel;
    private WheelVerticalView hourWheel;
    private WheelVerticalView minuteWheel;
    /**
     * The year at index 0 of the year wheel, set once in initView.
     */
    private int firstYear;

    private OnWheelChangedListener dayCountListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
            // A new year or month can have fewer days: the day list is made again and the day
            // kept where the month still has it.
            int day = dayWheel.getCurrentItem();
            dayWheel.setViewAdapter(new StringWheelAdapter(getContext(), numbers(1, getDaysInMonth(getYear(), getMonth()), "日")));
            // Example: on day 31, switching to a 28-day February makes setViewAdapter lower the
            // index to 27 first, so setCurrentItem(30) clamps to 27 and fires nothing; the day
            // shown becomes 28.
            dayWheel.setCurrentItem(day);
        }
    };

    public CustomNewDateTimeWheelView(Context context) {
        super(context);
        initView(context);
    }

    public CustomNewDateTimeWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomNewDateTimeWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_custom_new_date_time_wheel_view, this);
        findViewById(R.id.customer_wheel_ok_tv).setOnClickListener(okClickListener);
        findViewById(R.id.customer_wheel_cancel_tv).setOnClickListener(cancelClickListener);
        yearWheel = (WheelVerticalView) findViewById(R.id.customer_wheel);
        monthWheel = (WheelVerticalView) findViewById(R.id.customer_wheel_month);
        dayWheel = (WheelVerticalView) findViewById(R.id.customer_wheel_day);
        hourWheel = (WheelVerticalView) findViewById(R.id.customer_wheel_hour);
        minuteWheel = (WheelVerticalView) findViewById(R.id.customer_wheel_minute);

        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        firstYear = currentYear - YEARS_BEFORE;
        yearWheel.setViewAdapter(new StringWheelAdapter(context, numbers(firstYear, currentYear + YEARS_AFTER, "年")));
        monthWheel.setViewAdapter(new StringWheelAdapter(context, numbers(1, 12, "月")));
        // The first day list is for January of firstYear (31 days); the setDate call below remakes
        // it for the real month.
        dayWheel.setViewAdapter(new StringWheelAdapter(context, numbers(1, getDaysInMonth(firstYear, 1), "日")));
        hourWheel.setViewAdapter(new StringWheelAdapter(context, numbers(0, 23, "时")));
        minuteWheel.setViewAdapter(new StringWheelAdapter(context, numbers(0, 59, "分")));
        // The listeners are added before setDate so that its year and month changes already remake
        // the day list.
        yearWheel.addChangingListener(dayCountListener);
        monthWheel.addChangingListener(dayCountListener);
        setDate(System.currentTimeMillis());
    }

    /**
     * Shows the given time (milliseconds); 0 leaves the wheels as they are.
     */
    public void setDate(long date) {
        if (date == 0) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        // A year outside the wheel's range is clamped to the first or last year by setCurrentItem.
        yearWheel.setCurrentItem(calendar.get(Calendar.YEAR) - firstYear);
        // Calendar.MONTH is 0-based, which matches the month wheel's index directly.
        monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
        // The day comes after year and month, whose change makes the day list again.
        dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        hourWheel.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        minuteWheel.setCurrentItem(calendar.get(Calendar.MINUTE));
    }

    /**
     * The picked time in milliseconds (seconds are 0).
     */
    public long getDate() {
        Calendar calendar = Calendar.getInstance();
        // clear resets every field, so seconds and milliseconds come out as 0 instead of the
        // current clock's values.
        calendar.clear();
        // getMonth is 1-based, so 1 is taken off again for Calendar's 0-based month; the day
        // wheel's index plus 1 is the day of the month.
        calendar.set(getYear(), getMonth() - 1, dayWheel.getCurrentItem() + 1,
                hourWheel.getCurrentItem(), minuteWheel.getCurrentItem(), 0);
        return calendar.getTimeInMillis();
    }

    private int getYear() {
        return firstYear + yearWheel.getCurrentItem();
    }

    private int getMonth() {
        return monthWheel.getCurrentItem() + 1;
    }

    public void setWheelListener(WheelActionListener listener) {
        this.wheelListener = listener;
    }

    public void setParentDialog(Dialog dialog) {
        parentDialog = dialog;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
        // The dialog is dismissed only when one was set and is showing, so hide also works for a
        // view placed directly in a layout.
        if (parentDialog != null && parentDialog.isShowing()) {
            parentDialog.dismiss();
        }
    }

    private static List<String> numbers(int from, int to, String unit) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            // Pads single digits with a zero: numbers(0, 23, "时") gives 24 entries, "00时" to
            // "23时".
            list.add((i < 10 ? "0" + i : String.valueOf(i)) + unit);
        }
        return list;
    }

    /** month is 1-based (1 = January) */
    private static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Day 1 is set explicitly so the date is valid in every month. getActualMaximum then gives
        // 28 or 29 for February depending on the year, and 30 or 31 for the other months.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Hears which button was pressed; the picker's time is read with getDate().
     */
    public interface WheelActionListener {
        void onPickerButtonClick(CustomNewDateTimeWheelView picker, CustomWheelView.ButtonType buttonType);
    }

    /**
     * The name the feedback page gives the listener.
     */
    public interface PickerConfig extends WheelActionListener {
    }

    /**
     * Shows a list of strings on a wheel; a null list counts as 0 items.
     */
    private static class StringWheelAdapter extends WheelAdapter {
        private final List<String> items;

        StringWheelAdapter(Context context, List<String> items) {
            super(context, R.layout.view_wheel_adapter_holo, 0);
            setItemTextResource(R.id.wheel_name);
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return items.get(index);
        }
    }

    private OnClickListener cancelClickListener = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The listener runs before hide, so the dialog is still showing during the callback.
            if (wheelListener != null) {
                wheelListener.onPickerButtonClick(CustomNewDateTimeWheelView.this, CustomWheelView.ButtonType.Cancel);
            }
            hide();
            // Hands the clicked view to the Sensors Data auto-track helper after the click has
            // been handled.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private OnClickListener okClickListener = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // As with Cancel, the listener is told before hide; it reads the chosen time through
            // getDate.
            if (wheelListener != null) {
                wheelListener.onPickerButtonClick(CustomNewDateTimeWheelView.this, CustomWheelView.ButtonType.Ok);
            }
            hide();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
}
