/*
 * Loads the category list for a selected tab and routes the result to the view. The presenter is
 * its own LoginCheckCallback and passes itself to the repository in onTabChanged. The callback
 * methods cast the payload to CategoryListData and hand it to onCategoriesLoaded or
 * onCategoriesFailed. Both of those hide loading before showing the categories or an error, and do
 * nothing when the view is null.
 */
package com.lorrorex.courser.main.presenter;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.main.CategoryListData;
import com.lorrorex.courser.main.contract.CategoryContract;
import com.lorrorex.courser.main.repository.CategoryListRepository;

public class CategoryListPresenter extends LoginCheckCallback implements CategoryContract.CategoryTabListener {

    private CategoryContract.CategoryView view;
    private CategoryListRepository repository;

    public CategoryListPresenter(CategoryContract.CategoryView view) {
        this.view = view;
        repository = new CategoryListRepository();
    }

    @Override
    public void onTabChanged(int position) {
        if (view != null) {
            view.showLoading5();
        }
        if (repository != null) {
            repository.requestCategories(position, this);
        }
    }

    @Override
    public void onRequestFailure(Object errorData) {
        onCategoriesFailed((CategoryListData) errorData);
    }

    @Override
    public void onRequestSuccess(Object data) {
        onCategoriesLoaded((CategoryListData) data);
    }

    public void onCategoriesLoaded(CategoryListData categoryListData) {
        if (view != null) {
            view.hideLoading();
            if (categoryListData == null) {
                view.showError(BaseErrorView.ErrorType.NoData, "");
                return;
            }
            // Both the success flag and non-null data are needed. A successful response with null
            // data falls to the error branch and shows the response's own error message.
            if (categoryListData.isSucceed() && categoryListData.getData() != null) {
                view.showCategories(categoryListData);
            } else {
                view.showError(BaseErrorView.ErrorType.Error, categoryListData.getErrorMessage());
            }
        }
    }

    public void onCategoriesFailed(CategoryListData categoryListData) {
        if (view != null) {
            view.hideLoading();
            // A failure payload is shown through its toString(); without one the message is empty.
            // Both cases use the network-unavailable error type.
            if (categoryListData != null) {
                view.showError(BaseErrorView.ErrorType.NetworkNotAvailable, categoryListData.toString());
            } else {
                view.showError(BaseErrorView.ErrorType.NetworkNotAvailable, "");
            }
        }
    }
}
