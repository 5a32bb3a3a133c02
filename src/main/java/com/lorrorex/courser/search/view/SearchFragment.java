/*
 * Shows the search suggestions page: a list of hot tags and a list of search history, both filled
 * by a SearchPresenter. Each time the fragment attaches, a presenter is created and starts both
 * requests; on detach it is cancelled so late answers are dropped. Taps on tags pass through the
 * fragment's own listener to the activity listener set by setActivityListener. A hot tag chosen at
 * random becomes the input hint. Clearing history asks for confirmation first.
 */
package com.lorrorex.courser.search.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.MenuType;
import com.lorrorex.courser.bean.search.SearchData;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.main.view.MainActivity;
import com.lorrorex.courser.search.contract.SearchContract;
import com.lorrorex.courser.search.presenter.SearchPresenter;
import com.lorrorex.courser.search.tag.SearchHistory;
import com.lorrorex.courser.search.tag.SearchTagAdapter;
import com.lorrorex.courser.search.tag.SearchTagGridAdapter;
import com.lorrorex.courser.search.tag.SearchTagResult;

import java.util.List;
import java.util.Random;

public class SearchFragment extends BaseFragment implements SearchContract.SearchView {

    @BindView(R.id.hot_search_course_view)
    RecyclerView listViewHot;
    @BindView(R.id.search_history_view)
    RecyclerView listViewHistory;
    @BindView(R.id.search_history_layout)
    View searchHistoryView;
    @BindView(R.id.hot_search_course)
    View hotSearchCourse;

    private SearchTagGridAdapter hotAdapter;
    private SearchTagAdapter historyAdapter;
    /**
     * listener is handed to both adapters and forwards to activityListener, which must be set
     * before any tag event arrives.
     */
    private SearchActivity.SearchListener listener, activityListener;
    private SearchPresenter presenter;
    Unbinder unbinder;
    private Random random = new Random();

    public SearchFragment() {
        // Built in the constructor so it exists before initLists passes it to the adapters.
        listener = new SearchActivity.SearchListener() {

            @Override
            public void onTextSelected(String str) {
                if (str != null) {
                    activityListener.onTextSelected(str);
                }
            }

            @Override
            public void onHintChanged(String hint) {
                if (hint != null) {
                    // Each non-null hint also logs the HomePage_Top_HotSearch event.
                    activityListener.onHintChanged(hint);
                    CourserApplication.getStatisticsTracker().onEvent("HomePage_Top_HotSearch");
                }
            }
        };
    }

    private void goToHome() {
        // Requires the host activity to be a MainActivity, since it is cast directly.
        MainActivity activityHost = (MainActivity) getHostActivity();
        MenuType selectMenuType = MenuType.Home;
        activityHost.switchMenu(selectMenuType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_frg, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initLists();
        return rootView;
    }

    private void initPresenter() {
        presenter = new SearchPresenter(this);
        // Starts the hot-word and history requests, then switches the error view to the Loading
        // type.
        presenter.refresh();
        presenter.loadMore();
        setErrorType(BaseErrorView.ErrorType.Loading);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A fresh presenter on each attach means a re-attached fragment starts with a cleared
        // cancel flag and reloads both lists.
        initPresenter();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Sets the presenter's cancel flag so responses arriving after detach are ignored.
        presenter.load();
    }

    public void initLists() {
        initHotList();
        initHistoryList();
    }

    private void initHotList() {
        listViewHot.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        hotAdapter = new SearchTagGridAdapter(getHostActivity());
        listViewHot.setAdapter(hotAdapter);
        hotAdapter.setListener(listener);
    }

    private void initHistoryList() {
        listViewHistory.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        // The history section starts visible; showSearchHistory hides it when there is nothing to
        // show.
        searchHistoryView.setVisibility(View.VISIBLE);
        historyAdapter = new SearchTagAdapter(getHostActivity());
        listViewHistory.setAdapter(historyAdapter);
        historyAdapter.setListener(listener);
    }

    public void setActivityListener(SearchActivity.SearchListener listener) {
        this.activityListener = listener;
    }

    @Override
    public boolean isErrorViewEnabled() {
        // Querying this switches the host to the Home menu as a side effect, then reports the
        // error view as enabled.
        goToHome();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Hides the keyboard before the fragment pauses.
        hideSoftInput();
        super.onPause();
    }

    @Override
    public void showHotTags(List<SearchTagResult.SearchTagItem> items) {
        // A null or empty list hides the whole hot section and leaves the hint unchanged.
        if (items == null || items.size() <= 0) {
            hotSearchCourse.setVisibility(View.GONE);
            return;
        }
        hotAdapter.updateTags(items);
        // Picks a random tag as the hint: with 5 tags, nextInt(5) yields an index from 0 to 4.
        listener.onHintChanged(items.get(random.nextInt(items.size())).tagName);
        hotSearchCourse.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSearchHistory(List<SearchHistory> items) {
        if (items == null || items.size() <= 0) {
            searchHistoryView.setVisibility(View.GONE);
            return;
        }
        searchHistoryView.setVisibility(View.VISIBLE);
        historyAdapter.updateTags(items);
    }

    @Override
    public void showSearchData(SearchData data) {
        // Reached after a confirmed clearHistory succeeds; the data itself is not used, only the
        // history section is hidden.
        searchHistoryView.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String text, ToastManager.TOAST_TYPE type) {
        ToastManager.getInstance().showToastCenter(getContext(), text, type);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; a second unbind call throws.
        unbinder.unbind();
    }

    @OnClick(R.id.search_history_delall)
    public void onViewClicked(View v) {
        int i = v.getId();
        if (i == R.id.search_history_delall) {
            DialogFactory.showThreeLineDialog(getHostActivity(),
                    "确定清空历史记录?",
                    "确定",
                    "取消",
                    new CustomDialog.CustomDialogListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.ButtonSide button) {
                            // Only the LEFT button clears history; any other button leaves it as
                            // it is.
                            if (button == CustomDialog.ButtonSide.LEFT) {
                                presenter.clearHistory();
                            }
                        }
                    });

        }
    }
}
