/*
 * Connects a CourseDetailActivity's layout to its view fields and sends taps on six views to the
 * activity's single onClick(View) method. The constructor looks up each view by id and stores it
 * on the target. For views that also take clicks, it keeps a private reference and installs a
 * debouncing listener. unbind() later nulls every target field, removes the listeners and drops
 * those references. It must be called once at most after construction; a second call throws.
 */
package com.lorrorex.courser.studycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by the first unbind(), which is how a repeated unbind() is detected.
   */
  private CourseDetailActivity target;

  /**
   * Private references to the clickable views are kept so unbind() can detach their listeners,
   * including views that have no field on the target.
   */
  private View viewScroll2Top;

  private View viewRedPacket;

  private View viewDiscuss;

  private View viewCacheVideo;

  private View viewCacheMaterial;

  private View viewScreenShot;

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    // The window's decor view is the search root, so every id is looked up in the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is not found or the view has the wrong class, and uses
    // the quoted description in its error message. Binding therefore fails at construction, not at
    // first use of a field.
    target.mRootContainer = Utils.findRequiredViewAsType(source, R.id.cl_course_detail_container, "field 'mRootContainer'", CoordinatorLayout.class);
    target.mHeaderSummaryContainer = Utils.findRequiredView(source, R.id.rl_course_header_summary_container, "field 'mHeaderSummaryContainer'");
    target.mHeadBar = Utils.findRequiredViewAsType(source, R.id.course_detail_head_bar, "field 'mHeadBar'", CommonHeadBar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.course_detail_app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mMaterialBtnEtcContainer = Utils.findRequiredView(source, R.id.ll_course_header_bottom_btn_container, "field 'mMaterialBtnEtcContainer'");
    target.mCourseTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_course_header_title, "field 'mCourseTitleTv'", TextView.class);
    target.mCourseOpenTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_course_header_open_time, "field 'mCourseOpenTimeTv'", TextView.class);
    target.mValidityTv = Utils.findRequiredViewAsType(source, R.id.tv_course_header_validity, "field 'mValidityTv'", TextView.class);
    target.mTeacherTv = Utils.findRequiredViewAsType(source, R.id.tv_course_header_teacher, "field 'mTeacherTv'", TextView.class);
    target.mCourseHasCountTv = Utils.findRequiredViewAsType(source, R.id.tv_course_header_has_count, "field 'mCourseHasCountTv'", TextView.class);
    target.mCourseOverCountTv = Utils.findRequiredViewAsType(source, R.id.tv_course_header_over_count, "field 'mCourseOverCountTv'", TextView.class);
    target.mNewOnlineCountTv = Utils.findRequiredViewAsType(source, R.id.tv_course_header_new_count, "field 'mNewOnlineCountTv'", TextView.class);
    target.mJoinQQGroupIcon = Utils.findRequiredViewAsType(source, R.id.iv_course_qq_icon, "field 'mJoinQQGroupIcon'", ImageView.class);
    target.mTreeViewContainer = Utils.findRequiredViewAsType(source, R.id.fl_course_tree_container, "field 'mTreeViewContainer'", ViewGroup.class);
    target.mClassDetailTreeRv = Utils.findRequiredViewAsType(source, R.id.rv_class_detail_content, "field 'mClassDetailTreeRv'", RecyclerView.class);
    target.mEmptyTreeWarnView = Utils.findRequiredView(source, R.id.view_course_empty_tree_view, "field 'mEmptyTreeWarnView'");
    // This view is both stored on the target and given a listener, so the description names both
    // uses.
    view = Utils.findRequiredView(source, R.id.iv_course_scroll_2_top, "field 'mScroll2TopView' and method 'onClick'");
    target.mScroll2TopView = view;
    viewScroll2Top = view;
    // The library's debouncing listener collapses rapid repeat taps, so onClick sees one click per
    // burst. Every clickable view here forwards to the same onClick, which must tell them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_red_packet, "field 'rl_red_packet' and method 'onClick'");
    // Lookup and cast are separate steps because the uncast View is also kept in viewRedPacket for
    // unbinding, while the target field needs the RelativeLayout type.
    target.rl_red_packet = Utils.castView(view, R.id.rl_red_packet, "field 'rl_red_packet'", RelativeLayout.class);
    viewRedPacket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    target.llCourseHeaderHomeWork = Utils.findRequiredViewAsType(source, R.id.ll_course_header_homework, "field 'llCourseHeaderHomeWork'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_course_header_discuss, "field 'llCourseHeaderDiscuss' and method 'onClick'");
    target.llCourseHeaderDiscuss = Utils.castView(view, R.id.ll_course_header_discuss, "field 'llCourseHeaderDiscuss'", LinearLayout.class);
    viewDiscuss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view gets only a click listener and no target field, so viewCacheVideo is the only
    // reference that lets unbind() remove it.
    view = Utils.findRequiredView(source, R.id.ll_course_header_cache_video, "method 'onClick'");
    viewCacheVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_course_header_cache_material, "method 'onClick'");
    viewCacheMaterial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_course_header_screen_shot, "method 'onClick'");
    viewScreenShot = view;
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
    CourseDetailActivity target = this.target;
    // A second unbind() fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so any later unbind() hits the check
    // above.
    this.target = null;

    target.mRootContainer = null;
    target.mHeaderSummaryContainer = null;
    target.mHeadBar = null;
    target.mAppBarLayout = null;
    target.mMaterialBtnEtcContainer = null;
    target.mCourseTitleTv = null;
    target.mCourseOpenTimeTv = null;
    target.mValidityTv = null;
    target.mTeacherTv = null;
    target.mCourseHasCountTv = null;
    target.mCourseOverCountTv = null;
    target.mNewOnlineCountTv = null;
    target.mJoinQQGroupIcon = null;
    target.mTreeViewContainer = null;
    target.mClassDetailTreeRv = null;
    target.mEmptyTreeWarnView = null;
    target.mScroll2TopView = null;
    target.rl_red_packet = null;
    target.tv_des = null;
    target.llCourseHeaderHomeWork = null;
    target.llCourseHeaderDiscuss = null;

    // Removing each listener drops the anonymous class that captures target, so the views no
    // longer keep the activity reachable.
    viewScroll2Top.setOnClickListener(null);
    viewScroll2Top = null;
    viewRedPacket.setOnClickListener(null);
    viewRedPacket = null;
    viewDiscuss.setOnClickListener(null);
    viewDiscuss = null;
    viewCacheVideo.setOnClickListener(null);
    viewCacheVideo = null;
    viewCacheMaterial.setOnClickListener(null);
    viewCacheMaterial = null;
    viewScreenShot.setOnClickListener(null);
    viewScreenShot = null;
  }
}
