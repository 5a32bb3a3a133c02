/*
 * Attaches a KnowledgeSquareListAdapter.ViewHolder to the icon and three text views of its row.
 * The constructor finds each view under source by id and stores it in the holder. unbind nulls
 * them again and may run only once.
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

public class KnowledgeSquareListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private KnowledgeSquareListAdapter.ViewHolder target;

  @UiThread
  public KnowledgeSquareListAdapter$ViewHolder_ViewBinding(KnowledgeSquareListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if its id is absent from the layout or the
    // view has the wrong type. A layout change that renames these ids breaks the constructor.
    target.topicIcon = Utils.findRequiredViewAsType(source, R.id.topic_icon, "field 'topicIcon'", SimpleDraweeView.class);
    target.topicNameTextView = Utils.findRequiredViewAsType(source, R.id.topic_name_text_view, "field 'topicNameTextView'", TextView.class);
    target.topicContentTextView = Utils.findRequiredViewAsType(source, R.id.topic_content_text_view, "field 'topicContentTextView'", TextView.class);
    target.topicPeopleNumTextView = Utils.findRequiredViewAsType(source, R.id.topic_people_num_text_view, "field 'topicPeopleNumTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeSquareListAdapter.ViewHolder target = this.target;
    // Clearing target first makes any later unbind call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicIcon = null;
    target.topicNameTextView = null;
    target.topicContentTextView = null;
    target.topicPeopleNumTextView = null;
  }
}
