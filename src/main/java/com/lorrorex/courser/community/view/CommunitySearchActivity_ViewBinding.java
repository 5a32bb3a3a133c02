/*
 * Connects CommunitySearchActivity's annotated fields to the views of its layout and routes three
 * click targets to its onViewClicked. The constructor finds each view by id under a root view,
 * casts it to the field's type and assigns it. The three clickable views are also kept here so
 * that unbind can detach their listeners. unbind clears every assigned field and listener and can
 * run only once per instance.
 */
package com.lorrorex.courser.community.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.edittext.EditTextWithDel;
import com.lorrorex.courser.common.view.tab.tablayout.CommonTabLayout;

public class CommunitySearchActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind; a null value marks the bindings as cleared.
   */
  private CommunitySearchActivity target;

  /**
   * This and the next two view fields are kept only so unbind can remove their click listeners.
   */
  private View headbarCancleTextView;

  private View deleteBtnView;

  private View defaultLayoutView;

  @UiThread
  public CommunitySearchActivity_ViewBinding(CommunitySearchActivity target) {
    // The single-argument form searches the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunitySearchActivity_ViewBinding(final CommunitySearchActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception text if the view is missing or has the wrong
    // type.
    view = Utils.findRequiredView(source, R.id.headbar_cancle_text, "field 'headbarCancleText' and method 'onViewClicked'");
    target.headbarCancleText = Utils.castView(view, R.id.headbar_cancle_text, "field 'headbarCancleText'", TextView.class);
    headbarCancleTextView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding, so all three targets
    // share one onViewClicked that switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_bar_input, "field 'searchInput'", EditTextWithDel.class);
    view = Utils.findRequiredView(source, R.id.search_bar_del_imageview, "field 'deleteBtn' and method 'onViewClicked'");
    target.deleteBtn = Utils.castView(view, R.id.search_bar_del_imageview, "field 'deleteBtn'", ImageButton.class);
    deleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.searchBarCotainerContent = Utils.findRequiredViewAsType(source, R.id.search_bar_cotainer_content, "field 'searchBarCotainerContent'", LinearLayout.class);
    target.contentTitle = Utils.findRequiredViewAsType(source, R.id.content_title, "field 'contentTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.default_layout, "field 'defaultLayout' and method 'onViewClicked'");
    target.defaultLayout = Utils.castView(view, R.id.default_layout, "field 'defaultLayout'", FrameLayout.class);
    defaultLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", RelativeLayout.class);
    target.titleIndicate = Utils.findRequiredViewAsType(source, R.id.titleIndicate, "field 'titleIndicate'", CommonTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.searchResultLayout = Utils.findRequiredViewAsType(source, R.id.search_result_layout, "field 'searchResultLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunitySearchActivity target = this.target;
    // A second unbind fails here at once instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds the views after unbinding.
    target.headbarCancleText = null;
    target.searchInput = null;
    target.deleteBtn = null;
    target.searchBarCotainerContent = null;
    target.contentTitle = null;
    target.defaultLayout = null;
    target.errorLayout = null;
    target.titleIndicate = null;
    target.viewPager = null;
    target.searchResultLayout = null;

    // Listeners are removed so these views stop forwarding clicks to the activity.
    headbarCancleTextView.setOnClickListener(null);
    headbarCancleTextView = null;
    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;
    defaultLayoutView.setOnClickListener(null);
    defaultLayoutView = null;
  }
}
