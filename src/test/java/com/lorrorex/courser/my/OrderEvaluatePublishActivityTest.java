/*
 * Logs in, starts the evaluation screen by its class with an order id and a product name, and
 * drives its publish button three times. The first two texts are refused, one too short and one
 * too long. The test checks each refusal by its toast and by the fact that no review request was
 * recorded, so the length check must run before any network call. The accepted text is then read
 * back from the JSON body's rqbd object, together with the star level and the order id taken from
 * the starting intent.
 */
package com.lorrorex.courser.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrorex.courser.R;
import com.lorrorex.courser.my.view.OrderEvaluatePublishActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * 发表评价 of an order: 5 to 140 characters, no stars count as full marks, and the backend's
 * success closes the screen with "评价成功". Nothing in the app opens this screen, so the test
 * starts it by its class.
 */
@RunWith(AppTestRunner.class)
public class OrderEvaluatePublishActivityTest {

    @Before
    public void setUp() throws Exception {
        MyPages.login();
    }

    @Test
    public void evaluationIsCheckedAndSent() throws Exception {
        // The new-task flag lets startActivity succeed when c is not an Activity context; the two
        // extras are the only input the screen gets.
        OrderEvaluatePublishActivity activity = MyPages.start(OrderEvaluatePublishActivity.class,
                c -> c.startActivity(new Intent(c, OrderEvaluatePublishActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(OrderEvaluatePublishActivity.EXTRA_ORDER_ID, 20190101001L)
                        .putExtra(OrderEvaluatePublishActivity.EXTRA_PRODUCT_NAME, "Math Course A")));
        EditText content = activity.findViewById(R.id.publish_content_input);

        content.setText("很好");
        activity.findViewById(R.id.header_publish_btn_container).performClick();
        assertEquals("最少输入5个字哦", MyPages.toastText());
        // Builds 141 NUL characters and replaces each with the same character, giving 141
        // characters, one past the 140 limit.
        content.setText(new String(new char[141]).replace('\0', '好'));
        activity.findViewById(R.id.header_publish_btn_container).performClick();
        assertEquals("最多输入140个字哦", MyPages.toastText());
        // Neither refused tap reached the backend: lastRequest finds nothing recorded for this
        // path.
        assertNull(BackendServer.lastRequest("comment/v1/review"));

        content.setText("老师讲解清楚，收获很大");
        activity.findViewById(R.id.header_publish_btn_container).performClick();
        // waitFor polls until isFinishing is true, which here means the backend accepted the
        // review and the screen closed itself.
        MyPages.waitFor("the evaluation", activity::isFinishing);
        assertEquals("评价成功", MyPages.toastText());

        JsonObject sent = new JsonParser().parse(BackendServer.lastRequest("comment/v1/review").getBody().readUtf8())
                .getAsJsonObject().getAsJsonObject("rqbd");
        assertEquals("老师讲解清楚，收获很大", sent.get("con").getAsString());
        // No star was touched, so the level sent is 5.
        assertEquals(5, sent.get("lev").getAsInt());
        assertEquals(20190101001L, sent.get("oid").getAsLong());
    }
}
