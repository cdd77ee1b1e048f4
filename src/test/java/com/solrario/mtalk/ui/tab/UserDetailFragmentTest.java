/*
 * Robolectric tests drive UserDetailFragment in two places: as the logged-in user's home tab
 * inside MainTabActivity, and as another user's profile inside UserDetailActivity, against the
 * servers of a class-wide StandInRule. A test logs in through the rule by mobile number and builds
 * an activity. It then polls with await until the fragment's verses, opinions or meetingRecords
 * lists are filled, and only then clicks views and checks started intents, dialogs, shared
 * preferences or later API reads. The tabs field is shared between myHome, which builds the tabs
 * activity, and the After hook, which tears it down.
 */
package com.solrario.mtalk.ui.tab;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.ListGestures;
import com.solrario.mtalk.R;
import com.solrario.mtalk.StandInRule;
import com.solrario.mtalk.domain.ApiService;
import com.solrario.mtalk.ui.FeedBackActivity;
import com.solrario.mtalk.ui.NotificationActivity;
import com.solrario.mtalk.ui.UserDetailActivity;
import com.solrario.mtalk.ui.UserInfoSetActivity;
import com.solrario.mtalk.ui.meeting.MeetingVerseListActivity;
import com.solrario.mtalk.view.dialog.ShareDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.solrario.mtalk.StandInRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My home in the main tabs and another user's profile, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailFragmentTest {
    /**
     * A class rule is applied once around the whole class, so this one instance serves every test
     * below.
     */
    @ClassRule
    public static final StandInRule standIn = new StandInRule();
    /**
     * Set only inside myHome. It stays null in tests that never open the main tabs, which is why
     * closeTabs checks it.
     */
    private ActivityController<MainTabActivity> tabs;

    @After
    public void closeTabs() {
        // Ends the tabs activity's lifecycle in order, destroying it before the next test builds a
        // new one.
        if (tabs != null) tabs.pause().stop().destroy();
    }

    /** 苏晴 (1004) logged in, her home tab open once the config is in and her three lists are loaded. */
    private UserDetailFragment myHome() throws Exception {
        // Scheduled before login and before the tabs are built, so whatever the activity fetches
        // while starting already sees a chat an hour ahead.
        standIn.api.scheduleChatIn(3600); // today's chat not yet over, whatever the hour
        standIn.login("13800000004");
        // setup() runs create, start, resume and visible. The controller is kept in the field so
        // closeTabs can destroy it.
        MainTabActivity activity = (tabs = Robolectric.buildActivity(MainTabActivity.class).setup()).get();
        // The tab switch waits until MainManager holds a config. The fragment is then read
        // straight from the activity's myHomePagerFragment field after the click.
        await(() -> MTalkApplication.getAppComponent().getMainManager().getConfig() != null);
        activity.findViewById(R.id.my_home).performClick();
        UserDetailFragment home = activity.myHomePagerFragment;
        // All three lists must be non-empty. Callers call getView on row 0 of each adapter, which
        // would fail on an empty list.
        await(() -> home.verses.size() > 0 && home.opinions.size() > 0 && home.meetingRecords.size() > 0);
        return home;
    }

    @Test
    public void aVideoTopicsMeetingRecordHandsOnItsVideo() throws Exception {
        // The chat is first put an hour ahead so user 1001 can join topic 13. The schedule is then
        // moved 1860 seconds (31 minutes) into the past, so that meeting is finished when the
        // profile loads.
        standIn.api.scheduleChatIn(3600);
        standIn.login("13800000001");
        // toBlocking().first() waits for the join to complete before the schedule is changed.
        MTalkApplication.getAppComponent().getService().joinTopic(13).toBlocking().first();
        standIn.api.scheduleChatIn(-31 * 60); // its chat is over
        Intent other = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("otherid", 1001);
        UserDetailActivity activity = Robolectric.buildActivity(UserDetailActivity.class, other).setup().get();
        // UserDetailActivity holds the fragment under the "user" tag. Casting to
        // UserDetailFragment fails if another fragment type is there.
        UserDetailFragment profile = (UserDetailFragment) activity.getSupportFragmentManager().findFragmentByTag("user");
        // Waits for exactly three records. The record tab is then selected and the first row's
        // container is clicked.
        await(() -> profile.meetingRecords.size() == 3);
        profile.record.performClick();
        profile.recordAdapter.getView(0, null, profile.listView).findViewById(R.id.container).performClick();
        // The expected URL is built from endpoint(), so the check follows whatever host and port
        // the rule's API server uses.
        assertEquals(standIn.api.endpoint() + "video/t13.mp4", shadowOf(activity).getNextStartedActivity().getStringExtra("videoURl"));
    }

    /**
     * Reads the text of a TextView inside a row view. The cast throws if the id names some other
     * view type.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myHomeShowsTheProfileTabsBadgeAndSettings() throws Exception {
        UserDetailFragment home = myHome();
        assertEquals("苏晴", home.avatarName.getText().toString());
        assertEquals("4", home.likeNum.getText().toString());
        // Row 0 is rendered with a null convertView, so the adapter inflates a fresh row whose
        // content field is read.
        assertEquals("三天可见不是防别人，是放过从前的自己。", text(home.verseAdapter.getView(0, null, home.listView), R.id.content));
        // the seed's welcome message is unread: the badge opens the notifications and counts it read
        assertEquals("1", home.remindText.getText().toString());
        home.remindText.performClick();
        // Clicking the badge starts NotificationActivity. It stores 1 under remind_counter, the
        // number of messages now counted as read.
        assertEquals(NotificationActivity.class.getName(), shadowOf(tabs.get()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, MTalkApplication.getAppComponent().getSharedPreferences().getInt("remind_counter", 0));

        home.opinion.performClick();
        // The list wraps its adapter in a HeaderViewListAdapter for the header row, so the check
        // unwraps it to confirm the opinion tab put opinionAdapter in place.
        assertEquals(home.opinionAdapter, ((HeaderViewListAdapter) home.listView.getAdapter()).getWrappedAdapter());
        // A long press on the first opinion opens an AlertDialog, and its positive button removes
        // that opinion.
        home.opinionAdapter.getView(0, null, home.listView).findViewById(R.id.container).performLongClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> home.opinions.size() == 1);
        ApiService api = MTalkApplication.getAppComponent().getService();
        // The server's comments for user 1004 (page 0) are read too, so the removal is known to
        // have reached the API and not only the local list.
        await(() -> api.comments(1004, 0).toBlocking().first().getData().size() == 1);

        home.record.performClick();
        home.recordAdapter.getView(0, null, home.listView).findViewById(R.id.container).performClick();
        Intent records = shadowOf(tabs.get()).getNextStartedActivity();
        assertEquals(MeetingVerseListActivity.class.getName(), records.getComponent().getClassName());
        // getIntExtra defaults to 0, so a missing topicId extra fails the check instead of passing
        // by chance.
        assertEquals(9, records.getIntExtra("topicId", 0));

        tabs.get().findViewById(R.id.set_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.setting_person).performClick();
        // The settings dialog's setting_person entry must start an activity flagged with myid
        // true.
        assertTrue(shadowOf(tabs.get()).getNextStartedActivity().getBooleanExtra("myid", false));
    }

    @Test
    public void rowsThatLoadWhileTheirTabIsShownAreToldToTheList() throws Exception {
        standIn.login("13800000001");
        // Each tab gets a fresh activity, so in every round the rows load while that tab is the
        // one shown.
        for (int tab : new int[] {R.id.verse, R.id.opinion, R.id.record}) {
            Intent other = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("otherid", 1004);
            // Only create and start run here. Resume and visible come after the observer is
            // registered, so the rows cannot arrive before the test listens.
            ActivityController<UserDetailActivity> opening = Robolectric.buildActivity(UserDetailActivity.class, other).create().start();
            UserDetailFragment profile = (UserDetailFragment) opening.get().getSupportFragmentManager().findFragmentByTag("user");
            ((RadioButton) profile.header.findViewById(tab)).performClick(); // the rows load once the profile shows
            // A one-element array lets the anonymous observer set a flag the test method can read.
            boolean[] told = {false};
            // Registered on the adapter the clicked tab put on the list. Only that adapter's
            // change notifications flip the flag.
            profile.listView.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    told[0] = true;
                }
            });
            opening.resume().visible();
            await(() -> profile.verses.size() > 0 && profile.opinions.size() > 0 && profile.meetingRecords.size() > 0);
            // Fails when rows arrived but the shown adapter never reported a data set change.
            assertTrue(told[0]);
        }
    }

    @Test
    public void verseLoadMoreAsksForTheNextPage() throws Exception {
        UserDetailFragment home = myHome();
        // After the load-more gesture the verse list must hold exactly one entry. A page appended
        // twice or a reset list would change the count.
        ListGestures.loadMore(home.listView);
        assertEquals(1, home.verses.size());
    }

    @Test
    public void logOutEndsTheImLoginAndClearsTheSavedAccount() throws Exception {
        UserDetailFragment home = myHome();
        // Logs into the IM SDK with the account's NIM token and waits until the rule's IM server
        // reports user 1004 online, so logout has a session to end.
        NIMClient.getService(AuthService.class).login(new LoginInfo("1004", MTalkApplication.getAppComponent().getAccount().getNimToken()));
        await(() -> standIn.im.isOnline("1004"));
        SharedPreferences sp = MTalkApplication.getAppComponent().getSharedPreferences();
        // Clicking the badge writes remind_counter, which gives the logout a stored counter to
        // remove.
        home.remindText.performClick(); // the messages read so far, not the next user's
        tabs.get().findViewById(R.id.set_btn).performClick();
        // The quit entry of the settings dialog logs out. The IM session, the in-memory account,
        // the saved account, the access token and remind_counter must all be gone afterwards.
        ShadowDialog.getLatestDialog().findViewById(R.id.quit_btn).performClick();
        await(() -> !standIn.im.isOnline("1004"));
        assertFalse(MTalkApplication.getAppComponent().getAccount().isLogin());
        assertNull(sp.getString("mtalk_account", null));
        assertNull(sp.getString("access_token", null));
        assertFalse(sp.contains("remind_counter"));
        // The home fragment stays attached and must switch to the logged-out label with its verse
        // list emptied.
        assertEquals("未登录", home.avatarName.getText().toString());
        assertTrue(home.verses.isEmpty());
    }

    @Test
    public void anotherUsersProfileOffersAPrivateMessageAndKeepsTheSavedAccount() throws Exception {
        standIn.login("13800000004");
        Intent other = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("otherid", 1001);
        UserDetailActivity activity = Robolectric.buildActivity(UserDetailActivity.class, other).setup().get();
        UserDetailFragment profile = (UserDetailFragment) activity.getSupportFragmentManager().findFragmentByTag("user");
        // The profile of user 1001 is ready once its two verses are loaded.
        await(() -> profile.verses.size() == 2);
        assertEquals("林小鹿", profile.avatarName.getText().toString());
        // Viewing someone else's profile must not replace the logged-in account, either in memory
        // or in the JSON stored under mtalk_account.
        assertEquals("苏晴", MTalkApplication.getAppComponent().getAccount().getUser().getNickname());
        assertTrue(MTalkApplication.getAppComponent().getSharedPreferences().getString("mtalk_account", "").contains("苏晴"));

        View row = profile.verseAdapter.getView(1, null, profile.listView); // 我是猫派…, liked by 1006 only
        row.findViewById(R.id.like_layout).performClick();
        // One earlier like plus this click gives "2", shown in the same row view without
        // reloading.
        assertEquals("2", text(row, R.id.like_num));
        ApiService api = MTalkApplication.getAppComponent().getService();
        // Page 1 of user 1001's good sentences is read as the logged-in user. Item 1 must report
        // isLiked 1 once the like reaches the server.
        await(() -> api.goodSentence(1001, 1, null).toBlocking().first().getData().get(1).getIsLiked() == 1);

        profile.toneBtn.performClick();
        Intent pm = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), pm.getComponent().getClassName());
        // toneBtn opens FeedBackActivity in private-message mode ("type_pm"), aimed at the
        // profile's user id.
        assertEquals("type_pm", pm.getStringExtra("sendType"));
        assertEquals(1001, pm.getIntExtra("otherid", 0));
    }

    @Test
    public void anOpinionWhoseAvatarFailsToLoadIsStillShared() throws Exception {
        standIn.login("13800000002");
        // Logged in as 1002, the test points that user's avatar at a path under the API endpoint
        // where no file was ever uploaded, so loading it fails.
        MTalkApplication.getAppComponent().getService()
                .updateInfo(null, null, standIn.api.endpoint() + "oss/avatar/1002.png", null, null, null).toBlocking().first(); // never uploaded
        // It then logs in as 1004 to view 1002's profile as an outsider.
        standIn.login("13800000004");
        Intent other = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("otherid", 1002);
        UserDetailActivity activity = Robolectric.buildActivity(UserDetailActivity.class, other).setup().get();
        UserDetailFragment profile = (UserDetailFragment) activity.getSupportFragmentManager().findFragmentByTag("user");
        await(() -> profile.opinions.size() == 1);
        profile.opinion.performClick();
        profile.opinionAdapter.getView(0, null, profile.listView).findViewById(R.id.share_btn).performClick();
        // The share button must still lead to a ShareDialog even though the avatar image could not
        // be fetched.
        await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }
}
