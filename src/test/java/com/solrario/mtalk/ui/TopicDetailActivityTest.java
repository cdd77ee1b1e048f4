/*
 * Opens TopicDetailActivity with a topicId extra and waits until the title loads. It checks
 * joining as a new user without an avatar, which should update the join count and show the clock.
 * After the confirm dialog, it checks the share, which must store a share event and produce a
 * bitmap. It also checks the TopicChooseEvent and the config load for a joined topic, links to
 * users and opinions, the one-topic-a-day refusal, opinions when loading failed, and the
 * logged-out join and video playback.
 */
package com.solrario.mtalk.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.R;
import com.solrario.mtalk.StandInRule;
import com.solrario.mtalk.event.TopicChooseEvent;
import com.solrario.mtalk.ui.opinion.OpinionActivity;
import com.solrario.mtalk.view.dialog.ShareDialog;
import com.solrario.standin.ApiStandIn;
import com.umeng.socialize.ShareAction;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.EventBus;

import static com.solrario.mtalk.StandInRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Topic detail against the API stand-in: join, share, the joined state, video and the links out. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {
    @ClassRule
    public static final StandInRule standIn = new StandInRule();

    /**
     * Setup only starts the load, so the method waits for a non-empty title before handing the
     * activity back.
     */
    private TopicDetailActivity open(int topicId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("topicId", topicId);
        TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        await(() -> activity.topicTitle.getText().length() > 0);
        return activity;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's debounce
    }

    @Test
    public void aUserWithoutAnAvatarJoinsThenSharesTheTopicPictureAndReportsTheShare() throws Exception {
        standIn.verifyNew("13900000042"); // registers without choosing an avatar
        // The code saved under 'phone_code' by the verification step is passed to register, with a
        // null avatar.
        MTalkApplication.getAppComponent().getService().register("13900000042", MTalkApplication.getAppComponent()
                .getSharedPreferences().getString("phone_code", null), "MTALK1", "阿远", null, 1).toBlocking().first();
        // The new user's id is needed to match the stored share event below.
        int me = standIn.login("13900000042").getUserId();
        standIn.api.scheduleChatIn(3600);
        TopicDetailActivity activity = open(12);
        assertEquals("一个人旅行是浪漫还是孤独？", activity.topicTitle.getText().toString());
        // Joining raises the count from 2 to 3, and the clock appears only after the user has
        // joined.
        assertEquals("2", activity.joinNumber.getText().toString());
        assertEquals(View.GONE, activity.clockView.getVisibility());
        click(activity.findViewById(R.id.open_topic_btn));
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("3", activity.joinNumber.getText().toString());
        assertEquals(activity.thenStart, activity.joinTopic.getText().toString());
        assertEquals(View.VISIBLE, activity.clockView.getVisibility());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.wechat));
        // The expected JSON stops after topicId and has no closing brace, so contains also accepts
        // events that carry more fields after it.
        await(() -> standIn.api.stored("events").contains("{\"eventId\":1,\"userId\":" + me + ",\"json\":{\"platform\":\"WEIXIN\",\"topicId\":12}"));
        // A share bitmap is produced even though this user has no avatar.
        assertNotNull(ShareAction.SHARES.get(ShareAction.SHARES.size() - 1).image.getBitmap());
    }

    /**
     * A subscriber for greenrobot EventBus, which finds handlers by the method name onEvent; it
     * keeps the id of the last TopicChooseEvent it received.
     */
    public static class Chosen {
        int id;

        public void onEvent(TopicChooseEvent event) {
            id = event.getId();
        }
    }

    @Test
    public void aJoinedTopicPostsTheChoiceLoadsTheConfigAndLinksOut() throws Exception {
        standIn.login("13800000002");
        standIn.api.scheduleChatIn(3600);
        Chosen chosen = new Chosen();
        // The subscriber is registered only while the topic opens, so only events posted during
        // that load are recorded.
        EventBus.getDefault().register(chosen);
        TopicDetailActivity activity = open(11);
        EventBus.getDefault().unregister(chosen);
        assertEquals(11, chosen.id);
        await(() -> MTalkApplication.getAppComponent().getMainManager().getConfig() != null);
        assertEquals(2001, MTalkApplication.getAppComponent().getMainManager().getConfig().getTribe().getTribeId());
        // Without a measure and layout pass the RecyclerView creates no children, and getChildAt
        // would return null.
        activity.topicUserRecycler.measure(0, 0);
        activity.topicUserRecycler.layout(0, 0, 1000, 100);
        activity.topicUserRecycler.getChildAt(1).performClick();
        // The second user shown in the topic's user list is user 1003.
        assertEquals(1003, shadowOf(activity).getNextStartedActivity().getIntExtra("otherid", 0));
        click(activity.opinionNum);
        Intent opinions = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpinionActivity.class.getName(), opinions.getComponent().getClassName());
        assertEquals("如果可以删除一段记忆，你会删吗？", opinions.getStringExtra("title"));
        // This user has already joined topic 11 today, so the join on topic 12 is refused with the
        // server's message.
        click(open(12).findViewById(R.id.open_topic_btn)); // one topic a day
        assertEquals("你今天已经报名了话题", StandInRule.awaitToast());
    }

    @Test
    public void theOpinionsOpenWhenTheTopicCouldNotLoad() throws Exception {
        ApiStandIn gone = ApiStandIn.start(0);
        gone.stop();
        System.setProperty("mtalk.endpoint", gone.endpoint());
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("topicId", 12);
            TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
            assertNotNull(StandInRule.awaitToast());
            // The opinions link still works when the topic failed to load, using topicId 12 from
            // the intent.
            click(activity.opinionNum);
            assertEquals(12, shadowOf(activity).getNextStartedActivity().getIntExtra("topicId", 0));
        } finally {
            System.setProperty("mtalk.endpoint", standIn.api.endpoint());
        }
    }

    @Test
    public void loggedOutJoinAsksForTheMobileAndAVideoTopicPlays() throws Exception {
        // No login happens first, so joining redirects to mobile verification.
        TopicDetailActivity activity = open(13);
        click(activity.findViewById(R.id.open_topic_btn));
        assertEquals(VerifyMobileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.playBtn);
        // The video path is resolved against the API endpoint, and the still image is hidden while
        // the video shows.
        assertEquals(standIn.api.endpoint() + "video/t13.mp4", shadowOf(activity.topicVideo).getVideoURIString());
        assertEquals(View.GONE, activity.topicImage.getVisibility());
    }
}
