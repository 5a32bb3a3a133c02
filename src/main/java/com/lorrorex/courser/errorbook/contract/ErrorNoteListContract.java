/*
 * Declares the view, presenter and host for a paged error-note list. The presenter fetches either
 * a count or one page and delivers it through a Callback. The view shows the resulting bean and
 * the page position.
 */
package com.lorrorex.courser.errorbook.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.errorbook.ErrorNoteCount;
import com.lorrorex.courser.bean.errorbook.ErrorNoteListBean;

public interface ErrorNoteListContract {

    interface ErrorNoteListView extends Tagged {
        void showErrorNotes(ErrorNoteListBean errorNoteListBean);

        void showPage(int page, int i, int total);

        void showNoteItem(long noteId, String mark);
    }

    interface ErrorNoteListPresenter extends BaseMarker {
        void loadErrorNoteCount(String courseId, Callback<ErrorNoteCount> callback);

        /**
         * courseId is a long here but a String in loadErrorNoteCount, so a caller holding one form
         * must convert it to the other. isShowTrash is an int flag, not a boolean.
         */
        void loadErrorNotes(long courseId, int pageNum, int pageSize, long topicTags, String keyword, int isShowTrash, Callback<ErrorNoteListBean> callback);
    }

    interface ErrorNoteListHost extends Loadable {
        void setKeyword(String keyword);

        void requestErrorNotes(long courseId, int pageNum, int pageSize, long topicTags, String keyword, int isShowTrash);
    }
}
