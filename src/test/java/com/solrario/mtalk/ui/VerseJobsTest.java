/*
 * Opens VerseActivity for a user id and waits for its list adapter before checking the verses it
 * shows and the like count. It also checks sharing through ShareDialog, both from VerseActivity
 * and from a VerseShareActivity started alone with a verse passed as Gson JSON. Sharing is checked
 * end to end: pressing a platform in the dialog must make the server store an event naming that
 * platform and the verse's msgidClient. A user with no verses left sees one placeholder item.
 */
package com.solrario.mtalk.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.R;
import com.solrario.mtalk.StandInRule;
import com.solrario.mtalk.domain.pojo.Verse;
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
import static org.robolectric.Shadows.shadowOf;

/** A user's verses one a page, the placeholder when there are none, and one verse shared. */
@RunWith(RobolectricTestRunner.class)
public class VerseJobsTest {
    @ClassRule
    public static final StandInRule standIn = new StandInRule();

    private static VerseActivity verses(int userId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerseActivity.class).putExtra("otherid", userId);
        VerseActivity activity = Robolectric.buildActivity(VerseActivity.class, intent).setup().get();
        // The adapter is polled because it is set asynchronously once the screen has loaded.
        await(() -> activity.listView.getAdapter() != null);
        return activity;
    }

    private static void share(View button, String platform, String msgidClient) throws InterruptedException {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's debounce
        // Waits for the latest dialog to be a ShareDialog that is showing before a platform button
        // inside it is pressed.
        await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        // Only two platforms are mapped: SINA presses the sina_weibo button, any other value the
        // wechat one.
        ShadowDialog.getLatestDialog().findViewById(platform.equals("SINA") ? R.id.sina_weibo : R.id.wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Stored events are matched as raw text, so the keys must come in this order with no
        // spaces, e.g. {"platform":"SINA","msgidClient":"m1901-1"} for the first share below.
        await(() -> standIn.api.stored("events").contains("{\"platform\":\"" + platform + "\",\"msgidClient\":\"" + msgidClient + "\"}"));
    }

    @Test
    public void pagesSomeonesVersesAndSharesOneHereAndAlone() throws Exception {
        standIn.login("13800000002");
        VerseActivity activity = verses(1001);
        // User 1001 has two verses, and the like count on screen is the first one's.
        assertEquals(2, activity.listView.getAdapter().getCount());
        Verse first = (Verse) activity.listView.getAdapter().getItem(0);
        assertEquals("加班不是拼，是把别人的效率问题变成你的时间问题。", first.getSentence());
        assertEquals("5", activity.likeNum.getText().toString());
        share(activity.shareBtn, "SINA", "m1901-1");
        Verse liked = (Verse) activity.listView.getAdapter().getItem(1);
        // The second verse is handed over as JSON under the verse extra, then shown and shared on
        // its own.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerseShareActivity.class).putExtra("verse", new Gson().toJson(liked));
        VerseShareActivity alone = Robolectric.buildActivity(VerseShareActivity.class, intent).setup().get();
        assertEquals("我是猫派，因为猫不会假装爱我。", alone.text.getText().toString());
        share(alone.findViewById(R.id.shareBtn), "WEIXIN", "m1701-2");
    }

    @Test
    public void withoutVersesShowsThePlaceholder() throws Exception {
        standIn.login("13800000003");
        // Deleting this verse through the API, and blocking until the call returns, leaves user
        // 1003 with no verses, so the single item is the placeholder.
        MTalkApplication.getAppComponent().getService().delGoodSentence("m1901-3").toBlocking().first();
        VerseActivity activity = verses(1003);
        assertEquals(1, activity.listView.getAdapter().getCount());
        assertEquals("鹿sir说", ((Verse) activity.listView.getAdapter().getItem(0)).getTitle());
    }
}
