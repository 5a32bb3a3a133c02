/*
 * An abstract base for course item views. Each constructor inflates a shared layout into the view
 * itself and finds three ViewStubs and the cover image. It then hands the stubs to the subclass
 * through setupViewStubs and finally binds the remaining child views into protected fields for
 * subclasses to fill.
 */
package com.lorrorex.courser.common.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.base.view.title.LorrorexTitle;
import com.lorrorex.courser.R;

public abstract class CourseView extends RelativeLayout {

    protected SimpleDraweeView coverImage;

    protected LorrorexTitle titleView;

    protected TextView teacherNameView;

    protected TextView timeView;

    protected View centerDivider;

    protected View deleteLayout;

    protected View topMarginView;

    protected View topTitleView;

    protected View bottomTitleView;

    protected CheckBox deleteCheckBox;

    protected View courseLayout;

    protected TextView learningProgressText;

    protected LinearLayout teacherLayout;

    protected LinearLayout liveHeadLayout;

    protected LinearLayout bottomLayout;

    public CourseView(Context context) {
        super(context);
        initView(context);
    }

    public CourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CourseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }


    /**
     * Resets only the cover, title and teacher name, using a white colour resource as a blank
     * cover; time, progress and the other views keep their content.
     */
    protected void clearContent() {
        coverImage.setImageResource(R.color.white);
        titleView.setText("");
        teacherNameView.setText("");
    }

    /**
     * Called from the superclass constructor, before the subclass's own field initializers run, so
     * values those initializers assign replace anything set here.
     */
    protected abstract void setupViewStubs(ViewStub cover, ViewStub status, ViewStub back);

    private void initView(Context context) {
        // The two-argument inflate with a non-null root attaches the layout to this view.
        LayoutInflater.from(context).inflate(R.layout.view_course_courseview, this);

        ViewStub cover = (ViewStub) findViewById(R.id.view_course_courseview_cover_viewstub);
        ViewStub status = (ViewStub) findViewById(R.id.view_course_courseview_status_viewstub);
        ViewStub back = (ViewStub) findViewById(R.id.view_course_courseview_back_viewstub);
        coverImage = (SimpleDraweeView) findViewById(R.id.view_course_courseview_imageview);
        // Stubs are handed over before the later lookups, so coverImage is bound here but
        // titleView and the other fields below are still null. Views the subclass inflates from
        // the stubs can then be found by those lookups.
        setupViewStubs(cover, status, back);

        titleView = (LorrorexTitle) findViewById(R.id.view_course_courseview_title);
        teacherNameView = (TextView) findViewById(R.id.view_course_courseview_teacher_name);
        timeView = (TextView) findViewById(R.id.timeTV);
        centerDivider = findViewById(R.id.view_course_courserview_center_divider);
        deleteLayout = findViewById(R.id.download_course_del_ll);
        topMarginView = findViewById(R.id.top_margin_view);
        topTitleView = findViewById(R.id.top_title_view);
        bottomTitleView = findViewById(R.id.bottom_title_view);
        deleteCheckBox = (CheckBox) findViewById(R.id.download_course_del_check);
        courseLayout = findViewById(R.id.course_courseview_ll);
        learningProgressText = (TextView) findViewById(R.id.courser_learning_progress_txt);
        teacherLayout = (LinearLayout) findViewById(R.id.teacherLL);
        liveHeadLayout = (LinearLayout) findViewById(R.id.view_study_live_head);
        bottomLayout = (LinearLayout) findViewById(R.id.view_study_bottom);
    }
}
