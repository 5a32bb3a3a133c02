/*
 * Connects a NewRecordedActivity to the views of its inflated layout. The constructor looks up
 * each required view by id, casts it to the type the activity field expects, stores it on the
 * activity, and gives thirteen views click listeners that all forward to the activity's single
 * onClick(View). Those thirteen views are also kept in this object's own fields so that unbind()
 * can detach their listeners later. unbind() then clears every activity field the constructor set
 * and can run only once; a second call throws. Construction must run on the UI thread after the
 * layout exists, because a missing id or a wrong view type fails at once.
 */
package com.lorrorex.courser.threescreen.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.live.widget.RecordVideoStatusView;
import com.lorrorex.courser.player.view.AutoMoveTextView;
import com.lorrorex.courser.player.view.HotPointParent;
import com.lorrorex.courser.player.view.MarkGridView;
import com.lorrorex.courser.player.view.PlayerSeekBar;
import com.lorrorex.courser.player.view.TrySeeOverView;
import com.lorrorex.courser.threescreen.widget.LorroRexDanmakuView;
import com.lorrorex.courser.threescreen.widget.RecordedPlayView;
import com.lorrorex.courser.threescreen.widget.SpeedView;

public class NewRecordedActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; unbind() sets it to null, and that null is what
   * marks the bindings as already cleared.
   */
  private NewRecordedActivity target;

  /**
   * Each View field below holds one view that received a click listener and exists only so
   * unbind() can remove that listener; the replay layout is the one clickable view with no
   * matching activity field.
   */
  private View backContainerView;

  private View backButtonView;

  private View playButtonView;

  private View speedButtonView;

  private View cutView;

  private View cutTipView;

  private View eyesCareView;

  private View eyeCareTipView;

  private View resetView;

  private View cancelView;

  private View submitView;

  private View bulletView;

  private View replayLayoutView;

  @UiThread
  public NewRecordedActivity_ViewBinding(NewRecordedActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole activity
    // content; setContentView must already have run or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Main constructor: source is the root searched for every id. Fields are assigned straight onto
   * the activity in the order shown, so a throw partway through leaves the earlier fields already
   * set.
   */
  @UiThread
  public NewRecordedActivity_ViewBinding(final NewRecordedActivity target, View source) {
    this.target = target;

    // Scratch variable reused for every view that needs both a field and a listener: the view is
    // found once, cast for the field, stored for unbind() and then given its listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type, so a layout change shows up here at startup rather than as a
    // later NullPointerException.
    target.fullScreenLoadingProgress = Utils.findRequiredViewAsType(source, R.id.full_screen_loading, "field 'fullScreenLoadingProgress'", RecordVideoStatusView.class);
    target.videoPlayView = Utils.findRequiredViewAsType(source, R.id.course_main_videoplayview, "field 'videoPlayView'", RecordedPlayView.class);
    target.videoPlayerTabbar = Utils.findRequiredViewAsType(source, R.id.video_player_tabbar, "field 'videoPlayerTabbar'", LinearLayout.class);
    target.playSeekBar = Utils.findRequiredViewAsType(source, R.id.video_player_controll_seekbar, "field 'playSeekBar'", PlayerSeekBar.class);
    target.hotPointParent = Utils.findRequiredViewAsType(source, R.id.hot_point_parent, "field 'hotPointParent'", HotPointParent.class);
    target.playProgressText = Utils.findRequiredViewAsType(source, R.id.video_player_controll_playing_progress, "field 'playProgressText'", TextView.class);
    target.llTitleTabBar = Utils.findRequiredViewAsType(source, R.id.video_player_title_bar, "field 'llTitleTabBar'", LinearLayout.class);
    // The description names both the field and the handler, so a failed lookup reports every
    // binding that depends on this id.
    view = Utils.findRequiredView(source, R.id.video_player_back_btn_container, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.video_player_back_btn_container, "field 'llBack'", LinearLayout.class);
    backContainerView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the main thread re-enables
    // it, so a rapid double tap reaches onClick only once. The anonymous listener captures the
    // final target, which is why unbind() must remove it again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same onClick(View) and passes in the clicked view, so the
        // activity tells the controls apart only by that argument.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_player_back_btn, "field 'ibBack' and method 'onClick'");
    target.ibBack = Utils.castView(view, R.id.video_player_back_btn, "field 'ibBack'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_player_controll_play_btn, "field 'playButton' and method 'onClick'");
    target.playButton = Utils.castView(view, R.id.video_player_controll_play_btn, "field 'playButton'", ImageButton.class);
    playButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.video_player_title, "field 'tvTitle'", TextView.class);
    target.imgReplay = Utils.findRequiredViewAsType(source, R.id.imgReplay, "field 'imgReplay'", LinearLayout.class);
    target.viewTrySee = Utils.findRequiredViewAsType(source, R.id.viewTrySee, "field 'viewTrySee'", TrySeeOverView.class);
    view = Utils.findRequiredView(source, R.id.video_speed_view, "field 'changePlaySpeedView' and method 'onClick'");
    target.changePlaySpeedView = Utils.castView(view, R.id.video_speed_view, "field 'changePlaySpeedView'", TextView.class);
    speedButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handling use the single-call lookup, which finds and casts in one step
    // and needs no stored reference for unbinding.
    target.speedView = Utils.findRequiredViewAsType(source, R.id.speed_recycler, "field 'speedView'", SpeedView.class);
    target.cutAndSpeedBtnLayout = Utils.findRequiredViewAsType(source, R.id.cut_and_speed_btn_layout, "field 'cutAndSpeedBtnLayout'", LinearLayout.class);
    target.imgTabShow = Utils.findRequiredViewAsType(source, R.id.imgTabShow, "field 'imgTabShow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imgCut, "field 'imgCut' and method 'onClick'");
    target.imgCut = Utils.castView(view, R.id.imgCut, "field 'imgCut'", ImageView.class);
    cutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgCutTip, "field 'imgCutTip' and method 'onClick'");
    target.imgCutTip = Utils.castView(view, R.id.imgCutTip, "field 'imgCutTip'", ImageView.class);
    cutTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.gestureContainer = Utils.findRequiredViewAsType(source, R.id.video_player_gesture_container, "field 'gestureContainer'", RelativeLayout.class);
    target.imgGesture = Utils.findRequiredViewAsType(source, R.id.video_player_gesture_type_icon, "field 'imgGesture'", ImageView.class);
    target.tvGesture = Utils.findRequiredViewAsType(source, R.id.video_player_gesture_type_tip, "field 'tvGesture'", TextView.class);
    target.markGridView = Utils.findRequiredViewAsType(source, R.id.mgv_mark, "field 'markGridView'", MarkGridView.class);
    target.studentSignTv = Utils.findRequiredViewAsType(source, R.id.tv_student_sign, "field 'studentSignTv'", AutoMoveTextView.class);
    view = Utils.findRequiredView(source, R.id.btEyesCare, "field 'btEyesCare' and method 'onClick'");
    target.btEyesCare = Utils.castView(view, R.id.btEyesCare, "field 'btEyesCare'", ImageView.class);
    eyesCareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain View with no cast, so any view type at this id satisfies the lookup.
    target.vEyesCare = Utils.findRequiredView(source, R.id.vEyesCare, "field 'vEyesCare'");
    view = Utils.findRequiredView(source, R.id.eyeCareTip, "field 'eyeCareTip' and method 'onClick'");
    target.eyeCareTip = Utils.castView(view, R.id.eyeCareTip, "field 'eyeCareTip'", RelativeLayout.class);
    eyeCareTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mDanMaView = Utils.findRequiredViewAsType(source, R.id.danmaku_view, "field 'mDanMaView'", LorroRexDanmakuView.class);
    target.llReset = Utils.findRequiredViewAsType(source, R.id.llReset, "field 'llReset'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btReset, "field 'btReset' and method 'onClick'");
    target.btReset = Utils.castView(view, R.id.btReset, "field 'btReset'", Button.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btCancel, "field 'btCancel' and method 'onClick'");
    target.btCancel = Utils.castView(view, R.id.btCancel, "field 'btCancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btSubmit, "field 'btSubmit' and method 'onClick'");
    target.btSubmit = Utils.castView(view, R.id.btSubmit, "field 'btSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_player_dammun_image, "field 'ivBullet' and method 'onClick'");
    target.ivBullet = Utils.castView(view, R.id.video_player_dammun_image, "field 'ivBullet'", ImageView.class);
    bulletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flTestPaper = Utils.findRequiredViewAsType(source, R.id.fl_test_paper, "field 'flTestPaper'", FrameLayout.class);
    target.questionView = Utils.findRequiredViewAsType(source, R.id.questionView, "field 'questionView'", QuestionView.class);
    // Bound only for its click: no activity field receives it, so replayLayoutView is the only
    // reference this binding keeps for clearing the listener.
    view = Utils.findRequiredView(source, R.id.replay_layout, "method 'onClick'");
    replayLayoutView = view;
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
    // Copies the target into a local and nulls the field before anything else, so a second
    // unbind() finds null and throws instead of touching an activity that was already released.
    NewRecordedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all thirty-five view fields the constructor set, so the activity no longer holds its
    // views; code that reads these fields after unbinding sees null.
    target.fullScreenLoadingProgress = null;
    target.videoPlayView = null;
    target.videoPlayerTabbar = null;
    target.playSeekBar = null;
    target.hotPointParent = null;
    target.playProgressText = null;
    target.llTitleTabBar = null;
    target.llBack = null;
    target.ibBack = null;
    target.playButton = null;
    target.tvTitle = null;
    target.imgReplay = null;
    target.viewTrySee = null;
    target.changePlaySpeedView = null;
    target.speedView = null;
    target.cutAndSpeedBtnLayout = null;
    target.imgTabShow = null;
    target.imgCut = null;
    target.imgCutTip = null;
    target.gestureContainer = null;
    target.imgGesture = null;
    target.tvGesture = null;
    target.markGridView = null;
    target.studentSignTv = null;
    target.btEyesCare = null;
    target.vEyesCare = null;
    target.eyeCareTip = null;
    target.mDanMaView = null;
    target.llReset = null;
    target.btReset = null;
    target.btCancel = null;
    target.btSubmit = null;
    target.ivBullet = null;
    target.flTestPaper = null;
    target.questionView = null;

    // Removes each stored listener before dropping the reference, because the anonymous listeners
    // capture the activity and would otherwise keep it reachable through the views. All these
    // fields are non-null here, since a failed required lookup makes the constructor throw before
    // any binding exists.
    backContainerView.setOnClickListener(null);
    backContainerView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    playButtonView.setOnClickListener(null);
    playButtonView = null;
    speedButtonView.setOnClickListener(null);
    speedButtonView = null;
    cutView.setOnClickListener(null);
    cutView = null;
    cutTipView.setOnClickListener(null);
    cutTipView = null;
    eyesCareView.setOnClickListener(null);
    eyesCareView = null;
    eyeCareTipView.setOnClickListener(null);
    eyeCareTipView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    bulletView.setOnClickListener(null);
    bulletView = null;
    replayLayoutView.setOnClickListener(null);
    replayLayoutView = null;
  }
}
