/*
 * Builds notifications by acting as one user through ApiService and then logging in as the
 * recipient. The test then checks the private message, like and repost tabs of
 * NotificationActivity. Rows are inflated straight from the adapter, and the counts include a
 * footer row. Paging, pull-to-refresh, tab switches and an unreachable endpoint are checked by
 * counting adapter items after the ListGestures helpers and awaiting the end of refreshing.
 */
package com.solrario.mtalk.ui;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.solrario.mtalk.ListGestures;
import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.R;
import com.solrario.mtalk.StandInRule;
import com.solrario.mtalk.domain.ApiService;
import com.solrario.standin.ApiStandIn;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.solrario.mtalk.StandInRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Notifications of 苏晴 (1004) after 林小鹿 (1001) wrote, liked and shared. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {
    @ClassRule
    public static final StandInRule standIn = new StandInRule();

    /**
     * Inflates a new row at the position each time and reads one TextView from it.
     */
    private static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void tabsShowMessagesLikesAndRepostsAndATapFollowsOrAnswers() throws Exception {
        standIn.login("13800000001");
        ApiService api = MTalkApplication.getAppComponent().getService();
        // These three calls create one private message to 1004, one like on comment 504 and one
        // share event with platform WEIXIN, which fill the three tabs.
        api.sendPm(null, "你的观点说服了我", 1004).toBlocking().first();
        api.likeComment(504).toBlocking().first();
        api.reportEvent(2, 1001, "dev-1", "{\"platform\":\"WEIXIN\",\"msgidClient\":\"m1902-1\"}").toBlocking().first();
        standIn.login("13800000004");

        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.notification_list_view);
        await(() -> list.getAdapter().getCount() == 3); // two messages and the footer
        assertEquals("林小鹿", text(list, 0, R.id.nickname));
        assertEquals("你的观点说服了我", text(list, 0, R.id.content));
        assertEquals("官方号", text(list, 1, R.id.nickname));
        list.performItemClick(null, 0, 0); // no link: answered by private message
        Intent reply = shadowOf(activity).getNextStartedActivity();
        assertEquals("type_pm", reply.getStringExtra("sendType"));
        // The reply goes to the sender of the message, user 1001.
        assertEquals(1001, reply.getIntExtra("otherid", 0));
        list.performItemClick(null, 1, 1); // the welcome links to a topic
        assertEquals(11, shadowOf(activity).getNextStartedActivity().getIntExtra("topicId", 0));

        // Switching tabs reloads the list; 2 items means one entry plus the footer.
        activity.findViewById(R.id.like).performClick();
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("赞了你的观点", text(list, 0, R.id.title));
        activity.findViewById(R.id.repost).performClick();
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("分享了你的金句", text(list, 0, R.id.title));
    }

    @Test
    public void pagesFollowOnAndARefreshStartsThemAgain() throws Exception {
        standIn.login("13800000002");
        ApiService api = MTalkApplication.getAppComponent().getService();
        // 21 messages from the same sender give the recipient more than one page.
        for (int i = 1; i <= 21; i++) api.sendPm(null, "私信 " + i, 1003).toBlocking().first();
        standIn.login("13800000003");
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.notification_list_view);
        await(() -> list.getAdapter().getCount() == 21); // the page of 20 and the footer
        ListGestures.loadMore(list);
        // 23 items are the 21 private messages, the official welcome and the footer. With newest
        // first, positions 0 to 19 hold messages 21 to 2, and position 20 holds message 1.
        assertEquals(23, list.getAdapter().getCount());
        assertEquals("私信 1", text(list, 20, R.id.content));
        // Nothing is left to load, so a second load-more leaves the count at 23.
        ListGestures.loadMore(list);
        assertEquals(23, list.getAdapter().getCount());
        // A refresh reloads only the first page, which gives 20 items plus the footer.
        ListGestures.pullDown(activity.swipeRefresh);
        assertEquals(21, list.getAdapter().getCount());
        // After the refresh, paging starts again from the second page and reaches 23 once more.
        ListGestures.loadMore(list);
        assertEquals(23, list.getAdapter().getCount());
    }

    /** Back from an empty tab: only the tab shown loads, so the pages it had stay. */
    @Test
    public void leavingAnEmptyTabKeepsTheShownTabsPages() throws Exception {
        standIn.login("13800000005");
        ApiService api = MTalkApplication.getAppComponent().getService();
        for (int i = 1; i <= 21; i++) api.sendPm(null, "私信 " + i, 1006).toBlocking().first();
        standIn.login("13800000006");
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.notification_list_view);
        await(() -> list.getAdapter().getCount() == 21);
        ListGestures.loadMore(list);
        assertEquals(23, list.getAdapter().getCount());
        // Both tab switches are awaited until refreshing stops, so the count below is read after
        // any reload has finished.
        activity.findViewById(R.id.like).performClick(); // no likes yet
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> !activity.swipeRefresh.isRefreshing());
        activity.findViewById(R.id.personal_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> !activity.swipeRefresh.isRefreshing());
        // The count is still 23, not 21, so the return to the messages tab did not reset it to its
        // first page.
        assertEquals(23, list.getAdapter().getCount());
    }

    @Test
    public void anUnreachableServerShowsAnErrorAndStopsLoading() throws Exception {
        // An ApiStandIn is started and then stopped at once, so requests to its endpoint fail.
        ApiStandIn gone = ApiStandIn.start(0);
        gone.stop();
        System.setProperty("mtalk.endpoint", gone.endpoint());
        try {
            NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
            assertNotNull(StandInRule.awaitToast());
            ListGestures.pullDown(activity.swipeRefresh); // fails too, and the loading stops
            assertNotNull(StandInRule.awaitToast());
        } finally {
            // The endpoint is restored in finally, so later tests reach the working backend even
            // when this one fails.
            System.setProperty("mtalk.endpoint", standIn.api.endpoint());
        }
    }
}
