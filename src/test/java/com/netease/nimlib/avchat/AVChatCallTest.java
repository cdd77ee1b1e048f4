/*
 * Runs audio and video calls between the app's singleton call manager A, logged in as account 1
 * through NIMClient, and a SecondClient B logged in as account 2, with a third client C as account
 * 3 in some tests, all over one ImStandIn. Events from every side become text lines in one
 * CallSteps, and each test advances by awaiting exact lines. B's and C's managers are used only
 * inside run, on their own looper threads. Call records are read from AvChatRecordDb only after
 * the record's message reaches the receive observer.
 */
package com.netease.nimlib.avchat;

import android.os.Looper;

import com.netease.nimlib.message.IMMessageImpl;
import com.netease.nimlib.message.MessageDbHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.solrario.mtalk.CallSteps;
import com.solrario.mtalk.SecondClient;
import com.solrario.standin.ImStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Calls between the app's SDK client A (account 1) and a second client B (2), over the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AVChatCallTest {
    private final CallSteps steps = new CallSteps();
    /**
     * The manager singleton outlives each test instance, which is why tearDown clears its observer
     * lists.
     */
    private final AVChatManagerImpl a = AVChatManagerImpl.SingletonHolder.INSTANCE;
    private final List<IMMessage> received = new CopyOnWriteArrayList<>();
    private ImStandIn im;
    private String address;
    private SecondClient b;

    @Before
    public void setUp() throws Exception {
        im = ImStandIn.start(0, (account, token) -> ("code" + account).equals(token), id -> null);
        address = "localhost:" + im.port();
        System.setProperty("mtalk.im", address);
        // The login is not awaited here but at the await after B is built, so both logins run at
        // the same time.
        NIMClient.getService(AuthService.class).login(new LoginInfo("1", "code1"));
        b = client("2");
        CallSteps.await(() -> im.isOnline("1"));
        a.observeAVChatState(steps.state("A"), true);
        a.observeHangUpNotification(e -> steps.note("A hang-up " + e.getEvent()), true);
        a.observeCalleeAckNotification(e -> steps.note("A ack " + e.getEvent()), true);
        a.observeControlNotification(e -> steps.note("A control " + e.getControlCommand()), true);
        a.observeTimeoutNotification(e -> steps.note("A timeout " + e), true);
        // Collects every received message. record() watches this list to know that a call record
        // has been saved.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(received::addAll, true);
    }

    private SecondClient client(String account) throws Exception {
        SecondClient client = new SecondClient(RuntimeEnvironment.getApplication(), address, account, "code" + account);
        // Returns only once B has been answered for its login.
        CallSteps.await(() -> client.loggedIn);
        // Observers are registered on the client's own thread, as its manager field requires.
        client.run(() -> {
            client.manager.observeIncomingCall(d -> steps.note(account + " incoming from " + d.getAccount()), true);
            client.manager.observeAVChatState(steps.state(account), true);
            client.manager.observeControlNotification(e -> steps.note(account + " control " + e.getControlCommand()), true);
            client.manager.observeCalleeAckNotification(e -> steps.note(account + " ack " + e.getEvent()), true);
        });
        return client;
    }

    @After
    public void tearDown() throws Exception {
        b.close();
        a.closeSession();
        // Without this, each test would add another set of observers that note into an old
        // CallSteps.
        for (List<?> observers : Arrays.asList(a.stateObservers, a.hangUpObservers, a.calleeAckObservers, a.controlObservers, a.timeoutObservers)) {
            observers.clear();
        }
        NIMClient.getService(AuthService.class).logout();
        im.stop();
    }

    private long establish() throws Exception {
        // Sequence: A calls, B sees the incoming call, B accepts on its thread, and both report
        // establishment.
        a.call("2", AVChatType.AUDIO, null, steps.callback("A call"));
        steps.await("2 incoming from 1");
        b.run(() -> b.manager.accept(null, steps.callback("B accept")));
        steps.await("A call established");
        steps.await("2 call established");
        // The chat id later serves as the record's key and as its message's uuid.
        return a.chatInfo.getChatId();
    }

    /** Ends the call from B's side and waits for A's record of it. */
    private AVChatRecord bHangsUp() throws Exception {
        // Read before the hang-up, because A's chatInfo is null once the call ends.
        long chatId = a.chatInfo.getChatId();
        b.run(() -> b.manager.hangUp(steps.callback("B hang up")));
        steps.await("A hang-up PEER_HANG_UP");
        return record(chatId);
    }

    /** Waits for the whole save of the call's record: its message reaches the receivers last. */
    private AVChatRecord record(long chatId) throws Exception {
        // Matches the message whose uuid is the chat id as a string. For example, chat id 42
        // matches uuid "42".
        CallSteps.await(() -> received.stream().anyMatch(m -> m.getUuid().equals(String.valueOf(chatId))));
        return AvChatRecordDb.queryRecord(chatId);
    }

    @Test
    public void callAcceptedAndHungUpEndsBothSessions() throws Exception {
        establish();
        assertTrue(a.connected);
        bHangsUp();
        steps.await("B hang up ok");
        assertTrue(steps.seen.containsAll(Arrays.asList("A call ok", "B accept ok", "A joined channel 200", "2 sees 1 join")));
        assertNull(a.chatInfo);
        assertNull(a.rtcEngine);
        // B's session is checked on B's own thread.
        b.run(() -> assertNull(b.manager.chatInfo));
    }

    @Test
    public void switchToVideoAgreedPutsBothInVideo() throws Exception {
        establish();
        a.requestSwitchToVideo(null, steps.callback("A switch"));
        steps.await("2 control SWITCH_AUDIO_TO_VIDEO");
        // B agrees on its own thread, and A then sees the AGREE control.
        b.run(() -> b.manager.ackSwitchToVideo(true, null, steps.callback("B agree")));
        steps.await("A control SWITCH_AUDIO_TO_VIDEO_AGREE");
        steps.await("B agree ok");
        assertEquals(AVChatType.VIDEO, a.chatInfo.getChatType());
        assertTrue(a.rtcEngine.isVideoRunning());
        b.run(() -> assertEquals(AVChatType.VIDEO, b.manager.chatInfo.getChatType()));
        // Switching back to audio waits for no agreement from B, only for B's control notification
        // and A's callback.
        a.requestSwitchToAudio(steps.callback("A to audio"));
        steps.await("2 control SWITCH_VIDEO_TO_AUDIO");
        steps.await("A to audio ok");
        b.run(() -> assertEquals(AVChatType.AUDIO, b.manager.chatInfo.getChatType()));
        assertEquals(AVChatType.AUDIO, a.chatInfo.getChatType());
        bHangsUp();
    }

    @Test
    public void controlCommandReachesThePeer() throws Exception {
        establish();
        a.toggleLocalVideo(false, steps.callback("A video off"));
        steps.await("2 control NOTIFY_VIDEO_OFF");
        steps.await("A video off ok");
        // Turning local video off is expected to mute video in A's engine.
        assertTrue(a.rtcEngine.videoMuteEnabled());
        bHangsUp();
    }

    @Test
    public void callToOfflineAccountTimesOutAsMissed() throws Exception {
        // Account 3 is not online, but the call still succeeds and account 3 stays in
        // keepCallingList.
        a.call("3", AVChatType.AUDIO, null, steps.callback("A call"));
        steps.await("A call ok");
        long chatId = a.chatInfo.getChatId();
        assertEquals(Arrays.asList("3"), a.chatInfo.keepCallingList);
        // Moves the paused main looper 46 s forward in virtual time, so the timeout fires without
        // a real 46 s wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));
        steps.await("A timeout OUTGOING_TIMEOUT");
        assertNull(a.chatInfo);
        assertEquals(AVChatRecordState.Missed, record(chatId).getState());
    }

    @Test
    public void calleeLoggingInLaterIsReachedByKeepCalling() throws Exception {
        a.call("3", AVChatType.AUDIO, null, steps.callback("A call"));
        steps.await("A call ok");
        // C logs in only after A's call has started.
        SecondClient c = client("3");
        // Idles 5 s of virtual time so A's calling can reach the newly online C.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        steps.await("3 incoming from 1");
        c.close();
    }

    @Test
    public void recordIsSavedOnceAndReadBack() throws Exception {
        long chatId = establish();
        AVChatRecord record = bHangsUp();
        // Expects a Success record of type AUDIO, with ids for accounts 1 and 2.
        assertEquals(Arrays.asList(AVChatRecordState.Success, AVChatType.AUDIO, Arrays.asList("1", "2")),
                Arrays.asList(record.getState(), record.getType(), record.ids));
        CallSteps.await(() -> received.size() == 1);
        // The one message has the peer "2" as its session and the chat id as its uuid.
        assertEquals(Arrays.asList("2", String.valueOf(chatId)), Arrays.asList(received.get(0).getSessionId(), received.get(0).getUuid()));

        // the same record again (the server's, not ours) replaces the row and the message
        List<IMMessage> changed = new CopyOnWriteArrayList<>();
        // The second save is expected to change the existing message's status, not to add a new
        // message.
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(changed::add, true);
        record.duration = 7;
        // Saves with false and the same chat id. The row and the message are replaced, so the
        // duration reads back as 7 with the same record id.
        AvChatRecordSaver.saveRecord(record, false);
        CallSteps.await(() -> changed.size() == 1);
        assertEquals(7, AvChatRecordDb.queryRecord(chatId).getDuration());
        assertEquals(record.id, AvChatRecordDb.queryRecord(chatId).id);
        // Reads the message table directly to confirm it still holds one row, now carrying the new
        // duration.
        List<IMMessage> history = MessageDbHelper.queryMessageList("SELECT messageid,uuid,serverid,time,content,msgtype,sessiontype,fromid,id,direct,status,status2,attach FROM msghistory");
        assertEquals(1, history.size());
        assertEquals(7, ((AVChatRecord) ((IMMessageImpl) history.get(0)).getAttachment()).getDuration());
    }

    @Test
    public void unansweredCallHungUpByCalleeIsRejected() throws Exception {
        a.call("2", AVChatType.AUDIO, null, steps.callback("A call"));
        steps.await("2 incoming from 1");
        steps.await("A call ok");
        long chatId = a.chatInfo.getChatId();
        // B hangs up before accepting, which A sees as a reject ack and which leaves a Missed
        // record.
        b.run(() -> b.manager.hangUp(steps.callback("B reject")));
        steps.await("A ack CALLEE_ACK_REJECT");
        steps.await("B reject ok");
        assertNull(a.chatInfo);
        assertEquals(AVChatRecordState.Missed, record(chatId).getState());
    }

    @Test
    public void calleeInACallAnswersBusy() throws Exception {
        establish();
        SecondClient c = client("3");
        // C calls B while B is in a call with A. C should get a busy ack and no session, while A
        // stays connected.
        c.run(() -> c.manager.call("2", AVChatType.AUDIO, null, steps.callback("C call")));
        steps.await("3 ack CALLEE_ACK_BUSY");
        c.run(() -> assertNull(c.manager.chatInfo));
        assertTrue(a.connected);
        c.close();
        bHangsUp();
    }

    @Test
    public void requestsFailWithoutSessionOrLink() throws Exception {
        // Hanging up with no session is expected to fail with -1.
        a.hangUp(steps.callback("hang up"));
        steps.await("hang up failed -1");
        NIMClient.getService(AuthService.class).logout();
        // Calling after logout is expected to fail with 415 and to leave no session.
        a.call("2", AVChatType.AUDIO, null, steps.callback("call"));
        steps.await("call failed 415");
        assertNull(a.chatInfo);
    }
}
