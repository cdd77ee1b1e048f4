package com.solrario.mtalk.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.solrario.mtalk.R;
import com.solrario.mtalk.StandInRule;
import com.solrario.mtalk.ui.InviteActivity;
import com.solrario.mtalk.ui.NotificationActivity;
import com.solrario.mtalk.ui.TopicDetailActivity;
import com.solrario.mtalk.ui.UserDetailActivity;
import com.solrario.mtalk.ui.VerifyMobileActivity;
import com.solrario.mtalk.ui.opinion.OpinionActivity;
import com.solrario.mtalk.view.dialog.ShareDialog;
import com.umeng.socialize.ShareAction;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** mtalk:// and http(s) links, and a stand-in page calling the app through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {
    @ClassRule
    public static final StandInRule standIn = new StandInRule();

    /**
     * Returns the next activity start recorded on the shadow, or null when the dispatch started
     * none, which the unknown-screen check relies on.
     */
    private static Intent dispatch(Activity from, String uri) {
        UriMapper.dispatchUri(Uri.parse(uri), from);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void eachLinkOpensItsScreenWithItsIds() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(NotificationActivity.class.getName(), dispatch(from, "mtalk://Messages").getComponent().getClassName());
        Intent topic = dispatch(from, "mtalk://Topic?topicId=11");
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(11, topic.getIntExtra("topicId", 0));
        // The title arrives percent-encoded as UTF-8 and must reach the screen decoded, under the
        // extra name title rather than topicTitle.
        Intent points = dispatch(from, "mtalk://TopicPoints?topicId=12&topicTitle=%E6%97%85%E8%A1%8C");
        assertEquals(OpinionActivity.class.getName(), points.getComponent().getClassName());
        assertEquals(12, points.getIntExtra("topicId", 0));
        assertEquals("旅行", points.getStringExtra("title"));
        assertEquals(InviteActivity.class.getName(), dispatch(from, "mtalk://Invitation").getComponent().getClassName());
        Intent user = dispatch(from, "mtalk://UserInfo?userId=1002");
        assertEquals(UserDetailActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(1002, user.getIntExtra("otherid", 0));
        // A page on the API server and one on another host both open MTalkWebView, with the URL
        // passed on unchanged.
        for (String url : new String[]{standIn.api.endpoint() + "tribe/page?tribeId=1901", "https://127.0.0.1/"}) {
            Intent web = dispatch(from, url);
            assertEquals(MTalkWebView.class.getName(), web.getComponent().getClassName());
            assertEquals(url, web.getStringExtra("url"));
        }
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // as on a device: no screen takes it, it throws
        assertNull(dispatch(from, "mtalk://Unknown")); // a screen this app does not know: nothing opens
    }

    @Test
    public void aPageGetsTheAccountSharesALinkAndAPictureAndAsksForLogin() throws Exception {
        standIn.login("13800000001");
        String page = standIn.api.endpoint() + "tribe/page?tribeId=1901", picture = standIn.api.endpoint() + "img/p.png";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MTalkWebView.class).putExtra("url", page);
        MTalkWebView activity = Robolectric.buildActivity(MTalkWebView.class, intent).setup().get();
        BridgeWebView web = activity.bridgeWebView;
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().endsWith(" mtalk/1.0.10"));
        // The bridge object is fetched from the web view as the page's script would see it and
        // called directly with a callback id.
        BridgeWebView.Bridge bridge = (BridgeWebView.Bridge) shadowOf(web).getJavascriptInterface(BridgeWebView.BRIDGE_NAME);
        bridge.call("getUserAccount", null, "cb1");
        // Idling the main looper runs whatever the call queued there before the evaluated script
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The account goes back as a JSON string inside the callback call, hence the escaped
        // quotes.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("window.onBridgeCallback&&window.onBridgeCallback(\"cb1\",\"{\\\"userId\\\":1001,"));

        bridge.call("shareLink", "{\"eventId\":4,\"shareTitle\":\"昨晚的部落\",\"shareContent\":\"来看看\",\"shareUrl\":\"" + page + "\",\"sharePicture\":\"" + picture + "\"}", null);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.wechat_moments).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShareAction.Share link = ShareAction.SHARES.get(ShareAction.SHARES.size() - 1);
        assertEquals("昨晚的部落", link.title);
        assertEquals(page, link.targetUrl);
        assertEquals(picture, link.image.getUrl());
        await(() -> standIn.api.stored("events").contains("{\"eventId\":4,\"userId\":1001,\"json\":{\"platform\":\"WEIXIN_CIRCLE\",\"shareUrl\":\"" + page.replace("=", "\\u003d") + "\"}"));

        bridge.call("sharePicture", "{\"content\":\"一张图\",\"photoUrl\":\"" + picture + "\"}", null);
        // Unlike the link share, this dialog is not checked after one idle but polled until it is
        // showing.
        await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.qq).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This share carries the picture as a bitmap, where the link share carried it as a URL.
        assertNotNull(ShareAction.SHARES.get(ShareAction.SHARES.size() - 1).image.getBitmap());
        bridge.call("needLogin", null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VerifyMobileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The pause leaves room for a late report. Splitting on eventId and subtracting one counts
        // its occurrences: an array holding one event splits into two parts, so only the link
        // share was reported.
        Thread.sleep(200);
        assertEquals(1, standIn.api.stored("events").split("eventId").length - 1); // type 0: no report
    }

    @Test
    public void aPageFromElsewhereIsNotGivenTheAccount() throws Exception {
        standIn.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MTalkWebView.class).putExtra("url", "https://127.0.0.1/");
        BridgeWebView web = Robolectric.buildActivity(MTalkWebView.class, intent).setup().get().bridgeWebView;
        ((BridgeWebView.Bridge) shadowOf(web).getJavascriptInterface(BridgeWebView.BRIDGE_NAME)).call("getUserAccount", null, "cb1");
        shadowOf(Looper.getMainLooper()).idle();
        // String.valueOf turns a missing script into the text null, so the check passes both when
        // nothing was evaluated and when another script ran.
        assertFalse(String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("\"cb1\""));
    }
}
