package com.lorrorex.courser.my;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.my.credit.view.CreditDynamicActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** 学分动态: every day's credit records, the first page of all months. */
@RunWith(AppTestRunner.class)
public class CreditDynamicActivityTest {

    @Before
    public void setUp() throws Exception {
        MyPages.login();
    }

    @Test
    public void recordsAreListed() throws Exception {
        CreditDynamicActivity activity = MyPages.start(CreditDynamicActivity.class, ActivityNavigator::openCreditDynamic);
        final RecyclerView list = activity.findViewById(R.id.rv);
        MyPages.waitFor("the records", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("1", BackendServer.lastRequest("lexuelearn/study/data/v1/credit-point/records")
                .getRequestUrl().queryParameter("page_index"));
    }
}
