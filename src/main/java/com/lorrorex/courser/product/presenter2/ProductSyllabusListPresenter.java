/*
 * Loads syllabus list data for an id and the chosen section ids through SyllabusPresenter, then
 * passes it with the id to showSyllabus.
 */
package com.lorrorex.courser.product.presenter2;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.product.ProductDetailSyllabusListData;
import com.lorrorex.courser.product.contract.ProductSyllabusContract.ProductSyllabusRequester;
import com.lorrorex.courser.product.contract.ProductSyllabusContract.ProductSyllabusSelector;
import com.lorrorex.courser.product.contract.ProductSyllabusContract.ProductSyllabusView;
import com.lorrorex.courser.product.presenter.SyllabusPresenter;

import java.util.List;

/**
 * 课表选择
 */

public class ProductSyllabusListPresenter implements ProductSyllabusSelector {
    private ProductSyllabusView view;
    private ProductSyllabusRequester model;

    public ProductSyllabusListPresenter(ProductSyllabusView view) {
        this.view = view;
        this.model = new SyllabusPresenter();
    }

    @Override
    public void selectSyllabus(final long id, List sectionIds) {
        // sectionIds is a raw List and passes to the model unchanged.
        model.loadSyllabus(id, sectionIds, new Callback<ProductDetailSyllabusListData>() {
            @Override
            public void onAccept(ProductDetailSyllabusListData data) {
                // id is final so the callback can hand it back to showSyllabus, letting the view
                // match data to the request. view is used without a null check, so it must still
                // be set when the reply arrives.
                view.showSyllabus(data, id);
            }

            @Override
            public void onReject(ProductDetailSyllabusListData data) {

            }
        });
    }

    @Override
    public void load() {

    }
}
