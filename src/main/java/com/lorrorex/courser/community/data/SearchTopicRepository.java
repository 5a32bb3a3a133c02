/*
 * Searches knowledge-square topics page by page with the same counting as the teacher search. The
 * page counter advances when a request is sent and moves back when it fails, so a retry asks for
 * the same page.
 */
package com.lorrorex.courser.community.data;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.community.FullTextSearchBean;
import com.lorrorex.courser.community.contract.KnowledgeSquareContract;

public class SearchTopicRepository implements KnowledgeSquareContract.Model {
    private int pageNumber = 2;
    private int pageSize = 15;

    @Override
    public void searchKnowledgeSquare(String searchContent, String searchTagId, final LoginCheckCallback<FullTextSearchBean> callback) {
        // Fills the shared full-text search template with search text, page, page size, tag id and
        // the fixed type "topic".
        String teacherSearchUrl = String.format(ApiUrls.communityFullTextSearch, searchContent, pageNumber, pageSize, searchTagId, "topic");
        pageNumber += 1;//增长分页数
        new GenericBeanRequest<>(teacherSearchUrl,
                FullTextSearchBean.class)
                .setTag(this)
                .enqueue(new LoginCheckCallback<FullTextSearchBean>() {
                    @Override
                    public void handleAccept(FullTextSearchBean fullTextSearchBean) {
                        if (fullTextSearchBean != null && fullTextSearchBean.isSuccess()) {
                            callback.onAccept(fullTextSearchBean);
                        } else {
                            handleReject(fullTextSearchBean);
                        }
                    }

                    @Override
                    public void handleReject(FullTextSearchBean fullTextSearchBean) {
                        callback.onReject(fullTextSearchBean);
                        // Reached for rejections and for null or unsuccessful beans; a failed
                        // request for page 5 leaves the counter at 5 instead of 6.
                        pageNumber -= 1;//失败后去掉自增分页
                    }
                });
    }
}
