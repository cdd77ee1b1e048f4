/*
 * Starts MainTabActivity against the StandInRule server and checks what it loads. The checks cover
 * device registration, the config, the status MainManager derives from the chat timetable, the
 * today list with its countdown, the week rank, and a logout when the saved token is refused.
 * scheduleChatIn sets today's chat start relative to now in seconds, so status and countdown do
 * not depend on the hour the test runs. Each test assigns tabs, and closeTabs destroys it after
 * the test.
 */
package com.solrario.mtalk.ui.tab;

import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.R;
import com.solrario.mtalk.StandInRule;
import com.solrario.mtalk.common.MainManager;
import com.solrario.mtalk.domain.Account;
import com.solrario.mtalk.domain.pojo.Config;
import com.solrario.mtalk.event.TopicChooseEvent;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.SubscriberExceptionEvent;

import java.util.ArrayList;
import java.util.List;

import static com.solrario.mtalk.StandInRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The main tabs against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {
    @ClassRule
    public static final StandInRule standIn = new StandInRule();
    private ActivityController<MainTabActivity> tabs;

    @After
    public void closeTabs() {
        tabs.pause().stop().destroy(); // ends the presenter's polls
    }

    @Test
    public void registersTheDeviceLoadsTheConfigAndFollowsTheTimetable() throws Exception {
        // ANDROID_ID is set in Robolectric's secure settings so the stored device record can be
        // found by this id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
        standIn.login("13800000002");
        // The chat began a minute ago, so MainManager is expected to reach status 2.
        standIn.api.scheduleChatIn(-60);
        tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainManager manager = MTalkApplication.getAppComponent().getMainManager();
        await(() -> manager.getCurrentStatus() == 2);
        assertEquals(2001, manager.getConfig().getTribe().getTribeId());
        // Config's static offset must stay within 30 in either direction.
        assertTrue(Math.abs(Config.getOffTime()) < 30);
        // The server's stored devices must hold the id set above.
        assertTrue(standIn.api.stored("devices").contains("\"deviceId\":\"dev-1\""));
    }

    @Test
    public void todayTabShowsTheTopicsWithParticipantsCommentsAndCountdown() throws Exception {
        // A start 120 seconds away makes the clock read something from 01:xx to 02:00, which the
        // 0[12]:\d\d pattern accepts, next to the before-start tip.
        standIn.api.scheduleChatIn(120);
        MainTabActivity activity = (tabs = Robolectric.buildActivity(MainTabActivity.class).setup()).get();
        ListView list = activity.findViewById(R.id.list_view);
        await(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("如果可以删除一段记忆，你会删吗？", ((TextView) row.findViewById(R.id.text)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.topic_num)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.avatar_img3).getVisibility());
        // Avatar slots beyond the filled ones are hidden: avatar_img3 shows in the first row,
        // avatar_img4 is gone.
        assertEquals(View.GONE, row.findViewById(R.id.avatar_img4).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.clock)).getText().toString().matches("0[12]:\\d\\d"));
        assertEquals("距离话题开始时间还有", ((TextView) activity.findViewById(R.id.tip)).getText().toString());
    }

    /** What EventBus caught from its subscribers. */
    public static class Caught {
        /**
         * Filled on the posting thread, since EventBus delivers onEvent there by default.
         */
        final List<Throwable> errors = new ArrayList<>();

        /**
         * EventBus finds this handler by its onEvent name and SubscriberExceptionEvent parameter,
         * the event it posts when a subscriber throws.
         */
        public void onEvent(SubscriberExceptionEvent event) {
            errors.add(event.throwable);
        }
    }

    @Test
    public void aTopicChosenBeforeTheTodayListHasLoadedIsMarkedOnceItLoads() throws Exception {
        standIn.api.scheduleChatIn(120);
        Caught caught = new Caught();
        EventBus.getDefault().register(caught);
        // Only created and started, not resumed, so the event below arrives before the today list
        // has been shown.
        tabs = Robolectric.buildActivity(MainTabActivity.class).create().start();
        EventBus.getDefault().post(new TopicChooseEvent(11)); // a joined topic's details, shown before the list came
        // Unregistered right after the post, since delivery on the posting thread means any
        // subscriber failure has already been caught.
        EventBus.getDefault().unregister(caught);
        // The caught errors are the assertion message, so a failure shows what was thrown.
        assertTrue(caught.errors.toString(), caught.errors.isEmpty());
        // Resuming now lets the list load, and its first row must carry the my_tag marker for the
        // chosen topic.
        ListView list = tabs.resume().visible().get().findViewById(R.id.list_view);
        await(() -> list.getAdapter() != null);
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.my_tag).getVisibility());
    }

    @Test
    public void weekRankTabShowsTheTopThreeAndTheRest() throws Exception {
        MainTabActivity activity = (tabs = Robolectric.buildActivity(MainTabActivity.class).setup()).get();
        activity.findViewById(R.id.week_rank).performClick();
        WeekRankFragment rank = activity.weekRankFragment;
        await(() -> rank.listView != null && rank.listView.getAdapter() != null && rank.listView.getAdapter().getCount() > 2);
        assertEquals("林小鹿", rank.avatarNameFirst.getText().toString());
        assertEquals("苏晴", rank.avatarNameSecond.getText().toString());
        assertEquals("周一舟", rank.avatarNameThird.getText().toString());
        // The top three have their own views, so the fourth-ranked user is at adapter position 1,
        // and the adapter holds 5 items in all.
        View fourth = rank.listView.getAdapter().getView(1, null, rank.listView);
        assertEquals("白桃", ((TextView) fourth.findViewById(R.id.nickname)).getText().toString());
        assertEquals("4", ((TextView) fourth.findViewById(R.id.rank)).getText().toString());
        assertEquals(5, rank.listView.getAdapter().getCount());
    }

    @Test
    public void aRefusedLoginLogsTheUserOut() throws Exception {
        standIn.login("13800000003");
        SharedPreferences sp = MTalkApplication.getAppComponent().getSharedPreferences();
        // Overwrites the saved token with one the server refuses before the activity starts.
        sp.edit().putString("access_token", "expired").apply();
        tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
        Account account = MTalkApplication.getAppComponent().getAccount();
        // The refusal shows the login-expired toast, logs the account out and clears both the
        // account and the token from preferences.
        assertEquals("您未登录或登录失效，请重新登录", StandInRule.awaitToast());
        assertFalse(account.isLogin());
        assertNull(sp.getString("mtalk_account", null));
        assertNull(sp.getString("access_token", null));
    }
}
