/*
 * Compound view that inflates a fixed layout into itself and looks up three text views for a
 * student's name, grade and school. All constructors funnel into the three-argument one, which
 * inflates exactly once.
 */
package com.lorrorex.courser.studentcase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrorex.courser.R;

public class StudentCaseView extends RelativeLayout {
    private TextView nameView;
    private TextView gradeView;
    private TextView schoolView;

    public StudentCaseView(@NonNull Context context) {
        this(context, null);
    }

    public StudentCaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudentCaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with attachToRoot true adds the layout's children to this view and returns this
     * view, so the lookups below search only inside it.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.studentcase_view, this, true);
        nameView = view.findViewById(R.id.tv_studentcase_name);
        gradeView = view.findViewById(R.id.tv_studentcase_grade);
        schoolView = view.findViewById(R.id.tv_studentcase_school);
    }

}
