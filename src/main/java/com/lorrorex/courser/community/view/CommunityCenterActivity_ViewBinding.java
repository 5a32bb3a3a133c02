package com.lorrorex.courser.community.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.tab.tablayout.CommonTabLayout;

public class CommunityCenterActivity_ViewBinding implements Unbinder {
  private CommunityCenterActivity target;

  private View viewBackView;

  private View viewMineView;

  private View viewMessageView;

  @UiThread
  public CommunityCenterActivity_ViewBinding(CommunityCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityCenterActivity_ViewBinding(final CommunityCenterActivity target, View source) {
    this.target = target;

    View view;
    target.headbarLeftBtn = Utils.findRequiredViewAsType(source, R.id.headbar_left_btn, "field 'headbarLeftBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_view, "field 'backView' and method 'onViewClicked'");
    target.backView = Utils.castView(view, R.id.back_view, "field 'backView'", LinearLayout.class);
    viewBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleIndicate = Utils.findRequiredViewAsType(source, R.id.titleIndicate, "field 'titleIndicate'", CommonTabLayout.class);
    view = Utils.findRequiredView(source, R.id.mineView, "field 'mineView' and method 'onViewClicked'");
    target.mineView = Utils.castView(view, R.id.mineView, "field 'mineView'", SimpleDraweeView.class);
    viewMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.messageView, "field 'messageView' and method 'onViewClicked'");
    target.messageView = Utils.castView(view, R.id.messageView, "field 'messageView'", ImageView.class);
    viewMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoAnimViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headbarLeftBtn = null;
    target.backView = null;
    target.titleIndicate = null;
    target.mineView = null;
    target.messageView = null;
    target.viewPager = null;

    viewBackView.setOnClickListener(null);
    viewBackView = null;
    viewMineView.setOnClickListener(null);
    viewMineView = null;
    viewMessageView.setOnClickListener(null);
    viewMessageView = null;
  }
}
