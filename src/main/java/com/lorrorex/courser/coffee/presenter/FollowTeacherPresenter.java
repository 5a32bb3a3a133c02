/*
 * Chooses between a feed of posts from followed teachers and a list of recommended teachers,
 * fetched through a FollowModel, and renders either on a PostView. requestPosts first checks
 * login: a logged-in user with at least one followed teacher gets the post feed. Anyone else, and
 * any failed lookup, falls through to the recommendations. Every callback first checks the shared
 * detached flag, which load() sets, so responses that arrive afterwards no longer touch the view.
 * requestMorePosts and selectTab both end by rerunning this same decision.
 */
package com.lorrorex.courser.coffee.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.coffee.PostListBean;
import com.lorrorex.courser.bean.coffee.RecommendTeacherListBean;
import com.lorrorex.courser.bean.teacher.FollowTeacherData;
import com.lorrorex.courser.bean.teacher.FollowTeacherListData;
import com.lorrorex.courser.coffee.contract.PostContract;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;
import com.lorrorex.courser.coffee.model.FollowModel;
import com.lorrorex.courser.coffee.view.viewmodel.PostItem;

import java.util.List;

public class FollowTeacherPresenter implements PostContract.PostPresenter {

    private PostContract.PostView view;
    private PostContract.PostModel model;
    /**
     * Only load() sets this, and no method sets it back, so once it is true every callback returns
     * early for the rest of the presenter's life.
     */
    private boolean detached = false;

    public FollowTeacherPresenter(PostContract.PostView view) {
        this.view = view;
        this.model = new FollowModel();
    }

    // Marks the presenter as detached; pending callbacks are ignored afterwards
    @Override
    public void load() {
        detached = true;
    }

    @Override
    public void requestMorePosts() {
        // Instead of fetching a further page, this reruns the whole followed-or-recommended
        // decision.
        this.requestPosts();
    }

    @Override
    public void requestPosts() {
        if (CoffeeUtils.isLoggedIn(view.getContext())) {
            model.loadFollowedTeachers(new Callback<FollowTeacherListData>() {
                @Override
                public void onAccept(FollowTeacherListData t) {
                    if (detached) return;
                    // Recommendations are shown when the response is null, unsuccessful, or
                    // reports a total of zero or fewer. For example, tot 0 goes to recommendations
                    // and tot 3 goes to the followed feed.
                    if (t == null || !t.isSuccess() || t.rpbd.tot <= 0) {
                        loadRecommendedTeachers();
                    } else {
                        loadFollowedPosts();
                    }
                }

                @Override
                public void onReject(FollowTeacherListData t) {
                    if (detached) return;
                    // A failed lookup is handled the same way as having followed nobody.
                    loadRecommendedTeachers();
                }
            });
        } else {
            // Logged-out users skip the followed-teacher lookup entirely.
            loadRecommendedTeachers();
        }
    }

    @Override
    public void requestRecommendTeachers() {
        model.loadMorePosts(new Callback<PostListBean>() {
            @Override
            public void onAccept(PostListBean t) {
                if (detached) return;

                List<PostItem> postItems = t.getNormalPostList();

                // True is passed only for a page of 20 or more items. Here, unlike the other
                // append paths, an empty page is still handed to appendPosts.
                view.showLoading(postItems.size() >= 20);
                view.appendPosts(postItems);
            }

            @Override
            public void onReject(PostListBean t) {
                if (detached) return;

                // A failed page passes false here.
                view.showLoading(false);
            }
        });
    }

    @Override
    public void selectTab(int idx) {
        // Whether loading the teacher at idx succeeds or fails, the feed decision in requestPosts
        // is rerun. The returned data itself is not used.
        model.loadFollowedTeacher(idx, new Callback<FollowTeacherData>() {
            @Override
            public void onAccept(FollowTeacherData t) {
                if (detached) return;

                requestMorePosts();
            }

            @Override
            public void onReject(FollowTeacherData t) {
                if (detached) return;

                requestMorePosts();
            }
        });
    }

    /**
     * Null-safe emptiness test on the raw response list, used instead of checking the converted
     * post items.
     */
    private boolean hasItems(PostListBean t) {
        return t.rpbd != null
                && t.rpbd.cot != null
                && t.rpbd.cot.size() > 0;
    }

    private void loadFollowedPosts() {
        model.loadPosts(new Callback<PostListBean>() {
            @Override
            public void onAccept(PostListBean t) {
                if (detached) return;

                view.onRefreshComplete();
                // A missing or empty list leaves nothing to show, so only the view's padding is
                // reset to zero.
                if (hasItems(t)) {
                    view.onRefreshComplete();
                    view.showPosts(t.getNormalPostList());
                } else {
                    view.setPadding(0, 0, 0, 0);
                }
            }

            @Override
            public void onReject(PostListBean t) {
                if (detached) return;

                view.dismissLoading();
            }
        });
    }

    private void loadRecommendedTeachers() {
        model.loadRecommendTeachers(new Callback<RecommendTeacherListBean>() {
            @Override
            public void onAccept(RecommendTeacherListBean t) {
                if (detached) return;

                // An unsuccessful response is routed to this callback's own onReject, so it ends
                // with dismissLoading just like a transport failure.
                if (!t.isSuccess()) {
                    onReject(t);
                    return;
                }

                if (t != null
                        && t.rpbd != null
                        && t.rpbd.cot != null
                        && t.rpbd.cot.size() > 0) {
                    view.onRefreshComplete();
                    view.showRecommendTeachers(t.rpbd.cot);
                } else {
                    // A successful response with no teachers gets the empty-state view rather than
                    // an error.
                    view.showEmptyState();
                }
            }

            @Override
            public void onReject(RecommendTeacherListBean t) {
                if (detached) return;

                view.dismissLoading();
            }
        });
    }

}
