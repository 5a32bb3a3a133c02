/*
 * Puts the views of the topic question list screen into fields of a
 * CommunityTopicQuestionListActivity, and later clears those fields. A constructor looks up each
 * view by its resource id under a root view, checks its type and assigns it to the matching
 * activity field. unbind nulls the same fields and refuses a second call. Binding must happen
 * after the activity's layout is set, because every lookup is required and fails if the id is not
 * found under the root.
 */
package com.lorrorex.courser.community.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommunityTopicQuestionListActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It is held until unbind sets it to null, which also
     * marks this binding as cleared.
     */
    private CommunityTopicQuestionListActivity target;

    /**
     * Uses the window's decor view as root, so each id is searched across the whole activity view
     * tree. The window must already hold the content layout.
     */
    @UiThread
    public CommunityTopicQuestionListActivity_ViewBinding(CommunityTopicQuestionListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Assigns the 26 view fields in one pass. The source can be any view that contains all of
     * these ids. The first missing or wrongly typed view stops the constructor with an exception,
     * and the fields after it stay unassigned.
     */
    @UiThread
    public CommunityTopicQuestionListActivity_ViewBinding(CommunityTopicQuestionListActivity target, View source) {
        this.target = target;

        // Each lookup passes a description such as "field 'topicTopVisibleBg'". ButterKnife puts
        // it into the exception message when the id is absent or the view cannot be cast to the
        // given class.
        target.topicTopVisibleBg = Utils.findRequiredViewAsType(source, R.id.topic_top_visible_bg, "field 'topicTopVisibleBg'", SimpleDraweeView.class);
        target.topicTopVisibleBack = Utils.findRequiredViewAsType(source, R.id.topic_top_visible_back, "field 'topicTopVisibleBack'", ImageView.class);
        target.topicTopVisibleSubject = Utils.findRequiredViewAsType(source, R.id.topic_top_visible_subject, "field 'topicTopVisibleSubject'", TextView.class);
        target.topicTopVisibleImg = Utils.findRequiredViewAsType(source, R.id.topic_top_visible_img, "field 'topicTopVisibleImg'", SimpleDraweeView.class);
        target.topicVisibleTopTitleBar = Utils.findRequiredViewAsType(source, R.id.topic_visible_top_title_bar, "field 'topicVisibleTopTitleBar'", LinearLayout.class);
        target.topicTopVisibleTitle = Utils.findRequiredViewAsType(source, R.id.topic_top_visible_title, "field 'topicTopVisibleTitle'", TextView.class);
        target.topicTopVisibleDescribe = Utils.findRequiredViewAsType(source, R.id.topic_top_visible_describe, "field 'topicTopVisibleDescribe'", TextView.class);
        target.topicTopVisibleDiscussNum = Utils.findRequiredViewAsType(source, R.id.topic_top_visible_discuss_num, "field 'topicTopVisibleDiscussNum'", TextView.class);
        target.topicTopRoot = Utils.findRequiredViewAsType(source, R.id.topic_top_root, "field 'topicTopRoot'", RelativeLayout.class);
        target.topicTopInvisibleBack = Utils.findRequiredViewAsType(source, R.id.topic_top_invisible_back, "field 'topicTopInvisibleBack'", ImageView.class);
        target.topicTopInvisibleTitle = Utils.findRequiredViewAsType(source, R.id.topic_top_invisible_title, "field 'topicTopInvisibleTitle'", TextView.class);
        target.topicTopInvisibleImg = Utils.findRequiredViewAsType(source, R.id.topic_top_invisible_img, "field 'topicTopInvisibleImg'", SimpleDraweeView.class);
        // titleBarBottomLine, topWhiteCornerBg and topWhiteBg are fetched with findRequiredView
        // and kept as plain View, so only their presence is checked, not their type.
        target.titleBarBottomLine = Utils.findRequiredView(source, R.id.titleBarBottomLine, "field 'titleBarBottomLine'");
        target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // topicListSmartRefreshLayout and topicContentSmartRefreshLayout use separate ids, so both
        // refresh layouts must be present under the root for binding to succeed.
        target.topicListSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.topic_list_smart_refresh_layout, "field 'topicListSmartRefreshLayout'", SmartRefreshLayout.class);
        target.topicErrorView = Utils.findRequiredViewAsType(source, R.id.topic_error_view, "field 'topicErrorView'", RelativeLayout.class);
        target.topicRoot = Utils.findRequiredViewAsType(source, R.id.topic_root, "field 'topicRoot'", FrameLayout.class);
        target.returnTop = Utils.findRequiredViewAsType(source, R.id.returnTop, "field 'returnTop'", TextView.class);
        target.postMessage = Utils.findRequiredViewAsType(source, R.id.postMessage, "field 'postMessage'", TextView.class);
        target.topWhiteCornerBg = Utils.findRequiredView(source, R.id.topWhiteCornerBg, "field 'topWhiteCornerBg'");
        target.topWhiteBg = Utils.findRequiredView(source, R.id.topWhiteBg, "field 'topWhiteBg'");
        target.topicContentSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.topic_content_smart_refresh_layout, "field 'topicContentSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommunityTopicQuestionListActivity target = this.target;
        // target is read and cleared before any field is touched. A second call therefore sees
        // null and throws IllegalStateException instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to its views, so they can be
        // garbage collected while the activity object lives on. After this, any use of these
        // fields inside the activity throws NullPointerException.
        target.topicTopVisibleBg = null;
        target.topicTopVisibleBack = null;
        target.topicTopVisibleSubject = null;
        target.topicTopVisibleImg = null;
        target.topicVisibleTopTitleBar = null;
        target.topicTopVisibleTitle = null;
        target.topicTopVisibleDescribe = null;
        target.topicTopVisibleDiscussNum = null;
        target.topicTopRoot = null;
        target.topicTopInvisibleBack = null;
        target.topicTopInvisibleTitle = null;
        target.topicTopInvisibleImg = null;
        target.titleBarBottomLine = null;
        target.bg = null;
        target.toolbar = null;
        target.collapsingToolbarLayout = null;
        target.appBarLayout = null;
        target.recyclerView = null;
        target.topicListSmartRefreshLayout = null;
        target.topicErrorView = null;
        target.topicRoot = null;
        target.returnTop = null;
        target.postMessage = null;
        target.topWhiteCornerBg = null;
        target.topWhiteBg = null;
        target.topicContentSmartRefreshLayout = null;
    }
}
