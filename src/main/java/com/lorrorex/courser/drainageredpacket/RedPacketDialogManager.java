/*
 * Process-wide manager that keeps at most one red packet dialog. showDialog() closes any open
 * dialog first, builds a DialogHolder for the bean and passes it with pixel sizes to
 * DialogFactory, then hides the system bars on the new window. showCutDownView() lays a countdown
 * view over a container; when the countdown reports a result, the view is removed and showDialog()
 * runs with that result. hideNavigation(), adjustOrientation() and dismiss() act only on the
 * dialog held in the dialog field.
 */
package com.lorrorex.courser.drainageredpacket;

import android.content.Context;
import android.view.ViewGroup;

import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.courser.bean.drainageredpacket.RedPacketBaseBean;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.drainageredpacket.callback.PacketResultCallback;
import com.lorrorex.courser.drainageredpacket.view.RedPacketCutDownView;

/**
 * Shows the red packet dialog (one at a time) and the countdown that leads to it.
 */
public class RedPacketDialogManager {

    /**
     * Volatile so that the double-checked locking in getInstance() does not hand another thread a
     * half-built instance.
     */
    private static volatile RedPacketDialogManager instance;

    private RedPacketDialog dialog;

    private RedPacketDialogManager() {
    }

    public static RedPacketDialogManager getInstance() {
        if (instance == null) {
            synchronized (RedPacketDialogManager.class) {
                if (instance == null) {
                    instance = new RedPacketDialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Closes a dialog still open and shows the one for data: its size comes from the dimen
     * resources in dialogWidth/dialogHeight, its first state from dialogViewStype.
     */
    public RedPacketDialog showDialog(Context context, RedPacketBaseBean data) {
        // Runs first, so a dialog already on screen is closed and its holder released before the
        // new dialog replaces the field.
        dismiss();
        DialogHolder holder = new DialogHolder(context, data);
        int width = dimen(context, data.getDialogWidth());
        int height = dimen(context, data.getDialogHeight());
        dialog = DialogFactory.showHolderDialog(context, holder, width, height, data.getDialogViewStype());
        hideNavigation();
        return dialog;
    }

    /**
     * Counts down over container, then shows the dialog for data.
     */
    public void showCutDownView(Context context, RedPacketBaseBean data, ViewGroup container) {
        final RedPacketCutDownView cutDownView = new RedPacketCutDownView(context);
        container.addView(cutDownView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        cutDownView.setShowRobRedPacketListener(new PacketResultCallback() {
            @Override
            public void onPacketResult(RedPacketBaseBean result) {
                container.removeView(cutDownView);
                // Shows the bean the countdown reports, not the one the countdown was started
                // with.
                showDialog(context, result);
            }
        });
        cutDownView.startCutDown(data);
    }

    public void showDialogInContainer(Context context, RedPacketBaseBean data, ViewGroup container) {
        showCutDownView(context, data, container);
    }

    public void hideNavigation() {
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            DeviceUtils.hideSystemUI(dialog.getWindow().getDecorView());
        }
    }

    public void adjustOrientation() {
        if (dialog != null && dialog.isShowing() && dialog.getHolder() != null) {
            dialog.getHolder().adjustOrientation();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was no longer showing, so later calls see no dialog.
        dialog = null;
    }

    private int dimen(Context context, int dimenRes) {
        // Resource id 0 means none was given and yields 0 pixels; any other id is read as a
        // dimension and rounded to whole pixels.
        return dimenRes == 0 ? 0 : context.getResources().getDimensionPixelSize(dimenRes);
    }
}
