/*
 * Lays out a property text, a download-state icon and a learning-progress text, and chooses where
 * the progress text goes after each measure pass. It adds up the widths of the visible children,
 * including their padding and horizontal margins. If the total reaches the container's measured
 * width, the progress text moves below the property text; otherwise it sits to the right. One
 * LayoutParams object is kept and its rules are switched on each pass. The container measures a
 * second time only when that placement or the property text changed.
 */
package com.lorrorex.courser.studycenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.courser.R;

/**
 * 子View总宽度放不下时，学习进度移到属性文字下方，否则放在其右侧
 */

public class CourseLivePropertyContainer extends RelativeLayout
{


    @BindView(R.id.tv_course_property)
    LivePropertyWrapTextView propertiesTv;

    @BindView(R.id.tv_course_download_state)
    ImageView downloadStateIv;

    @BindView(R.id.tv_course_learn_progress)
    TextView learnProgressTv;
    /**
     * The one params object for the progress text, reused on every pass; onMeasure compares it by
     * reference to tell whether it has been applied yet.
     */
    private RelativeLayout.LayoutParams layoutParams;


    public CourseLivePropertyContainer(Context context)
    {
        // Passes null attributes so that both constructors run initView.
        this(context, null);
    }

    public CourseLivePropertyContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    private void initView()
    {

        // Starts with no rules, so the first measure pass always sets it up and applies it.
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Inflating with this as root puts the layout's children directly into this
        // RelativeLayout, which the rules in onMeasure rely on.
        LayoutInflater.from(getContext()).inflate(R.layout.view_study_center_course_property, this);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Binds the three fields to the inflated children; onMeasure reads propertiesTv and
        // learnProgressTv, so it depends on this binding.
        ButterKnife.bind(this);
    }


    @Override
    protected void onMeasure(int width, int height)
    {
        // The first pass measures the children in their current placement and gives the widths
        // that are added up below.
        super.onMeasure(width, height);
        int measuredWidth = getMeasuredWidth();
        int currentMeasureWidth = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View currentChild = getChildAt(i);
            if (currentChild.getVisibility() == View.GONE)
            {
                continue;
            }
            // Example with no padding: property 400, icon 40, progress 120 with a left margin of
            // 24 gives 584; in a 600-wide container the text goes to the right.
            currentMeasureWidth += currentChild.getMeasuredWidth()
                    + currentChild.getPaddingLeft() + currentChild.getPaddingRight();

            if (currentChild.getLayoutParams() != null)
            {
                if (currentChild.getLayoutParams() instanceof MarginLayoutParams)
                {
                    MarginLayoutParams layoutParams = (MarginLayoutParams) currentChild.getLayoutParams();
                    currentMeasureWidth += layoutParams.leftMargin + layoutParams.rightMargin;
                }
            }
        }

        // True on the first pass, or whenever the progress view holds some other params object.
        boolean changed = learnProgressTv.getLayoutParams() != layoutParams;
        // The comparison uses >=, so an exact fit also moves the progress text below.
        if (currentMeasureWidth >= measuredWidth)
        {
            //解决|格式问题
            if (propertiesTv.getText() != null)
            {
                String string = propertiesTv.getText().toString();
                // Only one trailing bar is removed, so "A|B|" becomes "A|B". Setting changed
                // forces the second measure with the shorter text.
                if (string.endsWith("|"))
                {
                    int length = string.length();
                    string = string.substring(0, length - 1);
                    propertiesTv.setText(string);
                    changed = true;
                }
            }

            // getRule returns 0 when a rule is unset, so switching from right-of to below marks a
            // change.
            changed |= layoutParams.getRule(RelativeLayout.BELOW) == 0;
            layoutParams.removeRule(RelativeLayout.RIGHT_OF);
            layoutParams.topMargin = (int) getResources().getDimension(R.dimen.x12);
            layoutParams.leftMargin = 0;
            layoutParams.addRule(RelativeLayout.BELOW, propertiesTv.getId());
        } else
        {
            // Mirrors the branch above: the placement counts as changed when the right-of rule was
            // not yet set.
            changed |= layoutParams.getRule(RelativeLayout.RIGHT_OF) == 0;
            layoutParams.removeRule(RelativeLayout.BELOW);
            layoutParams.topMargin = 0;
            layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.x12);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, propertiesTv.getId());
        }
        if (changed)
        {
            learnProgressTv.setLayoutParams(layoutParams);
            // Measures again so the children are laid out with the new rules and text; when
            // nothing changed, this second pass is skipped.
            super.onMeasure(width, height);
        }
    }

}
