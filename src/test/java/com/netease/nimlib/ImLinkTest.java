/*
 * Runs the app's IM SDK against an ImStandIn server started on a free port for each test: login, a
 * wrong token, logout, reconnect after the server drops links, team chat through MessageFragment
 * with a second member driven over a raw socket, sequence numbering and core shutdown. The SDK
 * finds the server through the mtalk.im system property. Online status changes and login callback
 * results are recorded in two lists, and await polls them while idling the main looper. Teardown
 * logs out before stopping the server.
 */
package com.netease.nimlib;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.netease.nim.uikit.session.fragment.MessageFragment;
import com.netease.nimlib.link.NimCore;
import com.netease.nimlib.link.protocol.pack.Property;
import com.netease.nimlib.net.packet.io.PacketCodec;
import com.netease.nimlib.net.packet.io.PacketReader;
import com.netease.nimlib.net.packet.io.PacketWriter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.solrario.mtalk.R;
import com.solrario.standin.ImStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The IM link: the app's SDK calls against the stand-in IM server. */
@RunWith(RobolectricTestRunner.class)
public class ImLinkTest {
    private ImStandIn im;
    /**
     * Every status the observer reports, in order. Tests compare whole sequences, so an extra or
     * repeated status makes them fail.
     */
    private final List<StatusCode> statuses = new CopyOnWriteArrayList<>();
    /**
     * One entry per login callback: "ok", "failed CODE" or "exception".
     */
    private final List<String> results = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws IOException {
        // a user's token is "code" + account; tribe 7 has members 1 and 2
        im = ImStandIn.start(0, (account, token) -> ("code" + account).equals(token), id -> id == 7 ? Arrays.asList("1", "2") : null);
        // start(0) takes a free port, and that port reaches the SDK only through this property.
        System.setProperty("mtalk.im", "localhost:" + im.port());
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statuses::add, true);
    }

    @After
    public void tearDown() throws IOException {
        // Logging out ends the session held by the static NIMClient state, which outlives this
        // test instance.
        NIMClient.getService(AuthService.class).logout();
        im.stop();
    }

    private void login(String account, String token) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token)).setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                results.add("ok");
            }

            @Override
            public void onFailed(int code) {
                results.add("failed " + code);
            }

            @Override
            public void onException(Throwable throwable) {
                results.add("exception");
            }
        });
    }

    private void loginOk() throws InterruptedException {
        login("1", "code1");
        await(() -> im.isOnline("1") && statuses.contains(StatusCode.LOGINED));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            // Fails the test with "timed out" once 20 s of wall-clock time have passed.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void loginReachesTheStatusObserverAndTheServer() throws Exception {
        login("1", "code1");
        // Checking results.size() as well makes sure the login callback has also run before the
        // assertions.
        await(() -> statuses.contains(StatusCode.LOGINED) && results.size() == 1);
        // Expects exactly three statuses, in this order, from a clean start.
        assertEquals(Arrays.asList(StatusCode.CONNECTING, StatusCode.LOGINING, StatusCode.LOGINED), statuses);
        assertEquals("ok", results.get(0));
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertTrue(im.isOnline("1"));
    }

    @Test
    public void wrongTokenFailsTheLoginAndIsNotTriedAgain() throws Exception {
        login("1", "code2");
        await(() -> results.size() == 1);
        assertEquals("failed 302", results.get(0));
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
        assertEquals(StatusCode.UNLOGIN, statuses.get(statuses.size() - 1));
        assertFalse(im.isOnline("1"));
        // This checks the reconnector's state through the NimCore singleton. The test expects it
        // not to be 1 after a rejected token, which ties it to the "not tried again" in the test
        // name.
        assertFalse(NimCore.getInstance().authManager.reconnector.state.get() == 1);
    }

    @Test
    public void logoutClosesTheLink() throws Exception {
        loginOk();
        NIMClient.getService(AuthService.class).logout();
        await(() -> !im.isOnline("1") && statuses.get(statuses.size() - 1) == StatusCode.UNLOGIN);
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
    }

    @Test
    public void droppedLinkLogsInAgain() throws Exception {
        loginOk();
        // Cleared so the asserted sequence holds only what follows the drop.
        statuses.clear();
        im.dropAll();
        // the network is up, so a dropped link reads UNLOGIN (NET_BROKEN without network)
        await(() -> statuses.contains(StatusCode.UNLOGIN));
        // The second wait covers reconnecting. The first only saw the drop.
        await(() -> im.isOnline("1") && statuses.get(statuses.size() - 1) == StatusCode.LOGINED);
        assertEquals(Arrays.asList(StatusCode.UNLOGIN, StatusCode.CONNECTING, StatusCode.LOGINING, StatusCode.LOGINED), statuses);
    }

    /** A team member's own link: frames written and read by hand. */
    private static void send(DataOutputStream out, int cmd, Property body) throws IOException {
        // The body is serialised first so its length is known for the frame prefix.
        byte[] bytes = new PacketWriter().write(body).toBytes();
        // The length counts one command byte, one four-byte int and the body, but not itself. For
        // example, a 20-byte body gives 25.
        out.writeInt(5 + bytes.length);
        out.writeByte(cmd);
        out.writeInt(0);
        out.write(bytes);
        out.flush();
    }

    private static Property next(DataInputStream in, int cmd) throws IOException {
        while (true) {
            // Reads a length-prefixed frame. Frames with other commands are skipped, and the
            // socket's 10 s read timeout ends the loop if the wanted one never comes.
            byte[] frame = new byte[in.readInt()];
            in.readFully(frame);
            // Masking reads the command byte as unsigned, so values above 127 still compare equal
            // to cmd.
            if ((frame[0] & 0xff) == cmd) {
                // The body starts at offset 5, after the command byte and the four-byte int.
                return PacketCodec.readProperty(new PacketReader(Arrays.copyOfRange(frame, 5, frame.length)), new Property());
            }
        }
    }

    @Test
    public void chatScreenSendsAndReceivesTeamMessages() throws Exception {
        loginOk();
        // This socket plays account 2, the other member of tribe 7.
        Socket member = new Socket(InetAddress.getLoopbackAddress(), im.port());
        member.setSoTimeout(10000);
        DataOutputStream out = new DataOutputStream(member.getOutputStream());
        DataInputStream in = new DataInputStream(member.getInputStream());
        Property login = new Property();
        login.put(19, "2");
        login.put(1000, "code2");
        // Sends the same two login properties that SecondClient sends.
        send(out, PacketCodec.CMD_LOGIN, login);
        await(() -> im.isOnline("2"));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageFragment fragment = MessageFragment.newInstance("7", SessionTypeEnum.Team);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // Runs the commit now, so getView() below returns the fragment's view and not null.
        activity.getSupportFragmentManager().executePendingTransactions();
        ((EditText) fragment.getView().findViewById(R.id.nim_message_input)).setText("hi");
        fragment.getView().findViewById(R.id.nim_send_button).performClick();
        // Blocks the test thread on the member socket until the team message sent by the click
        // arrives.
        Property got = next(in, PacketCodec.CMD_TEAM_MESSAGE);
        // Properties 1, 3 and 4 of the frame must be the tribe id, the text and the sender account
        // "1".
        assertEquals(Arrays.asList("7", "hi", "1"), Arrays.asList(got.get(1), got.get(3), got.get(4)));

        // The reply sets no sender. The test expects the received message to carry account 2 as
        // its sender.
        Property reply = new Property();
        reply.put(1, "7");
        reply.put(2, "uuid-2");
        reply.put(3, "yo");
        send(out, PacketCodec.CMD_TEAM_MESSAGE, reply);
        ListView list = (ListView) fragment.getView().findViewById(R.id.nim_message_list);
        // Two rows are expected: the message sent from the screen, then the reply.
        await(() -> list.getAdapter().getCount() == 2);
        IMMessage received = (IMMessage) list.getAdapter().getItem(1);
        assertEquals(Arrays.asList("2", "yo", "uuid-2"), Arrays.asList(received.getFromAccount(), received.getContent(), received.getUuid()));
        member.close();
    }

    @Test
    public void sequenceRunsFrom2To999ThenWrapsTo2And3() {
        // The NimCore singleton is shared with the other tests, so the starting value is whatever
        // they left. The loop runs until 999 whatever that start is.
        NimCore core = NimCore.getInstance();
        short seq;
        do {
            seq = core.nextSequence();
            assertTrue(seq >= 2 && seq <= 999);
        } while (seq != 999);
        // After 999 the sequence restarts at 2, then 3.
        assertEquals(2, core.nextSequence());
        assertEquals(3, core.nextSequence());
    }

    @Test
    public void shutdownLeavesTheCoreStopped() {
        NimCore core = NimCore.getInstance();
        core.shutdown();
        assertEquals(null, core.authManager.linkClient);
        // Starts the core again with its own context, so later tests in the same process find it
        // running.
        core.startup(core.context);
    }
}
