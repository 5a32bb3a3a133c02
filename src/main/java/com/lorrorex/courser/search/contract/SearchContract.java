/*
 * Groups the view, presenter and model interfaces for the search landing screen, which shows hot
 * tags, recent search history and suggested words. The model has one loader per word list, each
 * answering through a Callback, and the view has one display method per list.
 */
package com.lorrorex.courser.search.contract;

import android.content.Context;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.search.SearchData;
import com.lorrorex.courser.search.tag.SearchHistory;
import com.lorrorex.courser.search.tag.SearchTagResult;

import java.util.List;

public interface SearchContract {

    interface SearchView extends Tagged {
        void showHotTags(List<SearchTagResult.SearchTagItem> tagList);

        void showSearchData(SearchData data);

        void showSearchHistory(List<SearchHistory> list);

        void showToast(String content, ToastManager.TOAST_TYPE type);

        Context getContext();
    }

    interface SearchPresenter extends Loadable {
        void refresh();

        void loadMore();

        void clearHistory();
    }

    interface SearchModel extends BaseMarker {
        /**
         * In SearchModelImpl each loader requests its own fixed URL and rejects any result not
         * flagged as a success.
         */
        void loadHotWords(Callback callback);

        void loadSuggestedWords(Callback callback);

        void loadRecentWords(Callback callback);
    }

}
