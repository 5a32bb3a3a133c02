/*
 * Helper for the three-screen room tests. open() saves a user to Session, starts the IM client
 * with ImMessageDispatcher as both connection listener and message filter, and lets
 * LiveRoomPresenter.enterRoom answer through OpeningView, so the presenter itself starts
 * MultiLiveActivity from its join answer. inject() then feeds received chat-room messages through
 * that client, so it only reaches the room after open() has run. waitFor and stepUntil poll a
 * condition while driving the paused main looper, and showsText and clickText search the view tree
 * depth-first.
 */
package com.lorrorex.courser.threescreen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.im.ImMessageDispatcher;
import com.lorrorex.courser.live.contract.LiveRoomContract;
import com.lorrorex.courser.live.presenter.LiveRoomPresenter;
import com.lorrorex.courser.studycenter.bean.NormalLive;
import com.lorrorex.courser.studycenter.bean.SplitInteractive;
import com.lorrorex.courser.threescreen.view.MultiLiveActivity;
import com.lorrorex.im.LorrorexImClient;
import com.lorrorex.im.callback.ConnectionListener;
import com.lorrorex.im.callback.MessageFilter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.Callable;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Test helper (not a test): logs in, starts the IM client as SplashActivity does and opens the
 * three-screen room from the live-room join answer, as MultiLiveActivityTest does.
 */
final class MultiLiveRoom {

    /**
     * Conversation id that inject() gives every message it builds.
     */
    static final String ROOM = "chat-3001";
    /**
     * This is a JSON member, not a whole object, so a caller has to wrap it in braces or splice it
     * into a larger payload.
     */
    static final String TEACHER = "\"userprofile\":{\"name\":\"Mr. Li\",\"role\":1,\"le_id\":\"20001\"}";

    private MultiLiveRoom() {
    }

    static MultiLiveActivity open() throws Exception {
        UserInfoDetail user = new UserInfoDetail();
        user.leid = "10001";
        user.nick = "Test Student";
        Session.initInstance().saveUserInfo(user);
        // Both calls after init reach the client made here, so init has to come first.
        LorrorexImClient.init(RuntimeEnvironment.getApplication(), new LorrorexImClient.LorrorexImConfig()
                .setServerUrl("im-app").setAppKey("lecture").setTimeoutSeconds(7.0));
        LorrorexImClient.getChatClient().addConnectionListener((ConnectionListener) ImMessageDispatcher.getInstance());
        LorrorexImClient.getChatClient().addMessageFilter((MessageFilter) ImMessageDispatcher.getInstance());

        // A bare Activity used only as the context for ActivityNavigator: under Robolectric,
        // startActivity records the intent on its shadow instead of launching anything.
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiveRoomPresenter presenter = new LiveRoomPresenter();
        presenter.bindView(new OpeningView(host));
        // The answer comes back through OpeningView, and its startActivity may happen only after
        // looper tasks run, so the intent is polled for rather than read at once.
        presenter.enterRoom(1001, 501, 0, "math", "Functions and graphs", "");
        // A one-element array lets the lambda keep the intent it found, because a lambda can only
        // capture effectively final locals.
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        MultiLiveActivity activity = Robolectric.buildActivity(MultiLiveActivity.class, started[0]).setup().get();
        // Runs the tasks posted during onCreate, onStart and onResume before the activity is
        // handed to the test.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Lets the stand-in media player open a raw sound of the app (the coin and answer sounds). */
    static void knowSound(int rawId) {
        // Registers a 1000 ms clip for this android.resource URI. ShadowMediaPlayer handles data
        // sources that have no registered MediaInfo as unknown, so playing the sound would
        // otherwise fail.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + rawId), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static void inject(MessageContent content) {
        // Every message is typed as a CHATROOM message for ROOM, so a room that has joined a
        // different chat room may ignore it.
        RongIMClient.injectReceivedMessage(Message.obtain(ROOM, Conversation.ConversationType.CHATROOM, content));
    }

    /**
     * Matches on a substring of any TextView's text and stops at the first hit. A leaf that is not
     * a TextView gives false, and so does an empty ViewGroup.
     */
    static boolean showsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The condition is checked before each round, so a condition that is already true returns
     * without touching the looper. Each false round idles the main looper, then sleeps 10 ms so
     * background threads can post their results. After 10 s the last result is asserted, and the
     * test fails with "timed out".
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        boolean met;
        while (!(met = condition.call()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", met);
    }

    /**
     * As waitFor, for a room whose animations re-post themselves (red packets, coins): runs the
     * main looper's due tasks one at a time, so it never waits on an endless animation.
     */
    static void stepUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        boolean met;
        while (!(met = condition.call()) && System.currentTimeMillis() < deadline) {
            // When nothing is due, sleep so that other threads can post. Otherwise run exactly one
            // task, so an animation that re-posts itself cannot keep a full idle() running
            // forever.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        assertTrue("timed out", met);
    }

    /** The course page's part: opens the room that the join answer names. */
    private static class OpeningView implements LiveRoomContract.LiveRoomView {
        private final Activity host;

        OpeningView(Activity host) {
            this.host = host;
        }

        @Override
        public void showSplitInteractive(SplitInteractive splitInteractive) {
            // A split-interactive answer starts the three-screen room on the host, which open()
            // then picks up from the host's shadow.
            ActivityNavigator.openMultiLive(host, splitInteractive);
        }

        @Override
        public void showNormalLive(NormalLive normalLive) {
            ActivityNavigator.openLive(host, normalLive);
        }

        /**
         * Status updates are ignored; only the navigation calls matter to open().
         */
        @Override
        public void showRoomStatus(String status) {
        }

        @Override
        public void showToast(String text, ToastManager.TOAST_TYPE toastType) {
            // A refused join fails the test here at once, with the server's text, instead of
            // waiting out waitFor's 10 s.
            throw new AssertionError("join refused: " + text);
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }
    }

    /** Clicks the first view under view that shows text. */
    static boolean clickText(View view, String text) {
        // Unlike showsText, this needs the whole text to match. If performClick returns false, for
        // example because the view has no click listener, the search goes on to the remaining
        // siblings.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
