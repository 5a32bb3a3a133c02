/*
 * Searches teachers page by page and follows a teacher, both through GenericBeanRequest with a
 * success check that sends bad responses to the caller's onReject. The search keeps its own page
 * counter: each call asks for the current page and advances the counter at once, and a failed call
 * moves it back so the next call asks for the same page. Nothing in this class resets the counter,
 * so one instance serves one growing result list.
 */
package com.lorrorex.courser.community.data;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.community.FlwSuccessBean;
import com.lorrorex.courser.bean.community.FullTextSearchBean;
import com.lorrorex.courser.community.contract.TeacherFollowContract;

public class SearchTeacherRepository implements TeacherFollowContract.Model {
    /**
     * Starts at 2, so the first search asks for page 2; while calls succeed they ask for pages 2,
     * 3, 4 in turn.
     */
    private int pageNumber = 2;
    private int pageSize = 15;

    @Override
    public void searchTeacher(String searchContent, String catalog, final LoginCheckCallback<FullTextSearchBean> callback) {
        // The URL template is filled in this order: search text, page, page size, catalog and the
        // fixed type "teacher".
        String teacherSearchUrl = String.format(ApiUrls.communityFullTextSearch, searchContent, pageNumber, pageSize, catalog, "teacher");
        // The counter advances before the response arrives, so a second call made while the first
        // is pending asks for the next page, not the same one.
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
                        // This runs both for network rejection and for an unsuccessful bean passed
                        // on from handleAccept. For example, page 3 was requested and the counter
                        // moved to 4; this puts it back to 3. The caller's onReject runs before
                        // this rollback.
                        pageNumber -= 1;//失败后去掉自增分页
                    }
                });
    }

    @Override
    public void followTeacher(String teacherId, final LoginCheckCallback<FlwSuccessBean> callback) {
        String allUrlPath = String.format(ApiUrls.teacherFollowOrder, 1, teacherId);
        new GenericBeanRequest<>(allUrlPath,
                FlwSuccessBean.class)
                .enqueue(new LoginCheckCallback<FlwSuccessBean>() {
                    @Override
                    public void handleAccept(FlwSuccessBean flwSuccessBean) {
                        // A null or unsuccessful bean goes to handleReject, so the caller gets
                        // onAccept only for a successful follow.
                        if (flwSuccessBean != null && flwSuccessBean.isSuccess()) {
                            callback.onAccept(flwSuccessBean);
                        } else {
                            handleReject(flwSuccessBean);
                        }
                    }

                    @Override
                    public void handleReject(FlwSuccessBean flwSuccessBean) {
                        callback.onReject(flwSuccessBean);
                    }
                });
    }
}
