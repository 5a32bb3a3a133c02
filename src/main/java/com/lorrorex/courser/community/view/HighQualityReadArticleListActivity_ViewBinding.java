/*
 * Assigns the eight views of the article list screen to fields of a
 * HighQualityReadArticleListActivity, and clears them again in unbind. Each view is looked up by
 * id under a root view and must exist. If one is missing, construction fails with an exception
 * naming the field.
 */
package com.lorrorex.courser.community.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HighQualityReadArticleListActivity_ViewBinding implements Unbinder {
    private HighQualityReadArticleListActivity target;

    /**
     * The root is the window's decor view, so setContentView must already have run on the
     * activity.
     */
    @UiThread
    public HighQualityReadArticleListActivity_ViewBinding(HighQualityReadArticleListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HighQualityReadArticleListActivity_ViewBinding(HighQualityReadArticleListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType also checks that the found view can be cast to the class given,
        // here SmartRefreshLayout, CommonHeadBar and the other listed types.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.normalView = Utils.findRequiredViewAsType(source, R.id.normal_view, "field 'normalView'", LinearLayout.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'errorLayout'", RelativeLayout.class);
        target.headerBar = Utils.findRequiredViewAsType(source, R.id.headerBar, "field 'headerBar'", CommonHeadBar.class);
        // Kept as a plain View, so only its presence under the root is checked.
        target.productDetailHeadbarLine = Utils.findRequiredView(source, R.id.productDetailHeadbarLine, "field 'productDetailHeadbarLine'");
        target.topicCover = Utils.findRequiredViewAsType(source, R.id.topic_cover, "field 'topicCover'", SimpleDraweeView.class);
        target.topicName = Utils.findRequiredViewAsType(source, R.id.topic_name, "field 'topicName'", TextView.class);
    }

    /**
     * Clears target first, so a second call finds null and throws IllegalStateException. The eight
     * fields are then nulled, so the activity no longer holds its views.
     */
    @Override
    @CallSuper
    public void unbind() {
        HighQualityReadArticleListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.normalView = null;
        target.errorLayout = null;
        target.headerBar = null;
        target.productDetailHeadbarLine = null;
        target.topicCover = null;
        target.topicName = null;
    }
}
