package com.solrario.mtalk;

import android.os.Looper;

import com.netease.nimlib.avchat.AVChatManagerImpl;
import com.netease.nimlib.avchat.AVChatRecord;
import com.netease.nimlib.avchat.AvChatRecordDb;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.solrario.standin.ImStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The call example (see README): two clients against the IM stand-in and the stand-in engine.
 * A is the app's SDK client (account 1), B a SecondClient (account 2). A calls B, B accepts, A
 * switches to video, B hangs up, A reads the call record back; then A calls account 3, who is
 * offline, and the call times out.
 */
@RunWith(RobolectricTestRunner.class)
public class CallExample {
    @Test
    public void call() throws Exception {
        // The second argument accepts a token only when it equals "code" followed by the account,
        // so account 1 needs code1; the port is read back through im.port().
        ImStandIn im = ImStandIn.start(0, (account, token) -> ("code" + account).equals(token), id -> null);
        String address = "localhost:" + im.port();
        System.setProperty("mtalk.im", address);
        CallSteps steps = new CallSteps();
        NIMClient.getService(AuthService.class).login(new LoginInfo("1", "code1"));
        SecondClient b = new SecondClient(RuntimeEnvironment.getApplication(), address, "2", "code2");
        // Both logins must be complete before any call is placed.
        CallSteps.await(() -> im.isOnline("1") && b.loggedIn);
        System.out.println("== A (1) and B (2) logged in to the IM stand-in on " + address);

        AVChatManager a = AVChatManager.getInstance();
        // A's observers are registered before the first call, so every state change and
        // notification of the scenario reaches steps.
        a.observeAVChatState(steps.state("A"), true);
        a.observeHangUpNotification(e -> steps.note("A hang-up observer: " + e.getEvent() + " by " + e.getAccount()), true);
        a.observeControlNotification(e -> steps.note("A control event " + e.getControlCommand()), true);
        a.observeTimeoutNotification(e -> steps.note("A timeout observer: " + e), true);
        // Only the first message of each received batch is reported.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(list -> steps.note("A got the "
                + list.get(0).getMsgType() + " message of call " + list.get(0).getUuid() + " with " + list.get(0).getSessionId()), true);
        b.run(() -> {
            b.manager.observeIncomingCall(d -> steps.note("B incoming call from " + d.getAccount() + ", " + d.getChatType()), true);
            b.manager.observeAVChatState(steps.state("B"), true);
            b.manager.observeControlNotification(e -> steps.note("B control event " + e.getControlCommand()), true);
        });

        System.out.println("== A calls B");
        // A one-element array lets the lambda passed to b.run store the chat id.
        final long[] chatId = new long[1];
        a.call("2", AVChatType.AUDIO, null, steps.<AVChatData>callback("A call"));
        steps.await("B incoming call from 1, AUDIO");
        // The chat id is read on B's side once the incoming call has arrived; later it matches A's
        // call message and finds A's call record.
        b.run(() -> chatId[0] = b.manager.chatInfo.getChatId());
        System.out.println("== B accepts");
        b.run(() -> b.manager.accept(null, steps.<Void>callback("B accept")));
        // Both sides must report the established call before the switch is requested.
        steps.await("A call established");
        steps.await("B call established");
        System.out.println("== A switches to video");
        a.requestSwitchToVideo(null, steps.<Void>callback("A request switch to video"));
        steps.await("B control event SWITCH_AUDIO_TO_VIDEO");
        // The switch completes only when B answers the control event with ackSwitchToVideo(true),
        // which A sees as SWITCH_AUDIO_TO_VIDEO_AGREE.
        b.run(() -> b.manager.ackSwitchToVideo(true, null, steps.<Void>callback("B agree to video")));
        steps.await("A control event SWITCH_AUDIO_TO_VIDEO_AGREE");
        steps.await("B agree to video ok");
        // A's manager is cast to AVChatManagerImpl to reach its chatInfo, so both sides' call
        // types can be printed.
        b.run(() -> System.out.println("  now A's call is " + ((AVChatManagerImpl) a).chatInfo.getChatType()
                + ", B's " + b.manager.chatInfo.getChatType()));
        System.out.println("== B hangs up");
        b.run(() -> b.manager.hangUp(steps.<Void>callback("B hang up")));
        steps.await("A hang-up observer: PEER_HANG_UP by 2");
        steps.await("B hang up ok");
        steps.await("A got the avchat message of call " + chatId[0] + " with 2");
        // The record is queried only after A has received the call message for this chat id.
        AVChatRecord record = AvChatRecordDb.queryRecord(chatId[0]);
        System.out.println("  A's call record " + chatId[0] + ": " + record.getState() + ", " + record.getType() + ", "
                + record.getDuration() + " s, " + record.ids);

        System.out.println("== A calls 3, who is offline");
        a.call("3", AVChatType.AUDIO, null, steps.<AVChatData>callback("A call to 3"));
        // The call to the offline account succeeds at first; the timeout arrives later.
        steps.await("A call to 3 ok");
        // The missed call's id comes from A's own chatInfo, since no callee ever received it.
        long missed = ((AVChatManagerImpl) a).chatInfo.getChatId();
        // Advances the main looper in 5 s steps, at most 10 times (50 s of looper time), with a
        // short real sleep between steps, and stops once the timeout line has been seen.
        for (int i = 0; i < 10 && !steps.seen.contains("A timeout observer: OUTGOING_TIMEOUT"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Thread.sleep(100);
        }
        steps.await("A timeout observer: OUTGOING_TIMEOUT");
        steps.await("A got the avchat message of call " + missed + " with 3");
        System.out.println("  A's call record " + missed + ": " + AvChatRecordDb.queryRecord(missed).getState());
        b.close();
        NIMClient.getService(AuthService.class).logout();
        im.stop();
        System.out.println("== done");
    }
}
