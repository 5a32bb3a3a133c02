/*
 * Two factory methods build the same bottom-anchored review dialog around the ReviewView in
 * dialog_review. Each one inflates the layout, hands the listener and comment data to the view,
 * stretches the window and anchors it to the bottom edge, lets a touch outside cancel it, and
 * finally gives the view its dialog. They differ in which data setter runs, not-reviewed or
 * reviewed. They also differ in window setup: only the not-reviewed variant sets a soft-input mode
 * and an explicit WRAP_CONTENT height.
 */
package com.lorrorex.courser.studycenter.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.studycenter.MinCommentBean;
import com.lorrorex.courser.studycenter.util.DataLoadListener;

public class ReviewDialogs {
    public static Dialog createNotReviewedDialog(Context mContext, MinCommentBean data,
                                                 long courseId, DataLoadListener listener) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.dialog_review, null);
        final Dialog dialog = new Dialog(mContext, R.style.DataSheet);

        ReviewView reviewView = (ReviewView) layout.findViewById(R.id.dialog_review);
        reviewView.setReviewListener(listener);
        // Puts the view in its not-reviewed state; createReviewedDialog calls setHasReviewedData
        // here instead.
        reviewView.setHasNotReviewedData(data, courseId);

        // A minimum width far larger than the screen makes the root layout measure to the full
        // width the window allows.
        layout.setMinimumWidth(10000);

        // Keeps the keyboard hidden when the dialog opens, and resizes the window when the
        // keyboard does appear so the input stays above it.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // getAttributes returns the window's own params object, and the edits take effect through
        // onWindowAttributesChanged below; with BOTTOM gravity, y is measured from the bottom
        // edge.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);

        dialog.setCanceledOnTouchOutside(true);

        dialog.setContentView(layout);

        // Done last, once the dialog has its content, so the view holds the finished dialog.
        reviewView.setParentDialog(dialog);

        return dialog;
    }

    public static Dialog createReviewedDialog(Context mContext, MinCommentBean data,
                                              long courseId, DataLoadListener listener) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.dialog_review, null);
        final Dialog dialog = new Dialog(mContext, R.style.DataSheet);

        ReviewView reviewView = (ReviewView) layout.findViewById(R.id.dialog_review);
        reviewView.setReviewListener(listener);
        reviewView.setHasReviewedData(data, courseId);

        layout.setMinimumWidth(10000);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        // Width is MATCH_PARENT here, and height is left at the window's existing
        // value.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.onWindowAttributesChanged(lp);

        dialog.setCanceledOnTouchOutside(true);

        dialog.setContentView(layout);

        reviewView.setParentDialog(dialog);

        return dialog;
    }
}
