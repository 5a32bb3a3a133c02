/*
 * Binds the detail screen's views from the given root into the activity's fields and routes clicks
 * on the ask-question button, select-image icon and create-next button to the activity's single
 * onClick. The constructor fills every field, failing through Utils if a required view is missing
 * or has the wrong type, and keeps the three clickable views so unbind can detach their listeners.
 * unbind nulls the fields and listeners and may run only once per binding.
 */
package com.lorrorex.courser.errorbook.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.main.feedback.NewTagView;

public class ErrorNoteDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind uses it as the guard against clearing twice.
     */
    private ErrorNoteDetailActivity mTarget;

    /**
     * Kept only so unbind can remove the listeners registered on these views.
     */
    private View askQuestionView;
    private View selectImageView;
    private View createNextView;

    @UiThread
    public ErrorNoteDetailActivity_ViewBinding(ErrorNoteDetailActivity target) {
        // Uses the window's decor view as the lookup root, so every id is searched across the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ErrorNoteDetailActivity_ViewBinding(final ErrorNoteDetailActivity target,
                                               View source) {
        this.mTarget = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonHeadBar.class);
        target.mPictureRv = Utils.findRequiredViewAsType(source, R.id.rv_note_pic, "field 'mPictureRv'", RecyclerView.class);
        target.mNoteDescEt = Utils.findRequiredViewAsType(source, R.id.et_note_desc_content, "field 'mNoteDescEt'", EditText.class);
        target.mNoteDescCountTv = Utils.findRequiredViewAsType(source, R.id.tv_note_desc_count, "field 'mNoteDescCountTv'", TextView.class);
        target.mNoteTagView = Utils.findRequiredViewAsType(source, R.id.ntv_note_tag, "field 'mNoteTagView'", NewTagView.class);
        target.mNoteCreateTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_note_make_time, "field 'mNoteCreateTimeTv'", TextView.class);

        // The view is looked up once as a plain View so the same reference can be cast into the
        // field and also get a listener.
        View view = Utils.findRequiredView(source, R.id.btn_note_ask_question, "field 'mAskQuestionBtn' and method 'onClick'");
        target.mAskQuestionBtn = Utils.castView(view, R.id.btn_note_ask_question, "field 'mAskQuestionBtn'", Button.class);
        askQuestionView = view;
        // Butter Knife's debouncing listener drops extra taps that arrive before it re-enables
        // clicks, so a double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All three listeners call the same target.onClick, so that method must tell the
                // buttons apart by the clicked view's id.
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_note_select_image, "field 'mSelectImageIv' and method 'onClick'");
        target.mSelectImageIv = Utils.castView(view, R.id.iv_note_select_image, "field 'mSelectImageIv'", ImageView.class);
        selectImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_note_create_next, "field 'mCreateNoteNextBtn' and method 'onClick'");
        target.mCreateNoteNextBtn = Utils.castView(view, R.id.iv_note_create_next, "field 'mCreateNoteNextBtn'", Button.class);
        createNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        target.mContentSv = Utils.findRequiredViewAsType(source, R.id.sv_note_content, "field 'mContentSv'", NestedScrollView.class);
        // Bound as a plain View with no cast, so any view type with this id is accepted.
        target.mDescContainerView = Utils.findRequiredView(source, R.id.rl_note_desc, "field 'mDescContainerView'");
        target.mNoteDetailContainer = Utils.findRequiredViewAsType(source, R.id.rl_note_detail_container, "field 'mNoteDetailContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ErrorNoteDetailActivity target = this.mTarget;
        // Calling unbind a second time on the same binding throws instead of silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.mTarget = null;

        target.mTitleBar = null;
        target.mPictureRv = null;
        target.mNoteDescEt = null;
        target.mNoteDescCountTv = null;
        target.mNoteTagView = null;
        target.mNoteCreateTimeTv = null;
        target.mAskQuestionBtn = null;
        target.mSelectImageIv = null;
        target.mCreateNoteNextBtn = null;
        target.mContentSv = null;
        target.mDescContainerView = null;
        target.mNoteDetailContainer = null;

        // Clearing the listeners drops the anonymous listeners that capture the activity, then the
        // view references are released.
        askQuestionView.setOnClickListener(null);
        askQuestionView = null;
        selectImageView.setOnClickListener(null);
        selectImageView = null;
        createNextView.setOnClickListener(null);
        createNextView = null;
    }
}
