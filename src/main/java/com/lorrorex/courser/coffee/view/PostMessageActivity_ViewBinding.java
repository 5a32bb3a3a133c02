/*
 * Binds the views of a PostMessageActivity layout to the activity's fields and sends clicks on
 * twelve of those views to its onViewClicked(View) method. unbind reverses this. The constructor
 * looks up each view by id under the source view and casts it to the field's type. For each
 * clickable view it also keeps a private reference, so that unbind can remove the listener later.
 * Each listener is a ButterKnife DebouncingOnClickListener, which drops clicks that arrive in
 * quick succession. unbind works once: it clears target, so a second call throws.
 */
package com.lorrorex.courser.coffee.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.lorrorex.courser.common.view.widget.AddPhotoAlbumView;

public class PostMessageActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private PostMessageActivity target;

  /**
   * This field and the eleven like it are kept only so unbind can detach each click listener.
   * choosePostTopic has no activity field, so its private reference is the only handle unbind has
   * on it.
   */
  private View viewMessageEditView;

  private View viewShowExpressionView;

  private View viewShowVoiceIcon;

  private View viewVoiceExistIndicator;

  private View viewShowVoiceRecorderContainer;

  private View viewStopVoice;

  private View viewVoicePlayStatusText;

  private View viewPlayVoiceContainer;

  private View viewInputTextNum;

  private View viewClearInputContent;

  private View viewTitleRightBtn;

  private View viewChoosePostTopic;

  @UiThread
  public PostMessageActivity_ViewBinding(PostMessageActivity target) {
    // Searches the window's decor view, so ids are found anywhere in the activity's content.
    // setContentView must already have run, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostMessageActivity_ViewBinding(final PostMessageActivity target, View source) {
    // The anonymous listeners below capture the final target parameter, not this field. Clearing
    // the field in unbind therefore does not stop them; the listeners themselves must be removed.
    this.target = target;

    View view;
    // headBar has no listener, so it gets no private view field, and unbind only nulls the
    // activity field.
    target.headBar = Utils.findRequiredViewAsType(source, R.id.headBar, "field 'headBar'", CommonHeadBar.class);
    // Fetched first as a plain View so the same reference can be cast into the field and also
    // stored for listener removal. findRequiredView and castView throw if the id is missing or the
    // type does not match, and the quoted description names the field in that error.
    view = Utils.findRequiredView(source, R.id.messageEditView, "field 'messageEditView' and method 'onViewClicked'");
    target.messageEditView = Utils.castView(view, R.id.messageEditView, "field 'messageEditView'", EditText.class);
    viewMessageEditView = view;
    // Every clickable view shares this one handler. The activity tells them apart by the View
    // passed to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // addPhotoContainer and photoAlbumView are bound only to fields, so no listener is attached
    // here.
    target.addPhotoContainer = Utils.findRequiredViewAsType(source, R.id.add_photo_container, "field 'addPhotoContainer'", RelativeLayout.class);
    target.photoAlbumView = Utils.findRequiredViewAsType(source, R.id.photoAlbumView, "field 'photoAlbumView'", AddPhotoAlbumView.class);
    view = Utils.findRequiredView(source, R.id.showExpressionView, "field 'showExpressionView' and method 'onViewClicked'");
    target.showExpressionView = Utils.castView(view, R.id.showExpressionView, "field 'showExpressionView'", LinearLayout.class);
    viewShowExpressionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.showVoiceIcon, "field 'showVoiceIcon' and method 'onViewClicked'");
    target.showVoiceIcon = Utils.castView(view, R.id.showVoiceIcon, "field 'showVoiceIcon'", ImageView.class);
    viewShowVoiceIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.voiceExistIndicator, "field 'voiceExistIndicator' and method 'onViewClicked'");
    target.voiceExistIndicator = Utils.castView(view, R.id.voiceExistIndicator, "field 'voiceExistIndicator'", TextView.class);
    viewVoiceExistIndicator = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.showVoiceRecorderContainer, "field 'showVoiceRecorderContainer' and method 'onViewClicked'");
    target.showVoiceRecorderContainer = Utils.castView(view, R.id.showVoiceRecorderContainer, "field 'showVoiceRecorderContainer'", LinearLayout.class);
    viewShowVoiceRecorderContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stopVoice, "field 'stopVoice' and method 'onViewClicked'");
    target.stopVoice = Utils.castView(view, R.id.stopVoice, "field 'stopVoice'", ImageView.class);
    viewStopVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.voicePlayStatusText, "field 'voicePlayStatusText' and method 'onViewClicked'");
    target.voicePlayStatusText = Utils.castView(view, R.id.voicePlayStatusText, "field 'voicePlayStatusText'", TextView.class);
    viewVoicePlayStatusText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.playVoiceContainer, "field 'playVoiceContainer' and method 'onViewClicked'");
    target.playVoiceContainer = Utils.castView(view, R.id.playVoiceContainer, "field 'playVoiceContainer'", LinearLayout.class);
    viewPlayVoiceContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.inputTextNum, "field 'inputTextNum' and method 'onViewClicked'");
    target.inputTextNum = Utils.castView(view, R.id.inputTextNum, "field 'inputTextNum'", TextView.class);
    viewInputTextNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound only to a field. Clicks are attached to clearInputContent on the next lines, not to
    // this icon.
    target.cleanInputIcon = Utils.findRequiredViewAsType(source, R.id.cleanInputIcon, "field 'cleanInputIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.clearInputContent, "field 'clearInputContent' and method 'onViewClicked'");
    target.clearInputContent = Utils.castView(view, R.id.clearInputContent, "field 'clearInputContent'", LinearLayout.class);
    viewClearInputContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.topicName = Utils.findRequiredViewAsType(source, R.id.topicName, "field 'topicName'", TextView.class);
    target.playVoice = Utils.findRequiredViewAsType(source, R.id.playVoice, "field 'playVoice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.titleRightBtn, "field 'titleRightBtn' and method 'onViewClicked'");
    target.titleRightBtn = Utils.castView(view, R.id.titleRightBtn, "field 'titleRightBtn'", TextView.class);
    viewTitleRightBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // No cast is needed because the rightArrow field is typed as a plain View.
    target.rightArrow = Utils.findRequiredView(source, R.id.right_arrow, "field 'rightArrow'");
    // Bound for clicks only. The description string says "method" because no field is assigned.
    view = Utils.findRequiredView(source, R.id.choosePostTopic, "method 'onViewClicked'");
    viewChoosePostTopic = view;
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
    // The field is copied to a local and cleared before anything else. A second call therefore
    // hits the throw instead of nulling fields twice.
    PostMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity can no longer reach its views through these fields, and
    // any later use of them in the activity reads null.
    target.headBar = null;
    target.messageEditView = null;
    target.addPhotoContainer = null;
    target.photoAlbumView = null;
    target.showExpressionView = null;
    target.showVoiceIcon = null;
    target.voiceExistIndicator = null;
    target.showVoiceRecorderContainer = null;
    target.stopVoice = null;
    target.voicePlayStatusText = null;
    target.playVoiceContainer = null;
    target.inputTextNum = null;
    target.cleanInputIcon = null;
    target.clearInputContent = null;
    target.topicName = null;
    target.playVoice = null;
    target.titleRightBtn = null;
    target.rightArrow = null;

    // Clearing each listener breaks the path from the view through the anonymous listener to the
    // activity. Nulling the private field then drops this binding's own reference.
    viewMessageEditView.setOnClickListener(null);
    viewMessageEditView = null;
    viewShowExpressionView.setOnClickListener(null);
    viewShowExpressionView = null;
    viewShowVoiceIcon.setOnClickListener(null);
    viewShowVoiceIcon = null;
    viewVoiceExistIndicator.setOnClickListener(null);
    viewVoiceExistIndicator = null;
    viewShowVoiceRecorderContainer.setOnClickListener(null);
    viewShowVoiceRecorderContainer = null;
    viewStopVoice.setOnClickListener(null);
    viewStopVoice = null;
    viewVoicePlayStatusText.setOnClickListener(null);
    viewVoicePlayStatusText = null;
    viewPlayVoiceContainer.setOnClickListener(null);
    viewPlayVoiceContainer = null;
    viewInputTextNum.setOnClickListener(null);
    viewInputTextNum = null;
    viewClearInputContent.setOnClickListener(null);
    viewClearInputContent = null;
    viewTitleRightBtn.setOnClickListener(null);
    viewTitleRightBtn = null;
    viewChoosePostTopic.setOnClickListener(null);
    viewChoosePostTopic = null;
  }
}
