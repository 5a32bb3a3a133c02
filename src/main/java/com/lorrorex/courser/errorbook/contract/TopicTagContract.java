/*
 * Declares the interfaces for choosing topics and tags for an error note. The presenter loads tag
 * options and submits a create request carrying the chosen tags, reporting through Callbacks. The
 * view shows the topic, tag and selected lists and reports their counts.
 */
package com.lorrorex.courser.errorbook.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.errorbook.ErrorNoteCreateRequestBean;
import com.lorrorex.courser.bean.errorbook.ErrorNoteDetailResponseData;
import com.lorrorex.courser.bean.errorbook.Tag;
import com.lorrorex.courser.bean.errorbook.WrongTopicTagsBean;

import java.util.List;

public interface TopicTagContract {

    interface TagPresenter extends BaseMarker {
        void loadTagOptions();

        void submitNoteTags(ErrorNoteCreateRequestBean request, Callback<ErrorNoteDetailResponseData> callback);

        void loadTopicTags(Callback<WrongTopicTagsBean> callback);
    }

    interface TagView extends Tagged {
        /**
         * All three lists use the same Tag type, so only the argument position tells topics, tags
         * and selected items apart.
         */
        void showTagLists(List<Tag> topicList, List<Tag> tagList, List<Tag> selectedList);

        void showTagSelection(String platform, String courseId, String clientType);

        void clearTags();

        void refreshTags();

        void showTopicEmpty();

        int getTagCount();

        void openTopicPicker();

        void submitTags();

        void saveTopic();

        void showToast(String message, ToastManager.TOAST_TYPE type);

        void closeTagPicker();

        int getTopicCount();

        int getSelectedTagCount();
    }

    /**
     * These values start at 1, unlike EditMode in the edit contract, which starts at 0.
     */
    interface TagConstants {
        int FIRST = 1;
        int SECOND = 2;
    }

    interface TagHost extends Loadable {
        void resetTags();

        void selectTag(int position);

        void onTagSelected();
    }

}
