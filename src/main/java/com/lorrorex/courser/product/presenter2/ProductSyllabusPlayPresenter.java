/*
 * Backs the syllabus playback screen with two models. SyllabusPresenter2 loads the syllabus list,
 * which is handed to CourseTreeBuilder.buildTreeAsync; the builder reports root nodes through a
 * listener. SyllabusFreeUrlPresenter fetches a video URL for a lesson. saveSelection shows the
 * tree, or the flat list when no roots come back, and recordLearning opens a live entry when a
 * video URL is present. load() cancels only the free-URL model and leaves syllabus list requests
 * running.
 */
package com.lorrorex.courser.product.presenter2;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.product.ProductDetailSyllabusListData;
import com.lorrorex.courser.bean.product.SyllabusFreeUrlBean;
import com.lorrorex.courser.product.contract.SyllabusFreeUrlContract;
import com.lorrorex.courser.product.contract.SyllabusContract.SyllabusRequester;
import com.lorrorex.courser.product.contract.SyllabusContract.SyllabusUpdater;
import com.lorrorex.courser.product.contract.SyllabusContract.SyllabusView2;
import com.lorrorex.courser.product.presenter.SyllabusFreeUrlPresenter;
import com.lorrorex.courser.product.presenter.SyllabusPresenter2;
import com.lorrorex.courser.studycenter.bean.TreeNode;
import com.lorrorex.courser.studycenter.util.CourseTreeBuilder;

import java.util.List;

/**
 * 播放课表
 */

public class ProductSyllabusPlayPresenter implements SyllabusUpdater {
    SyllabusView2 view;
    SyllabusRequester model;
    SyllabusFreeUrlContract.SyllabusFreeUrlModel freeUrlModel;

    public ProductSyllabusPlayPresenter(
            SyllabusView2 view) {
        this.view = view;
        this.model = new SyllabusPresenter2();
        this.freeUrlModel = new SyllabusFreeUrlPresenter();
    }

    @Override
    public void load() {
        freeUrlModel.cancel();
    }

    @Override
    public void saveSelection(long id, List<Long> ids, final long selectId) {
        // selectId is final because the tree builder's listener path needs it; it goes to
        // buildTreeAsync together with data.getRpbd().
        model.loadSyllabusList(id, ids, new Callback<ProductDetailSyllabusListData>() {
            @Override
            public void onAccept(final ProductDetailSyllabusListData data) {
                // data is read without a null check, so a null bean on success would fail here.
                CourseTreeBuilder.buildTreeAsync(
                        data.getRpbd(), selectId, new CourseTreeBuilder.TreeReadyListener() {
                            @Override
                            public void onTreeReady(@NonNull List<TreeNode> rootNodes) {
                                // An empty root list falls back to showSyllabus with the raw data,
                                // so the screen still gets content.
                                if (rootNodes.size() > 0) {
                                    view.showTree(rootNodes);

                                } else {
                                    view.showSyllabus(data);
                                }

                            }
                        });
            }

            @Override
            public void onReject(ProductDetailSyllabusListData data) {
            }
        });
    }


    @Override
    public void recordLearning(final long productType, long periodId, final long itemId, final String title) {
        freeUrlModel.loadFreeUrl(periodId, productType, itemId, new Callback<SyllabusFreeUrlBean>() {
            @Override
            public void onAccept(SyllabusFreeUrlBean data) {
                // All four checks must pass: a non-null bean, isSuccess(), a non-null rpbd and a
                // video URL that TextUtils.isEmpty does not reject.
                if (data != null && data.isSuccess() &&
                        data.getRpbd() != null && !TextUtils.isEmpty
                        (data.getRpbd().getVideoUrl())) {
                    // title comes from the caller; the URL, live mode, replaced flag and lesson id
                    // all come from the response's rpbd.
                    view.showLiveEntry(title, data.getRpbd
                            ().getVideoUrl(), data.getRpbd().getLiveMode(), data.getRpbd().isLiveVideoReplaced(),
                            data.getRpbd().getLessonId());
                } else {
                    onReject(data);
                }
            }

            @Override
            public void onReject(SyllabusFreeUrlBean data) {
            }
        });
    }
}
