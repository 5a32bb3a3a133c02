/*
 * Loads a topic's question list for a search string into a view and pages through it, using pages
 * of 15 written as a literal. pageIndex is tracked here: loadFirstPage sets it to 1, and
 * loadNextPage advances it before asking and steps it back on error replies or rejections. A page
 * counts as having more when it returns 15 or more questions. detach drops the model, so paging
 * calls must come before it.
 */
package com.lorrorex.courser.community.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.community.CommunityTopicListResult;
import com.lorrorex.courser.community.contract.topiclist.TopicListContract;
import com.lorrorex.courser.community.contract.topiclist.TopicListView;
import com.lorrorex.courser.community.data.TopicListDataSource;

public class TopicListPresenter implements TopicListContract {

    private TopicListDataSource model;

    private TopicListView view;

    /**
     * Starts at 0, so a loadNextPage before any loadFirstPage asks for page 1.
     */
    private int pageIndex;

    /**
     * Set from the latest successful page; 15 or more questions give true.
     */
    private boolean hasMore;


    public TopicListPresenter(TopicListView view) {
        this.view = view;
        model = new TopicListDataSource();
    }

    @Override
    public void loadFirstPage(String searchStr) {
        pageIndex = 1;
        model.getTopicList(pageIndex, 15, searchStr, new Callback<CommunityTopicListResult>() {
            @Override
            public void onAccept(CommunityTopicListResult communityTopicListResult) {
                // A successful reply needs a 200 code plus both rpbd and its questionPage, and the
                // whole rpbd goes to the view.
                if (communityTopicListResult != null && communityTopicListResult.rpco == 200
                        && communityTopicListResult.rpbd != null && communityTopicListResult.rpbd.questionPage != null) {
                    // A null cot counts as a short page and gives hasMore false, but onTopicLoaded
                    // is still called.
                    if (communityTopicListResult.rpbd.questionPage.cot != null && communityTopicListResult.rpbd.questionPage.cot.size() >= 15) {
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }
                    view.onTopicLoaded(communityTopicListResult.rpbd, hasMore);
                } else if (communityTopicListResult != null && communityTopicListResult.rpco == 200) {
                    view.onTopicEmpty();
                } else if (communityTopicListResult != null && communityTopicListResult.msg != null) {
                    view.onTopicLoadError(communityTopicListResult.msg);
                } else {
                    view.onTopicLoadError("");
                }

            }

            @Override
            public void onReject(CommunityTopicListResult communityTopicListResult) {
                if (communityTopicListResult != null && communityTopicListResult.msg != null) {
                    view.onTopicLoadError(communityTopicListResult.msg);
                } else {
                    view.onTopicLoadError("");
                }
            }
        });
    }

    @Override
    public void loadNextPage(String searchStr) {
        // The page is advanced before the request and reverted on failure.
        pageIndex += 1;
        model.getTopicList(pageIndex, 15, searchStr, new Callback<CommunityTopicListResult>() {
            @Override
            public void onAccept(CommunityTopicListResult communityTopicListResult) {
                if (communityTopicListResult != null && communityTopicListResult.rpco == 200 && communityTopicListResult.rpbd != null
                        && communityTopicListResult.rpbd.questionPage != null) {
                    // Whether the page has content is judged by questionPage.siz, not by the size
                    // of cot; siz 0 ends paging.
                    if (communityTopicListResult.rpbd.questionPage != null && communityTopicListResult.rpbd.questionPage.siz > 0) {
                        // Example: siz 20 with a cot of 15 gives hasMore true, and siz 4 with a
                        // cot of 4 gives false.
                        if (communityTopicListResult.rpbd.questionPage.cot != null && communityTopicListResult.rpbd.questionPage.cot.size() >= 15) {
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }
                        view.onMoreTopicQuestionsLoaded(communityTopicListResult.rpbd, hasMore);
                    } else {
                        // An empty page is not rolled back. pageIndex 2 becomes 3 and stays 3, so
                        // the next call asks for 4.
                        view.onNoMoreTopicQuestions();
                    }
                } else if (communityTopicListResult != null && communityTopicListResult.rpco == 200) {
                    view.onNoMoreTopicQuestions();
                } else if (communityTopicListResult != null && communityTopicListResult.msg != null) {
                    // Error replies step back. pageIndex 3 returns to 2, so the next call asks for
                    // 3 again.
                    pageIndex -= 1;
                    view.onTopicLoadError(communityTopicListResult.msg);
                } else {
                    pageIndex -= 1;
                    view.onTopicLoadError("");
                }
            }

            @Override
            public void onReject(CommunityTopicListResult communityTopicListResult) {
                pageIndex -= 1;
                if (communityTopicListResult != null && communityTopicListResult.msg != null) {
                    view.onTopicLoadError(communityTopicListResult.msg);
                } else {
                    view.onTopicLoadError("");
                }
            }
        });
    }

    @Override
    public void detach() {
        // Only the model is cleared. Both load methods use it, so neither may follow detach.
        if (model != null) {
            model = null;
        }
    }
}
