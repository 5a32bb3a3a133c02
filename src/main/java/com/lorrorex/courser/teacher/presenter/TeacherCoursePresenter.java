/*
 * Pages through a teacher's goods list for a given sort type and holds the view only through a
 * weak reference. requestGoods either moves to the next page or restarts at 1, builds the URL and
 * keeps the request so that load can cancel it. load also drops the view reference, after which
 * the callbacks return early. The page field is the shared paging state: success reads it to
 * decide whether to append and whether more data remains, and failure rolls it back.
 */
package com.lorrorex.courser.teacher.presenter;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.main.NewGoodsInformation;
import com.lorrorex.courser.bean.teacher.NewTeacherCourseData;
import com.lorrorex.courser.teacher.api.NewGoodsContract;
import com.lorrorex.netlibrary.request.BaseRequest;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class TeacherCoursePresenter implements NewGoodsContract.Presenter {

    private WeakReference<NewGoodsContract.View2> viewRef;
    private BaseRequest<NewTeacherCourseData> request;
    private long page = 1L;


    public TeacherCoursePresenter(NewGoodsContract.View2 view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void requestGoods(final long teacherId, final String sortType, final long pageSize, boolean hasMore) {
        // Example: with page at 3, hasMore true requests page 4, while hasMore false restarts at
        // page 1.
        page = hasMore ? page + 1 : 1;
        // Captured so that the failure handler can tell whether page has moved on since this
        // request started.
        final long requestedPage = page;

        String url = String.format(Locale.getDefault(), ApiUrls.teacherGoodsList, teacherId, sortType, page, pageSize);
        request = new GenericBeanRequest<NewTeacherCourseData>(url, NewTeacherCourseData.class).enqueue(new LoginCheckCallback<NewTeacherCourseData>() {
            @Override
            public void handleSuccess(NewTeacherCourseData data) {
                // viewRef is null after load, and get() is null once the view has been collected.
                if (viewRef == null || viewRef.get() == null) return;
                if (data == null || data.rpbd == null || data.rpbd.cot == null || data.rpbd.cot.isEmpty()) {
                    viewRef.get().showNoData();
                } else {
                    List<NewGoodsInformation> goodsList = data.rpbd.cot;
                    viewRef.get().showContent();
                    // The append flag is true for any page other than 1 and is read from the field
                    // when the reply arrives.
                    viewRef.get().showGoods(goodsList, page != 1);
                    // Example: tot 25 with pageSize 10 at page 3 gives 25 - 30 = -5, so no more
                    // data; at page 2 it gives 5, so more remains.
                    if (data.rpbd.tot - (pageSize * page) <= 0) {
                        viewRef.get().showNoMoreData();
                    }
                }
            }

            @Override
            public void handleFailure(NewTeacherCourseData data) {
                // Only a failed load-more that is still the latest request steps page back, so
                // retrying asks for the same page; a failed restart leaves page at 1.
                if (hasMore && page == requestedPage) page = requestedPage - 1;
                if (viewRef == null || viewRef.get() == null) return;
                viewRef.get().showLoadError();
            }
        });
    }

    @Override
    public void load() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
        if (request != null) {
            request.cancel();
        }
    }

}
