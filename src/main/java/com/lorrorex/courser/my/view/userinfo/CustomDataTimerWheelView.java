/*
 * Shows a three-wheel year/month/day picker with OK and Cancel buttons, and turns the selection
 * into a calendar date. Setup wires the three wheels and fills them with labels ending in "年", "月"
 * and "日". One change listener is shared by the year and month wheels, so the day wheel is rebuilt
 * to the right length whenever either of them moves. Callers preset the selection with setDate and
 * read it back through getYear, getMonth, getDay or getDate. OK and Cancel reach a
 * WheelActionListener that reuses the single-wheel view's action enum, and either button also
 * hides the view and dismisses an attached dialog.
 */
package com.lorrorex.courser.my.view.userinfo;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.my.adapter.WheelAdapter;
import com.lorrorex.courser.my.view.feedback.AbstractWheel;
import com.lorrorex.courser.my.view.feedback.OnWheelChangedListener;
import com.lorrorex.courser.my.view.feedback.WheelVerticalView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CustomDataTimerWheelView extends RelativeLayout {

    /**
     * First year on the year wheel, and the year used to size the day list before any wheel has
     * moved.
     */
    private static final int BASE_YEAR = 1900;
    private static final int MONTHS_PER_YEAR = 12;

    /**
     * Optional dialog that hide() dismisses; it stays null until setParentDialog is called.
     */
    private Dialog parentDialog;

    /**
     * Year wheel; its position is an index into yearList.
     */
    protected WheelVerticalView wheel;
    protected WheelVerticalView monthWheel;
    protected WheelVerticalView dayWheel;

    private WheelActionListener wheelListener;

    private StringWheelAdapter monthAdapter;
    private StringWheelAdapter dayAdapter;
    private List<String> yearList;
    private List<String> monthList;
    private List<String> dayList;
    private int currentYear;

    /**
     * Shared by the year and month wheels. A year change first moves the month back to January;
     * then either change rebuilds the day list for the selected year and month and selects day 1,
     * so no day past the month's end stays selected. For example, moving from January to February
     * in 1900 shrinks the list from 31 to 28 entries, because 1900 is not a leap year.
     */
    private OnWheelChangedListener wheelScrollListener = new OnWheelChangedListener() {

        @Override
        public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
            // The parameter hides the year-wheel field, so the view id is what tells a year change
            // apart from a month change.
            if (wheel.getId() == R.id.customer_wheel) {
                monthWheel.setCurrentItem(0);
            }
            dayList = new ArrayList<>();
            int length = getDaysInMonth(getYear(), getMonth());
            for (int i = 0; i < length; i++) {
                dayList.add((i + 1) + "日");
            }
            setDayStringListAdapter(dayList, 0);
        }
    };

    public CustomDataTimerWheelView(Context context) {
        super(context);
        initView(context);
    }

    public CustomDataTimerWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomDataTimerWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the layout directly; the findViewById calls below
        // depend on it having been inflated first.
        LayoutInflater.from(context).inflate(R.layout.view_custome_data_timer_wheel_view, this);
        findViewById(R.id.customer_wheel_ok_tv).setOnClickListener(okClickListener);
        findViewById(R.id.customer_wheel_cancel_tv).setOnClickListener(cancelClickListener);
        wheel = (WheelVerticalView) findViewById(R.id.customer_wheel);
        monthWheel = (WheelVerticalView) findViewById(R.id.customer_wheel_month);
        dayWheel = (WheelVerticalView) findViewById(R.id.customer_wheel_day);
        initWheels();
    }

    public void setDate(long date) {
        if (date == 0) {
            return;
        }
        // Returns early when the timestamp is zero or its year is not in yearList, leaving the
        // selection unchanged. Calendar.MONTH is already 0-based, so it maps straight onto the
        // month index, while the day of month minus one gives the day index. The day is set last:
        // if the year or month change reaches the shared listener, which resets the day, the
        // requested day is still what ends up selected.
        Date mdate = DateTimeUtils.timestampToDate(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mdate);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH) - 1;
        if (!yearList.contains(year + "年")) {
            return;
        }
        wheel.setCurrentItem(yearList.indexOf(year + "年"));
        monthWheel.setCurrentItem(month);
        dayWheel.setCurrentItem(day);
    }

    private void initWheels() {
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        yearList = new ArrayList<>();
        // Years run from 1900 up to five years before the current year, inclusive, so the list
        // holds currentYear - 1904 entries.
        for (int i = BASE_YEAR; i <= currentYear - 5; i++) {
            yearList.add(i + "年");
        }
        monthList = new ArrayList<>();
        for (int i = 0; i < MONTHS_PER_YEAR; i++) {
            monthList.add((i + 1) + "月");
        }
        dayList = new ArrayList<>();
        // Month 1 is January, so the initial list has 31 entries, matching the starting selection
        // of January 1900.
        int length = getDaysInMonth(BASE_YEAR, 1);
        for (int i = 0; i < length; i++) {
            dayList.add((i + 1) + "日");
        }
        StringWheelAdapter adapter = new StringWheelAdapter(getContext(), yearList);
        wheel.setViewAdapter(adapter);
        wheel.setCurrentItem(0);
        setMonthStringListAdapter(monthList);
        setDayStringListAdapter(dayList, 0);
        // The listeners are added only after the starting positions are set, so setup does not
        // trigger a day rebuild.
        wheel.addChangingListener(wheelScrollListener);
        monthWheel.addChangingListener(wheelScrollListener);
    }

    public int getYear() {
        // Strips the "年" suffix from the selected label and parses what is left; "1990年" gives
        // 1990.
        return Integer.parseInt(yearList.get(wheel.getCurrentItem()).replaceAll("年", ""));
    }

    public int getMonth() {
        // Wheel positions are 0-based, so index 0 reports as 1, meaning January.
        return monthWheel.getCurrentItem() + 1;
    }

    public int getDay() {
        return dayWheel.getCurrentItem() + 1;
    }

    public long getDate() {
        Calendar cal = Calendar.getInstance();
        // Calendar.set replaces only the year, month and day, so the hour, minute, second and
        // millisecond stay those of the current moment. The month goes back to Calendar's 0-based
        // form, and the result is in seconds, not milliseconds.
        cal.set(getYear(), getMonth() - 1, getDay());
        return cal.getTimeInMillis() / 1000;
    }

    public void setWheelListener(WheelActionListener l) {
        this.wheelListener = l;
    }

    public int getSecondCurrentItem() {
        // Raw 0-based month index, one less than getMonth.
        return monthWheel.getCurrentItem();
    }

    public void setMonthStringListAdapter(List<String> list) {
        setMonthStringListAdapter(list, 0);
    }

    public void setMonthStringListAdapter(List<String> list, int currentIndex) {
        // Each call wraps the list in a new adapter and selects currentIndex.
        monthAdapter = new StringWheelAdapter(getContext(), list);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCurrentItem(currentIndex);
    }

    public void setMonthViewAdapter(WheelAdapter adapter) {
        monthWheel.setViewAdapter(adapter);
        monthWheel.setCurrentItem(0);
    }

    public void setDayStringListAdapter(List<String> list) {
        setDayStringListAdapter(list, 0);
    }

    public void setDayStringListAdapter(List<String> list, int currentIndex) {
        dayAdapter = new StringWheelAdapter(getContext(), list);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCurrentItem(currentIndex);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
        // A view shown inside a dialog closes the dialog along with itself.
        if (parentDialog != null && parentDialog.isShowing()) {
            parentDialog.dismiss();
        }
    }

    public interface WheelActionListener {
        void onActionSelected(CustomDataTimerWheelView view, CustomeWheelView.WheelAction action);
    }

    /**
     * Adapts a list of strings to a wheel. A null list counts as zero items, and getItemText
     * expects an index below that count.
     */
    protected class StringWheelAdapter extends WheelAdapter {
        private List<String> items;

        protected StringWheelAdapter(Context context, List<String> items) {
            super(context, R.layout.view_wheel_adapter_holo, 0);
            setItemTextResource(R.id.wheel_name);
            this.items = items;
        }

        public void setItems(List<String> items) {
            this.items = items;
            notifyDataChanged();
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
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
            if (wheelListener != null) {
                // The listener runs before hide(), so it can still read the selection while the
                // dialog is showing; click tracking comes last.
                wheelListener.onActionSelected(CustomDataTimerWheelView.this,
                        CustomeWheelView.WheelAction.Cancel);
            }
            hide();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private OnClickListener okClickListener = new OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (wheelListener != null) {
                wheelListener.onActionSelected(CustomDataTimerWheelView.this,
                        CustomeWheelView.WheelAction.Ok);
            }
            hide();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /** month is 1-based (1 = January) */
    private int getDaysInMonth(int year, int month) {
        // Returns the day count for a month numbered 1 to 12; any other value yields 0. The year
        // matters only for February.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;

            case 4:
            case 6:
            case 9:
            case 11:
                return 30;

            case 2:
                return (isLeapYear(year) ? 29 : 28);

            default:
                return 0;
        }
    }

    private boolean isLeapYear(int year) {
        // Gregorian rule: 2000 is a leap year (divisible by 400), 1900 is not (divisible by 100
        // but not by 400), and 1996 is (divisible by 4).
        return ((year % 400 == 0) || ((year % 4 == 0) && (year % 100 != 0)));
    }

    public void setParentDialog(Dialog dialog) {
        parentDialog = dialog;
    }
}
