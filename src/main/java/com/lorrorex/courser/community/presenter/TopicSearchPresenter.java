/*
 * Loads a page of topic search results for a grade through SearchTopicRepository and passes the
 * topicSearchResponse list to the view. setLoading reports whether more than 14 items arrived, and
 * a failed search sets it to true.
 */
package com.lorrorex.courser.community.presenter;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.community.FullTextSearchBean;
import com.lorrorex.courser.community.contract.KnowledgeSquareContract;
import com.lorrorex.courser.community.data.SearchTopicRepository;

/**
 * 类描述:搜索话题的逻辑
 */

public class TopicSearchPresenter implements KnowledgeSquareContract.Presenter {

    private KnowledgeSquareContract.View2 view;
    private KnowledgeSquareContract.Model model;

    public TopicSearchPresenter(KnowledgeSquareContract.View2 view) {
        this.view = view;
        model = new SearchTopicRepository();
    }


    @Override
    public void loadKnowledgeSquare(String gradeId, String pageIndex) {
        // gradeId and pageIndex are passed on as strings, unchanged.
        model.searchKnowledgeSquare(gradeId, pageIndex, new LoginCheckCallback() {
            @Override
            public void onAccept(Object o) {
                onSearchSuccess((FullTextSearchBean) o);
            }

            @Override
            public void onReject(Object o) {
                onSearchError((FullTextSearchBean) o);
            }

            public void onSearchSuccess(FullTextSearchBean bean) {
                // The success path reads bean.rpbd.topicSearchResponse.cot directly, so the
                // payload is expected to carry that list.
                view.showKnowledgeSquareList(bean.rpbd.topicSearchResponse.cot);
                view.setLoading(bean.rpbd.topicSearchResponse.cot.size() > 14);
            }

            public void onSearchError(FullTextSearchBean bean) {
                view.setLoading(true);
            }
        });
    }

    @Override
    public void load() {

    }
}
