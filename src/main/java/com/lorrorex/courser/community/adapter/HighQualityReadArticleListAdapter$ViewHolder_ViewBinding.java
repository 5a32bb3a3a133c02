/*
 * Binds the five view fields of HighQualityReadArticleListAdapter.ViewHolder to the views of an
 * inflated row and clears them again on unbind. topSplitLine is fetched as a plain View with no
 * type check. The other four are checked against their classes, and a missing id or a wrong class
 * makes the lookup throw an error that names the field.
 */
package com.lorrorex.courser.community.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;

public class HighQualityReadArticleListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HighQualityReadArticleListAdapter.ViewHolder target;

  @UiThread
  public HighQualityReadArticleListAdapter$ViewHolder_ViewBinding(
      HighQualityReadArticleListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.topSplitLine = Utils.findRequiredView(source, R.id.top_split_line, "field 'topSplitLine'");
    target.praiseText = Utils.findRequiredViewAsType(source, R.id.praise_text, "field 'praiseText'", TextView.class);
    target.readNumberText = Utils.findRequiredViewAsType(source, R.id.read_number_text, "field 'readNumberText'", TextView.class);
    target.articlePicture = Utils.findRequiredViewAsType(source, R.id.article_picture, "field 'articlePicture'", SimpleDraweeView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HighQualityReadArticleListAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so unbind works once and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topSplitLine = null;
    target.praiseText = null;
    target.readNumberText = null;
    target.articlePicture = null;
    target.content = null;
  }
}
