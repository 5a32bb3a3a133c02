/*
 * The test opens the room and checks the rank view is hidden. It then injects an
 * ANSWER_CARD_RANK_LIST command with two ranked classes and waits for the view to show. After
 * laying out the rank list, it checks the rate header and each row's class name and rate.
 */
package com.lorrorex.courser.threescreen;

import static com.lorrorex.courser.threescreen.MultiLiveRoom.TEACHER;
import static com.lorrorex.courser.threescreen.MultiLiveRoom.inject;
import static com.lorrorex.courser.threescreen.MultiLiveRoom.showsText;
import static com.lorrorex.courser.threescreen.MultiLiveRoom.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.threescreen.view.MultiLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import io.rong.message.CommandMessage;

/**
 * A teacher's answer-card rank command opens the class ranking over the live room with the
 * classes and rates it lists.
 */
@RunWith(com.lorrorex.launch.AppTestRunner.class)
public class LiveRankTest {

    @Test
    public void answerCardRankShows() throws Exception {
        MultiLiveActivity activity = MultiLiveRoom.open();
        final View rankView = activity.findViewById(R.id.studentRankView);
        // Hidden before the command, so its later visibility comes from the command.
        assertEquals(View.GONE, rankView.getVisibility());

        // Two entries with ranks 1 and 2, each giving a subClassId, a subClassName and a rate
        // string.
        inject(CommandMessage.obtain("ANSWER_CARD_RANK_LIST", "{" + TEACHER + ",\"extra\":{\"rankList\":["
                + "{\"rank\":1,\"subClassId\":\"class-2\",\"subClassName\":\"Class 2\",\"rate\":\"92%\"},"
                + "{\"rank\":2,\"subClassId\":\"class-1\",\"subClassName\":\"Class 1\",\"rate\":\"85%\"}]}}"));
        waitFor(() -> rankView.getVisibility() == View.VISIBLE);

        RecyclerView list = rankView.findViewById(R.id.student_rank_recyclerView);
        // One row per rankList entry.
        assertEquals(2, list.getAdapter().getItemCount());
        // Layout creates and binds the rows so their text can be searched.
        list.measure(0, 0);
        list.layout(0, 0, 600, 800);
        assertEquals("正确率", ((TextView) rankView.findViewById(R.id.sign_rate)).getText().toString());
        // Polled, since row binding may complete on a later looper pass.
        waitFor(() -> showsText(list, "Class 2") && showsText(list, "92%") && showsText(list, "Class 1"));
    }
}
