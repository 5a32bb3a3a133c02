/*
 * Loads the course category list for one user. The uid is formatted into the list URL, the request
 * is tagged with this repository, and an inner callback casts each result to CategoryListData
 * before handing it to the caller.
 */
package com.lorrorex.courser.main.repository;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.main.CategoryListData;
import com.lorrorex.courser.main.contract.CategoryContract;

/**
 * Function: 课程分类列表数据仓库
 */
public class CategoryListRepository implements CategoryContract.CategoryModel {

    @Override
    public void requestCategories(final int uid, final LoginCheckCallback<CategoryListData> callback) {
        String url = String.format(ApiUrls.categoryCourseTypeList, uid);
        // Success and failure stay on separate paths. The adapter only narrows the type and never
        // inspects the response, so any check of the response content is left to the caller.
        new GenericBeanRequest<>(url, CategoryListData.class).setTag(this).execute(new LoginCheckCallback() {

            @Override
            public void onAccept(Object o) {
                deliverSuccess((CategoryListData) o);
            }

            @Override
            public void onReject(Object o) {
                deliverFailure((CategoryListData) o);
            }

            public void deliverFailure(CategoryListData response) {
                callback.onReject(response);
            }

            public void deliverSuccess(CategoryListData response) {
                callback.onAccept(response);
            }
        });
    }
}
