/*
 * Shows up to three single-character badges, one per subject name. setData copies the non-null,
 * non-empty names into a private list. refreshSubjects then maps the list size onto the three
 * TextViews, showing the first character of each of the first three names and hiding unused
 * badges.
 */
package com.lorrorex.courser.coffee.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.courser.R;

import java.util.ArrayList;
import java.util.List;

public class SubjectsView extends LinearLayout {

    @BindView(R.id.subject_one)
    TextView subjectOne;
    @BindView(R.id.subject_two)
    TextView subjectTwo;
    @BindView(R.id.subject_three)
    TextView subjectThree;

    /**
     * Holds only non-empty names. It is cleared and refilled on every setData call and never
     * reassigned.
     */
    private List<String> subjects = new ArrayList<>();

    /**
     * Inflates the layout unattached, adds it as the single child and binds the three badges. The
     * shorter constructors chain here.
     */
    public SubjectsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_subjects, this, false);
        addView(view);
        ButterKnife.bind(this, view);
    }

    public SubjectsView(Context context) {
        this(context, null);
    }

    public SubjectsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * A null or empty list clears all badges. For example, ["Math", "", null, "Art"] keeps Math
     * and Art and shows M and A.
     */
    public void setData(List<String> classNames) {
        this.subjects.clear();
        if (classNames != null && classNames.size() > 0) {
            for (String className : classNames) {
                if (!TextUtils.isEmpty(className)) {
                    this.subjects.add(className);
                }
            }
        }
        refreshSubjects();
    }

    private void refreshSubjects() {
        if (this.subjects != null && this.subjects.size() > 0) {
            switch (this.subjects.size()) {
                case 1:
                    subjectOne.setVisibility(View.VISIBLE);
                    // substring(0, 1) cannot fail here because setData filtered out empty names.
                    subjectOne.setText(subjects.get(0).substring(0, 1));
                    subjectTwo.setVisibility(View.GONE);
                    subjectThree.setVisibility(View.GONE);
                    break;
                case 2:
                    subjectOne.setVisibility(View.VISIBLE);
                    subjectOne.setText(subjects.get(0).substring(0, 1));
                    subjectTwo.setVisibility(View.VISIBLE);
                    subjectTwo.setText(subjects.get(1).substring(0, 1));
                    subjectThree.setVisibility(View.GONE);
                    break;
                // Three or more names land here. Names past the third stay in the list but are not
                // shown.
                default:
                    subjectOne.setVisibility(View.VISIBLE);
                    subjectOne.setText(subjects.get(0).substring(0, 1));
                    subjectTwo.setVisibility(View.VISIBLE);
                    subjectTwo.setText(subjects.get(1).substring(0, 1));
                    subjectThree.setVisibility(View.VISIBLE);
                    subjectThree.setText(subjects.get(2).substring(0, 1));
                    break;
            }
        } else {
            // With no names, all three badges are hidden.
            subjectOne.setVisibility(View.GONE);
            subjectTwo.setVisibility(View.GONE);
            subjectThree.setVisibility(View.GONE);
        }
    }
}
