/*
 * Connects NewStudyCenterFragment to the views of its inflated layout. The constructor looks up
 * each view by id and stores it in a fragment field. For ten of those views it also installs a
 * click listener that forwards to the fragment's single onClick(View), so that method has to tell
 * the views apart by the View it receives. unbind undoes this: it clears every field that was set
 * and removes the ten listeners. It reaches those views through the private View fields kept here,
 * because five of the clickable views have no fragment field. One instance binds one fragment and
 * can be unbound only once.
 */
package com.lorrorex.courser.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.BannerView;
import com.lorrorex.courser.common.view.custom.CustomProgressBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewStudyCenterFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; it is null after unbind, which is how a second unbind call is detected.
   */
  private NewStudyCenterFragment target;

  /**
   * Each of the ten fields below holds a clickable view only so unbind can remove its listener;
   * they are written in the constructor and nulled in unbind.
   */
  private View remindIconView;

  private View remindTextView;

  private View lastLessonView;

  private View headerVideoCacheView;

  private View filtrateView;

  private View questionLayoutView;

  private View closeLastLessonView;

  private View historyLayoutView;

  private View videoPlayBackView;

  private View studyReportView;

  /**
   * Must run on the UI thread; source is the root whose descendants are searched. Every lookup is
   * required, so a layout lacking any listed id makes construction throw instead of leaving a null
   * field.
   */
  @UiThread
  public NewStudyCenterFragment_ViewBinding(final NewStudyCenterFragment target, View source) {
    this.target = target;

    // Reused holder for each clickable view between the lookup, the field assignment and the
    // listener setup.
    View view;
    // findRequiredViewAsType finds the view and casts it to the given class; the quoted
    // description only feeds the exception message when the id is missing or the type does not
    // match.
    target.calendarViewPager = Utils.findRequiredViewAsType(source, R.id.calendarViewPager, "field 'calendarViewPager'", ViewPager.class);
    target.myTopBg = Utils.findRequiredViewAsType(source, R.id.myTopBg, "field 'myTopBg'", SimpleDraweeView.class);
    target.infoNameTV = Utils.findRequiredViewAsType(source, R.id.info_nameTV, "field 'infoNameTV'", TextView.class);
    target.infoCurrentLevelTV = Utils.findRequiredViewAsType(source, R.id.info_currentLevelTV, "field 'infoCurrentLevelTV'", TextView.class);
    target.infoTargetLevel = Utils.findRequiredViewAsType(source, R.id.info_targetLevel, "field 'infoTargetLevel'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.progressBarIcon = Utils.findRequiredViewAsType(source, R.id.progressBarIcon, "field 'progressBarIcon'", CustomProgressBar.class);
    target.progressBarCurrentLevel = Utils.findRequiredViewAsType(source, R.id.progressBar_currentLevel, "field 'progressBarCurrentLevel'", TextView.class);
    target.progressBarTargetLevel = Utils.findRequiredViewAsType(source, R.id.progressBar_targetLevel, "field 'progressBarTargetLevel'", TextView.class);
    target.infoHeadImage = Utils.findRequiredViewAsType(source, R.id.info_headImage, "field 'infoHeadImage'", SimpleDraweeView.class);
    target.infoDecorateImage = Utils.findRequiredViewAsType(source, R.id.info_decorateImage, "field 'infoDecorateImage'", SimpleDraweeView.class);
    target.countLessonTV = Utils.findRequiredViewAsType(source, R.id.countLessonTV, "field 'countLessonTV'", TextView.class);
    target.countLessonMoreTV = Utils.findRequiredViewAsType(source, R.id.countLessonMoreTV, "field 'countLessonMoreTV'", TextView.class);
    target.countLL = Utils.findRequiredViewAsType(source, R.id.countLL, "field 'countLL'", LinearLayout.class);
    target.countTimeTV = Utils.findRequiredViewAsType(source, R.id.countTimeTV, "field 'countTimeTV'", TextView.class);
    target.countTimeMoreTV = Utils.findRequiredViewAsType(source, R.id.countTimeMoreTV, "field 'countTimeMoreTV'", TextView.class);
    target.timeLL = Utils.findRequiredViewAsType(source, R.id.timeLL, "field 'timeLL'", LinearLayout.class);
    target.percentTV = Utils.findRequiredViewAsType(source, R.id.percentTV, "field 'percentTV'", TextView.class);
    target.percentTVIcon = Utils.findRequiredViewAsType(source, R.id.percentTVIcon, "field 'percentTVIcon'", TextView.class);
    target.percentLL = Utils.findRequiredViewAsType(source, R.id.percentLL, "field 'percentLL'", LinearLayout.class);
    target.studyLL = Utils.findRequiredViewAsType(source, R.id.studyLL, "field 'studyLL'", LinearLayout.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", FrameLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbarTitleLL = Utils.findRequiredViewAsType(source, R.id.toolbarTitleLL, "field 'toolbarTitleLL'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.studyViewPagerLl = Utils.findRequiredViewAsType(source, R.id.study_viewPager_ll, "field 'studyViewPagerLl'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loginView = Utils.findRequiredViewAsType(source, R.id.login_view, "field 'loginView'", FrameLayout.class);
    // The remind icon is stored without a cast, so the fragment field receives a plain View; the
    // description names both the field and the onClick method it is wired to.
    view = Utils.findRequiredView(source, R.id.iv_study_class_remind, "field 'mRemindIconIv' and method 'onClick'");
    target.mRemindIconIv = view;
    remindIconView = view;
    // DebouncingOnClickListener drops a click that follows another before clicks are re-enabled on
    // the main thread, so a quick double tap reaches doClick once; doClick passes the tapped view
    // to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_study_class_remind, "field 'mRemindTextTv' and method 'onClick'");
    target.mRemindTextTv = view;
    remindTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Here the lookup and the cast are separate: findRequiredView gets the untyped view for the
    // listener and the private field, and castView checks that it is a LinearLayout before it goes
    // into the fragment.
    view = Utils.findRequiredView(source, R.id.last_lesson_layout, "field 'mLastLessonLayout' and method 'onClick'");
    target.mLastLessonLayout = Utils.castView(view, R.id.last_lesson_layout, "field 'mLastLessonLayout'", LinearLayout.class);
    lastLessonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLessonTitle = Utils.findRequiredViewAsType(source, R.id.lesson_title, "field 'mLessonTitle'", TextView.class);
    target.mLessonProgress = Utils.findRequiredViewAsType(source, R.id.lesson_progress, "field 'mLessonProgress'", TextView.class);
    // Same split lookup as the last-lesson layout, but checked as a TextView.
    view = Utils.findRequiredView(source, R.id.header_video_cache, "field 'headerVideoCache' and method 'onClick'");
    target.headerVideoCache = Utils.castView(view, R.id.header_video_cache, "field 'headerVideoCache'", TextView.class);
    headerVideoCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.palyBackRedRoundTip = Utils.findRequiredViewAsType(source, R.id.paly_back_red_round_tip, "field 'palyBackRedRoundTip'", ImageView.class);
    target.reportRedRoundTip = Utils.findRequiredViewAsType(source, R.id.report_red_round_tip, "field 'reportRedRoundTip'", ImageView.class);
    target.questionIcon = Utils.findRequiredViewAsType(source, R.id.question_icon, "field 'questionIcon'", ImageView.class);
    target.questionText = Utils.findRequiredViewAsType(source, R.id.question_text, "field 'questionText'", TextView.class);
    // layout_studentInfo is also bound as a plain View, with no type check and no listener.
    target.layout_studentInfo = Utils.findRequiredView(source, R.id.layout_studentInfo, "field 'layout_studentInfo'");
    target.myClassContainer = Utils.findRequiredViewAsType(source, R.id.my_class_container, "field 'myClassContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_filtrate, "field 'tvFiltrate' and method 'onClick'");
    target.tvFiltrate = Utils.castView(view, R.id.tv_filtrate, "field 'tvFiltrate'", TextView.class);
    filtrateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerView.class);
    target.onlyOneBannerSDV = Utils.findRequiredViewAsType(source, R.id.sdv_onlyone_banner, "field 'onlyOneBannerSDV'", SimpleDraweeView.class);
    target.clBanner = Utils.findRequiredViewAsType(source, R.id.cl_banner, "field 'clBanner'", ConstraintLayout.class);
    // From here on, the five clickable views are bound only to onClick; no fragment field receives
    // them, so the private field is the only reference unbind can use.
    view = Utils.findRequiredView(source, R.id.question_layout, "method 'onClick'");
    questionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The close, history, playback and study-report views follow the same onClick-only pattern.
    view = Utils.findRequiredView(source, R.id.close_last_lesson_view, "method 'onClick'");
    closeLastLessonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_layout, "method 'onClick'");
    historyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_paly_back, "method 'onClick'");
    videoPlayBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.study_report, "method 'onClick'");
    studyReportView = view;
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
    NewStudyCenterFragment target = this.target;
    // A second unbind fails fast here instead of running on nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field reset, so the binding is marked unbound even if a later step
    // throws.
    this.target = null;

    // Nulling the fragment's fields drops its references to the old view tree, so those views can
    // be collected while the fragment itself lives on, unless something else holds them.
    target.calendarViewPager = null;
    target.myTopBg = null;
    target.infoNameTV = null;
    target.infoCurrentLevelTV = null;
    target.infoTargetLevel = null;
    target.progressBar = null;
    target.progressBarIcon = null;
    target.progressBarCurrentLevel = null;
    target.progressBarTargetLevel = null;
    target.infoHeadImage = null;
    target.infoDecorateImage = null;
    target.countLessonTV = null;
    target.countLessonMoreTV = null;
    target.countLL = null;
    target.countTimeTV = null;
    target.countTimeMoreTV = null;
    target.timeLL = null;
    target.percentTV = null;
    target.percentTVIcon = null;
    target.percentLL = null;
    target.studyLL = null;
    target.headLayout = null;
    target.toolbarTitle = null;
    target.toolbarTitleLL = null;
    target.mToolbar = null;
    target.collapsingToolbarLayout = null;
    target.studyViewPagerLl = null;
    target.appBarLayout = null;
    target.refreshLayout = null;
    target.loginView = null;
    target.mRemindIconIv = null;
    target.mRemindTextTv = null;
    target.mLastLessonLayout = null;
    target.mLessonTitle = null;
    target.mLessonProgress = null;
    target.headerVideoCache = null;
    target.palyBackRedRoundTip = null;
    target.reportRedRoundTip = null;
    target.questionIcon = null;
    target.questionText = null;
    target.layout_studentInfo = null;
    target.myClassContainer = null;
    target.tvFiltrate = null;
    target.banner = null;
    target.onlyOneBannerSDV = null;
    target.clBanner = null;

    // Removing each listener breaks the link from the view back to the fragment through the
    // anonymous listener, which captures target; the private copy is then nulled as well.
    remindIconView.setOnClickListener(null);
    remindIconView = null;
    remindTextView.setOnClickListener(null);
    remindTextView = null;
    lastLessonView.setOnClickListener(null);
    lastLessonView = null;
    headerVideoCacheView.setOnClickListener(null);
    headerVideoCacheView = null;
    filtrateView.setOnClickListener(null);
    filtrateView = null;
    questionLayoutView.setOnClickListener(null);
    questionLayoutView = null;
    closeLastLessonView.setOnClickListener(null);
    closeLastLessonView = null;
    historyLayoutView.setOnClickListener(null);
    historyLayoutView = null;
    videoPlayBackView.setOnClickListener(null);
    videoPlayBackView = null;
    studyReportView.setOnClickListener(null);
    studyReportView = null;
  }
}
