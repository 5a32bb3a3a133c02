/*
 * Inflates a three-row chooser (phone, SD card, cancel) into this vertical layout and handles all
 * three taps itself. The SD card row is hidden unless a second external files directory exists. A
 * tap on phone or SD card passes the matching StorageType to the callback. Any tap, cancel
 * included, then closes the dialog set with setParentDialog and is reported to the Sensors Data
 * click tracker.
 */
package com.lorrorex.courser.common.view.customedialog;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.SDCardChooseCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 缓存位置选择: phone storage or SD card (the SD card row shows only when one is mounted).
 * A choice is reported to the listener, then the sheet closes.
 */
public class SDCardChooseView extends LinearLayout implements View.OnClickListener {

    public enum StorageType {
        PHONE_STORAGE, SD_CARD
    }

    private SDCardChooseCallback listener;
    private Dialog parentDialog;

    public SDCardChooseView(Context context) {
        super(context);
        initViews();
    }

    public SDCardChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_custom_sdcardchoose_view, this);
        findViewById(R.id.sdcard_choose_phone).setOnClickListener(this);
        View sdCard = findViewById(R.id.sdcard_choose_sd);
        sdCard.setOnClickListener(this);
        // The card is checked once, at inflation. A card mounted later does not show the row until
        // a new view is made.
        sdCard.setVisibility(hasSdCard() ? VISIBLE : GONE);
        findViewById(R.id.sdcard_choose_cancel).setOnClickListener(this);
    }

    /**
     * A removable card shows as a second external files dir.
     */
    private boolean hasSdCard() {
        java.io.File[] dirs = getContext().getExternalFilesDirs(null);
        // Index 0 is the primary storage. A later entry can be null while its volume is
        // unavailable, hence the null check.
        return dirs != null && dirs.length > 1 && dirs[1] != null;
    }

    public void setListener(SDCardChooseCallback listener) {
        this.listener = listener;
    }

    public void setParentDialog(Dialog parentDialog) {
        this.parentDialog = parentDialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Without a callback the choice is not reported, but the dialog still closes.
        if (listener != null) {
            if (id == R.id.sdcard_choose_phone) {
                listener.onStorageChosen(StorageType.PHONE_STORAGE);
            } else if (id == R.id.sdcard_choose_sd) {
                listener.onStorageChosen(StorageType.SD_CARD);
            }
        }
        // Both setters are optional: with no parent dialog, the view stays up after a tap.
        if (parentDialog != null && parentDialog.isShowing()) {
            parentDialog.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
