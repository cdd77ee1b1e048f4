/*
 * Exercises the opinion screens against the StandInRule server and checks results on the server
 * through the app's own ApiService, blocking on its Observables. OpinionActivity lists a topic's
 * opinions under a header row, takes likes and starts OpinionSubmitActivity, which sends a user's
 * text once per topic. OpinionListActivity lists a user's opinions, opens OpinionShareListActivity
 * at the tapped index for sharing, and deletes one after a confirming dialog. Each test logs in
 * with a different mobile, so the opinions, likes and events it creates belong to that test's
 * user.
 */
package com.solrario.mtalk.ui.opinion;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.R;
import com.solrario.mtalk.StandInRule;
import com.solrario.mtalk.domain.ApiService;
import com.solrario.mtalk.view.dialog.ShareDialog;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.solrario.mtalk.StandInRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A topic's opinions, writing one (once), a user's opinions, sharing and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class OpinionJobsTest {
    @ClassRule
    public static final StandInRule standIn = new StandInRule();

    /**
     * The app component's service, used to query the server directly and confirm that a change
     * reached it, not just the screen.
     */
    private static ApiService api() {
        return MTalkApplication.getAppComponent().getService();
    }

    /**
     * Sets the intent's class to the requested type before building, so a caller can pass an
     * intent holding only extras and reuse it for more than one activity type; setClass changes
     * the passed intent itself.
     */
    private static <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's debounce, dialog buttons
    }

    @Test
    public void listsATopicsOpinionsAndLikesOne() throws Exception {
        standIn.login("13800000001");
        OpinionActivity activity = start(OpinionActivity.class, new Intent().putExtra("topicId", 11).putExtra("title", "删除记忆"));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Both counts are awaited: the adapter holds the header and one opinion, and getChildAt
        // below needs the rows attached.
        await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals("删除记忆", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        View row = list.getChildAt(1);
        assertEquals("苏晴", ((TextView) row.findViewById(R.id.avatar_name)).getText().toString());
        // The like is sent asynchronously, so the server's comments for topic 11 are polled until
        // the first one has two likes.
        click(row.findViewById(R.id.like_layout));
        await(() -> api().comments(0, 11).toBlocking().first().getData().get(0).getLikeNum() == 2);
        click(activity.findViewById(R.id.write_opinion));
        // Robolectric records the intent instead of starting it; the intent must carry the topic
        // id on.
        Intent write = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpinionSubmitActivity.class.getName(), write.getComponent().getClassName());
        assertEquals(11, write.getIntExtra("topicId", 0));
    }

    @Test
    public void anOpinionWhoseAvatarFailsToLoadIsStillShared() throws Exception {
        standIn.login("13800000002");
        // The avatar is pointed at a path under the server's oss folder; the failing image load
        // must not stop the share button from opening ShareDialog.
        api().updateInfo(null, null, standIn.api.endpoint() + "oss/avatar/1002.png", null, null, null).toBlocking().first(); // never uploaded
        OpinionActivity activity = start(OpinionActivity.class, new Intent().putExtra("topicId", 8).putExtra("title", "加班文化"));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        click(list.getChildAt(1).findViewById(R.id.share_btn));
        await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }

    @Test
    public void submitsOneOpinionRefusingEmptyTextAndASecondOne() throws Exception {
        standIn.login("13800000003");
        Intent intent = new Intent().putExtra("topicId", 12).putExtra("title", "一个人旅行");
        // OpinionActivity is started first with this intent, then start switches the same intent's
        // class to OpinionSubmitActivity.
        start(OpinionActivity.class, intent);
        OpinionSubmitActivity first = start(OpinionSubmitActivity.class, intent);
        // The hint is filled in asynchronously, so it is awaited before any click; on the second
        // screen it is the only-once message.
        await(() -> first.editOpinion.getHint() != null);
        click(first.submitBtn); // empty: not sent, else the server's refusal would be the first toast
        first.editOpinion.setText("一个人看风景，也是一种分享。");
        click(first.submitBtn);
        assertEquals("提交成功", StandInRule.awaitToast());
        // Success finishes the screen.
        assertTrue(first.isFinishing());
        OpinionSubmitActivity second = start(OpinionSubmitActivity.class, intent);
        await(() -> second.editOpinion.getHint() != null);
        assertEquals("只能提交一次你的观点", second.editOpinion.getHint().toString());
        second.editOpinion.setText("再说一次");
        click(second.submitBtn);
        // The second submit leaves the screen open, and the server still holds exactly one opinion
        // by user 1003 on topic 12.
        assertFalse(second.isFinishing());
        assertEquals(1, api().comments(1003, 12).toBlocking().first().getData().size());
    }

    @Test
    public void listsAUsersOpinionsSharesOneAndDeletesOne() throws Exception {
        standIn.login("13800000004");
        OpinionListActivity activity = start(OpinionListActivity.class, new Intent().putExtra("otherid", 1004));
        // User 1004's two opinions must be attached as children before their images can be
        // clicked.
        await(() -> activity.recyclerView.getAdapter() != null && activity.recyclerView.getChildCount() == 2);
        click(activity.recyclerView.getChildAt(0).findViewById(R.id.topic_image));
        Intent pager = shadowOf(activity).getNextStartedActivity();
        // Tapping the first row's image opens the pager at index 0.
        assertEquals(0, pager.getIntExtra("index", -1));
        OpinionShareListActivity shares = start(OpinionShareListActivity.class, pager);
        assertEquals(2, shares.listView.getAdapter().getCount());
        // The share button becomes enabled asynchronously, so it is awaited before the click.
        await(() -> shares.shareBtn.isEnabled());
        click(shares.shareBtn);
        await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.qq));
        // The event must record eventId 3, the user and, inside json, the QQ platform and the
        // shared comment 503, matched as raw text in this key order.
        await(() -> standIn.api.stored("events").contains("{\"eventId\":3,\"userId\":1004,\"json\":{\"platform\":\"QQ\",\"commentId\":503}"));
        // A long press on the second row asks for confirmation, and the dialog's positive button
        // confirms the delete.
        activity.recyclerView.getChildAt(1).findViewById(R.id.topic_image).performLongClick();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The adapter drops the row at once, while the server side is polled below.
        assertEquals(1, activity.recyclerView.getAdapter().getItemCount());
        // The user's remaining opinions, serialized with Gson, must begin with id 503, so the
        // shared one was not the one deleted.
        await(() -> new Gson().toJson(api().comments(1004, 0).toBlocking().first().getData()).matches("\\[\\{\"id\":503,[^\\]]*\\]"));
    }
}
