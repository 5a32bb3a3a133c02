/*
 * Connects AnswerDetailActivity's fields to views found by id and routes nine clickable views to
 * its onViewClicked. Construction resolves every id under the source view, throwing if one is
 * missing or of the wrong type. It installs a debouncing listener on each clickable view and
 * remembers that view privately. unbind may run once: it nulls the activity's view fields, then
 * removes each listener and drops the remembered views. Afterward the activity holds no views, and
 * no view holds a listener that captures the activity.
 */
package com.lorrorex.courser.community.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AnswerDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means this binding is spent.
   */
  private AnswerDetailActivity target;

  /**
   * The *ClickView fields repeat views also stored on the activity. They are needed because unbind
   * nulls the activity fields before removing the listeners.
   */
  private View inputEditClickView;

  private View sendTextClickView;

  private View expandClickView;

  private View addImageClickView;

  private View cancelReplyClickView;

  private View expendSendClickView;

  private View expendAddImageClickView;

  private View expendInputClickView;

  private View hideDialogClickView;

  @UiThread
  public AnswerDetailActivity_ViewBinding(AnswerDetailActivity target) {
    // Searches the whole window through its decor view, so the layout must already be attached to
    // the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerDetailActivity_ViewBinding(final AnswerDetailActivity target, View source) {
    this.target = target;

    // CommonHeadBar and SmartRefreshLayout are checked by class, so a layout using another view
    // type under these ids fails here.
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.headerBar, "field 'headerBar'", CommonHeadBar.class);
    // Bound as a plain View with no type check, unlike its neighbours.
    target.productDetailHeadbarLine = Utils.findRequiredView(source, R.id.productDetailHeadbarLine, "field 'productDetailHeadbarLine'");
    // recyclerView and pictureRecyclerView use different ids (R.id.recyclerView and
    // R.id.recycler_view), so swapping the ids in the layout would bind the wrong list to each
    // field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.normalView = Utils.findRequiredViewAsType(source, R.id.normal_view, "field 'normalView'", LinearLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'errorLayout'", RelativeLayout.class);
    View view;
    // The input EditText is both a field and a click target, so taps on it also reach
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.input_edit_view, "field 'inputEditView' and method 'onViewClicked'");
    target.inputEditView = Utils.castView(view, R.id.input_edit_view, "field 'inputEditView'", EditText.class);
    inputEditClickView = view;
    // The debouncing listener drops further taps until its re-enable step runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call this same method, so it must branch on the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_text_view, "field 'sendTextView' and method 'onViewClicked'");
    target.sendTextView = Utils.castView(view, R.id.send_text_view, "field 'sendTextView'", TextView.class);
    sendTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.inputBoxLayout = Utils.findRequiredViewAsType(source, R.id.input_box_layout, "field 'inputBoxLayout'", LinearLayout.class);
    target.goQuestionDetail = Utils.findRequiredViewAsType(source, R.id.go_question_detail, "field 'goQuestionDetail'", TextView.class);
    target.pictureRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'pictureRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.expand_view, "field 'expandView' and method 'onViewClicked'");
    target.expandView = Utils.castView(view, R.id.expand_view, "field 'expandView'", ImageView.class);
    expandClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_image_view, "field 'addImageView' and method 'onViewClicked'");
    target.addImageView = Utils.castView(view, R.id.add_image_view, "field 'addImageView'", ImageView.class);
    addImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_reply, "field 'cancelReply' and method 'onViewClicked'");
    target.cancelReply = Utils.castView(view, R.id.cancel_reply, "field 'cancelReply'", TextView.class);
    cancelReplyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.expend_send_view, "field 'expendSendView' and method 'onViewClicked'");
    target.expendSendView = Utils.castView(view, R.id.expend_send_view, "field 'expendSendView'", TextView.class);
    expendSendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike inputEditView, expendEditText gets only its field and no click listener.
    target.expendEditText = Utils.findRequiredViewAsType(source, R.id.expend_edit_text, "field 'expendEditText'", EditText.class);
    target.expendRecyclerView = Utils.findRequiredViewAsType(source, R.id.expend_recycler_view, "field 'expendRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.expend_add_image_view, "field 'expendAddImageView' and method 'onViewClicked'");
    target.expendAddImageView = Utils.castView(view, R.id.expend_add_image_view, "field 'expendAddImageView'", ImageView.class);
    expendAddImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.expend_input_view, "field 'expendInputView' and method 'onViewClicked'");
    target.expendInputView = Utils.castView(view, R.id.expend_input_view, "field 'expendInputView'", LinearLayout.class);
    expendInputClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hide_dialog_view, "field 'hideDialogView' and method 'onViewClicked'");
    // Stored without a cast, so any view type is accepted under this id.
    target.hideDialogView = view;
    hideDialogClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called at most once; the clickable views keep their listeners until it runs.
   */
  @Override
  @CallSuper
  public void unbind() {
    AnswerDetailActivity target = this.target;
    // A second call throws because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's fields in the same order they were bound, so the activity no longer
    // holds these views.
    target.headerBar = null;
    target.productDetailHeadbarLine = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.normalView = null;
    target.errorLayout = null;
    target.inputEditView = null;
    target.sendTextView = null;
    target.inputBoxLayout = null;
    target.goQuestionDetail = null;
    target.pictureRecyclerView = null;
    target.expandView = null;
    target.inputLayout = null;
    target.addImageView = null;
    target.cancelReply = null;
    target.expendSendView = null;
    target.expendEditText = null;
    target.expendRecyclerView = null;
    target.expendAddImageView = null;
    target.expendInputView = null;
    target.hideDialogView = null;

    // Listeners are removed through the private references because the activity fields are already
    // null. Each removal also releases the anonymous listener that holds target.
    inputEditClickView.setOnClickListener(null);
    inputEditClickView = null;
    sendTextClickView.setOnClickListener(null);
    sendTextClickView = null;
    expandClickView.setOnClickListener(null);
    expandClickView = null;
    addImageClickView.setOnClickListener(null);
    addImageClickView = null;
    cancelReplyClickView.setOnClickListener(null);
    cancelReplyClickView = null;
    expendSendClickView.setOnClickListener(null);
    expendSendClickView = null;
    expendAddImageClickView.setOnClickListener(null);
    expendAddImageClickView = null;
    expendInputClickView.setOnClickListener(null);
    expendInputClickView = null;
    // The last listener view is cleared here, so no reference to a bound view stays in this
    // object.
    hideDialogClickView.setOnClickListener(null);
    hideDialogClickView = null;
  }
}
