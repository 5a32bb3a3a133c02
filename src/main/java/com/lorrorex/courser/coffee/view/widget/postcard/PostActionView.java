/*
 * Action bar of a post card showing comment, star and collect controls plus a more-options button,
 * filled from the PostAction held by a PostItem. setData stores the item and its action and
 * redraws every control from them. setListener wires the clicks; onClick turns each click into a
 * PostClickType event for the listener, but only for a logged-in user. When logged out, it opens
 * the login screen and flips a checkbox back. Every click path ends with the analytics tracking
 * call, including the early returns.
 */
package com.lorrorex.courser.coffee.view.widget.postcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;
import com.lorrorex.courser.coffee.view.viewmodel.PostItem;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostAction;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.util.AppUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PostActionView extends LinearLayout implements View.OnClickListener {

    /**
     * Assigned by PostActionView_ViewBinding through ButterKnife.bind in the constructor;
     * package-private so that binder can write them.
     */
    @BindView(R.id.commentsView)
    TextView commentsView;
    @BindView(R.id.starView)
    CheckBox starView;
    @BindView(R.id.collectionView)
    CheckBox collectionView;
    @BindView(R.id.postMoreView)
    View postMoreView;
    /**
     * Receives click events; until setListener runs, no click listeners are registered, so onClick
     * cannot reach a null listener.
     */
    private PostClickListener listener;

    /**
     * Set together in setData; the action may be null, in which case refreshViews leaves the
     * previous state on screen.
     */
    private PostAction postAction;
    private PostItem postItem;

    public PostActionView(Context context) {
        this(context, null);
    }

    public PostActionView(Context context, @android.support.annotation.Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostActionView(Context context, @android.support.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without attaching and then added, so the layout root becomes a single child of
        // this view and ButterKnife binds against it.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_coffeehouse_postactionview, this, false);
        addView(rootView);
        ButterKnife.bind(this, rootView);
    }

    /**
     * postItem must be non-null, since getAction is called on it directly.
     */
    public void setData(PostItem postItem) {
        this.postItem = postItem;
        this.postAction = postItem.getAction();
        refreshViews();
    }

    private void refreshViews() {
        if (postAction == null) return;
        bindCommentsText(postAction.getCommentCount());
        bindStarView(postAction.getStarCount());
        bindCollectionView(postAction.getCollectCount());
        // Each control's visibility follows the flag named here, as written: the more button uses
        // isShareEnabled and the comments view uses isReportEnabled.
        postMoreView.setVisibility(postAction.isShareEnabled() ? VISIBLE : GONE);
        commentsView.setVisibility(postAction.isReportEnabled() ? VISIBLE : GONE);
        collectionView.setVisibility(postAction.isVisible() ? VISIBLE : GONE);
        // Runs after bindCollectionView and overrides its checked state: a logged-out user always
        // sees the collect box unchecked, even when isCollected is true.
        if (postAction.isVisible()) {
            collectionView.setVisibility(VISIBLE);
            if (CoffeeUtils.isLoggedIn(getContext())) {
                collectionView.setChecked(postAction.isCollected());
            } else {
                collectionView.setChecked(false);
            }
        } else {
            collectionView.setVisibility(GONE);
        }
    }

    private void bindCommentsText(int number) {
        // A count of zero or less shows a fixed label instead of a number, picked by whether the
        // item's source is a post.
        commentsView.setText(number > 0 ? AppUtils.formatCount(number) : (postItem.getSource() == PostItem.SourceType.post ? "评论" : "回复"));
    }

    /**
     * isPinned works as a one-shot flag: when set with a starred post, the scale animation plays
     * once and the flag is cleared so a later refresh of the same action does not replay it;
     * otherwise any running animation is stopped.
     */
    private void bindStarView(int number) {
        starView.setChecked(postAction.isStarred());
        starView.setText(number > 0 ? AppUtils.formatCount(number) : "赞");
        if (postAction.isPinned() && postAction.isStarred()) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.coffee_scale);
            starView.startAnimation(animation);
            postAction.setPinned(false);
        } else {
            starView.clearAnimation();
        }
    }

    /**
     * Same one-shot pattern as the star, using isHidden as the flag for the collect animation.
     */
    private void bindCollectionView(int number) {
        collectionView.setChecked(postAction.isCollected());
        collectionView.setText(number > 0 ? AppUtils.formatCount(number) : "收藏");
        if (postAction.isHidden() && postAction.isCollected()) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.coffee_scale);
            collectionView.startAnimation(animation);
            postAction.setHidden(false);
        } else {
            collectionView.clearAnimation();
        }
    }


    /**
     * Must follow construction, because it registers itself on the bound child views.
     */
    public void setListener(PostClickListener listener) {
        this.listener = listener;
        collectionView.setOnClickListener(this);
        commentsView.setOnClickListener(this);
        starView.setOnClickListener(this);
        postMoreView.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A CheckBox has already toggled before onClick runs, so isChecked reports the new state;
        // a tap that turns the star on sends STAR_CLICK, and a tap that turns it off sends
        // DIS_STAR_CLICK.
        switch (v.getId()) {
            case R.id.starView:
                if (!CoffeeUtils.isLoggedIn(getContext())) {
                    ActivityNavigator.openLogin(getContext());
                    // undo the toggle until the user has logged in
                    starView.setChecked(!starView.isChecked());
                    // Tracked here because the return skips the tracking call at the end of the
                    // method.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (starView.isChecked()) {
                    listener.onAction(PostClickType.STAR_CLICK);
                } else {
                    listener.onAction(PostClickType.DIS_STAR_CLICK);
                }
                break;
            case R.id.collectionView:
                if (!CoffeeUtils.isLoggedIn(getContext())) {
                    ActivityNavigator.openLogin(getContext());
                    // Same revert as the star box, so the box shows its state from before the tap
                    // while the user logs in.
                    collectionView.setChecked(!collectionView.isChecked());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (collectionView.isChecked()) {
                    listener.onAction(PostClickType.COLLECT_CLICK);
                } else {
                    listener.onAction(PostClickType.DIS_COLLECT_CLICK);
                }
                break;
            case R.id.postMoreView:
                // Plain views have no checked state, so logged-out taps only open login and track.
                if (!CoffeeUtils.isLoggedIn(getContext())) {
                    ActivityNavigator.openLogin(getContext());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                listener.onAction(PostClickType.MORE_OPERATIONS_CLICK);
                break;

            case R.id.commentsView:
                if (!CoffeeUtils.isLoggedIn(getContext())) {
                    ActivityNavigator.openLogin(getContext());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                listener.onAction(PostClickType.COMMENT_CLICK);
                break;

            default:
                break;
        }
        // Reached by every logged-in click and by ids not matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
