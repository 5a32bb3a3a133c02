/*
 * Adds a clear icon in the right compound-drawable slot of an AppCompatEditText. updateDelIcon
 * decides whether the icon shows: an icon is set, the view has focus and the text is not empty. It
 * runs after every text change, focus change and icon change. onTouchEvent treats a finger lift
 * over the icon's strip as a clear.
 */
package com.lorrorex.courser.common.view.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lorrorex.courser.R;

/**
 * 带删除按钮的输入框: while it has focus and text, a delete icon shows at its right end; a tap on
 * the icon clears the text. setDrawable(0) takes the icon away (pages with their own clear button).
 */
public class EditTextWithDel extends AppCompatEditText {
    private Drawable delDrawable;

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // init runs after the superclass constructor, so compound drawables from XML are already
        // in place and updateDelIcon keeps them.
        setDrawable(R.drawable.edittext_del_icon);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDelIcon();
            }
        });
    }

    /**
     * Sets the delete icon by drawable resource; 0 shows none.
     */
    public void setDrawable(int resId) {
        delDrawable = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
        if (delDrawable != null) {
            // setCompoundDrawables draws with whatever bounds the drawable has, so the bounds must
            // be set here first.
            delDrawable.setBounds(0, 0, delDrawable.getIntrinsicWidth(), delDrawable.getIntrinsicHeight());
        }
        updateDelIcon();
    }

    private void updateDelIcon() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = delDrawable != null && hasFocus() && length() > 0;
        // Only the right slot is replaced; the left, top and bottom drawables pass through
        // unchanged.
        setCompoundDrawables(drawables[0], drawables[1], show ? delDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDelIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (delDrawable != null && event.getAction() == MotionEvent.ACTION_UP
                && getCompoundDrawables()[2] == delDrawable) {
            // The strip ends at the right padding. Width 600, right padding 20 and icon width 40
            // give left 540, so lifts at x ≥ 540 clear the text.
            int left = getWidth() - getPaddingRight() - delDrawable.getBounds().width();
            if (event.getX() >= left) {
                setText("");
                // Returning true keeps the superclass from handling this lift.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
