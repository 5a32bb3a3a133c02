/*
 * Pages through the answers listed for one teacher. loadFirstPage resets the shared pageIndex to 1
 * and loadNextPage advances it, stepping back on failure, so loadFirstPage must run first. Only
 * non-null results with isSuccess() true reach callback.onAccept; the rest, null included, go to
 * onReject.
 */
package com.lorrorex.courser.community.data;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.community.CommunityTeacherAnswerListBean;
import com.lorrorex.courser.community.contract.TeacherAnswerContract;

public class TeacherAnswerDataSource implements TeacherAnswerContract.TeacherAnswerModel {

    /**
     * Page last requested, shared by both loaders.
     */
    private int pageIndex = 1;
    private int pageSize = 15;

    @Override
    public void loadFirstPage(String teacherId, final LoginCheckCallback<CommunityTeacherAnswerListBean> callback) {
        pageIndex = 1;

        // Filled as page, size, teacherId. The first page for teacher "9" fills 1, 15, 9.
        String api = String.format(ApiUrls.teacherAnswerList, pageIndex, pageSize, teacherId);

        new GenericBeanRequest<>(api, CommunityTeacherAnswerListBean.class)
                .setTag(this)
                .execute(new LoginCheckCallback<CommunityTeacherAnswerListBean>() {
                    @Override
                    public void onAccept(CommunityTeacherAnswerListBean result) {
                        onSuccess(result);
                    }

                    @Override
                    public void onReject(CommunityTeacherAnswerListBean result) {
                        onError(result);
                    }

                    public void onSuccess(CommunityTeacherAnswerListBean result) {
                        if (result == null || !result.isSuccess()) {
                            onError(result);
                            return;
                        }

                        callback.onAccept(result);
                    }

                    public void onError(CommunityTeacherAnswerListBean result) {
                        callback.onReject(result);
                    }
                });
    }

    @Override
    public void loadNextPage(String teacherId, final LoginCheckCallback<CommunityTeacherAnswerListBean> callback) {
        // Incremented before the request: after loadFirstPage, this asks for page 2.
        pageIndex ++;

        String api = String.format(ApiUrls.teacherAnswerList, pageIndex, pageSize, teacherId);

        new GenericBeanRequest<>(api, CommunityTeacherAnswerListBean.class)
                .setTag(this)
                .execute(new LoginCheckCallback<CommunityTeacherAnswerListBean>() {
                    @Override
                    public void onAccept(CommunityTeacherAnswerListBean result) {
                        onSuccess(result);
                    }

                    @Override
                    public void onReject(CommunityTeacherAnswerListBean result) {
                        onError(result);
                    }

                    public void onSuccess(CommunityTeacherAnswerListBean result) {
                        if (result == null || !result.isSuccess()) {
                            onError(result);
                            return;
                        }

                        callback.onAccept(result);
                    }

                    public void onError(CommunityTeacherAnswerListBean result) {
                        callback.onReject(result);
                        // Undoes the increment after reporting the failure, so a later
                        // loadNextPage retries the same page. Page 2 fails, pageIndex goes back to
                        // 1, and the next call asks for 2 again. This also runs for results whose
                        // isSuccess() is false.
                        pageIndex --;
                    }
                });
    }
}
