/*
 * Supplies the data for a followed-content screen: a recommended teacher list, posts requested
 * with the "FOLLOW" query type, a follow request for one teacher and the list of followed
 * teachers. Each method issues one request and reports to a Callback, calling onAccept for a
 * usable bean and onReject otherwise, with the bean passed through even when it is null. Only the
 * two post methods share state: the page field, which loadPosts resets to 1 and loadMorePosts
 * advances, and which buildFollowRequestJson reads when the body is built. The teacher requests
 * put their parameters into the URL with String.format instead of sending a body.
 */
package com.lorrorex.courser.coffee.model;

import com.google.gson.Gson;
import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.coffee.PostListBean;
import com.lorrorex.courser.bean.coffee.PostListRequestBean;
import com.lorrorex.courser.bean.coffee.RecommendTeacherListBean;
import com.lorrorex.courser.bean.teacher.FollowTeacherData;
import com.lorrorex.courser.bean.teacher.FollowTeacherListData;
import com.lorrorex.courser.coffee.contract.PostContract;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;

public class FollowModel implements PostContract.PostModel {
    /**
     * One-based page of the post list; changed only by loadPosts and loadMorePosts, which restore
     * it when a request fails.
     */
    private int page = 1;

    /**
     * Batch size for the post list and for the followed-teacher URL.
     */
    private int pageSize = 20;

    public FollowModel() {
    }

    @Override
    public void loadRecommendTeachers(final Callback callback) {
        // The URL comes from buildRecommendTeacherUrl, so its paging is fixed and does not follow
        // the page field.
        new GenericBeanRequest<RecommendTeacherListBean>(buildRecommendTeacherUrl(),
                RecommendTeacherListBean.class).setTag(this).execute(
                new LoginCheckCallback<RecommendTeacherListBean>() {
                    @Override
                    public void onError(RecommendTeacherListBean bean) {
                        handleRecommendError(bean);
                    }

                    @Override
                    public void onResponse(RecommendTeacherListBean bean) {
                        handleRecommendResult(bean);
                    }

                    public void handleRecommendResult(RecommendTeacherListBean bean) {
                        if (bean != null && bean.isSuccess()) {
                            callback.onAccept(bean);
                        } else {
                            // A response that is null or has isSuccess false is rejected as it
                            // stands.
                            callback.onReject(bean);
                        }
                    }

                    public void handleRecommendError(RecommendTeacherListBean bean) {
                        callback.onReject(bean);
                    }
                });
    }

    @Override
    public void loadPosts(final Callback callback) {
        // Saving the old page lets a failed reload put it back; from page 3 the request goes out
        // for page 1, and failure returns the field to 3.
        final int tempPage = page;
        page = 1;
        new GenericRequest<PostListBean>(ApiUrls.postList,
                PostListBean.class).setTag(this).setBody(buildFollowRequestJson()).execute(
                new LoginCheckCallback<PostListBean>() {
                    @Override
                    public void onError(PostListBean bean) {
                        handleFollowPostError(bean);
                    }

                    @Override
                    public void onResponse(PostListBean bean) {
                        handleFollowPostResult(bean);
                    }

                    public void handleFollowPostResult(PostListBean bean) {
                        if (bean != null && bean.isSuccess()) {
                            callback.onAccept(bean);
                        } else {
                            page = tempPage;
                            callback.onReject(bean);
                        }
                    }

                    public void handleFollowPostError(PostListBean bean) {
                        page = tempPage;
                        callback.onReject(bean);
                    }
                });
    }

    @Override
    public void loadMorePosts(final Callback<PostListBean> callback) {
        // Raised before the body is built because buildFollowRequestJson reads page at that point;
        // page 1 becomes a request for page 2.
        page += 1;
        new GenericRequest<PostListBean>(ApiUrls.postList,
                PostListBean.class).setTag(this).setBody(buildFollowRequestJson()).execute(
                new LoginCheckCallback<PostListBean>() {
                    @Override
                    public void onError(PostListBean bean) {
                        handleFollowPostError(bean);
                    }

                    @Override
                    public void onResponse(PostListBean bean) {
                        handleFollowPostResult(bean);
                    }

                    public void handleFollowPostResult(PostListBean bean) {
                        if (bean != null && bean.isSuccess()) {
                            callback.onAccept(bean);
                        } else {
                            callback.onReject(bean);
                            page -= 1;
                        }
                    }

                    public void handleFollowPostError(PostListBean bean) {
                        // Rolling back here means a retry asks for the same page again instead of
                        // skipping one.
                        page -= 1;
                        callback.onReject(bean);
                    }
                });
    }

    @Override
    public void loadFollowedTeacher(int teacherId,final Callback<FollowTeacherData> callback) {
        // The string holds a URL formatted from ApiUrls.teacherFollow with the teacher id and 1,
        // not a JSON body.
        String json = String.format(ApiUrls.teacherFollow, teacherId, 1);
        new GenericBeanRequest<FollowTeacherData>(json,
                FollowTeacherData.class).setTag(this).execute(
                new LoginCheckCallback<FollowTeacherData>() {
                    @Override
                    public void onError(FollowTeacherData bean) {
                        handleFollowTeacherError(bean);
                    }

                    @Override
                    public void onResponse(FollowTeacherData followTeacherData) {
                        handleFollowTeacherResult(followTeacherData);
                    }

                    public void handleFollowTeacherResult(FollowTeacherData followTeacherData) {
                        // As with the other requests, success needs both a non-null bean and
                        // isSuccess true.
                        if (followTeacherData != null && followTeacherData.isSuccess()) {
                            callback.onAccept(followTeacherData);
                        } else {
                            callback.onReject(followTeacherData);
                        }
                    }

                    public void handleFollowTeacherError(FollowTeacherData bean) {
                        callback.onReject(bean);
                    }

                });

    }

    public String buildRecommendTeacherUrl() {
        // The arguments are fixed, so every call builds the same URL.
        return String.format(ApiUrls.teacherCourseList, 1, 1, 20);
    }

    /**
     * Builds the post list body for the current page with size pageSize, marked by the "FOLLOW"
     * query type, with constant tsrq, ver, rqds and rqed values.
     */
    private String buildFollowRequestJson() {
        PostListRequestBean.RqbdBean.PgableBean pageableBean = new PostListRequestBean.RqbdBean.PgableBean();
        pageableBean.page = page;
        pageableBean.size = pageSize;
        PostListRequestBean.RqbdBean rqbdBean = new PostListRequestBean.RqbdBean();
        rqbdBean.qplt = "FOLLOW";
        rqbdBean.pgable = pageableBean;
        PostListRequestBean requestBean = new PostListRequestBean();
        requestBean.rqbd = rqbdBean;
        requestBean.tsrq = CoffeeUtils.START_TIMESTAMP_SECONDS;
        requestBean.ver = 1;
        requestBean.rqds = "";
        requestBean.rqed = "";
        Gson gson = new Gson();
        return gson.toJson(requestBean);
    }

    @Override
    public void loadFollowedTeachers(final Callback<FollowTeacherListData> callback) {
        // Always asks for page 1 of followed teachers with pageSize entries.
        String json = String.format(ApiUrls.followTeachers, 1, pageSize);
        new GenericBeanRequest<FollowTeacherListData>(json,FollowTeacherListData.class).setTag(this).execute(new LoginCheckCallback<FollowTeacherListData>() {
            @Override
            public void onError(FollowTeacherListData listData) {
                handleFollowTeacherListError(listData);
            }

            @Override
            public void onResponse(FollowTeacherListData listData) {
                handleFollowTeacherListResult(listData);
            }

            public void handleFollowTeacherListResult(FollowTeacherListData listData) {
                // Any response reaching onResponse is accepted, without the null or isSuccess
                // check the other methods apply.
                callback.onAccept(listData);
            }

            public void handleFollowTeacherListError(FollowTeacherListData listData) {
                callback.onReject(listData);
            }
        });

    }
}
