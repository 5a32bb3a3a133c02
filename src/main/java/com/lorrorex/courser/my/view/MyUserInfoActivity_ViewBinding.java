/*
 * Connects MyUserInfoActivity's profile fields to views found in its window and routes clicks from
 * fourteen of them to the activity's single onClick(View). Each clickable view is looked up as
 * required, cast to the field's type where the activity holds a field, and also kept in a private
 * Root reference so that unbind can remove its listener. Five display views are only bound as
 * fields. unbind may run once: it nulls all sixteen activity fields, then detaches and drops every
 * stored click listener.
 */
package com.lorrorex.courser.my.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.HeadBar;
import com.lorrorex.courser.common.view.custom.my.LeftRightView;

public class MyUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind and used there to detect a repeated call.
   */
  private MyUserInfoActivity target;

  /**
   * Each Root reference exists so unbind can clear the view's click listener; for the header
   * container, major item and save button it is the only reference kept.
   */
  private View genderItemRoot;

  private View nickNameLayoutRoot;

  private View nickNameEditRoot;

  private View schoolItemRoot;

  private View gradeItemRoot;

  private View birthdayItemRoot;

  private View cityItemRoot;

  private View userTypeItemRoot;

  private View decorateStudentRoot;

  private View privilegeRoot;

  private View artBasicsRoot;

  private View headerContainerRoot;

  private View majorItemRoot;

  private View saveInfoRoot;

  @UiThread
  public MyUserInfoActivity_ViewBinding(MyUserInfoActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyUserInfoActivity_ViewBinding(final MyUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the id is absent; the description names the field and method only for that failure
    // message.
    view = Utils.findRequiredView(source, R.id.genderItem, "field 'genderItem' and method 'onClick'");
    // Casting is a separate step, so one found view serves as both the typed field and the click
    // target.
    target.genderItem = Utils.castView(view, R.id.genderItem, "field 'genderItem'", LeftRightView.class);
    genderItemRoot = view;
    // The debouncing listener ignores further clicks until the main thread has run its re-enable
    // step, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views forward to this one method, so the activity has to tell them apart
        // by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nickname_layout, "field 'nickNameLayout' and method 'onClick'");
    target.nickNameLayout = Utils.castView(view, R.id.nickname_layout, "field 'nickNameLayout'", RelativeLayout.class);
    nickNameLayoutRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The nickname editor is clickable as well as editable; taps on it also go to onClick.
    view = Utils.findRequiredView(source, R.id.nickname_edit, "field 'nickNameEdit' and method 'onClick'");
    target.nickNameEdit = Utils.castView(view, R.id.nickname_edit, "field 'nickNameEdit'", EditText.class);
    nickNameEditRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id school_name_edit fills the schoolItemView field, which is an EditText rather than a
    // LeftRightView.
    view = Utils.findRequiredView(source, R.id.school_name_edit, "field 'schoolItemView' and method 'onClick'");
    target.schoolItemView = Utils.castView(view, R.id.school_name_edit, "field 'schoolItemView'", EditText.class);
    schoolItemRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gradeItemView, "field 'gradeItemView' and method 'onClick'");
    target.gradeItemView = Utils.castView(view, R.id.gradeItemView, "field 'gradeItemView'", LeftRightView.class);
    gradeItemRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthdayItemView, "field 'birthdayItemView' and method 'onClick'");
    target.birthdayItemView = Utils.castView(view, R.id.birthdayItemView, "field 'birthdayItemView'", LeftRightView.class);
    birthdayItemRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cityItemView, "field 'cityItemView' and method 'onClick'");
    target.cityItemView = Utils.castView(view, R.id.cityItemView, "field 'cityItemView'", LeftRightView.class);
    cityItemRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userTypeItemView, "field 'userTypeItemView' and method 'onClick'");
    target.userTypeItemView = Utils.castView(view, R.id.userTypeItemView, "field 'userTypeItemView'", LeftRightView.class);
    userTypeItemRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views: bound as fields with no listener, so unbind only nulls them.
    target.simpHeaderImage = Utils.findRequiredViewAsType(source, R.id.simpHeaderImage, "field 'simpHeaderImage'", SimpleDraweeView.class);
    target.lorrorexIdText = Utils.findRequiredViewAsType(source, R.id.lorrorexIdText, "field 'lorrorexIdText'", TextView.class);
    // The field headBar is filled from the id register_supply_headbar.
    target.headBar = Utils.findRequiredViewAsType(source, R.id.register_supply_headbar, "field 'headBar'", HeadBar.class);
    target.defaultErrorView = Utils.findRequiredViewAsType(source, R.id.defaultErrorView, "field 'defaultErrorView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.decorateStudentView, "field 'decorateStudentView' and method 'onClick'");
    target.decorateStudentView = Utils.castView(view, R.id.decorateStudentView, "field 'decorateStudentView'", LeftRightView.class);
    decorateStudentRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privilegeView, "field 'privilegeView' and method 'onClick'");
    target.privilegeView = Utils.castView(view, R.id.privilegeView, "field 'privilegeView'", LeftRightView.class);
    privilegeRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.arrowImageView, "field 'arrowImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.art_basics, "field 'artBasics' and method 'onClick'");
    // The field filled is artBasicsView, while the failure message names 'artBasics'; the string
    // affects only error text.
    target.artBasicsView = Utils.castView(view, R.id.art_basics, "field 'artBasics'", LeftRightView.class);
    artBasicsRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Click-only views: no activity field is set, so the found view is kept only in its Root
    // reference.
    view = Utils.findRequiredView(source, R.id.llHeaderContainer, "method 'onClick'");
    headerContainerRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.majorItemView, "method 'onClick'");
    majorItemRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The save button is bound like the other click-only views; saving itself happens in the
    // activity's onClick.
    view = Utils.findRequiredView(source, R.id.tv_save_information, "method 'onClick'");
    saveInfoRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyUserInfoActivity target = this.target;
    // A second call throws, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so code in the activity must not use them
    // after unbinding.
    target.genderItem = null;
    target.nickNameLayout = null;
    target.nickNameEdit = null;
    target.schoolItemView = null;
    target.gradeItemView = null;
    target.birthdayItemView = null;
    target.cityItemView = null;
    target.userTypeItemView = null;
    target.simpHeaderImage = null;
    target.lorrorexIdText = null;
    target.headBar = null;
    target.defaultErrorView = null;
    target.decorateStudentView = null;
    target.privilegeView = null;
    target.arrowImageView = null;
    target.artBasicsView = null;

    // Each stored view loses its listener, which captures the activity, and the Root reference is
    // dropped after it; the order across views does not matter.
    genderItemRoot.setOnClickListener(null);
    genderItemRoot = null;
    nickNameLayoutRoot.setOnClickListener(null);
    nickNameLayoutRoot = null;
    nickNameEditRoot.setOnClickListener(null);
    nickNameEditRoot = null;
    schoolItemRoot.setOnClickListener(null);
    schoolItemRoot = null;
    gradeItemRoot.setOnClickListener(null);
    gradeItemRoot = null;
    birthdayItemRoot.setOnClickListener(null);
    birthdayItemRoot = null;
    cityItemRoot.setOnClickListener(null);
    cityItemRoot = null;
    userTypeItemRoot.setOnClickListener(null);
    userTypeItemRoot = null;
    decorateStudentRoot.setOnClickListener(null);
    decorateStudentRoot = null;
    privilegeRoot.setOnClickListener(null);
    privilegeRoot = null;
    artBasicsRoot.setOnClickListener(null);
    artBasicsRoot = null;
    headerContainerRoot.setOnClickListener(null);
    headerContainerRoot = null;
    majorItemRoot.setOnClickListener(null);
    majorItemRoot = null;
    saveInfoRoot.setOnClickListener(null);
    saveInfoRoot = null;
  }
}
