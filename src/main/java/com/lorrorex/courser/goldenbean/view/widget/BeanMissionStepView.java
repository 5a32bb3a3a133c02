/*
 * Draws a horizontal row of mission steps: a small round start marker, then, for each step, a
 * stretching connector line followed by a fixed-size icon cell with a label at its bottom-right.
 * Steps come either from XML attributes or from setSteps. The attributes give a count, a completed
 * count and one shared label. Colors and icons sit in fields that only rebuildSteps reads, so the
 * setters and setSteps take effect only when rebuildSteps is called again. The constructors call
 * it once, after reading the attributes.
 */
package com.lorrorex.courser.goldenbean.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.courser.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * @des 任务进度View .
 */
public class BeanMissionStepView extends LinearLayout {

    /**
     * Steps in display order; rebuildSteps skips null entries, and a null or empty list produces
     * no children at all.
     */
    private List<Step> steps;

    private static final String DEFAULT_LABEL = "+3";
    private static final int DEFAULT_STEP_COUNT = 3;
    private static final int DEFAULT_INACTIVE_COLOR = Color.parseColor("#e8e8e8");
    private static final int DEFAULT_ACTIVE_COLOR = Color.parseColor("#FF9F00");
    private static final int DEFAULT_LINE_COLOR = Color.parseColor("#e8e8e8");

    //框的颜色
    private int activeColor;
    /**
     * Used for the start marker only when every step is pending.
     */
    private int inactiveColor;
    //线的颜色
    private int lineColor;
    /**
     * Color for the connector line before a step that is done or current; with attributes it
     * defaults to DEFAULT_ACTIVE_COLOR.
     */
    private int lineActiveColor;

    /**
     * Any of these may be null, and without attributes all three stay null; a current step falls
     * back to normalIcon when currentIcon is null.
     */
    private Drawable normalIcon, currentIcon, doneIcon;
    private Resources resources;

    public BeanMissionStepView(Context context) {
        super(context);
        readAttributes(null);
    }

    public BeanMissionStepView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    /**
     * Shared by both constructors. Without attributes the color fields keep their int default of
     * 0, and only the default step count and label apply.
     */
    private void readAttributes(@Nullable AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        resources = getContext().getResources();
        int steps = DEFAULT_STEP_COUNT;
        String label = DEFAULT_LABEL;
        int completedSteps = 0;

        if (attrs != null) {
            // Values are read by their index within the BeanMissionStepView styleable, so
            // reordering that styleable changes which value each call receives.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.BeanMissionStepView);
            steps = ta.getInteger(9, DEFAULT_STEP_COUNT);
            completedSteps = ta.getInteger(0, 0);
            if (ta.hasValue(5)) label = ta.getString(5);
            activeColor = ta.getColor(4, DEFAULT_ACTIVE_COLOR);
            inactiveColor = ta.getColor(3, DEFAULT_INACTIVE_COLOR);
            lineColor = ta.getColor(1, DEFAULT_LINE_COLOR);
            lineActiveColor = ta.getColor(2, DEFAULT_ACTIVE_COLOR);
            normalIcon = ta.getDrawable(8);
            currentIcon = ta.getDrawable(7);
            doneIcon = ta.getDrawable(6);
            ta.recycle();
        }

        // The first completedSteps entries become DONE and the rest PENDING; for example, a count
        // of 5 with 2 completed gives DONE, DONE, PENDING, PENDING, PENDING. No step is made
        // CURRENT here, and a completed count above the count marks every step DONE.
        this.steps = new ArrayList<>();
        for (int i = 0; i < steps; i++) {
            int stepStatus = Step.STATUS_PENDING;
            if (i < completedSteps)
                stepStatus = Step.STATUS_DONE;
            this.steps.add(new Step(label, stepStatus));
        }
        rebuildSteps();
    }

    /**
     * Stores the list as given and does not rebuild; call rebuildSteps afterwards to show it.
     */
    public BeanMissionStepView setSteps(List<Step> steps) {
        this.steps = steps;
        return this;
    }

    /**
     * Like the other setters, returns this for chaining and changes nothing on screen until
     * rebuildSteps runs.
     */
    public BeanMissionStepView setActiveColor(int activeColor) {
        this.activeColor = activeColor;
        return this;
    }

    public BeanMissionStepView setInactiveColor(int inactiveColor) {
        this.inactiveColor = inactiveColor;
        return this;
    }

    public BeanMissionStepView setLineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    public BeanMissionStepView setLineActiveColor(int lineActiveColor) {
        this.lineActiveColor = lineActiveColor;
        return this;
    }

    public BeanMissionStepView setNormalIcon(Drawable normalIcon) {
        this.normalIcon = normalIcon;
        return this;
    }

    public BeanMissionStepView setCurrentIcon(Drawable currentIcon) {
        this.currentIcon = currentIcon;
        return this;
    }

    public BeanMissionStepView setDoneIcon(Drawable doneIcon) {
        this.doneIcon = doneIcon;
        return this;
    }

    public void rebuildSteps() {
        // Clears the old children first so a repeated call replaces the row instead of appending
        // to it.
        removeAllViews();
        if (null == this.steps) {
            return;
        }
        if (steps.size() <= 0) {
            return;
        }
        // The marker is an x16 square with an x8 corner radius, which rounds it into a circle of
        // that size.
        View leftStartView = new View(getContext());
        leftStartView.setLayoutParams(new ViewGroup.LayoutParams((int) resources.getDimension(R.dimen.x16)
                , (int) resources.getDimension(R.dimen.x16)));
        GradientDrawable drawable2 = new GradientDrawable();
        // The marker takes activeColor as soon as any step is not pending, and inactiveColor only
        // when all steps are pending.
        boolean anyStepActive = false;
        for (Step step : steps) {
            if (step.getStatus() != Step.STATUS_PENDING) {
                anyStepActive = true;
                break;
            }
        }
        if (anyStepActive) {
            drawable2.setColor(activeColor);
        } else {
            drawable2.setColor(inactiveColor);
        }
        drawable2.setCornerRadius(resources.getDimension(R.dimen.x8));
        leftStartView.setBackground(drawable2);
        addView(leftStartView);
        for (int i = 0; i < steps.size(); i++) {
            Step thisStep = steps.get(i);
            if (thisStep == null) {
                continue;
            }
            View line = new View(getContext());
            // Width 0 with weight 1 makes all connector lines share equally the width left after
            // the fixed x50 cells and the margins.
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(0, (int) resources.getDimension(R.dimen.x4));
            lineParams.weight = 1;
            lineParams.setMargins((int) resources.getDimension(R.dimen.x8), 0, 0, 0);
            // A line is active when the step it leads into is done or current, so the line before
            // a pending step keeps lineColor.
            line.setBackgroundColor(thisStep.getStatus() == Step.STATUS_DONE || thisStep.getStatus() == Step.STATUS_CURRENT ? lineActiveColor : lineColor);

            addView(line, lineParams);

            RelativeLayout rootView = new RelativeLayout(getContext());
            // Each cell is x50 square and holds an x48 icon centered in it, leaving room for the
            // label at the bottom-right corner.
            LayoutParams lp = new LayoutParams((int) resources.getDimension(R.dimen.x50), (int) resources.getDimension(R.dimen.x50));
            lp.setMargins((int) resources.getDimension(R.dimen.x8), 0, 0, 0);

            ImageView rootIv = new ImageView(getContext());
            RelativeLayout.LayoutParams rLp = new RelativeLayout.LayoutParams((int) resources.getDimension(R.dimen.x48), (int) resources.getDimension(R.dimen.x48));
            rLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            // DONE gives doneIcon, and CURRENT gives currentIcon when it is set; every other case,
            // including CURRENT without currentIcon, gives normalIcon.
            rootIv.setImageDrawable(thisStep.getStatus() == Step.STATUS_DONE ? doneIcon : thisStep.getStatus() == Step.STATUS_CURRENT && currentIcon != null ? currentIcon : normalIcon);
            rootView.addView(rootIv, rLp);

            TextView tv = new TextView(getContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A done step shows no text, but its TextView is still added at a fixed x18 square.
            if (thisStep.getStatus() == Step.STATUS_DONE) {
                layoutParams.width = (int) resources.getDimension(R.dimen.x18);
                layoutParams.height = (int) resources.getDimension(R.dimen.x18);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tv.setText(thisStep.label);
                tv.setIncludeFontPadding(false);
                // The size is given in pixels because getDimension already returns pixels.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.x18));
                if (thisStep.getStatus() == Step.STATUS_CURRENT) {
                    tv.setTextColor(resources.getColor(R.color.cl_FF9F00));
                } else {
                    tv.setTextColor(resources.getColor(R.color.cl_b5b5b5));
                }
            }
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            rootView.addView(tv, layoutParams);

            addView(rootView, lp);
        }
    }

    /**
     * Label and status for one step; status is meant to be one of the STATUS_ constants below.
     * rebuildSteps treats any other value like pending, except that it turns the start marker
     * active.
     */
    public static class Step {
        private String label;
        private int status;

        public Step(String label, int status) {
            this.label = label;
            this.status = status;
        }

        public String getLabel() {
            return label;
        }

        public int getStatus() {
            return status;
        }

        public static final int STATUS_PENDING = 0;
        public static final int STATUS_CURRENT = 1;
        public static final int STATUS_DONE = 2;

        @Retention(RetentionPolicy.SOURCE)
        @IntDef({STATUS_PENDING, STATUS_CURRENT, STATUS_DONE})
        @interface Status {
        }
    }
}
