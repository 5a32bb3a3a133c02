/*
 * Handles a search screen. searchWithFilter runs a full-text question search through the model,
 * and the other three methods call CommunityDataSource endpoints; each turns its response into one
 * view call. Search results are shown from questionSearchResponse.cot. setLoading gets true for 15
 * or more results and also whenever the search fails.
 */
package com.lorrorex.courser.community.presenter;

import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.community.CommunityReportResult;
import com.lorrorex.courser.bean.community.FullTextSearchBean;
import com.lorrorex.courser.bean.community.WantAskResult;
import com.lorrorex.courser.community.contract.CommunityQuestionContract;
import com.lorrorex.courser.community.contract.SearchContract;
import com.lorrorex.courser.community.data.CommunityDataSource;
import com.lorrorex.courser.community.data.FullTextSearchPresenter;

/**
 * 类描述:问题搜索逻辑
 */
public class QuestionSearchPresenter implements SearchContract.Presenter {

    private SearchContract.View2 view;
    private SearchContract.Model model;
    private CommunityQuestionContract.QuestionListModel dataSource;

    public QuestionSearchPresenter(SearchContract.View2 view) {
        super();
        this.view = view;
        model = new FullTextSearchPresenter();
        dataSource = new CommunityDataSource();
    }

    @Override
    public void searchWithFilter(final String keyword, String pageIndex) {
        // pageIndex arrives as text and is parsed here. A non-numeric string throws
        // NumberFormatException before any request is made.
        model.searchFullText(keyword, Integer.parseInt(pageIndex), new LoginCheckCallback() {
            @Override
            public void onAccept(Object o) {
                onSearchSuccess((FullTextSearchBean) o);
            }

            @Override
            public void onReject(Object o) {
                onSearchError((FullTextSearchBean) o);
            }

            public void onSearchSuccess(FullTextSearchBean bean) {
                // The success path reads bean.rpbd.questionSearchResponse.cot directly, so the
                // payload is expected to carry that list.
                view.showSearchResults(bean.rpbd.questionSearchResponse.cot);
                // Example: 15 results gives setLoading(true) and 14 gives setLoading(false).
                view.setLoading(bean.rpbd.questionSearchResponse.cot.size() > 14);
            }

            public void onSearchError(FullTextSearchBean bean) {
                view.setLoading(true);
            }
        });
    }

    @Override
    public void loadSearchPage(final String keyword, int page) {
        // Success needs rpco 200 and a true rpbd and ends in showEmpty. A non-200 rpco shows the
        // server msg, and anything else shows an empty message.
        dataSource.getCommunityReport(keyword, page, new Callback<CommunityReportResult>() {
            @Override
            public void onAccept(CommunityReportResult result) {
                if (result != null && result.rpco == 200 && result.rpbd) {
                    view.showEmpty();
                } else if (result != null && result.rpco != 200) {
                    if (!TextUtils.isEmpty(result.msg)) {
                        view.showMessage(result.msg);
                    } else {
                        view.showMessage("");
                    }
                } else {
                    view.showMessage("");
                }
            }

            @Override
            public void onReject(CommunityReportResult result) {
                view.showMessage("");
            }
        });
    }

    @Override
    public void setKeyword(final String keyword) {
        // On success the keyword is sent back through showTip. Failures with a non-200 rpco go to
        // showCategory, while a rejected call goes to showMessage instead.
        dataSource.getReportDetail(keyword, new Callback<CommunityReportResult>() {
            @Override
            public void onAccept(CommunityReportResult result) {
                if (result != null && result.rpco == 200 && result.rpbd) {
                    view.showTip(keyword);
                } else if (result != null && result.rpco != 200) {
                    if (!TextUtils.isEmpty(result.msg)) {
                        view.showCategory(result.msg);
                    } else {
                        view.showCategory("");
                    }
                } else {
                    view.showCategory("");
                }
            }

            @Override
            public void onReject(CommunityReportResult result) {
                view.showMessage("");
            }
        });
    }

    @Override
    public void loadMoreResults(final String keyword, int page) {
        // page is passed through to getWantAsk. Success sends the keyword to showError, and any
        // failure text goes to showSearchHint.
        dataSource.getWantAsk(keyword, page, new Callback<WantAskResult>() {
            @Override
            public void onAccept(WantAskResult result) {
                if (result != null && result.rpco == 200 && result.isSuccess()) {
                    view.showError(keyword);
                } else if (result != null && result.msg != null) {
                    view.showSearchHint(result.msg);
                } else {
                    view.showSearchHint("");
                }
            }

            @Override
            public void onReject(WantAskResult result) {
                if (result != null && result.msg != null) {
                    view.showSearchHint(result.msg);
                } else {
                    view.showSearchHint("");
                }

            }
        });
    }

    @Override
    public void load() {

    }
}
