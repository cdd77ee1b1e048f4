/*
 * Covers FeedBackActivity's three send types and FeedListActivity's feedback thread against the
 * ApiStandIn server. send builds the activity with a sendType, a fixed otherid and a title, types
 * the text into reply_edit and taps submit. row binds a fresh view holder so one item's text can
 * be read without scrolling. The first test checks that empty text is refused, where each type
 * ends up, and that feedback appears after a pull to refresh. The second test seeds 21 entries and
 * checks the page of 20, refresh and load-more with no duplicates.
 */
package com.solrario.mtalk.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.solrario.mtalk.ListGestures;
import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.R;
import com.solrario.mtalk.StandInRule;
import com.solrario.mtalk.domain.ApiService;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.solrario.mtalk.StandInRule.await;
import static com.solrario.mtalk.StandInRule.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback, a topic suggestion and a private message, and the feedback thread. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    @ClassRule
    public static final StandInRule standIn = new StandInRule();

    /** Opens the send screen of a type, types the text and taps send. */
    private static FeedBackActivity send(String type, String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class)
                .putExtra("sendType", type).putExtra("otherid", 1001).putExtra("pmTitle", "回复");
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.reply_edit)).setText(text);
        activity.findViewById(R.id.submit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce
        return activity;
    }

    private static String row(RecyclerView list, int position) {
        // Creating and binding a holder directly reads any position, even one the RecyclerView has
        // not laid out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.feed_back_comment)).getText().toString();
    }

    @Test
    public void sendsEachTypeButNothingEmptyAndFeedbackReachesTheThread() throws Exception {
        standIn.login("13800000004");
        FeedListActivity thread = Robolectric.buildActivity(FeedListActivity.class).setup().get();
        RecyclerView list = thread.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 1); // the official welcome

        // Empty text keeps the screen open and shows a toast instead of sending.
        assertTrue(!send("type_feedback", "").isFinishing());
        assertEquals("请输入", awaitToast());
        FeedBackActivity feedback = send("type_feedback", "希望加个夜间模式");
        await(feedback::isFinishing);
        assertEquals("反馈成功", awaitToast());
        // pullDown returns only after the spinner stops, so the count below is read after the
        // reload.
        ListGestures.pullDown(thread.findViewById(R.id.swipe_refresh));
        assertEquals(2, list.getAdapter().getItemCount());
        // The thread is newest first, so the new feedback is row 0 and the earlier entry moves
        // down.
        assertEquals("希望加个夜间模式", row(list, 0)); // the device details after #{ are not shown

        FeedBackActivity topic = send("type_topic", "周末应该用来休息还是充电？");
        await(topic::isFinishing);
        // A topic suggestion does not enter the thread, so it is looked for in the server's stored
        // submissions.
        assertTrue(standIn.api.stored("submissions").contains("周末应该用来休息还是充电？"));
        FeedBackActivity pm = send("type_pm", "你的金句很有意思");
        await(pm::isFinishing);
        // After logging in as another seed account, the private message must be the first of its
        // info messages on page 1.
        standIn.login("13800000001");
        ApiService api = MTalkApplication.getAppComponent().getService();
        assertEquals("你的金句很有意思", api.getMessage(null, "info", 1).toBlocking().first().getData().get(0).getContent());
    }

    @Test
    public void theThreadRefreshesAndLoadsOlderWithoutRepeats() throws Exception {
        standIn.login("13800000005");
        ApiService api = MTalkApplication.getAppComponent().getService();
        // Twenty-one entries is one more than the first page holds, which leaves older items for
        // load-more.
        for (int i = 1; i <= 21; i++) api.feedback("反馈 " + i).toBlocking().first();
        FeedListActivity thread = Robolectric.buildActivity(FeedListActivity.class).setup().get();
        RecyclerView list = thread.findViewById(R.id.recycler_view);
        SwipeRefreshLayout swipe = thread.findViewById(R.id.swipe_refresh);
        // Only the first page of 20 arrives, from entry 21 down to entry 2.
        await(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("反馈 21", row(list, 0));
        api.feedback("反馈 22").toBlocking().first();
        ListGestures.pullDown(swipe);
        // Refresh adds only the new entry: the 20 shown plus entry 22 make 21, with nothing
        // repeated.
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals("反馈 22", row(list, 0));
        list.smoothScrollToPosition(20); // the last row: older ones are asked for once the scroll settles
        // Each pass moves the main looper 100 ms forward so the smooth scroll can settle and the
        // page request can go out.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getAdapter().getItemCount() != 21;
        });
        // Load-more appends the remaining older items, giving 23 rows with no repeat, and entry 1
        // ends up at index 21.
        assertEquals(23, list.getAdapter().getItemCount());
        assertEquals("反馈 1", row(list, 21));
        // Once everything is loaded, a refresh adds nothing, so the count stays at 23.
        ListGestures.pullDown(swipe);
        assertEquals(23, list.getAdapter().getItemCount());
    }
}
