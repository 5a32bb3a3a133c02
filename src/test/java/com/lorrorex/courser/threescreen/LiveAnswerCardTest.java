/*
 * Robolectric tests of the live room's answer card, driven through MultiLiveRoom. A PROBLEM_START
 * command message is injected as if sent by the teacher, and each test waits for the card to show.
 * One test picks an option and submits it, then checks the JSON body sent to the answer path and
 * the coins text. The other feeds raw touch events to the card's MovableView and checks that a
 * drag ending near its start still counts as a move.
 */
package com.lorrorex.courser.threescreen;

import static com.lorrorex.courser.threescreen.MultiLiveRoom.TEACHER;
import static com.lorrorex.courser.threescreen.MultiLiveRoom.inject;
import static com.lorrorex.courser.threescreen.MultiLiveRoom.showsText;
import static com.lorrorex.courser.threescreen.MultiLiveRoom.stepUntil;
import static com.lorrorex.courser.threescreen.MultiLiveRoom.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.lorrorex.courser.R;
import com.lorrorex.courser.threescreen.view.MovableView;
import com.lorrorex.courser.threescreen.view.MultiLiveActivity;
import com.lorrorex.stub.backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import io.rong.message.CommandMessage;

/**
 * A teacher's problem-start command brings up the answer card and turns chat input off; the
 * student picks an option and submits, the answer goes to the backend and its coins are shown.
 */
@RunWith(com.lorrorex.launch.AppTestRunner.class)
public class LiveAnswerCardTest {

    @Test
    public void answeringSendsTheChoice() throws Exception {
        MultiLiveRoom.knowSound(R.raw.gold_coin);
        MultiLiveActivity activity = MultiLiveRoom.open();
        final View card = activity.findViewById(R.id.questionView);
        // The command carries four options with B correct and problemType 0, and the card must
        // then show the single-choice label.
        inject(CommandMessage.obtain("PROBLEM_START", "{" + TEACHER + ",\"extra\":{\"problemId\":\"p-701\","
                + "\"problemType\":\"0\",\"options\":[\"A\",\"B\",\"C\",\"D\"],\"correct\":[\"B\"]}}"));
        waitFor(() -> showsText(card, "单选题") && showsText(card, "提交"));
        // While the card is up, the chat input must be disabled.
        assertFalse(activity.findViewById(R.id.input_view).isEnabled());

        MultiLiveRoom.clickText(card, "B");
        MultiLiveRoom.clickText(card, "提交");
        // stepUntil advances the room until the answer request has been recorded.
        stepUntil(() -> BackendServer.lastRequest("edulearn/interactive/answer/problem") != null);
        JSONObject sent = new JSONObject(BackendServer.lastRequest("edulearn/interactive/answer/problem").getBody().readUtf8());
        assertEquals("p-701", sent.getString("problemId"));
        // select is the option's 1-based position: B is second of A to D, so it goes out as 2.
        assertEquals("2", sent.getString("select"));
        // A right answer earns a reward text of +3 coins.
        stepUntil(() -> showsText(card, "答对了！奖励+3金币"));
    }

    /** The student drags the answer card down and ends the drag with a small move: the card counts as moved. */
    @Test
    public void aDragEndingInASmallMoveIsAMove() throws Exception {
        MultiLiveActivity activity = MultiLiveRoom.open();
        final View card = activity.findViewById(R.id.questionView);
        inject(CommandMessage.obtain("PROBLEM_START", "{" + TEACHER + ",\"extra\":{\"problemId\":\"p-702\","
                + "\"problemType\":\"0\",\"options\":[\"A\",\"B\"],\"correct\":[\"A\"]}}"));
        waitFor(() -> showsText(card, "单选题"));
        MovableView answers = card.findViewById(R.id.answerLL);
        // The finger goes down at y 10, moves to y 60 for a 50-pixel drag, then comes back to y
        // 12, only 2 pixels from the start.
        answers.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        answers.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 60, 0));
        answers.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, 12, 0));
        answers.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, 12, 0));
        // The finger ends 2 pixels from where it went down, yet the earlier 50-pixel move must
        // still make isMoved true.
        assertTrue(answers.isMoved());
    }
}
