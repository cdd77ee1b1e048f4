package com.solrario.mtalk.ui;

import android.widget.ListView;

import com.solrario.mtalk.MTalkApplication;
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
        tabs.pause().stop().destroy();
        ChooseTopicActivity activity = Robolectric.buildActivity(ChooseTopicActivity.class).setup().get();
        ListView list = activity.listView;
        await(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        assertEquals(12, shadowOf(activity).getNextStartedActivity().getIntExtra("topicId", 0));
    }

    @Test
    public void anUnreachableServerShowsAnErrorNotACrash() throws Exception {
        ApiStandIn gone = ApiStandIn.start(0);
        gone.stop();
        System.setProperty("mtalk.endpoint", gone.endpoint());
        try {
            Robolectric.buildActivity(ChooseTopicActivity.class).setup();
            assertNotNull(StandInRule.awaitToast());
        } finally {
            System.setProperty("mtalk.endpoint", standIn.api.endpoint());
        }
    }
}
