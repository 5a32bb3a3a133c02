/*
 * Shows one wheel of choices with OK and Cancel buttons, and stays hidden until show() is called.
 * Callers fill the wheel with a list of strings or any WheelAdapter and read the picked position
 * with getCurrentItem. OK and Cancel reach a WheelActionListener, and either button then hides the
 * view and dismisses the attached dialog, if any. Subclasses can add content by overriding
 * onViewStubReady, which receives the layout's ViewStub during construction.
 */
package com.lorrorex.courser.my.view.userinfo;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.lorrorex.courser.R;
import com.lorrorex.courser.my.adapter.WheelAdapter;
import com.lorrorex.courser.my.view.feedback.WheelVerticalView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CustomeWheelView extends RelativeLayout {
    private WheelActionListener listener;
    protected WheelVerticalView wheel;
    private Dialog parentDialog;

    public CustomeWheelView(Context context) {
        super(context);
        initView(context);
    }

    public CustomeWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Runs from the constructors after Java has applied the field initializers, so both click
     * listeners already exist when they are wired up here.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_custome_wheel_view, this);
        wheel = (WheelVerticalView) findViewById(R.id.customer_wheel);
        wheel.setCurrentItem(0);
        ViewStub stub = (ViewStub) findViewById(R.id.customer_wheel_viewstub);
        // Called from the constructor, so an override runs before the subclass's own fields are
        // initialized and must not rely on them.
        onViewStubReady(stub);
        // Starts hidden; parentDialog is still null at this point, so only the visibility changes.
        hide();
        findViewById(R.id.customer_wheel_ok_tv).setOnClickListener(okClickListener);
        findViewById(R.id.customer_wheel_cancel_tv).setOnClickListener(cancelClickListener);
    }

    public CustomeWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public int getCurrentItem() {
        return wheel.getCurrentItem();
    }

    public void setStringListAdapter(List<String> list) {
        setStringListAdapter(list, 0);
    }

    /**
     * currentIndex is a 0-based position in the list; each call builds a new adapter.
     */
    public void setStringListAdapter(List<String> list, int currentIndex) {
        StringWheelAdapter adapter = new StringWheelAdapter(getContext(), list);
        wheel.setViewAdapter(adapter);
        wheel.setCurrentItem(currentIndex);
    }

    /**
     * Empty by default; it is the hook through which subclasses inflate or configure the stub.
     */
    protected void onViewStubReady(ViewStub stub) {
    }

    public void setViewAdapter(WheelAdapter adapter) {
        setViewAdapter(adapter, 0);
    }

    public void setViewAdapter(WheelAdapter adapter, int currentIndex) {
        wheel.setViewAdapter(adapter);
        wheel.setCurrentItem(currentIndex);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
        if (parentDialog != null && parentDialog.isShowing()) {
            parentDialog.dismiss();
        }
    }

    public void setWheelListener(WheelActionListener l) {
        this.listener = l;
    }

    public interface WheelActionListener {
        void onActionSelected(CustomeWheelView view, WheelAction action);
    }

    /**
     * Action passed to listeners; CustomDataTimerWheelView reuses it for its own buttons.
     */
    public enum WheelAction {
        Cancel,
        Ok
    }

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
            // A null list counts as empty, while getItemText expects an index below this count.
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
            // Notifies the listener before hide(), so it can still read getCurrentItem while the
            // dialog is up.
            if (listener != null) {
                listener.onActionSelected(CustomeWheelView.this, WheelAction.Cancel);
            }
            hide();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private OnClickListener okClickListener = new OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (listener != null) {
                listener.onActionSelected(CustomeWheelView.this, WheelAction.Ok);
            }
            hide();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };


    public void setParentDialog(Dialog dialog) {
        parentDialog = dialog;
    }

}
