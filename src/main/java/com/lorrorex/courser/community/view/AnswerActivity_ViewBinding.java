/*
 * Wires AnswerActivity's view fields and click handling to a view tree, and later releases them.
 * The constructor looks up each view by id under the source view and stores it on the activity.
 * For the eight clickable views, it also keeps a private reference and installs a debouncing
 * listener that forwards to the activity's single onViewClicked. unbind reverses this: it clears
 * the activity fields, then detaches and forgets each listener view. It may run only once per
 * instance.
 */
package com.lorrorex.courser.community.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.widget.ninegrid.NineGridLayout;
import com.lorrorex.courser.common.view.voiceview.VoiceContainView;
import com.lorrorex.courser.common.view.widget.AddPhotoAlbumView;

/**
 * One instance binds one activity; once unbound it cannot bind again, since only the constructor
 * sets target.
 */
public class AnswerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private AnswerActivity target;

  /**
   * Kept only so unbind can remove the submit listener; the other private View fields serve their
   * views the same way.
   */
  private View submitView;

  private View openAlbumView;

  private View recordView;

  private View arrowCloseView;

  private View arrowOpenView;

  private View questionContainView;

  private View answerContentView;

  private View backView;

  @UiThread
  public AnswerActivity_ViewBinding(AnswerActivity target) {
    // Binds against the window's decor view, so ids are searched across the whole activity window.
    // The layout must already be in that window, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerActivity_ViewBinding(final AnswerActivity target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted description when the id is absent or the view
    // has another type, so the layout must contain every id bound here.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    View view;
    // The description names both the field and the method because this one view serves both;
    // castView then checks its type separately.
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onViewClicked'");
    target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", TextView.class);
    submitView = view;
    // The debouncing listener ignores clicks arriving before its re-enable step runs on the main
    // thread, so a quick double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view routes to this one method, which has to tell them apart by the view
        // passed in.
        target.onViewClicked(p0);
      }
    });
    target.mSurplusText = Utils.findRequiredViewAsType(source, R.id.surplus_text, "field 'mSurplusText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.open_album, "field 'mOpenAlbum' and method 'onViewClicked'");
    target.mOpenAlbum = Utils.castView(view, R.id.open_album, "field 'mOpenAlbum'", ImageView.class);
    openAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record, "field 'mRecord' and method 'onViewClicked'");
    target.mRecord = Utils.castView(view, R.id.record, "field 'mRecord'", ImageView.class);
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBottomContain = Utils.findRequiredViewAsType(source, R.id.bottom_contain, "field 'mBottomContain'", ConstraintLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mQuestionText = Utils.findRequiredViewAsType(source, R.id.question_text, "field 'mQuestionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.arrow_close, "field 'mArrowClose' and method 'onViewClicked'");
    target.mArrowClose = Utils.castView(view, R.id.arrow_close, "field 'mArrowClose'", ImageView.class);
    arrowCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNineGridLayout = Utils.findRequiredViewAsType(source, R.id.nineGridLayout, "field 'mNineGridLayout'", NineGridLayout.class);
    target.mTopicTitle = Utils.findRequiredViewAsType(source, R.id.topic_title, "field 'mTopicTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.arrow_open, "field 'mArrowOpen' and method 'onViewClicked'");
    target.mArrowOpen = Utils.castView(view, R.id.arrow_open, "field 'mArrowOpen'", ImageView.class);
    arrowOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mQuestionSupplement = Utils.findRequiredViewAsType(source, R.id.question_supplement, "field 'mQuestionSupplement'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.question_contain, "field 'mQuestionContain' and method 'onViewClicked'");
    target.mQuestionContain = Utils.castView(view, R.id.question_contain, "field 'mQuestionContain'", RelativeLayout.class);
    questionContainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_content, "field 'mAnswerContent' and method 'onViewClicked'");
    target.mAnswerContent = Utils.castView(view, R.id.answer_content, "field 'mAnswerContent'", EditText.class);
    answerContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mVoiceContainView = Utils.findRequiredViewAsType(source, R.id.voiceContainView, "field 'mVoiceContainView'", VoiceContainView.class);
    target.photoAlbumView = Utils.findRequiredViewAsType(source, R.id.photoAlbumView, "field 'photoAlbumView'", AddPhotoAlbumView.class);
    // The back button gets only a click listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerActivity target = this.target;
    // A second call throws because the first already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks this binding as used up before anything else is released.
    this.target = null;

    // Clearing these lets the activity drop its references to the views.
    target.rootView = null;
    target.mSubmit = null;
    target.mSurplusText = null;
    target.mOpenAlbum = null;
    target.mRecord = null;
    target.mBottomContain = null;
    target.mScrollView = null;
    target.mQuestionText = null;
    target.mArrowClose = null;
    target.mNineGridLayout = null;
    target.mTopicTitle = null;
    target.mArrowOpen = null;
    target.mQuestionSupplement = null;
    target.mQuestionContain = null;
    target.mAnswerContent = null;
    target.mVoiceContainView = null;
    target.photoAlbumView = null;

    // Each anonymous listener captures target, so removing it stops the view from keeping the
    // activity reachable. These fields are non-null here because the constructor either set all of
    // them or threw.
    submitView.setOnClickListener(null);
    submitView = null;
    openAlbumView.setOnClickListener(null);
    openAlbumView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    arrowCloseView.setOnClickListener(null);
    arrowCloseView = null;
    arrowOpenView.setOnClickListener(null);
    arrowOpenView = null;
    questionContainView.setOnClickListener(null);
    questionContainView = null;
    answerContentView.setOnClickListener(null);
    answerContentView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
