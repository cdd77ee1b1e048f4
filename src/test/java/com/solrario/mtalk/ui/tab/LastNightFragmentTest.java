/*
 * Starts MainTabActivity, switches to the last-night tab and checks its two child fragments: the
 * featured lines in LastNightSentenceFragment and the rooms in LastNightRecordFragment. Lines are
 * checked for order, like counts, the topic header that opens TopicDetailActivity, and likes that
 * raise the count in the row on screen. Rooms are checked for their title, the URL they open and
 * how their row views are reused. ListGestures loads more and pulls down to refresh on both lists,
 * which must keep the same count, so no page comes back twice. One test points the app at a
 * stopped server through the mtalk.endpoint property and expects an error toast at each step.
 */
package com.solrario.mtalk.ui.tab;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrario.mtalk.ListGestures;
import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.R;
import com.solrario.mtalk.StandInRule;
import com.solrario.mtalk.domain.pojo.Sentence;
import com.solrario.mtalk.ui.TopicDetailActivity;
import com.solrario.standin.ApiStandIn;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;

import java.time.Duration;

import static com.solrario.mtalk.StandInRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The last-night tab: featured lines with their topic header and likes, and last night's rooms. */
@RunWith(RobolectricTestRunner.class)
public class LastNightFragmentTest {
    @ClassRule
    public static final StandInRule standIn = new StandInRule();
    /**
     * Each test must assign it before closeTabs runs, since closeTabs destroys it.
     */
    private ActivityController<MainTabActivity> tabs;

    @After
    public void closeTabs() {
        tabs.pause().stop().destroy();
    }

    /**
     * Logs in, starts the tabs and selects the last-night tab, then waits until the lines fragment
     * exists and its list view is bound.
     */
    private LastNightFragment open() throws InterruptedException {
        standIn.login("13800000004");
        MainTabActivity activity = (tabs = Robolectric.buildActivity(MainTabActivity.class).setup()).get();
        activity.findViewById(R.id.last_night).performClick();
        await(() -> activity.lastNightFragment.lastNightSentenceFragment != null && activity.lastNightFragment.lastNightSentenceFragment.listView != null);
        return activity.lastNightFragment;
    }

    @Test
    public void featuredLinesShowTheirTopicAndTakeLikesAndPageWithoutRepeats() throws Exception {
        LastNightSentenceFragment lines = open().lastNightSentenceFragment;
        ListView list = lines.listView;
        await(() -> list.getHeaderViewsCount() == 1 && list.getAdapter().getCount() == 10); // header, 8 lines, footer
        // Position 0 is the header, so getItem(1) is the first featured line.
        Sentence top = (Sentence) list.getAdapter().getItem(1);
        assertEquals("加班不是拼，是把别人的效率问题变成你的时间问题。", top.getWord());
        assertEquals(5, top.getLikedNum());
        // Row 0 is the header; the parent of its topic name takes the click, which opens the topic
        // with id 8.
        TextView topic = list.getAdapter().getView(0, null, list).findViewById(R.id.topic_name);
        assertEquals("加班文化该不该被消灭？", topic.getText().toString());
        ((android.view.View) topic.getParent()).performClick();
        Intent detail = shadowOf(tabs.get()).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(8, detail.getIntExtra("topicId", 0));

        // the header scrolled away; the rows on screen: chat lines (liked through their tribe) and an opinion (by its id)
        list.setSelection(4);
        // Measuring and laying the list out at 480 by 200 pixels attaches views for the rows from
        // the selection on, so getChildAt(child) matches item getFirstVisiblePosition() plus
        // child.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 200);
        assertTrue(list.getFirstVisiblePosition() > 0);
        // Each of the first three rows on screen gets one like: its liked flag is polled, then its
        // label must show the old count plus one, e.g. a row that showed 3 must show 4.
        for (int child = 0; child < 3; child++) {
            Sentence line = (Sentence) list.getAdapter().getItem(list.getFirstVisiblePosition() + child);
            TextView likes = list.getChildAt(child).findViewById(R.id.like_num);
            int before = line.getLikedNum();
            list.getChildAt(child).findViewById(R.id.like_layout).performClick();
            await(() -> line.getIsLiked() == 1);
            assertEquals(String.valueOf(before + 1), likes.getText().toString()); // the row on screen shows it
        }

        // Neither load more, nor a pull-down refresh followed by another load more, changes the
        // count of 10, so no lines are appended again.
        ListGestures.loadMore(list);
        assertEquals(10, list.getAdapter().getCount());
        ListGestures.pullDown(lines.swipeRefresh);
        ListGestures.loadMore(list);
        assertEquals(10, list.getAdapter().getCount());
    }

    @Test
    public void anUnreachableServerShowsAnErrorAndStopsTheFeaturedLinesLoading() throws Exception {
        // An ApiStandIn started and at once stopped gives an endpoint with nothing behind it, and
        // the app reads its endpoint from the mtalk.endpoint property.
        ApiStandIn gone = ApiStandIn.start(0);
        gone.stop();
        System.setProperty("mtalk.endpoint", gone.endpoint());
        try {
            MainTabActivity activity = (tabs = Robolectric.buildActivity(MainTabActivity.class).setup()).get();
            assertNotNull(StandInRule.awaitToast()); // the home tab's
            activity.findViewById(R.id.last_night).performClick();
            assertNotNull(StandInRule.awaitToast()); // the first page fails
            ListGestures.pullDown(activity.lastNightFragment.lastNightSentenceFragment.swipeRefresh); // fails too, and the loading stops
            assertNotNull(StandInRule.awaitToast());
        } finally {
            // Restored in finally, so later tests reach the class rule's server even when an
            // assertion here fails.
            System.setProperty("mtalk.endpoint", standIn.api.endpoint());
        }
    }

    @Test
    public void lastNightsRoomsOpenTheirPageAndPageWithoutRepeats() throws Exception {
        LastNightFragment lastNight = open();
        // Switches to the rooms list, whose fragment view is created asynchronously.
        lastNight.getView().findViewById(R.id.record_tab).performClick();
        await(() -> lastNight.lastNightRecordFragment.getView() != null);
        ListView list = lastNight.lastNightRecordFragment.getView().findViewById(R.id.list_view);
        await(() -> list.getAdapter().getCount() == 3); // two rooms and the footer
        assertEquals("加班文化该不该被消灭？ · 第1组", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.title)).getText().toString());
        // Item position 1 is the second room, and it must open the server's tribe page for tribe
        // 1902 as the url extra.
        list.performItemClick(null, 1, 1);
        assertEquals(standIn.api.endpoint() + "tribe/page?tribeId=1902", shadowOf(tabs.get()).getNextStartedActivity().getStringExtra("url"));

        ListGestures.loadMore(list);
        assertEquals(3, list.getAdapter().getCount());
        // The records fragment's root view is itself the SwipeRefreshLayout.
        ListGestures.pullDown((SwipeRefreshLayout) lastNight.lastNightRecordFragment.getView());
        ListGestures.loadMore(list);
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void aRoomRowShowsOnlyItsOwnHeadsAndTheSpinnerKeepsItsPace() throws Exception {
        standIn.login("13800000003");
        MTalkApplication.getAppComponent().getService().quitTopic(1901, 8).toBlocking().first(); // 陈默 leaves room 1: two ranked
        // open logs in with another mobile, so the tab is seen by a different user from the one
        // who quit.
        LastNightFragment lastNight = open();
        lastNight.getView().findViewById(R.id.record_tab).performClick();
        await(() -> lastNight.lastNightRecordFragment.getView() != null);
        ListView list = lastNight.lastNightRecordFragment.getView().findViewById(R.id.list_view);
        await(() -> list.getAdapter().getCount() == 3);
        // The second room's row, built fresh, shows all three heads.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.head3).getVisibility());
        list.getAdapter().getView(0, row, list); // the row recycled for room 1
        // Reusing that row for room 1 must hide head3 again, so a head's visibility is set for
        // each room and not kept from the room the view showed before.
        assertEquals(View.GONE, row.findViewById(R.id.head3).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.head2).getVisibility());

        // The footer at position 2 holds the load-more spinner.
        View spinner = list.getAdapter().getView(2, null, list).findViewById(R.id.load_more_progress);
        float[] turned = {0};
        // A Canvas that keeps the last angle passed to rotate, so the spinner's angle can be read
        // after each draw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)) {
            @Override
            public void rotate(float degrees) {
                turned[0] = degrees;
            }
        };
        for (int i = 0; i < 3; i++) spinner.draw(canvas); // redrawn for other reasons, as when the list scrolls
        // After the three early draws, 100 ms of main-looper time and one draw must leave the
        // angle at 45, so it follows elapsed time rather than how often the spinner is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        spinner.draw(canvas);
        assertEquals(45, turned[0], 0);
    }
}
