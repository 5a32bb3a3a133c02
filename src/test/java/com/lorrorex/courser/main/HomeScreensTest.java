package com.lorrorex.courser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.main.NewGoodsInformation;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.filter.FilterView;
import com.lorrorex.courser.common.view.goodslist.NewCampusGoodsItemView;
import com.lorrorex.courser.main.adapter.GoodsListAdapter;
import com.lorrorex.courser.main.view.HomeWatchLiveActivity;
import com.lorrorex.courser.main.view.MainActivity;
import com.lorrorex.courser.main.view.NewCourseListActivity;
import com.lorrorex.courser.main.view.PublicCourseActivity;
import com.lorrorex.courser.main.view.RapidIncreaseScoreActivity;
import com.lorrorex.courser.main.view.SystematicExplanationActivity;
import com.lorrorex.courser.main.view.WonderfulTopicActivity;
import com.lorrorex.courser.mall.adapter.NewLiveListAdapter;
import com.lorrorex.courser.pay.P7Screens;
import com.lorrorex.courser.search.view.SearchActivity;
import com.lorrorex.courser.studentcase.view.StudentCasesListActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.launch.PhoneScreen;
import com.lorrorex.stub.backend.BackendServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * Screens reached from the home tab: each opens the way the app opens it and lists the backend
 * stand-in's data.
 */
@RunWith(AppTestRunner.class)
public class HomeScreensTest {

    /**
     * The application is set in setUp and serves as the context for every navigator call and
     * Intent.
     */
    private CourserApplication app;

    @Before
    public void setUp() throws Exception {
        AppStartTest.freshProcess();
        app = (CourserApplication) RuntimeEnvironment.getApplication();
        // The statistics tracker is set up before any screen is started.
        app.initStatisticsTracker();
    }

    @After
    public void tearDown() {
        // Removes delays such as the slowPath calls below, so they do not slow the next test.
        BackendServer.clearFailures();
        AppStartTest.endProcess();
    }

    @Test
    public void newCourseMoreOpensNewCourseList() throws Exception {
        // openMain only queues an intent on the application, and AppStartTest.start builds
        // MainActivity from it.
        ActivityNavigator.openMain(app);
        MainActivity main = AppStartTest.start(MainActivity.class, shadowOf(app).getNextStartedActivity());
        // Waiting for the free list's two rows means the home data has arrived before "more" is
        // clicked.
        AppStartTest.waitForItems(main, R.id.freeRV, 2);
        main.findViewById(R.id.tvMoreNewCourse).performClick();

        // The click queues its intent on the activity's shadow, not on the application's.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewCourseListActivity.class.getName(), intent.getComponent().getClassName());
        Activity list = AppStartTest.start(NewCourseListActivity.class, intent);
        RecyclerView courses = AppStartTest.waitForItems(list, R.id.recyclerView, 3);
        assertEquals(3, courses.getAdapter().getItemCount());
        // pinx is "1" for the list's opening page.
        assertEquals("1", BackendServer.paramsOf(BackendServer.lastRequest("rcmd/v1/courseList")).get("pinx"));
    }

    @Test
    public void freeAreaMoreOpensRapidIncreaseScore() throws Exception {
        ActivityNavigator.openMain(app);
        MainActivity main = AppStartTest.start(MainActivity.class, shadowOf(app).getNextStartedActivity());
        AppStartTest.waitForItems(main, R.id.freeRV, 2);
        main.findViewById(R.id.moreTV).performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RapidIncreaseScoreActivity.class.getName(), intent.getComponent().getClassName());
        // The title extra must be the free area heading passed along by the click.
        assertEquals("免费专区", intent.getStringExtra(RapidIncreaseScoreActivity.EXTRA_FREE_TITLE));
        Activity score = AppStartTest.start(RapidIncreaseScoreActivity.class, intent);
        assertEquals(2, AppStartTest.waitForItems(score, R.id.rapidIncreaseScoreList, 2).getAdapter().getItemCount());
    }

    /**
     * A subject page's "all" tab groups its goods by course type; the next page starts a new group after
     * the untyped goods that closed the first one, so it shows its type's header.
     */
    @Test
    public void subjectPageHeadsNewTypeOnNextPage() throws Exception {
        ActivityNavigator.openMain(app);
        MainActivity main = AppStartTest.start(MainActivity.class, shadowOf(app).getNextStartedActivity());
        AppStartTest.waitForItems(main, R.id.freeRV, 2);
        ViewPager subjects = (ViewPager) main.findViewById(R.id.mainViewPager);
        // Index 1 is the subject named in the trailing comment.
        subjects.setCurrentItem(1); // 语文
        // The pager's adapter supplies the fragment for index 1, and its view is searched for the
        // goods list.
        Fragment page = ((FragmentPagerAdapter) subjects.getAdapter()).getItem(1);
        RecyclerView goods = (RecyclerView) page.getView().findViewById(R.id.subFragmentRecyclerView);
        // The subject's first page holds two goods.
        assertTrue(AccountSteps.waitFor(() -> goods.getAdapter().getItemCount() == 2));
        SmartRefreshLayout refresh = (SmartRefreshLayout) page.getView().findViewById(R.id.subFragmentRefreshLayout);
        // The load-more listener is read from SmartRefreshLayout's private field and called
        // directly, standing in for a pull-up gesture.
        ReflectionHelpers.<com.scwang.smartrefresh.layout.listener.OnLoadMoreListener>getField(refresh, "loadMoreListener").onLoadMore(refresh);
        // Four items means the second page's two goods were appended after the first two.
        assertTrue(AccountSteps.waitFor(() -> goods.getAdapter().getItemCount() == 4));

        List<NewGoodsInformation> shown = ((GoodsListAdapter) goods.getAdapter()).getGoodsList();
        // Index 2 is the first goods of the second page. It carries course type "1" and must be
        // flagged to show its type's header.
        assertEquals("1", shown.get(2).courseType);
        assertTrue(shown.get(2).showCourseTypeName);
    }

    /** The subject editor's arrow tapped before the categories arrive leaves the home tab whole when they come. */
    @Test
    public void arrowTappedBeforeCategoriesArrive() throws Exception {
        // The categories answer is held back by 1000, so the arrow tap below lands before it.
        BackendServer.slowPath("category/v2/queryCategoryCourseTypeList", 1000);
        ActivityNavigator.openMain(app);
        MainActivity main = AppStartTest.start(MainActivity.class, shadowOf(app).getNextStartedActivity());
        main.findViewById(R.id.mainfragment_arrowRL).performClick();
        ViewPager subjects = (ViewPager) main.findViewById(R.id.mainViewPager);
        // The test passes once the late categories have given the pager its adapter despite the
        // earlier tap.
        assertTrue(AccountSteps.waitFor(() -> subjects.getAdapter() != null));
    }

    /** The subject filter confirmed before it has a subject list keeps the list as it is. */
    @Test
    public void liveFilterConfirmedWithoutSubjectsKeepsList() throws Exception {
        // HomeWatchLiveActivity is started straight from an Intent, not through the navigator.
        Activity live = AppStartTest.start(HomeWatchLiveActivity.class, new Intent(app, HomeWatchLiveActivity.class));
        AppStartTest.waitForItems(live, R.id.recyclerViewList, 2);
        live.findViewById(R.id.tvHeaderFilter).performClick();
        // The filter view is a private field of the activity, read by reflection.
        FilterView filter = ReflectionHelpers.getField(live, "filterView");
        // The confirm button is pressed while no subject list has been loaded.
        filter.findViewById(R.id.filter_headbar_ok_btn_container).performClick();
        // The list must still hold the same two items after confirming.
        assertEquals(2, AppStartTest.waitForItems(live, R.id.recyclerViewList, 2).getAdapter().getItemCount());
    }

    @Test
    public void liveSystematicAndTopicLists() throws Exception {
        Activity live = AppStartTest.start(HomeWatchLiveActivity.class, new Intent(app, HomeWatchLiveActivity.class));
        assertEquals(2, AppStartTest.waitForItems(live, R.id.recyclerViewList, 2).getAdapter().getItemCount());
        // The live list asks for goods of type "lesson".
        assertEquals("lesson", BackendServer.paramsOf(BackendServer.lastRequest("goods/v1/getGoodsListByGoodsType")).get("goodsType"));

        Activity systematic = AppStartTest.start(SystematicExplanationActivity.class, new Intent(app, SystematicExplanationActivity.class));
        assertEquals(2, AppStartTest.waitForItems(systematic, R.id.systematicExplanationList, 2).getAdapter().getItemCount());

        Activity topics = AppStartTest.start(WonderfulTopicActivity.class, new Intent(app, WonderfulTopicActivity.class));
        assertEquals(2, AppStartTest.waitForItems(topics, R.id.wonderfulTopicList, 2).getAdapter().getItemCount());
    }

    /** A refresh of the live list, whose lives share one date, still dates its first group. */
    @Test
    public void refreshedLiveListDatesItsFirstGroup() throws Exception {
        HomeWatchLiveActivity live = AppStartTest.start(HomeWatchLiveActivity.class, new Intent(app, HomeWatchLiveActivity.class));
        final RecyclerView list = AppStartTest.waitForItems(live, R.id.recyclerViewList, 2);
        final NewLiveListAdapter adapter = (NewLiveListAdapter) list.getAdapter();
        // The first item object is kept so its replacement can be told apart after the reload.
        final GoodsInformation shownFirst = adapter.getItems().get(0);

        live.loadData();
        // Two items with a different object at index 0 shows the refresh's answer has replaced the
        // list, not just kept it.
        assertTrue(P7Screens.waitFor(() -> adapter.getItemCount() == 2 && adapter.getItems().get(0) != shownFirst));
        // Lays the list out at phone size so a view holder exists for position 0.
        PhoneScreen.assertReachable(list);
        View header = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.topDateTile);
        // The date header of the first group must be visible after the refresh.
        assertEquals(View.VISIBLE, header.getVisibility());
    }

    @Test
    public void studentCasesAndPublicCoursesList() throws Exception {
        // Each navigator call queues an intent on the application, which the next line starts.
        ActivityNavigator.openStudentCases(app);
        Activity cases = AppStartTest.start(StudentCasesListActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals(2, AppStartTest.waitForItems(cases, R.id.rlv_studentcase, 2).getAdapter().getItemCount());

        ActivityNavigator.openPublicCourse(app);
        Activity publicCourses = AppStartTest.start(PublicCourseActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals(2, AppStartTest.waitForItems(publicCourses, R.id.recyclerView, 2).getAdapter().getItemCount());
    }

    /** A campus (offline site) goods found by the search is shown as a campus card. */
    @Test
    public void searchShowsACampusGoods() throws Exception {
        Activity search = search("校区");
        RecyclerView results = AppStartTest.waitForItems(search, R.id.searchfragment_listview, 1);
        // The row type is checked through the item view's class.
        assertTrue(results.findViewHolderForAdapterPosition(0).itemView instanceof NewCampusGoodsItemView);
    }

    @Test
    public void searchShowsHotWords() throws Exception {
        Activity search = AppStartTest.start(SearchActivity.class, new Intent(app, SearchActivity.class));
        // The hot words are laid out together, as one item of the list.
        AppStartTest.waitForItems(search, R.id.hot_search_course_view, 1);
        // The hot words block must be visible, and a hot keyword request must have been made.
        assertEquals(View.VISIBLE, search.findViewById(R.id.hot_search_course).getVisibility());
        assertNotNull(BackendServer.lastRequest("keyword/v1/search"));
    }

    /** A keyword typed in the search box and sent from the keyboard shows both of its results. */
    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    public void searchShowsBothResults() throws Exception {
        Activity search = search("函数");
        RecyclerView results = AppStartTest.waitForItems(search, R.id.searchfragment_listview, 2);
        // Laid out at the phone size given by @Config.
        PhoneScreen.assertReachable(results); // lays the screen out at the phone's size
        assertEquals(2, results.getChildCount());
        // Both result rows must be reachable on that screen, not just present in the adapter.
        PhoneScreen.assertReachable(results.getChildAt(0), results.getChildAt(1));
        // The typed keyword is sent unchanged as the keyword parameter.
        assertEquals("函数", BackendServer.paramsOf(BackendServer.lastRequest("lexuemall/goods/v2/search")).get("keyword"));
    }

    private Activity search(String keyword) throws Exception {
        Activity search = AppStartTest.start(SearchActivity.class, new Intent(app, SearchActivity.class));
        EditText input = search.findViewById(R.id.search_bar_input);
        input.setText(keyword);
        // Sending the IME search action does what the keyboard's search key does. The helper
        // returns without waiting for results.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    /** A further page of a search with pages left is added below the first, and the footer stops loading. */
    @Test
    public void searchNextPageEndsTheFooter() throws Exception {
        Activity search = search("素描");
        // This search's first page holds four results.
        RecyclerView results = AppStartTest.waitForItems(search, R.id.searchfragment_listview, 4);
        SmartRefreshLayout refresh = search.findViewById(R.id.searchfragment_layout);
        // startLoadMore is private, so it is called by reflection to act as the footer pulling in
        // the next page.
        ReflectionHelpers.callInstanceMethod(refresh, "startLoadMore");
        // Eight items means the second page's four results were added below the first four.
        assertTrue(AccountSteps.waitFor(() -> results.getAdapter().getItemCount() == 8));
        // The footer has stopped loading once SmartRefreshLayout's private state returns to None.
        assertTrue(AccountSteps.waitFor(() -> ReflectionHelpers.getField(refresh, "state") == RefreshState.None));
    }
}
