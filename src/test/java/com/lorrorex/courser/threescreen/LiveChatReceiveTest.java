/*
 * Two tests open the landscape three-screen room through MultiLiveRoom, then inject chat-room text
 * messages whose extra JSON carries a msgType, its data and the TEACHER profile. Each then polls
 * the chat RecyclerView's adapter and rows. The first feeds a gift, an image and a quote, and
 * expects exactly two new rows with distinct, non-zero view types. The second floods thirty texts,
 * scrolls back and checks that the new-message bar shows, then stays hidden once tapped. Every
 * count is relative to `shown`, the rows present right after opening, so rows the room adds on its
 * own while opening never matter.
 */
package com.lorrorex.courser.threescreen;

import static com.lorrorex.courser.threescreen.MultiLiveRoom.TEACHER;
import static com.lorrorex.courser.threescreen.MultiLiveRoom.inject;
import static com.lorrorex.courser.threescreen.MultiLiveRoom.showsText;
import static com.lorrorex.courser.threescreen.MultiLiveRoom.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrorex.courser.R;
import com.lorrorex.courser.threescreen.view.MultiLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.time.Duration;

import io.rong.message.TextMessage;

/**
 * The live room's chat shows a received image and quoted reply, each in its own kind of row, and
 * leaves a received gift out; the rows are laid out with a height in the room.
 */
@RunWith(com.lorrorex.launch.AppTestRunner.class)
public class LiveChatReceiveTest {

    @Test
    @Config(qualifiers = "+land") // the three-screen room is a landscape screen
    public void showsImageAndQuoteButNoGift() throws Exception {
        MultiLiveActivity activity = MultiLiveRoom.open();
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Baseline row count taken after opening; every later count is measured from here.
        final int shown = list.getAdapter().getItemCount();

        // the gift comes first: the chat room leaves gifts out (they are not chat rows)
        TextMessage gift = TextMessage.obtain("[gift]");
        gift.setExtra("{\"msgType\":\"gift\",\"data\":{\"gift_image_url\":\"https://img.example.com/flower.png\",\"gift_count\":3}," + TEACHER + "}");
        // The gift goes in first, so a gift that wrongly became a row would take position `shown`
        // and push the image and quote down; the text checks below would then fail.
        inject(gift);
        TextMessage image = TextMessage.obtain("[image]");
        image.setExtra("{\"msgType\":\"image\",\"data\":{\"url\":\"https://img.example.com/board.png\",\"width\":320,\"height\":200}," + TEACHER + "}");
        inject(image);
        TextMessage quote = TextMessage.obtain("Yes, check the axis first");
        quote.setExtra("{\"msgType\":\"quoted\",\"data\":{\"name\":\"Test Student\",\"content\":\"Where do I start?\"}," + TEACHER + "}");
        inject(quote);

        // Waits for exactly two added rows; with a gift row the count would pass shown + 2 on its
        // way to shown + 3.
        waitFor(() -> list.getAdapter().getItemCount() == shown + 2);
        RecyclerView.Adapter adapter = list.getAdapter();
        // the image and the quote each get a row kind of their own
        assertNotEquals(adapter.getItemViewType(shown), adapter.getItemViewType(shown + 1));
        assertNotEquals(0, adapter.getItemViewType(shown));
        assertNotEquals(0, adapter.getItemViewType(shown + 1));

        // the rows are laid out in the room itself: the chat list has the height left above its input bar
        waitFor(() -> showsText(list, "Test Student：Where do I start?") && showsText(list, "Yes, check the axis first"));
        // A positive height proves the quote row was really laid out inside the list's space, not
        // merely bound.
        assertTrue(list.findViewHolderForAdapterPosition(shown + 1).itemView.getHeight() > 0);
        // The gift's label string must appear nowhere in the list.
        assertFalse(showsText(list, "送出礼物"));
    }

    @Test
    @Config(qualifiers = "+land")
    public void tappingNewMessageBarFollowsLaterMessages() throws Exception {
        MultiLiveActivity activity = MultiLiveRoom.open();
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        final int shown = list.getAdapter().getItemCount();
        // Thirty plain texts with only the teacher profile give the list something to scroll away
        // from.
        for (int i = 0; i < 30; i++) {
            TextMessage step = TextMessage.obtain("Step " + i);
            step.setExtra("{" + TEACHER + "}");
            inject(step);
        }
        waitFor(() -> list.getAdapter().getItemCount() == shown + 30);
        list.smoothScrollToPosition(0); // the student scrolls back to read
        // The smooth scroll runs over posted frames; five seconds of clock let it finish before
        // the next message arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        final View bar = activity.findViewById(R.id.has_new_message_layout);
        TextMessage more = TextMessage.obtain("One more");
        more.setExtra("{" + TEACHER + "}");
        inject(more);
        // The bar should show because this message lands while the list is scrolled back.
        waitFor(() -> bar.getVisibility() == View.VISIBLE);

        bar.performClick(); // jumps to the newest message; the list follows the chat again
        TextMessage next = TextMessage.obtain("And another");
        next.setExtra("{" + TEACHER + "}");
        inject(next);
        // shown + 32 counts the thirty steps plus "One more" and "And another".
        waitFor(() -> list.getAdapter().getItemCount() == shown + 32);
        // After the tap the list follows again, so a newer message must not bring the bar back.
        assertEquals(View.GONE, bar.getVisibility());
    }
}
