/*
 * Runs a community full-text search screen. A keyboard action on the search box calls search,
 * which stores the keyword and asks the presenter for matches under the subject id from the
 * launching intent. The presenter reports back through the FullTextSearchView callbacks, and
 * showSearchResults builds one fragment and one tab per non-empty result group, then keeps the tab
 * strip and ViewPager in step with each other. Three sibling layouts (default, error, results) are
 * switched by visibility, and resetSearch returns to the default one whenever the input becomes
 * empty. The keyword field and the fragments list are shared by the search, result and reset
 * paths.
 */
package com.lorrorex.courser.community.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.FullTextSearchBean;
import com.lorrorex.courser.bean.community.KnowledgeSquareDetailBean;
import com.lorrorex.courser.bean.community.SelectQuestionListBean;
import com.lorrorex.courser.coffee.adapter.CoffeeFragmentAdapter;
import com.lorrorex.courser.common.view.edittext.EditTextWithDel;
import com.lorrorex.courser.common.view.tab.tablayout.CommonTabLayout;
import com.lorrorex.courser.common.view.tab.tablayout.model.CustomTabEntity;
import com.lorrorex.courser.common.view.tab.tablayout.model.OnTabSelectListener;
import com.lorrorex.courser.common.view.tab.tablayout.model.TabEntity;
import com.lorrorex.courser.community.contract.FullTextSearch;
import com.lorrorex.courser.community.presenter.FullTextSearchPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区搜索Activity
 */
public class CommunitySearchActivity extends BaseActivity implements FullTextSearch.FullTextSearchView {

    /**
     * Intent extra key read by getSubjectId on every search and every result build; if the extra
     * is absent, the subject id passed on is null.
     */
    public static final String SUBJECT_ID_EXTRA = "subject_id";

    /**
     * 标题栏相关。
     */
    @BindView(R.id.headbar_cancle_text)
    TextView headbarCancleText;
    @BindView(R.id.search_bar_input)
    EditTextWithDel searchInput;
    @BindView(R.id.search_bar_del_imageview)
    ImageButton deleteBtn;
    @BindView(R.id.search_bar_cotainer_content)
    LinearLayout searchBarCotainerContent;

    @BindView(R.id.content_title)
    RelativeLayout contentTitle;

    @BindView(R.id.default_layout)
    FrameLayout defaultLayout;

    /**
     * 异常状态相关。
     */
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;

    @BindView(R.id.titleIndicate)
    CommonTabLayout titleIndicate;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.search_result_layout)
    LinearLayout searchResultLayout;

    /**
     * Rebuilt on each result delivery and null until the first one, which is why resetSearch and
     * onDestroy check it before use.
     */
    private List<BaseFragment> fragments;
    private FullTextSearch.FullTextSearchContract presenter;

    /**
     * Keyword of the latest accepted search, handed to each result fragment; resetSearch sets it
     * to an empty string.
     */
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_search);
        ButterKnife.bind(this);

        // The presenter is given this activity as its view, so it must exist before any listener
        // can call search.
        presenter = new FullTextSearchPresenter(this);

        setupErrorView(errorLayout);

        // Starts on the default layout; fragments is still null at this point, so the tab reset
        // inside is skipped.
        resetSearch();

        bindListeners();
    }

    /**
     * Tabs are added in the order content, topic, teacher, not in parameter order, and each tab is
     * added together with its fragment, so tab index equals page index. Example: no questions, two
     * topics and one teacher give 话题 at position 0 and 老师 at position 1. All three lists must be
     * non-null, because their sizes are read directly.
     */
    @Override
    public void showSearchResults(List<SelectQuestionListBean> questions, List<FullTextSearchBean.RpbdBean.TeacherSearchResponseBean.TeacherBean> teachers, List<KnowledgeSquareDetailBean> topics) {
        fragments = new ArrayList<>();

        ArrayList<TabEntity> tabEntities = new ArrayList<>();

        if (questions.size() > 0) {
            fragments.add(SearchQuestionFragment.newInstance(questions, keyword, getSubjectId()));
            tabEntities.add(new CustomTabEntity("内容", 0, 0));
        }
        if (topics.size() > 0) {
            fragments.add(SearchTopicFragment.newInstance(topics, keyword, getSubjectId()));
            tabEntities.add(new CustomTabEntity("话题", 0, 0));
        }
        if (teachers.size() > 0) {
            fragments.add(SearchTeacherFragment.newInstance(teachers, keyword, getSubjectId()));
            tabEntities.add(new CustomTabEntity("老师", 0, 0));
        }

        // When all three groups are empty, no adapter is set and the no-data error view is shown
        // instead.
        if (fragments.size() == 0) {
            showEmptyState();
        } else {
            //设置切换监听
            titleIndicate.setTabData(tabEntities);
            // Tab-to-page half of the two-way sync; reselecting the current tab does nothing.
            titleIndicate.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    viewPager.setCurrentItem(position);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });

            CoffeeFragmentAdapter adapter = new CoffeeFragmentAdapter(this, fragments, getSupportFragmentManager());
            viewPager.setAdapter(adapter);
            // Page-to-tab half of the sync, so a swipe also moves the tab indicator.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    titleIndicate.setCurrentTab(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            showResultLayout();
            titleIndicate.setCurrentTab(0);
            // There are at most three pages, so a limit of three keeps every result fragment alive
            // while the user swipes.
            viewPager.setOffscreenPageLimit(3);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        // Shows only the error area, in its loading state, and hides both the default and the
        // result layouts.
        setupErrorView(BaseErrorView.ErrorType.Loading);
        errorLayout.setVisibility(View.VISIBLE);
        defaultLayout.setVisibility(View.GONE);
        searchResultLayout.setVisibility(View.GONE);

    }

    @Override
    public void showContent() {
        // Unlike showResultLayout, this leaves both the default and the result layouts visible.
        hideErrorView();
        errorLayout.setVisibility(View.GONE);
        defaultLayout.setVisibility(View.VISIBLE);
        searchResultLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String error) {

        // Uses the no-internet message when the error text is null or empty; the visible layout is
        // not changed.
        if (!TextUtils.isEmpty(error)) {
            showToast(error, ToastManager.TOAST_TYPE.ERROR);
        } else {
            showToast(getResources().getString(R.string.no_internet_available), ToastManager.TOAST_TYPE.ERROR);
        }
    }

    /**
     * Called only once the result tabs are ready, and shows the results layout alone.
     */
    private void showResultLayout() {
        searchResultLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        defaultLayout.setVisibility(View.GONE);
    }

    private void showEmptyState() {
        // Attaches the error view to errorLayout before switching it to the no-data type, then
        // makes that layout the only visible one.
        setupErrorView(errorLayout);
        setupErrorView(BaseErrorView.ErrorType.NoData);

        searchResultLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        defaultLayout.setVisibility(View.GONE);
        hideMethodPanel();
    }

    /**
     * 绑定相关事件
     */
    private void bindListeners() {

        // Typing only toggles the delete button and resets the screen when the box is emptied; a
        // search starts only through the editor action listener.
        searchInput.addTextChangedListener(searchTextWatcher);
        searchInput.setOnEditorActionListener(editorActionListener);

        searchInput.setDrawable(0);
        //setFocusable，setFocusableInTouchMode 使EditText能获取焦点
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        //requestFocus，EditText获取光标
        searchInput.requestFocus();

    }

    /**
     * Handles the three click targets registered by the view binding class, chosen by view id.
     */
    @OnClick({R.id.headbar_cancle_text, R.id.search_bar_del_imageview, R.id.default_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_layout:
                hideMethodPanel();
                break;
            case R.id.headbar_cancle_text:
                closeSearch();
                break;
            case R.id.search_bar_del_imageview:
                // Clearing the text also fires searchTextWatcher, which hides the delete button.
                searchInput.setText("");
                resetSearch();
                break;
            default:
                break;
        }
    }

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            deleteBtn.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            // Erasing the whole query, by keyboard or by the delete button, goes back to the
            // default layout and clears keyword.
            if (TextUtils.isEmpty(s.toString())) {
                resetSearch();
            }
        }
    };

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only these three action ids start a search. They are consumed (true is returned)
            // even when the box is empty, in which case nothing is sent; any other action falls
            // through to default handling.
            if (actionId == 0 || actionId == 3 || actionId == 6) {
                if (searchInput.getText().length() > 0) {
                    search(searchInput.getText().toString());
                }
                return true;
            }
            return false;
        }
    };

    /**
     * 重置搜索界面参数（初始状态）
     */
    public void resetSearch() {
        // Moves the tab strip back to its first tab only if tabs were built by an earlier result.
        if (fragments != null && fragments.size() > 0) {
            titleIndicate.setCurrentTab(0);
        }

        defaultLayout.setVisibility(View.VISIBLE);
        searchResultLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        keyword = "";
    }

    /**
     * Time in milliseconds of the last accepted search. It starts at 0, so the first call always
     * passes the check.
     */
    private long lastSearchTime;

    /**
     * 请求搜索
     */
    public synchronized void search(String keyword) {
        // Drops calls that come within 100 ms of the last accepted one. With a search at 1000,
        // calls at 1050 or 1100 are ignored and a call at 1101 goes through; synchronized keeps
        // the check and the update together.
        if (System.currentTimeMillis() - lastSearchTime > 100) {
            lastSearchTime = System.currentTimeMillis();
            this.keyword = keyword;
            presenter.search(this.keyword, getSubjectId());
            hideMethodPanel();
        }
    }

    private String getSubjectId() {
        // Read from the launching intent on every call; null if the extra was never set.
        return getIntent().getStringExtra(SUBJECT_ID_EXTRA);
    }

    private void closeSearch() {
        // 直接退出activity
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Only defers to the superclass back handling; closeSearch reaches it through this
        // override.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Walks the fragments from the last result delivery and builds a detach transaction for
        // each one still attached.
        if (fragments != null) {
            for (BaseFragment fragment : fragments) {
                if (fragment != null && !fragment.isDetached()) {
                    getSupportFragmentManager().beginTransaction().detach(fragment);
                }
            }
        }
    }
}
