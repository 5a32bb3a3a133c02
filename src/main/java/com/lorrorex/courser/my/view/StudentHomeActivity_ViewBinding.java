/*
 * Binds StudentHomeActivity's annotated view fields by looking up each id under a root view, and
 * wires five clickable views to the activity's onViewClicked through debouncing listeners.
 * ButterKnife.bind(activity) builds it with the activity's decor view, so it must run after
 * setContentView. The five click views are kept in fields so unbind can remove their listeners.
 * unbind also nulls every bound field and clears the target, and it may be called only once.
 */
package com.lorrorex.courser.my.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;

public class StudentHomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. It is null after unbind, which is how a second unbind is
   * detected.
   */
  private StudentHomeActivity target;

  /**
   * Click views are stored only so that unbind can detach their listeners.
   */
  private View imgBackClickView;

  private View editInfoClickView;

  private View intoCompleteClickView;

  private View creditPointClickView;

  private View studyStatisticsClickView;

  @UiThread
  public StudentHomeActivity_ViewBinding(StudentHomeActivity target) {
    // Uses the window's decor view as the root, so every id in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentHomeActivity_ViewBinding(final StudentHomeActivity target, View source) {
    this.target = target;

    View view;
    target.tvTopBg = Utils.findRequiredViewAsType(source, R.id.tv_top_bg, "field 'tvTopBg'", SimpleDraweeView.class);
    // Clickable views are looked up once as plain View, cast for the field, then given a listener,
    // so the field and the listener share the same instance.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackClickView = view;
    // The debouncing listener forwards to onViewClicked, which dispatches on the clicked view's
    // id. ButterKnife's debouncing ignores further clicks until the main thread runs the re-enable
    // it posts after the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_student_info, "field 'tvEditStudentInfo' and method 'onViewClicked'");
    target.tvEditStudentInfo = Utils.castView(view, R.id.tv_edit_student_info, "field 'tvEditStudentInfo'", TextView.class);
    editInfoClickView = view;
    // Routed like the back button; onViewClicked tells the views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_into_complete, "field 'tvIntoComplete' and method 'onViewClicked'");
    target.tvIntoComplete = Utils.castView(view, R.id.tv_into_complete, "field 'tvIntoComplete'", TextView.class);
    intoCompleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tvStudentName'", TextView.class);
    target.imgStudentLevel = Utils.findRequiredViewAsType(source, R.id.img_student_level, "field 'imgStudentLevel'", SimpleDraweeView.class);
    target.tvLorrorexNumber = Utils.findRequiredViewAsType(source, R.id.tv_lorrorex_number, "field 'tvLorrorexNumber'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    // viewLine is declared as plain View, so it needs no cast.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvStudentCreditPoint = Utils.findRequiredViewAsType(source, R.id.tv_student_credit_point, "field 'tvStudentCreditPoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_my_credit_point, "field 'btnMyCreditPoint' and method 'onViewClicked'");
    target.btnMyCreditPoint = Utils.castView(view, R.id.btn_my_credit_point, "field 'btnMyCreditPoint'", RelativeLayout.class);
    creditPointClickView = view;
    // Credit entry, which showHome shows on the user's own page and makes invisible on other
    // users' pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvMineCreditPointName = Utils.findRequiredViewAsType(source, R.id.tv_mine_credit_point_name, "field 'tvMineCreditPointName'", TextView.class);
    target.tvMineCreditPoint = Utils.findRequiredViewAsType(source, R.id.tv_mine_credit_point, "field 'tvMineCreditPoint'", TextView.class);
    target.studentHomeSameGradeRankingName = Utils.findRequiredViewAsType(source, R.id.student_home_same_grade_ranking_name, "field 'studentHomeSameGradeRankingName'", TextView.class);
    target.studentHomeSameGradeRanking = Utils.findRequiredViewAsType(source, R.id.student_home_same_grade_ranking, "field 'studentHomeSameGradeRanking'", TextView.class);
    target.studentHomeAddUpStudyDayName = Utils.findRequiredViewAsType(source, R.id.student_home_add_up_study_day_name, "field 'studentHomeAddUpStudyDayName'", TextView.class);
    target.studentHomeAddUpStudyDay = Utils.findRequiredViewAsType(source, R.id.student_home_add_up_study_day, "field 'studentHomeAddUpStudyDay'", TextView.class);
    target.llMineCreditPoint = Utils.findRequiredViewAsType(source, R.id.ll_mine_credit_point, "field 'llMineCreditPoint'", LinearLayout.class);
    target.tvStudentStudyStatistics = Utils.findRequiredViewAsType(source, R.id.tv_student_study_statistics, "field 'tvStudentStudyStatistics'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_student_study_statistics, "field 'btnStudentStudyStatistics' and method 'onViewClicked'");
    target.btnStudentStudyStatistics = Utils.castView(view, R.id.btn_student_study_statistics, "field 'btnStudentStudyStatistics'", RelativeLayout.class);
    studyStatisticsClickView = view;
    // Statistics entry, routed to onViewClicked like the other click views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvCurrentWeekTimeName = Utils.findRequiredViewAsType(source, R.id.tv_current_week_time_name, "field 'tvCurrentWeekTimeName'", TextView.class);
    target.tvCurrentWeekTime = Utils.findRequiredViewAsType(source, R.id.tv_current_week_time, "field 'tvCurrentWeekTime'", TextView.class);
    target.studentHomeAddUpStudyHourName = Utils.findRequiredViewAsType(source, R.id.student_home_add_up_study_hour_name, "field 'studentHomeAddUpStudyHourName'", TextView.class);
    target.studentHomeAddUpStudyHour = Utils.findRequiredViewAsType(source, R.id.student_home_add_up_study_hour, "field 'studentHomeAddUpStudyHour'", TextView.class);
    target.studentHomeAlreadyStudyCourseName = Utils.findRequiredViewAsType(source, R.id.student_home_already_study_course_name, "field 'studentHomeAlreadyStudyCourseName'", TextView.class);
    target.studentHomeAlreadyStudyCourse = Utils.findRequiredViewAsType(source, R.id.student_home_already_study_course, "field 'studentHomeAlreadyStudyCourse'", TextView.class);
    target.llMineCurrentWeekTime = Utils.findRequiredViewAsType(source, R.id.ll_mine_current_week_time, "field 'llMineCurrentWeekTime'", LinearLayout.class);
    target.headSDV = Utils.findRequiredViewAsType(source, R.id.headSDV, "field 'headSDV'", SimpleDraweeView.class);
    target.sexIV = Utils.findRequiredViewAsType(source, R.id.sexIV, "field 'sexIV'", ImageView.class);
    target.userDecorate = Utils.findRequiredViewAsType(source, R.id.userDecorate, "field 'userDecorate'", SimpleDraweeView.class);
    target.headFL = Utils.findRequiredViewAsType(source, R.id.headFL, "field 'headFL'", FrameLayout.class);
    // Container that the activity passes to setupErrorView in onCreate.
    target.defaultErrorView = Utils.findRequiredViewAsType(source, R.id.defaultErrorView, "field 'defaultErrorView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.tvTopBg = null;
    target.imgBack = null;
    target.tvEditStudentInfo = null;
    target.tvIntoComplete = null;
    target.tvStudentName = null;
    target.imgStudentLevel = null;
    target.tvLorrorexNumber = null;
    target.tvSchool = null;
    target.viewLine = null;
    target.tvStudentCreditPoint = null;
    target.btnMyCreditPoint = null;
    target.tvMineCreditPointName = null;
    target.tvMineCreditPoint = null;
    target.studentHomeSameGradeRankingName = null;
    target.studentHomeSameGradeRanking = null;
    target.studentHomeAddUpStudyDayName = null;
    target.studentHomeAddUpStudyDay = null;
    target.llMineCreditPoint = null;
    target.tvStudentStudyStatistics = null;
    target.btnStudentStudyStatistics = null;
    target.tvCurrentWeekTimeName = null;
    target.tvCurrentWeekTime = null;
    target.studentHomeAddUpStudyHourName = null;
    target.studentHomeAddUpStudyHour = null;
    target.studentHomeAlreadyStudyCourseName = null;
    target.studentHomeAlreadyStudyCourse = null;
    target.llMineCurrentWeekTime = null;
    target.headSDV = null;
    target.sexIV = null;
    target.userDecorate = null;
    target.headFL = null;
    target.defaultErrorView = null;

    // Each listener captures the target, so removing it stops a view from calling back into the
    // activity after unbinding; the stored click views are then cleared as well.
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
    editInfoClickView.setOnClickListener(null);
    editInfoClickView = null;
    intoCompleteClickView.setOnClickListener(null);
    intoCompleteClickView = null;
    creditPointClickView.setOnClickListener(null);
    creditPointClickView = null;
    studyStatisticsClickView.setOnClickListener(null);
    studyStatisticsClickView = null;
  }
}
