/*
 * Robolectric tests run TribeMessageActivity and the screens it leads to against the StandInRule's
 * HTTP API and IM servers. The app logs in as one member of tribe 2001, and the test itself acts
 * for the other members. enter logs the app into both servers, sets when the chat began, opens
 * MainTabActivity, waits for it to start the chat, then opens that intent. Other members act
 * through user (SMS login on the API), call (a raw form POST with their token) and link, send and
 * next(Socket) (a hand-framed IM connection). Activities opened through open and sockets from link
 * are recorded so stop can destroy the activities newest first and close the sockets.
 */
package com.solrario.mtalk.ui.tribe;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.netease.nimlib.link.protocol.pack.Property;
import com.netease.nimlib.net.packet.io.PacketCodec;
import com.netease.nimlib.net.packet.io.PacketReader;
import com.netease.nimlib.net.packet.io.PacketWriter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.R;
import com.solrario.mtalk.StandInRule;
import com.solrario.mtalk.common.MainManager;
import com.solrario.mtalk.domain.ApiService;
import com.solrario.mtalk.domain.pojo.TopicRemind;
import com.solrario.mtalk.domain.pojo.User;
import com.solrario.mtalk.ui.AfterChatActivity;
import com.solrario.mtalk.ui.AtUserActivity;
import com.solrario.mtalk.ui.tab.MainTabActivity;
import com.solrario.mtalk.view.dialog.ChatEndOverDialog;
import com.solrario.mtalk.view.dialog.RandomDivideDialog;
import com.solrario.mtalk.view.dialog.ShareDialog;
import com.solrario.mtalk.view.dialog.ShowHostDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static com.solrario.mtalk.StandInRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tribe chat against both stand-ins (linked): the app is one member of tribe 2001 (topic 11:
 * host 1002 周一舟, 1003 陈默, 1004 苏晴); another member acts through their own IM link and API token.
 */
@RunWith(RobolectricTestRunner.class)
public class TribeChatTest {
    /**
     * The chat header, the team name from the IM server and the results title must all match this
     * text.
     */
    private static final String TOPIC = "如果可以删除一段记忆，你会删吗？";
    /**
     * A plain Rule, unlike a class rule, gives each test a new instance.
     */
    @Rule
    public final StandInRule standIn = new StandInRule();
    /**
     * Controllers from open, kept for teardown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Sockets from link, closed after each test.
     */
    private final List<Socket> links = new ArrayList<>();

    @Before
    public void fastAnimations() {
        // A duration scale of 0 makes every ValueAnimator finish at once.
        ValueAnimator.setDurationScale(0); // the time bar's half-hour animation ends at once
    }

    @After
    public void stop() throws IOException {
        // Destroys the most recently opened activity first, so a screen started from another ends
        // before the one that started it.
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
        for (Socket link : links) link.close();
        // Ends the app's own IM SDK session, which enter started.
        NIMClient.getService(AuthService.class).logout();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create through visible before the controller is recorded for stop.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Logs the app in (API and IM) with the tribe's chat begun the given seconds ago; the main tabs open it. */
    private TribeMessageActivity enter(String mobile, int begunAgo) throws Exception {
        User me = standIn.login(mobile);
        // The IM login uses the user id as the account string and the user's code as the token.
        NIMClient.getService(AuthService.class).login(new LoginInfo(String.valueOf(me.getUserId()), me.getCode()));
        // scheduleChatIn takes seconds from now, so the negated value places the start begunAgo
        // seconds in the past. For example, 60 means the chat began a minute ago.
        standIn.api.scheduleChatIn(-begunAgo);
        open(MainTabActivity.class, new Intent());
        // The tabs must start the chat themselves; the account extra "2001" confirms it is this
        // tribe's chat.
        Intent chat = next(TribeMessageActivity.class);
        assertEquals("2001", chat.getStringExtra("account"));
        TribeMessageActivity activity = open(TribeMessageActivity.class, chat);
        await(() -> activity.userName != null); // the like list is in, the header row added
        return activity;
    }

    /** Awaits the intent of the next activity of that type started (others are passed over). */
    private static Intent next(Class<?> type) throws InterruptedException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        awaitFor(10, () -> {
            Intent i = app.peekNextStartedActivity();
            // A started intent of another type is popped so the queue moves on. A matching one is
            // only peeked, and is taken by getNextStartedActivity below.
            if (i != null && !i.getComponent().getClassName().equals(type.getName())) app.getNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(type.getName());
        });
        return app.getNextStartedActivity();
    }

    /** StandInRule.await with a longer bound, for the chat's clock. */
    private static void awaitFor(int seconds, BooleanSupplier done) throws InterruptedException {
        // The deadline is computed in long, since seconds * 1000L cannot overflow as an int
        // product might. Each round fails with "timed out" once past the deadline, idles the main
        // looper so posted work and timers run, then sleeps 10 ms.
        for (long end = System.currentTimeMillis() + seconds * 1000L; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean shown(Class<? extends Dialog> type) {
        // The isShowing check leaves out a dialog that was shown and later dismissed.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) return true;
        return false;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(View v) {
        v.performClick();
        // Idling after the click runs the handlers it posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Another seed user, logged in to the API as the app would be. */
    private User user(String mobile) {
        ApiService api = MTalkApplication.getAppComponent().getService();
        // Requests an SMS code, reads the last SMS the rule recorded for that number, and keeps
        // only its digits as the code to validate. The returned User carries the access token and
        // IM code used by call and link.
        api.sms(mobile, "valid").toBlocking().first();
        return api.valid(mobile, standIn.api.lastSms(mobile).replaceAll("\\D", "")).toBlocking().first().getData();
    }

    /** An API call (POST form) as that user, which succeeds. */
    private void call(User u, String path, String form) throws IOException {
        // The token goes in the access_token query parameter. setDoOutput(true) together with the
        // written body makes HttpURLConnection send a POST.
        HttpURLConnection c = (HttpURLConnection) new URL(standIn.api.endpoint() + path + "?access_token=" + u.getAccessToken()).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // The "\\A" delimiter reads the whole response as one token, which must contain "result":1
        // or the assertion fails.
        assertTrue(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("\"result\":1"));
    }

    /** That user's own IM link, logged in: frames written and read by hand (see PacketCodec). */
    private Socket link(User u) throws Exception {
        Socket s = new Socket(InetAddress.getLoopbackAddress(), standIn.im.port());
        // A 5-second read timeout makes next(Socket) throw instead of blocking forever when an
        // expected frame never comes.
        s.setSoTimeout(5000);
        links.add(s);
        // The login frame puts the user id under property 19 and the IM code under property 1000.
        // The method then waits until the server lists the user online.
        send(s, PacketCodec.CMD_LOGIN, 19, String.valueOf(u.getUserId()), 1000, u.getCode());
        await(() -> standIn.im.isOnline(String.valueOf(u.getUserId())));
        return s;
    }

    private static void send(Socket s, int cmd, Object... keyValues) throws IOException {
        Property p = new Property();
        // keyValues alternate an Integer key and a String value. An odd count reads past the end,
        // and other types fail the casts.
        for (int i = 0; i < keyValues.length; i += 2) p.put((Integer) keyValues[i], (String) keyValues[i + 1]);
        byte[] body = new PacketWriter().write(p).toBytes();
        DataOutputStream out = new DataOutputStream(s.getOutputStream());
        // The length prefix covers the 1 command byte, the 4-byte zero int and the body, hence 5 +
        // body.length. A 20-byte body is sent with length 25.
        out.writeInt(5 + body.length);
        out.writeByte(cmd);
        out.writeInt(0);
        out.write(body);
        out.flush();
    }

    private static Property next(Socket s, int cmd) throws IOException {
        DataInputStream in = new DataInputStream(s.getInputStream());
        while (true) {
            // Each frame is read by its length prefix. Frames whose first byte is not cmd are
            // dropped, and the matching frame's property body starts after its 5 header bytes. A
            // read past the socket timeout throws.
            byte[] frame = new byte[in.readInt()];
            in.readFully(frame);
            if (frame[0] == cmd) {
                return PacketCodec.readProperty(new PacketReader(Arrays.copyOfRange(frame, 5, frame.length)), new Property());
            }
        }
    }

    @Test
    public void theHostEntersTheRunningChatWithItsHeader() throws Exception {
        // The host (1002) enters one minute into the chat.
        TribeMessageActivity chat = enter("13800000002", 60);
        assertTrue(shown(ShowHostDialog.class));
        await(() -> TOPIC.equals(text(chat, R.id.topic_name))); // the team's name, from the IM server
        assertEquals("周一舟", chat.userName.getText().toString());
        assertEquals(TOPIC, chat.topic.getText().toString());
        assertEquals("1", chat.teamId.getText().toString());
        // The chat lasts 30 minutes, so one minute in leaves 29:00. The pattern also accepts
        // 28:xx, since seconds pass before the check.
        assertTrue(text(chat, R.id.chat_clock_view).matches("2[89]:\\d\\d"));
        // Only the host sees the stop button.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_stop).getVisibility());
        String clock = text(chat, R.id.chat_clock_view);
        // After the clock ticks, the flipper still shows child 0: the add-time bubble has not
        // appeared this early.
        await(() -> !clock.equals(text(chat, R.id.chat_clock_view))); // a tick: still before the remind time
        assertEquals(0, ((ViewFlipper) chat.findViewById(R.id.head_view_flipper)).getDisplayedChild());
    }

    @Test
    public void theChatOpensBeforeAnyConfigAndForATribeWithNoHost() throws Exception {
        MainManager manager = MTalkApplication.getAppComponent().getMainManager();
        // With no config, opening the chat with just the account extra must show neither the host
        // dialog nor the random-divide dialog.
        manager.setConfig(null); // reopened after the app's process was gone: no config has come yet
        open(TribeMessageActivity.class, new Intent().putExtra("account", "2001"));
        assertFalse(shown(RandomDivideDialog.class) || shown(ShowHostDialog.class));

        User me = standIn.login("13800000003");
        NIMClient.getService(AuthService.class).login(new LoginInfo(String.valueOf(me.getUserId()), me.getCode()));
        standIn.api.scheduleChatIn(-60);
        open(MainTabActivity.class, new Intent());
        Intent chat = next(TribeMessageActivity.class);
        // The host is cleared after the tabs have loaded the config but before the chat reads it.
        manager.getConfig().getTribe().setHostUser(null); // a tribe whose config names no host
        TribeMessageActivity activity = open(TribeMessageActivity.class, chat);
        await(() -> activity.userName != null); // the like list is in, the header row added
        // When no host is named, the random-divide dialog is shown, as it is for a member who is
        // not the host.
        assertTrue(shown(RandomDivideDialog.class));
        assertEquals(TOPIC, activity.topic.getText().toString());
    }

    @Test
    public void theAddTimeBubbleComesAtTheRemindTimeAndVotesAddTime() throws Exception {
        // Begun 26 minutes ago, about 4 minutes remain, late enough for the flipper to switch to
        // child 1, the add-time bubble.
        TribeMessageActivity chat = enter("13800000002", 26 * 60);
        ViewFlipper flipper = chat.findViewById(R.id.head_view_flipper);
        await(() -> flipper.getDisplayedChild() == 1);
        click(chat.findViewById(R.id.add_time_agree));
        // Agreeing flips back to child 0 and counts one vote out of five.
        await(() -> flipper.getDisplayedChild() == 0 && "1/5".equals(text(chat, R.id.add_time_num)));
        call(user("13800000003"), "tribe/addTime", "tribeId=2001&topicId=11");
        await(() -> "2/5".equals(text(chat, R.id.add_time_num)));
        call(user("13800000004"), "tribe/addTime", "tribeId=2001&topicId=11"); // all three: 10 minutes more
        // Adding 10 minutes to the roughly 3:xx left makes the clock read 13:xx, and the vote
        // count resets to 0/5.
        await(() -> text(chat, R.id.chat_clock_view).startsWith("13:"));
        assertEquals("0/5", text(chat, R.id.add_time_num));
    }

    @Test
    public void aMemberSeesTheGroupAndDecliningAddTimeLeavesATip() throws Exception {
        TribeMessageActivity chat = enter("13800000003", 26 * 60);
        assertTrue(shown(RandomDivideDialog.class));
        // A member who is not the host has no stop button.
        assertEquals(View.GONE, chat.findViewById(R.id.chat_stop).getVisibility());
        ViewFlipper flipper = chat.findViewById(R.id.head_view_flipper);
        await(() -> flipper.getDisplayedChild() == 1);
        click(chat.findViewById(R.id.add_time_disagree));
        // Declining flips back at once, without waiting, and then adds a single tip row to the
        // message list.
        assertEquals(0, flipper.getDisplayedChild());
        ListView list = chat.findViewById(R.id.nim_message_list);
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("您已拒绝加时", text(chat, R.id.nim_item_tip));
    }

    @Test
    public void likeCountsComeFromTheListOnEntryMyLikeAndOthersLikes() throws Exception {
        User host = user("13800000002");
        Socket hostLink = link(host);
        // Properties 1, 2 and 3 carry the tribe account, the client message id that the like call
        // refers to, and the text. The message is sent before the app enters.
        send(hostLink, PacketCodec.CMD_TEAM_MESSAGE, 1, "2001", 2, "line-1", 3, "删了就不是我了");
        call(user("13800000004"), "tribe/like", "tribeId=2001&userId=1002&msgidClient=line-1");
        TribeMessageActivity chat = enter("13800000003", 60);
        ListView list = chat.findViewById(R.id.nim_message_list);
        await(() -> list.getAdapter().getCount() == 1);
        TextView like = list.getAdapter().getView(0, null, list).findViewById(R.id.nim_item_like);
        // The count shown on entry comes from the like list the chat fetches, counting the like
        // member 1004 gave before the app entered.
        assertEquals("赞 1", like.getText().toString());
        click(like);
        await(() -> "赞 2".equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.nim_item_like)).getText().toString()));
        // The host's link gets one notification per like, in order: likeNum 1 for the earlier
        // like, then 2 for the app's own.
        assertTrue(next(hostLink, PacketCodec.CMD_NOTIFY).get(2).contains("\"likeNum\":1")); // 苏晴's like
        assertTrue(next(hostLink, PacketCodec.CMD_NOTIFY).get(2).contains("\"likeNum\":2"));
        call(host, "tribe/like", "tribeId=2001&userId=1002&msgidClient=line-1");
        // A like from the host through the API must reach the open chat and raise its count to 3.
        await(() -> "赞 3".equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.nim_item_like)).getText().toString()));
    }

    @Test
    public void typingAtPutsThePickedMemberIntoTheInput() throws Exception {
        TribeMessageActivity chat = enter("13800000003", 60);
        EditText input = chat.findViewById(R.id.nim_message_input);
        input.setText("你说呢 ");
        // The cursor is put at the end of the 4-character text. The "@" is inserted through the
        // Editable so text watchers see it as typed.
        input.setSelection(4);
        input.getText().insert(4, "@");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        // Typing "@" must start AtUserActivity for a result with request code 101.
        assertEquals(101, pick.requestCode);
        AtUserActivity at = open(AtUserActivity.class, pick.intent);
        RecyclerView members = at.findViewById(R.id.recycler_view);
        await(() -> members.getChildCount() == 3);
        // The third member row belongs to user 1004.
        click(members.getChildAt(2));
        assertEquals(1004, shadowOf(at).getResultIntent().getIntExtra("userId", 0));
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(at).getResultIntent());
        // Delivering the result replaces the typed "@" with "@" plus the picked nickname and a
        // space, leaving no extra "@".
        assertEquals("你说呢 @苏晴 ", input.getText().toString());
    }

    @Test
    public void theHostMutesAMemberFromTheStopScreen() throws Exception {
        // The member's IM link is opened before the host enters, so it is listening when the mute
        // notification is sent.
        Socket mutedLink = link(user("13800000003"));
        TribeMessageActivity chat = enter("13800000002", 60);
        click(chat.findViewById(R.id.chat_stop));
        TribeStopActivity stop = open(TribeStopActivity.class, next(TribeStopActivity.class));
        RecyclerView members = stop.findViewById(R.id.recycler_view);
        await(() -> members.getChildCount() == 3);
        // The second row of the stop screen is member 1003, whose link must get a notification
        // naming blockedUserId 1003.
        click(members.getChildAt(1));
        click(stop.findViewById(R.id.stop_btn));
        assertTrue(next(mutedLink, PacketCodec.CMD_NOTIFY).get(2).contains("\"blockedUserId\":1003"));
    }

    @Test
    public void aMuteAimedAtMeCoversTheInput() throws Exception {
        User host = user("13800000002");
        TribeMessageActivity chat = enter("13800000003", 60);
        View cover = chat.findViewById(R.id.nim_silence_cover);
        assertEquals(View.GONE, cover.getVisibility());
        // The host blocks 1003 through the API while the app, logged in as 1003, has the chat
        // open.
        call(host, "tribe/block", "tribeId=2001&userId=1003");
        await(() -> cover.getVisibility() == View.VISIBLE);
        // The cover also disables the message input.
        assertFalse(chat.findViewById(R.id.nim_message_input).isEnabled());
    }

    @Test
    public void tribeInfoListsMembersKeepsTheRemindSwitchAndLeavingClosesTheChat() throws Exception {
        TribeMessageActivity chat = enter("13800000003", 60);
        click(chat.findViewById(R.id.chat_settings));
        Intent intent = next(TribeInfoActivity.class);
        TribeInfoActivity info = open(TribeInfoActivity.class, intent);
        await(() -> info.recyclerView.getChildCount() == 3);
        info.switch1.setChecked(true);
        // The stored flag is the inverse of the switch: checking it saves isRemind false for tribe
        // 2001 in LitePal.
        assertFalse(DataSupport.where("tribeId = ?", "2001").find(TopicRemind.class).get(0).isRemind());
        // A second TribeInfoActivity built from the same intent must read the saved value back as
        // checked.
        assertTrue(open(TribeInfoActivity.class, intent).switch1.isChecked());
        click(info.findViewById(R.id.exit_topic));
        // Leaving must close the chat, show the toast, remove 1003 from the server's member list
        // and reset the config's tribe id to 0.
        await(chat::isFinishing);
        assertEquals("已退出部落", ShadowToast.getTextOfLatestToast());
        assertFalse(standIn.api.tribeMembers(2001).contains("1003"));
        MainManager manager = MTalkApplication.getAppComponent().getMainManager();
        assertEquals(0, manager.getConfig().getTribe().getTribeId());
    }

    @Test
    public void whenTheChatEndsTheResultsOpenAndShareWithAQrCode() throws Exception {
        Robolectric.buildActivity(MainTabActivity.class).setup().pause().stop().destroy(); // loaded: entering is quick
        User host = user("13800000002");
        Socket hostLink = link(host);
        // 30 * 60 - 8 = 1792 seconds since the start of a 30-minute chat, so it ends 8 seconds
        // after entering.
        TribeMessageActivity chat = enter("13800000003", 30 * 60 - 8); // it ends in 8 s
        ((EditText) chat.findViewById(R.id.nim_message_input)).setText("记忆删了，人还是那个人");
        click(chat.findViewById(R.id.nim_send_button));
        // The host's link receives the sent line. Property 2 of that frame is the client message
        // id the host then likes.
        Property line = next(hostLink, PacketCodec.CMD_TEAM_MESSAGE);
        call(host, "tribe/like", "tribeId=2001&userId=1003&msgidClient=" + line.get(2));
        // When the chat ends, AfterChatActivity starts and the chat activity finishes.
        AfterChatActivity after = open(AfterChatActivity.class, next(AfterChatActivity.class));
        assertTrue(chat.isFinishing());
        await(() -> after.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        // With the one message and the host's one like, rank, score and likes all read 1, and the
        // sender heads the ranking.
        assertEquals(Arrays.asList("1", "1", "1", "陈默"), Arrays.asList(text(after, R.id.my_rank), text(after, R.id.my_score),
                text(after, R.id.my_zan), text(after, R.id.avatar_name_first)));
        assertEquals("记忆删了，人还是那个人", text(after, R.id.my_verse_content));
        assertEquals("#" + TOPIC + "#", text(after, R.id.title));
        assertEquals(View.VISIBLE, after.findViewById(R.id.badge1).getVisibility());
        click(after.findViewById(R.id.share_btn));
        // Time is advanced 100 ms so the QR view can be laid out before the share dialog is
        // awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the QR code is laid out first
        await(() -> shown(ShareDialog.class));
        // The QR image must hold a drawable once the dialog is up.
        assertTrue(((ImageView) after.findViewById(R.id.qrImg)).getDrawable() != null); // QRGen's stand-in drew it
    }

    @Test
    public void theEndDialogOpensTheResultsOnSeeRank() throws Exception {
        standIn.login("13800000003");
        standIn.api.scheduleChatIn(-31 * 60); // the chat is over
        // The dialog is hosted on a bare Activity, so it works without the chat screen.
        ChatEndOverDialog dialog = new ChatEndOverDialog(open(Activity.class, new Intent()));
        dialog.setTribeId(2001);
        dialog.show();
        // The like layout becoming visible signals that the dialog has fetched its results.
        await(() -> dialog.findViewById(R.id.like_layout).getVisibility() == View.VISIBLE); // on screen, its results in
        click(dialog.findViewById(R.id.seeRankBtn));
        // Pressing seeRankBtn dismisses the dialog and starts AfterChatActivity for tribe 2001.
        assertFalse(dialog.isShowing());
        assertEquals(2001, next(AfterChatActivity.class).getIntExtra("tribeId", 0));
    }

    @Test
    public void resultsArePolledUntilTheServerHasThem() throws Exception {
        standIn.login("13800000004");
        standIn.api.scheduleChatIn(-60); // the answers are not ready before the end
        // The results screen opens one minute into a running chat, when the server has no answers
        // yet, so it keeps polling.
        AfterChatActivity after = open(AfterChatActivity.class, new Intent().putExtra("tribeId", 2001));
        standIn.api.scheduleChatIn(5 - 30 * 60); // it ends in 5 s: after the third poll (2 s apart), by the fourth
        // Twelve seconds leave room for polls two seconds apart until the chat ends 5 seconds
        // after rescheduling.
        awaitFor(12, () -> after.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        assertEquals("0", text(after, R.id.my_zan));
        // Member 1004 sent nothing here, so the likes read 0 and the own-verse container stays
        // hidden.
        assertEquals(View.GONE, after.findViewById(R.id.my_verse_container).getVisibility());
    }
}
