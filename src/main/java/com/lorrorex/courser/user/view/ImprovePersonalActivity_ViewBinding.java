/*
 * Wires the ImprovePersonalActivity's views to its fields and sends clicks on nine views to its
 * single onViewClicked handler, then undoes all of it in unbind. The constructor looks each view
 * up by resource id under a source view, casts it to the field's type and stores it on the target.
 * Each clickable view is also kept in a field of this object so unbind can detach its listener.
 * The layout must already be set when binding runs, and unbind may be called once only; a second
 * call throws IllegalStateException.
 */
package com.lorrorex.courser.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.HeadBar;

public class ImprovePersonalActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null; a null target therefore means the bindings are
   * already cleared.
   */
  private ImprovePersonalActivity target;

  /**
   * Kept only so unbind can remove click listeners; ll_art_basics has no field on the activity, so
   * artBasicsLayoutView is the only reference to that view.
   */
  private View userIconView;
  private View editNicknameView;
  private View nicknameLayoutView;
  private View sexLayoutView;
  private View cityLayoutView;
  private View gradeLayoutView;
  private View userTypeLayoutView;
  private View submitView;
  private View artBasicsLayoutView;

  @UiThread
  public ImprovePersonalActivity_ViewBinding(ImprovePersonalActivity target) {
    // Uses the window's decor view as the search root, so every id below must be present in the
    // activity's full view tree, which requires its content view to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImprovePersonalActivity_ViewBinding(final ImprovePersonalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting the description string, when the id is absent, so a layout
    // that drops one of these ids fails here at bind time rather than later through a null field.
    view = Utils.findRequiredView(source, R.id.user_icon, "field 'userIcon' and method 'onViewClicked'");
    target.userIcon = Utils.castView(view, R.id.user_icon, "field 'userIcon'", SimpleDraweeView.class);
    userIconView = view;
    // The debouncing listener ignores a click that follows another one too quickly, so a rapid
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound view calls the same handler, which has to tell the views apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_nickname, "field 'editNickname' and method 'onViewClicked'");
    // The nickname EditText is bound as a clickable view like the layouts, so taps on it also
    // reach onViewClicked.
    target.editNickname = Utils.castView(view, R.id.edit_nickname, "field 'editNickname'", EditText.class);
    editNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nickname_layout, "field 'nicknameLayout' and method 'onViewClicked'");
    target.nicknameLayout = Utils.castView(view, R.id.nickname_layout, "field 'nicknameLayout'", LinearLayout.class);
    nicknameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_layout, "field 'sexLayout' and method 'onViewClicked'");
    target.sexLayout = Utils.castView(view, R.id.sex_layout, "field 'sexLayout'", LinearLayout.class);
    sexLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.city_layout, "field 'cityLayout' and method 'onViewClicked'");
    target.cityLayout = Utils.castView(view, R.id.city_layout, "field 'cityLayout'", LinearLayout.class);
    cityLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.grade_layout, "field 'gradeLayout' and method 'onViewClicked'");
    target.gradeLayout = Utils.castView(view, R.id.grade_layout, "field 'gradeLayout'", LinearLayout.class);
    gradeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_type_layout, "field 'userTypeLayout' and method 'onViewClicked'");
    target.userTypeLayout = Utils.castView(view, R.id.user_type_layout, "field 'userTypeLayout'", LinearLayout.class);
    userTypeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These six views are assigned without listeners, so unbind only nulls them.
    target.sexTextView = Utils.findRequiredViewAsType(source, R.id.sex_text_view, "field 'sexTextView'", TextView.class);
    target.cityTextView = Utils.findRequiredViewAsType(source, R.id.city_text_view, "field 'cityTextView'", TextView.class);
    target.gradeTextView = Utils.findRequiredViewAsType(source, R.id.grade_text_view, "field 'gradeTextView'", TextView.class);
    target.artBasics = Utils.findRequiredViewAsType(source, R.id.art_basics, "field 'artBasics'", TextView.class);
    target.studentTypeTextView = Utils.findRequiredViewAsType(source, R.id.student_type_text_view, "field 'studentTypeTextView'", TextView.class);
    target.headBar = Utils.findRequiredViewAsType(source, R.id.head_bar, "field 'headBar'", HeadBar.class);
    // The description names only the method because no field receives this view.
    view = Utils.findRequiredView(source, R.id.ll_art_basics, "method 'onViewClicked'");
    artBasicsLayoutView = view;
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
    // Copied to a local before the field is cleared, so the rest of unbind can still reach the
    // activity while any repeat call finds null and throws.
    ImprovePersonalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's references so its fields no longer point at views after unbinding.
    target.userIcon = null;
    target.editNickname = null;
    target.nicknameLayout = null;
    target.sexLayout = null;
    target.cityLayout = null;
    target.gradeLayout = null;
    target.userTypeLayout = null;
    target.submit = null;
    target.sexTextView = null;
    target.cityTextView = null;
    target.gradeTextView = null;
    target.artBasics = null;
    target.studentTypeTextView = null;
    target.headBar = null;

    // Each anonymous listener captures the target activity, so removing it stops the view from
    // keeping the activity reachable.
    userIconView.setOnClickListener(null);
    userIconView = null;
    editNicknameView.setOnClickListener(null);
    editNicknameView = null;
    nicknameLayoutView.setOnClickListener(null);
    nicknameLayoutView = null;
    sexLayoutView.setOnClickListener(null);
    sexLayoutView = null;
    cityLayoutView.setOnClickListener(null);
    cityLayoutView = null;
    gradeLayoutView.setOnClickListener(null);
    gradeLayoutView = null;
    userTypeLayoutView.setOnClickListener(null);
    userTypeLayoutView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    artBasicsLayoutView.setOnClickListener(null);
    artBasicsLayoutView = null;
  }
}
