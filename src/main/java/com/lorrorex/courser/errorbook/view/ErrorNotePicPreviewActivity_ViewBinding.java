/*
 * Connects ErrorNotePicPreviewActivity's annotated fields and its onClick method to views from the
 * layout. The constructor looks up each id under the given root view, the window's decor view by
 * default, and stores it in the activity's package-visible field. For each clickable id it
 * installs a listener that forwards to target.onClick, and keeps that view in its own field.
 * unbind reverses the work by clearing the fields and detaching the listeners, and may run only
 * once.
 */
package com.lorrorex.courser.errorbook.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class ErrorNotePicPreviewActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value marks the bindings as already
     * released.
     */
    private ErrorNotePicPreviewActivity target;

    /**
     * Clickable views are held here, apart from the activity's fields, so unbind can remove their
     * listeners after those fields are nulled. The back button has only this reference.
     */
    private View viewUserGuide;
    private View viewNoteEdit;
    private View viewPreviewDetail;
    private View viewTitleBarBack;
    private View viewErrorNoteEdit;
    private View viewMark;

    @UiThread
    public ErrorNotePicPreviewActivity_ViewBinding(ErrorNotePicPreviewActivity target) {
        // Used when only the activity is given. It searches the whole window from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ErrorNotePicPreviewActivity_ViewBinding(final ErrorNotePicPreviewActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception naming the field when the id is missing, so
        // a layout without one of these views cannot be bound.
        target.mTitleBar = Utils.findRequiredView(source, R.id.ll_title_bar, "field 'mTitleBar'");
        target.mDetailVp = Utils.findRequiredViewAsType(source, R.id.vp_note_detail, "field 'mDetailVp'", ViewPager.class);
        target.mErrorNoteTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'mErrorNoteTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_error_note_mark, "field 'mMarkInTitleIv' and method 'onClick'");
        target.mMarkInTitleIv = Utils.castView(view, R.id.iv_error_note_mark, "field 'mMarkInTitleIv'", ImageView.class);
        viewMark = view;
        // ButterKnife's debouncing listener drops rapid repeated clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_error_note_edit, "field 'mNoteEditIv' and method 'onClick'");
        target.mNoteEditIv = Utils.castView(view, R.id.iv_error_note_edit, "field 'mNoteEditIv'", ImageView.class);
        viewNoteEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_error_note_preview_detail, "field 'mNotePreviewDetailIv' and method 'onClick'");
        target.mNotePreviewDetailIv = Utils.castView(view, R.id.iv_error_note_preview_detail, "field " +
                "'mNotePreviewDetailIv'", ImageView.class);
        viewPreviewDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mNoteRightBtnView = Utils.findRequiredViewAsType(source, R.id.ll_error_note_btns, "field 'mNoteRightBtnView'", LinearLayout.class);
        target.mNoteDescContainerView = Utils.findRequiredView(source, R.id.sv_note_desc_container, "field "
                + "'mNoteDescContainerView'");
        target.mNoteDescTv = Utils.findRequiredViewAsType(source, R.id.tv_error_note_desc, "field 'mNoteDescTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_note_user_guide, "field 'mNoteUserGuideView' and method 'onClick'");
        target.mNoteUserGuideView = Utils.castView(view, R.id.rl_note_user_guide, "field 'mNoteUserGuideView'", RelativeLayout.class);
        viewUserGuide = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_error_note_edit, "field 'mErrorNoteEditTv' and method 'onClick'");
        target.mErrorNoteEditTv = Utils.castView(view, R.id.tv_error_note_edit, "field 'mErrorNoteEditTv'", TextView.class);
        viewErrorNoteEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The back button is bound to the click method alone, with no activity field.
        view = Utils.findRequiredView(source, R.id.ll_title_bar_back, "method 'onClick'");
        viewTitleBarBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ErrorNotePicPreviewActivity target = this.target;
        // A second call is rejected, because the click views below would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every view field in the activity so it no longer holds views after destruction.
        target.mTitleBar = null;
        target.mDetailVp = null;
        target.mErrorNoteTitleTv = null;
        target.mMarkInTitleIv = null;
        target.mNoteEditIv = null;
        target.mNotePreviewDetailIv = null;
        target.mNoteRightBtnView = null;
        target.mNoteDescContainerView = null;
        target.mNoteDescTv = null;
        target.mNoteUserGuideView = null;
        target.mErrorNoteEditTv = null;

        // Detaches each forwarding listener, then drops the view reference, so no click can reach
        // the destroyed activity.
        viewMark.setOnClickListener(null);
        viewMark = null;
        viewNoteEdit.setOnClickListener(null);
        viewNoteEdit = null;
        viewPreviewDetail.setOnClickListener(null);
        viewPreviewDetail = null;
        viewUserGuide.setOnClickListener(null);
        viewUserGuide = null;
        viewErrorNoteEdit.setOnClickListener(null);
        viewErrorNoteEdit = null;
        viewTitleBarBack.setOnClickListener(null);
        viewTitleBarBack = null;
    }
}
