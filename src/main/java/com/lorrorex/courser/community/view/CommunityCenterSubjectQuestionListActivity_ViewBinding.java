/*
 * Connects the activity's annotated fields and click method to views in its layout. The
 * constructor finds each view by id, checks and casts it to the field's type, and stores it on the
 * activity. For the five clickable ids it also installs a debounced listener that forwards to
 * onViewClicked. unbind reverses all of this: it clears the fields, removes the listeners and
 * drops the target. It may run only once per binding.
 */
package com.lorrorex.courser.community.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.widget.HorRecyclerView;
import com.lorrorex.courser.common.view.custom.HeadBar;
import com.lorrorex.courser.common.view.tab.tablayout.CommonTabLayout;

public class CommunityCenterSubjectQuestionListActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, which sets it to null to mark the binding as cleared.
   */
  private CommunityCenterSubjectQuestionListActivity target;

  /**
   * The clicked views are kept here only so that unbind can remove their listeners. search_image
   * and postMessage have no field on the activity, so this is their only reference.
   */
  private View viewPostMessage;

  private View viewShowMoreText;

  private View viewShowMoreImage;

  private View viewSearchImage;

  private View viewMoreImage;

  @UiThread
  public CommunityCenterSubjectQuestionListActivity_ViewBinding(
      CommunityCenterSubjectQuestionListActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityCenterSubjectQuestionListActivity_ViewBinding(
      final CommunityCenterSubjectQuestionListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or has another type. The description string names the field in
    // that error.
    target.communityCenterTitle = Utils.findRequiredViewAsType(source, R.id.community_center_title, "field 'communityCenterTitle'", HeadBar.class);
    target.topLine = Utils.findRequiredViewAsType(source, R.id.top_line, "field 'topLine'", ImageView.class);
    // Finding and casting are split here because the same view both fills a field and receives a
    // click listener.
    view = Utils.findRequiredView(source, R.id.show_more_text_view, "field 'showMoreTextView' and method 'onViewClicked'");
    target.showMoreTextView = Utils.castView(view, R.id.show_more_text_view, "field 'showMoreTextView'", TextView.class);
    viewShowMoreText = view;
    // The debounced listener ignores a second tap that arrives before the first has been handled,
    // so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_more_image_view, "field 'showMoreImageView' and method 'onViewClicked'");
    target.showMoreImageView = Utils.castView(view, R.id.show_more_image_view, "field 'showMoreImageView'", ImageView.class);
    viewShowMoreImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.topicHeadLine = Utils.findRequiredViewAsType(source, R.id.topicHeadLine, "field 'topicHeadLine'", LinearLayout.class);
    target.topicRecyclerView = Utils.findRequiredViewAsType(source, R.id.topic_recycler_view, "field 'topicRecyclerView'", HorRecyclerView.class);
    target.topicLayout = Utils.findRequiredViewAsType(source, R.id.topicLayout, "field 'topicLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.titleIndicate = Utils.findRequiredViewAsType(source, R.id.titleIndicate, "field 'titleIndicate'", CommonTabLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.more_image, "field 'moreImage' and method 'onViewClicked'");
    target.moreImage = Utils.castView(view, R.id.more_image, "field 'moreImage'", ImageView.class);
    viewMoreImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound only for clicks; the activity has no field for the search icon.
    view = Utils.findRequiredView(source, R.id.search_image, "method 'onViewClicked'");
    viewSearchImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.postMessage, "method 'onViewClicked'");
    viewPostMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityCenterSubjectQuestionListActivity target = this.target;
    // Calling unbind a second time throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields so the activity no longer holds these views.
    target.communityCenterTitle = null;
    target.topLine = null;
    target.showMoreTextView = null;
    target.showMoreImageView = null;
    target.topicHeadLine = null;
    target.topicRecyclerView = null;
    target.topicLayout = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.titleIndicate = null;
    target.appBarLayout = null;
    target.viewPager = null;
    target.moreImage = null;

    // Removes each listener so the views stop referencing the activity through the forwarding
    // lambdas.
    viewShowMoreText.setOnClickListener(null);
    viewShowMoreText = null;
    viewShowMoreImage.setOnClickListener(null);
    viewShowMoreImage = null;
    viewMoreImage.setOnClickListener(null);
    viewMoreImage = null;
    viewSearchImage.setOnClickListener(null);
    viewSearchImage = null;
    viewPostMessage.setOnClickListener(null);
    viewPostMessage = null;
  }
}
