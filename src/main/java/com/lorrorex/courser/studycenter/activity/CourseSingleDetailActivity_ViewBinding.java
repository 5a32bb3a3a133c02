/*
 * Connects a CourseSingleDetailActivity's layout to 22 view fields by id, with no click handling.
 * The constructor fills the fields from a root view, and unbind() sets the same 22 fields back to
 * null. unbind() may run only once after construction; a second call throws.
 */
package com.lorrorex.courser.studycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;

public class CourseSingleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind(); a null value here marks the bindings as already released.
   */
  private CourseSingleDetailActivity target;

  @UiThread
  public CourseSingleDetailActivity_ViewBinding(CourseSingleDetailActivity target) {
    // The decor view makes the whole window the search scope for every id below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseSingleDetailActivity_ViewBinding(CourseSingleDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws at once if its id is missing from the layout or has the wrong class,
    // naming the field in the message. A layout change that removes one of these ids breaks
    // construction, not later use.
    target.mErrorContainer = Utils.findRequiredViewAsType(source, R.id.fl_error_container, "field 'mErrorContainer'", FrameLayout.class);
    target.mHeadBar = Utils.findRequiredViewAsType(source, R.id.hb_title_bar, "field 'mHeadBar'", CommonHeadBar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'mTitleTv'", TextView.class);
    target.mExpiredDayTv = Utils.findRequiredViewAsType(source, R.id.tv_course_expired_day, "field 'mExpiredDayTv'", TextView.class);
    target.mTeacherRV = Utils.findRequiredViewAsType(source, R.id.rv_teacher_group, "field 'mTeacherRV'", RecyclerView.class);
    target.mWatchVideoLL = Utils.findRequiredViewAsType(source, R.id.ll_course_watch_video, "field 'mWatchVideoLL'", LinearLayout.class);
    target.mWatchVideoStateTv = Utils.findRequiredViewAsType(source, R.id.tv_course_watch_state_txt, "field 'mWatchVideoStateTv'", TextView.class);
    target.mWatchVideoStateIv = Utils.findRequiredViewAsType(source, R.id.iv_courser_video_state_icon, "field 'mWatchVideoStateIv'", ImageView.class);
    target.mLiveStartTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_course_live_start_time, "field 'mLiveStartTimeTv'", TextView.class);
    target.mDownloadVideoLL = Utils.findRequiredViewAsType(source, R.id.ll_course_download_video, "field 'mDownloadVideoLL'", LinearLayout.class);
    target.mDownloadStateTv = Utils.findRequiredViewAsType(source, R.id.tv_course_download_state, "field 'mDownloadStateTv'", TextView.class);
    target.mPreviewMaterialLL = Utils.findRequiredViewAsType(source, R.id.ll_course_preview_material, "field 'mPreviewMaterialLL'", LinearLayout.class);
    target.mMaterialCountTv = Utils.findRequiredViewAsType(source, R.id.tv_course_material_count, "field 'mMaterialCountTv'", TextView.class);
    // This field and mAnswerQuestionView, mScreenShotView and llHomework are stored as plain View,
    // so no cast is checked for them.
    target.mCourseCommentView = Utils.findRequiredView(source, R.id.ll_course_comment, "field 'mCourseCommentView'");
    target.mCommentStateTv = Utils.findRequiredViewAsType(source, R.id.tv_course_comment, "field 'mCommentStateTv'", TextView.class);
    target.mAnswerQuestionView = Utils.findRequiredView(source, R.id.ll_course_answer_question, "field 'mAnswerQuestionView'");
    target.mScreenShotView = Utils.findRequiredView(source, R.id.ll_course_screen_shot, "field 'mScreenShotView'");
    target.mScreenShotCountTv = Utils.findRequiredViewAsType(source, R.id.tv_course_screen_shot_count, "field 'mScreenShotCountTv'", TextView.class);
    target.llHomework = Utils.findRequiredView(source, R.id.ll_course_homework, "field 'llHomework'");
    target.tvHomeworkState = Utils.findRequiredViewAsType(source, R.id.tv_course_homework_state, "field 'tvHomeworkState'", TextView.class);
    target.llCourseStudyReport = Utils.findRequiredViewAsType(source, R.id.ll_course_study_report, "field 'llCourseStudyReport'", LinearLayout.class);
    target.tvCourseStudyReportDes = Utils.findRequiredViewAsType(source, R.id.tv_course_study_report_des, "field 'tvCourseStudyReportDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseSingleDetailActivity target = this.target;
    // Guards against a double unbind(): the target is null only after a previous call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first so a later call fails fast at the check above.
    this.target = null;

    // Only fields on the target are cleared, since this binding registers no listeners.
    target.mErrorContainer = null;
    target.mHeadBar = null;
    target.mTitleTv = null;
    target.mExpiredDayTv = null;
    target.mTeacherRV = null;
    target.mWatchVideoLL = null;
    target.mWatchVideoStateTv = null;
    target.mWatchVideoStateIv = null;
    target.mLiveStartTimeTv = null;
    target.mDownloadVideoLL = null;
    target.mDownloadStateTv = null;
    target.mPreviewMaterialLL = null;
    target.mMaterialCountTv = null;
    target.mCourseCommentView = null;
    target.mCommentStateTv = null;
    target.mAnswerQuestionView = null;
    target.mScreenShotView = null;
    target.mScreenShotCountTv = null;
    target.llHomework = null;
    target.tvHomeworkState = null;
    target.llCourseStudyReport = null;
    target.tvCourseStudyReportDes = null;
  }
}
