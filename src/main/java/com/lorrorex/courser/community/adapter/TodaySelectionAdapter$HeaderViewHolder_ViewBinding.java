/*
 * Connects each view field of the today-selection header holder to the view with the matching id
 * inside the inflated header layout, and later clears those fields again. The constructor does
 * every lookup once, on the UI thread, and keeps the holder as its target. unbind then drops that
 * target and nulls every field. The two calls are meant to run in that order, and unbind only
 * once.
 */
package com.lorrorex.courser.community.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.BannerView;

public class TodaySelectionAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled; set in the constructor and nulled by unbind, which uses that
   * null to detect a second unbind.
   */
  private TodaySelectionAdapter.HeaderViewHolder target;

  @UiThread
  public TodaySelectionAdapter$HeaderViewHolder_ViewBinding(
      TodaySelectionAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class. It fails with
    // an exception naming the quoted field if the view is missing or has another type, so a header
    // layout without any one of these ids cannot be bound at all. The lookups are independent of
    // each other's order.
    target.topicLayout1 = Utils.findRequiredViewAsType(source, R.id.topic_layout_1, "field 'topicLayout1'", LinearLayout.class);
    target.topicLayout2 = Utils.findRequiredViewAsType(source, R.id.topic_layout_2, "field 'topicLayout2'", LinearLayout.class);
    target.goHighQualityRead = Utils.findRequiredViewAsType(source, R.id.go_high_quality_read, "field 'goHighQualityRead'", LinearLayout.class);
    target.imageHighQualityRead1 = Utils.findRequiredViewAsType(source, R.id.image_high_quality_read_1, "field 'imageHighQualityRead1'", SimpleDraweeView.class);
    target.textHighQualityReadNumber1 = Utils.findRequiredViewAsType(source, R.id.text_high_quality_read_number_1, "field 'textHighQualityReadNumber1'", TextView.class);
    target.highQualityReadTopic1 = Utils.findRequiredViewAsType(source, R.id.high_quality_read_topic_1, "field 'highQualityReadTopic1'", TextView.class);
    target.highQualityReadTitle1 = Utils.findRequiredViewAsType(source, R.id.high_quality_read_title_1, "field 'highQualityReadTitle1'", TextView.class);
    target.imageHighQualityRead2 = Utils.findRequiredViewAsType(source, R.id.image_high_quality_read_2, "field 'imageHighQualityRead2'", SimpleDraweeView.class);
    target.textHighQualityReadNumber2 = Utils.findRequiredViewAsType(source, R.id.text_high_quality_read_number_2, "field 'textHighQualityReadNumber2'", TextView.class);
    target.highQualityReadTopic2 = Utils.findRequiredViewAsType(source, R.id.high_quality_read_topic_2, "field 'highQualityReadTopic2'", TextView.class);
    target.highQualityReadTitle2 = Utils.findRequiredViewAsType(source, R.id.high_quality_read_title_2, "field 'highQualityReadTitle2'", TextView.class);
    // The carousel, the single-ad image and their shared container are bound side by side.
    // bindBanner in the adapter switches between the first two and hides the container when there
    // are no ads.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerView.class);
    target.onlyOneBannerSDV = Utils.findRequiredViewAsType(source, R.id.onlyOneBannerSDV, "field 'onlyOneBannerSDV'", SimpleDraweeView.class);
    target.bannerRL = Utils.findRequiredViewAsType(source, R.id.bannerRL, "field 'bannerRL'", RelativeLayout.class);
    target.highQualityTitle = Utils.findRequiredViewAsType(source, R.id.high_quality_title, "field 'highQualityTitle'", LinearLayout.class);
    target.highQualityLayout = Utils.findRequiredViewAsType(source, R.id.high_quality_layout, "field 'highQualityLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodaySelectionAdapter.HeaderViewHolder target = this.target;
    // Reading target first and clearing this.target before touching the fields makes a second
    // unbind fail fast here instead of clearing an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field ends null, so the holder no longer references the header views; any later use of
    // these fields from the adapter would throw a NullPointerException.
    target.topicLayout1 = null;
    target.topicLayout2 = null;
    target.goHighQualityRead = null;
    target.imageHighQualityRead1 = null;
    target.textHighQualityReadNumber1 = null;
    target.highQualityReadTopic1 = null;
    target.highQualityReadTitle1 = null;
    target.imageHighQualityRead2 = null;
    target.textHighQualityReadNumber2 = null;
    target.highQualityReadTopic2 = null;
    target.highQualityReadTitle2 = null;
    target.banner = null;
    target.onlyOneBannerSDV = null;
    target.bannerRL = null;
    target.highQualityTitle = null;
    target.highQualityLayout = null;
  }
}
