/*
 * Covers the teacher's recommended goods in two ways. The first test opens the activity through
 * ActivityNavigator and checks its rows, its title and the teacher/v2/goods query. The other two
 * bind a single goods row directly and let its countdown run. rowWithActivityStartingAt builds a
 * record with one activity ending a day later, so the countdown tests differ only in whether the
 * start lies ahead of or behind the clock when setData runs.
 */
package com.lorrorex.courser.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.NewGoodsInformation;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.goodslist.NewCommonProductItemNewDataView;
import com.lorrorex.courser.teacher.view.NewCommonCourseListActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

/** The teacher's recommended goods, opened as the homepage's course tab does. */
@RunWith(AppTestRunner.class)
public class NewCommonCourseListActivityTest {

    @Test
    public void listsTheRecommendedGoods() throws Exception {
        AccountSteps.loggedIn();
        ActivityNavigator.openNewCommonCourseList(RuntimeEnvironment.getApplication(), 301L, "recommend_list");
        // nextStarted returns the intent the navigator call recorded, so the activity gets the
        // teacher id and list type as extras.
        Intent intent = AccountSteps.nextStarted();
        NewCommonCourseListActivity activity = Robolectric.buildActivity(NewCommonCourseListActivity.class, intent).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        // getChildCount above 0 means rows are laid out, not just counted by the adapter, so the
        // later view checks have something to read.
        assertTrue(AccountSteps.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0));
        assertEquals("精品课程", ((CommonHeadBar) activity.findViewById(R.id.headBar)).getTitleTextView().getText().toString());
        // The teacher id and list type given to the navigator come back as query parameters, and
        // page_index starts at 1.
        Map<String, String> sent = BackendServer.paramsOf(BackendServer.lastRequest("teacher/v2/goods"));
        assertEquals("301", sent.get("teacher_id"));
        assertEquals("recommend_list", sent.get("goods_list_type"));
        assertEquals("1", sent.get("page_index"));
    }

    @Test
    public void startedActivityKeepsItsPrice() throws Exception {
        // The start is 1 s ahead, so the row is bound while the activity has not yet begun.
        NewCommonProductItemNewDataView row = rowWithActivityStartingAt(System.currentTimeMillis() + 1000);

        // The start countdown ends; the running activity still shows its price and counts to its end.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Prices are kept in hundredths: 19900 shows as 199; the activity price replaces the 299
        // mall price and 399 original price.
        assertEquals("199", ((TextView) row.findViewById(R.id.tvPrice)).getText().toString());
        // The text switches to the end countdown once the start has passed.
        assertTrue(((TextView) row.findViewById(R.id.tvActivityStartTime)).getText().toString().startsWith("距活动结束"));
    }

    /** An activity that started before its row was bound counts to its end. */
    @Test
    public void activityStartedBeforeBindingCountsToItsEnd() throws Exception {
        // The start is 10 ms in the past, so the activity is already running when setData binds
        // the row.
        NewCommonProductItemNewDataView row = rowWithActivityStartingAt(System.currentTimeMillis() - 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(((TextView) row.findViewById(R.id.tvActivityStartTime)).getText().toString().startsWith("距活动结束"));
    }

    private static NewCommonProductItemNewDataView rowWithActivityStartingAt(long startTime) {
        NewGoodsInformation goods = new NewGoodsInformation();
        goods.goodsName = "素描静物基础班";
        goods.goodsType = "course";
        // Prices are in hundredths here: 39900 is shown as 399.
        goods.originalPrice = 39900;
        goods.mallPrice = 29900;
        NewGoodsInformation.GoodsActivitiesBean activity = new NewGoodsInformation.GoodsActivitiesBean();
        activity.activityRecordId = 7;
        activity.activityStatus = 1;
        activity.activityPrice = 19900;
        activity.activityStatTime = startTime;
        // The end is 86 400 000 ms, one day, ahead, so the activity stays running for the whole
        // test.
        activity.activityEndTime = System.currentTimeMillis() + 86400000L;
        goods.goodsActivities = Collections.singletonList(activity);
        // The row is built on the application context and bound with setData, with no activity or
        // list around it.
        NewCommonProductItemNewDataView row = new NewCommonProductItemNewDataView(RuntimeEnvironment.getApplication());
        row.setData(goods);
        return row;
    }
}
