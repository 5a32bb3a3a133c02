/*
 * Defines presenter, data-source and view roles for a teacher's posts; the data source reports
 * through an untyped com.lorrorex.base.Callback.
 */
package com.lorrorex.courser.teacher.api;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.coffee.view.viewmodel.PostItem;

import java.util.List;

public interface PostContract {

    interface Presenter extends Loadable {
        /**
         * Takes no page, unlike loadPosts, so an implementation chooses the starting page itself.
         */
        void refreshPosts(long teacherId);

        void loadPosts(int page, long teacherId);
    }

    interface Callback extends BaseMarker {
        void requestPosts(int page, long teacherId, com.lorrorex.base.Callback callback);
    }

    interface View2 extends Tagged {
        void showPosts(List<PostItem> posts);

        void showLoading();

        void showHasMore(boolean hasMore);

        void hideLoading();

        /**
         * Sits beside showPosts and showHasMore so later pages can be added separately from the
         * first.
         */
        void appendPosts(List<PostItem> posts);
    }
}
