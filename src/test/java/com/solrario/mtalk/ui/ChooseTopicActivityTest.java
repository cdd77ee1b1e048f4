/*
 * Opens MainTabActivity until the main manager holds the server config, closes it, and then starts
 * ChooseTopicActivity against the ApiStandIn topics. One test taps a row and reads the topicId
 * passed to the next activity. Another opens a topic's detail over the shown list and waits for
 * the joined mark. The last points the endpoint at a port with no server behind it and expects a
 * toast.
 */
package com.solrario.mtalk.ui;

import android.view.View;
import android.widget.ListView;

import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.R;
import com.solrario.mtalk.StandInRule;
import com.solrario.mtalk.ui.tab.MainTabActivity;
import com.solrario.standin.ApiStandIn;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.solrario.mtalk.StandInRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The standalone topic picker, opened once the main screen has the config. */
@RunWith(RobolectricTestRunner.class)
public class ChooseTopicActivityTest {
    @ClassRule
    public static final StandInRule standIn = new StandInRule();

    @Test
    public void listsTodaysTopicsAndOpensOne() throws Exception {
        ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
        await(() -> MTalkApplication.getAppComponent().getMainManager().getConfig() != null);
        // Once the config is loaded, the tab screen is torn down so that only the picker is live.
        tabs.pause().stop().destroy();
        ChooseTopicActivity activity = Robolectric.buildActivity(ChooseTopicActivity.class).setup().get();
        ListView list = activity.listView;
        await(() -> list.getAdapter() != null);
        // The server's topics for today number three.
        assertEquals(3, list.getAdapter().getCount());
        // Position 1 is the second row, whose topic id is 12.
        list.performItemClick(null, 1, 1);
        assertEquals(12, shadowOf(activity).getNextStartedActivity().getIntExtra("topicId", 0));
    }

    /** 周一舟 joined topic 11: its detail, opened over the shown list, marks it there. */
    @Test
    public void aJoinedTopicIsMarkedInTheShownList() throws Exception {
        standIn.login("13800000002");
        standIn.api.scheduleChatIn(3600);
        ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
        await(() -> MTalkApplication.getAppComponent().getMainManager().getConfig() != null);
        tabs.pause().stop().destroy();
        ChooseTopicActivity activity = Robolectric.buildActivity(ChooseTopicActivity.class).setup().get();
        ListView list = activity.listView;
        await(() -> list.getAdapter() != null);
        list.performItemClick(null, 0, 0);
        // The detail screen is built from the intent that the tap started, and the picker stays
        // alive underneath, so the change must reach the list already shown.
        Robolectric.buildActivity(TopicDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        // Each check binds a fresh row view for position 0; the row counts as marked once its
        // my_tag view turns visible.
        await(() -> list.getAdapter().getView(0, null, list).findViewById(R.id.my_tag).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anUnreachableServerShowsAnErrorNotACrash() throws Exception {
        // Starting a server and stopping it at once gives an endpoint where nothing is listening.
        ApiStandIn gone = ApiStandIn.start(0);
        gone.stop();
        System.setProperty("mtalk.endpoint", gone.endpoint());
        try {
            Robolectric.buildActivity(ChooseTopicActivity.class).setup();
            assertNotNull(StandInRule.awaitToast());
        } finally {
            // The endpoint is restored in finally, so later tests in the class reach the live
            // server even if the toast never appears.
            System.setProperty("mtalk.endpoint", standIn.api.endpoint());
        }
    }
}
