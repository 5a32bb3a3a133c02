/*
 * Drives the content of one red packet dialog as a sequence of StatusView states. createView turns
 * a view type into a StatusView, hands it its data and this holder as controller, and show swaps
 * it into the dialog given to attach. The views then call back onRobSuccess, onRobFailed,
 * onRecordEmpty or onClose to move to the next state or dismiss the dialog. Only the current view
 * is kept, and its countdown is cancelled whenever it is replaced or the holder is released.
 */
package com.lorrorex.courser.drainageredpacket;

import android.content.Context;

import com.lorrorex.courser.bean.drainageredpacket.RedPacketBaseBean;
import com.lorrorex.courser.bean.drainageredpacket.RobRedPacketResponseBean;
import com.lorrorex.courser.drainageredpacket.view.NoRedPacketView;
import com.lorrorex.courser.drainageredpacket.view.RedPacketRecordView;
import com.lorrorex.courser.drainageredpacket.view.SnatchRedPacketView;
import com.lorrorex.courser.drainageredpacket.view.SorryView;
import com.lorrorex.courser.drainageredpacket.view.TakeRedPacketView;

/**
 * Holds the states of one red packet dialog: builds the StatusView for a view type, puts it into
 * the dialog and moves on to the next state when the shown one reports (grabbed, failed, empty
 * records, closed).
 */
public class DialogHolder implements StatusView.Controller {

    /**
     * View types, as RedPacketBaseBean.dialogViewStype gives them.
     */
    public static final int TYPE_NO_RED_PACKET = 1;
    public static final int TYPE_SNATCH = 2;
    public static final int TYPE_TAKE = 3;
    public static final int TYPE_SORRY = 4;
    public static final int TYPE_RECORD = 5;

    private final Context context;
    private final RedPacketBaseBean data;
    private RedPacketDialog dialog;
    private StatusView current;

    public DialogHolder(Context context, RedPacketBaseBean data) {
        this.context = context;
        this.data = data;
    }

    public RedPacketBaseBean getData() {
        return data;
    }

    public StatusView getCurrentView() {
        return current;
    }

    void attach(RedPacketDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Builds the state for viewType with its data; an unknown type shows the records.
     */
    @SuppressWarnings("unchecked")
    public StatusView createView(int viewType, Object viewData) {
        StatusView view;
        switch (viewType) {
            case TYPE_NO_RED_PACKET:
                view = new NoRedPacketView(context);
                break;
            case TYPE_SNATCH:
                view = new SnatchRedPacketView(context);
                break;
            case TYPE_TAKE:
                view = new TakeRedPacketView(context);
                break;
            case TYPE_SORRY:
                view = new SorryView(context);
                break;
            case TYPE_RECORD:
            default:
                // Type 5 and any value outside 1 to 5, such as 0, both end on the record view.
                view = new RedPacketRecordView(context);
                break;
        }
        // Data and controller are set before the view is returned, so it is ready before show adds
        // it to the dialog.
        view.setData(viewData);
        view.setController(this);
        view.adjustOrientation();
        return view;
    }

    /**
     * Replaces the dialog's content with the state for viewType.
     */
    public void show(int viewType, Object viewData) {
        if (current != null) {
            // The outgoing view's countdown is stopped first so it does not keep running once its
            // view is replaced.
            current.cancelCountDown();
        }
        current = createView(viewType, viewData);
        // Before attach, or after release, the view is still built and refreshed but put into no
        // dialog.
        if (dialog != null) {
            dialog.setContentView(current);
        }
        current.onViewAdded();
        current.refresh();
    }

    public void show(int viewType) {
        show(viewType, data);
    }

    public void adjustOrientation() {
        if (current != null) {
            current.adjustOrientation();
        }
    }

    void release() {
        if (current != null) {
            current.cancelCountDown();
        }
        current = null;
        dialog = null;
    }

    @Override
    public void onClose() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onRobSuccess(RobRedPacketResponseBean.DataBean result) {
        // The grab result, not the holder's base data, becomes the take view's data.
        show(TYPE_TAKE, result);
    }

    @Override
    public void onRobFailed() {
        show(TYPE_SORRY, data);
    }

    @Override
    public void onRecordEmpty() {
        show(TYPE_NO_RED_PACKET, data);
    }
}
