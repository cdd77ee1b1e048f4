/*
 * Drives InputInviteActivity, ApplyActivity and the review dialogs against the ApiStandIn server
 * and the app's shared preferences. gate builds each gate and records it, so closeGates can stop
 * its polling and unregister it from EventBus after every test. click idles the main looper after
 * a tap so that posted work runs, and top finds the view of the fragment ApplyActivity added last.
 * The tests cover the invite-code check, filing an application, questions that survive recreation,
 * each review outcome as the gate polls for it, and a gate closed before a failed poll's retry.
 */
package com.solrario.mtalk.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.R;
import com.solrario.mtalk.StandInRule;
import com.solrario.mtalk.view.dialog.ApplyTipDialog;
import com.solrario.mtalk.view.dialog.OnVerifyDialog;
import com.solrario.standin.ApiStandIn;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static com.solrario.mtalk.StandInRule.await;
import static com.solrario.mtalk.StandInRule.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The invite-code gate, the application for membership and the review's outcome. */
@RunWith(RobolectricTestRunner.class)
public class InputInviteActivityTest {
    @ClassRule
    public static final StandInRule standIn = new StandInRule();
    /**
     * The tests set is_on_apply here before opening a gate and read it again after the review.
     */
    private final SharedPreferences sp = MTalkApplication.getAppComponent().getSharedPreferences();
    /**
     * Every gate built during a test is kept here so closeGates can shut it down.
     */
    private final List<ActivityController<InputInviteActivity>> gates = new ArrayList<>();

    @After
    public void closeGates() {
        for (ActivityController<InputInviteActivity> gate : gates) {
            gate.pause().stop().destroy(); // ends its poll
            // The gate is unregistered by hand after destroy; otherwise it would still receive
            // EventBus posts during later tests.
            EventBus.getDefault().unregister(gate.get());
        }
    }

    private InputInviteActivity gate() {
        ActivityController<InputInviteActivity> gate = Robolectric.buildActivity(InputInviteActivity.class).setup();
        gates.add(gate);
        return gate.get();
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String started(android.app.Activity from) throws InterruptedException {
        // peek leaves the intent queued, so getNextStartedActivity can take it once it exists.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aValidCodeOpensRegistrationAWrongOneShowsTheServersMessage() throws Exception {
        InputInviteActivity gate = gate();
        click(gate.haveInviteCode);
        assertEquals(View.VISIBLE, gate.inputArea.getVisibility());
        // Five characters leave the register button disabled, while six characters enable it.
        gate.inputInvitecode.setText("MTALK");
        assertFalse(gate.registerButton.isEnabled());
        gate.inputInvitecode.setText("NOPE42");
        assertTrue(gate.registerButton.isEnabled());
        click(gate.registerButton);
        // A well-formed but unknown code reaches the server, and the server's refusal message is
        // shown as the toast.
        assertEquals("邀请码无效或已用完", awaitToast());
        gate.inputInvitecode.setText("MTALK1");
        click(gate.registerButton);
        assertEquals(UserInfoSetActivity.class.getName(), started(gate));
        // An accepted code is saved under welcome_code.
        assertEquals("MTALK1", sp.getString("welcome_code", null));
    }

    /** Apply from the gate: a type, one of its questions, an answer; the gate then waits for the review. */
    @Test
    public void applyingForMembershipLocksTheGateWhileTheReviewIsPending() throws Exception {
        // A review delay of 600 keeps the application pending for the whole test, unlike the 0
        // used for outcomes.
        standIn.api.reviewAfter(600);
        // The applicant's mobile must be verified before the gate is opened.
        standIn.verifyNew("13900000021");
        InputInviteActivity gate = gate();
        click(gate.applyForInvitation);
        Intent next = shadowOf(gate).getNextStartedActivity();
        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class, next).setup().get();
        // apply_text_2 picks a type, and the next fragment lists its questions, the first of them
        // in apply_text_3.
        click(top(apply).findViewById(R.id.apply_text_2));
        TextView question = top(apply).findViewById(R.id.apply_text_3);
        assertEquals("说一件让你至今难忘的小事。", question.getText().toString());
        click(question);
        assertEquals("说一件让你至今难忘的小事。", ((TextView) top(apply).findViewById(R.id.question)).getText().toString());
        EditText answer = top(apply).findViewById(R.id.apply_edit);
        View submit = top(apply).findViewById(R.id.apply_btn);
        answer.setText("小时候迷路");
        // The short answer keeps submit disabled, and the longer one enables it.
        assertFalse(submit.isEnabled());
        answer.setText("小时候在集市上迷路，一个陌生阿姨送我回家");
        click(submit);
        // OnVerifyDialog appears once the server accepts the application, and by then is_on_apply
        // is already true.
        await(() -> ShadowDialog.getLatestDialog() instanceof OnVerifyDialog);
        Dialog sent = ShadowDialog.getLatestDialog();
        assertTrue(sp.getBoolean("is_on_apply", false));
        click(sent.findViewById(R.id.dlg_confirm));
        assertTrue(apply.isFinishing());
        // Back at the gate, the apply button turns disabled and shows the apply_wait text; while
        // the review is pending, back does not close the gate.
        await(() -> !gate.applyForInvitation.isEnabled());
        assertEquals(gate.getString(R.string.apply_wait), gate.applyForInvitation.getText().toString());
        gate.onBackPressed();
        assertFalse(gate.isFinishing());
    }

    /** Turned while a type's questions are shown: they stay, and a tap opens the answer to it. */
    @Test
    public void theQuestionsShownOutliveARotation() throws Exception {
        ActivityController<ApplyActivity> controller = Robolectric.buildActivity(ApplyActivity.class).setup();
        click(top(controller.get()).findViewById(R.id.apply_text_2));
        // recreate destroys and rebuilds the activity the way a rotation does, so the questions
        // fragment must come back with its text.
        ApplyActivity apply = controller.recreate().get();
        TextView question = top(apply).findViewById(R.id.apply_text_3);
        assertEquals("说一件让你至今难忘的小事。", question.getText().toString());
        click(question);
        assertEquals("说一件让你至今难忘的小事。", ((TextView) top(apply).findViewById(R.id.question)).getText().toString());
    }

    private static View top(ApplyActivity apply) {
        // getFragments lists the added fragments in order, so the last one is the screen on top.
        List<Fragment> added = apply.getSupportFragmentManager().getFragments();
        return added.get(added.size() - 1).getView();
    }

    /** Status 1 approved and 2 rejected show the outcome; -1 (nothing pending) lets the user leave. */
    @Test
    public void theReviewsOutcome() throws Exception {
        // A review delay of 0 lets each review finish at once, so the gate's poll sees the
        // outcome.
        standIn.api.reviewAfter(0);
        InputInviteActivity approved = pending("13900000031", "想认识更多有趣的人和有趣的话题");
        closeTip(R.string.dlg_apply_pass_title);
        // After approval, the apply button stays disabled and is_on_apply stays true.
        assertFalse(approved.applyForInvitation.isEnabled());
        assertTrue(sp.getBoolean("is_on_apply", false));
        InputInviteActivity rejected = pending("13900000032", "想加入看看");
        closeTip(R.string.dlg_apply_fail_title);
        // A rejection re-enables the button with the apply_for_join text and clears is_on_apply.
        assertTrue(rejected.applyForInvitation.isEnabled());
        assertEquals(rejected.getString(R.string.apply_for_join), rejected.applyForInvitation.getText().toString());
        assertFalse(sp.getBoolean("is_on_apply", true));
        // This mobile is verified but has no application, and the flag is forced to true. The
        // gate's poll must find nothing pending and clear the flag, after which back closes the
        // gate.
        standIn.verifyNew("13900000033");
        sp.edit().putBoolean("is_on_apply", true).apply();
        InputInviteActivity none = gate();
        await(() -> !sp.getBoolean("is_on_apply", true));
        none.onBackPressed();
        assertTrue(none.isFinishing());
    }

    /** The status is asked for while the server is down; the gate is closed, then the server is back. */
    @Test
    public void aClosedGateAsksNoMore() throws Exception {
        // A server started and then stopped leaves a port where nothing listens, so the gate's
        // first status request fails.
        ApiStandIn gone = ApiStandIn.start(0);
        gone.stop();
        System.setProperty("mtalk.endpoint", gone.endpoint());
        sp.edit().putBoolean("is_on_apply", true).apply();
        gate();
        // Closing the gate at once ends its poll before the retry, and clearing the list keeps
        // @After from closing it a second time.
        closeGates();
        gates.clear();
        // A server started again on the same port would answer the retry if one were still
        // scheduled.
        ApiStandIn back = ApiStandIn.start(gone.port());
        try {
            // Six seconds of idling covers the retry delay of five seconds.
            for (long end = System.currentTimeMillis() + 6000; System.currentTimeMillis() < end; Thread.sleep(10)) {
                shadowOf(Looper.getMainLooper()).idle(); // past the failed request's retry, 5 s on
            }
            assertTrue(sp.getBoolean("is_on_apply", false)); // no answer (-1: nothing pending) reached the closed gate
        } finally {
            back.stop();
            System.setProperty("mtalk.endpoint", standIn.api.endpoint());
        }
    }

    /** Files an application by the API and opens the gate as the pending applicant. */
    private InputInviteActivity pending(String mobile, String answer) {
        standIn.verifyNew(mobile);
        // The application is filed straight through the API with type 101, not through
        // ApplyActivity.
        MTalkApplication.getAppComponent().getService().requestCode(mobile, 101, answer).toBlocking().first();
        sp.edit().putBoolean("is_on_apply", true).apply();
        return gate();
    }

    private static void closeTip(int title) throws InterruptedException {
        // The gate shows an ApplyTipDialog for the outcome, and its title tells an approval from a
        // rejection.
        await(() -> ShadowDialog.getLatestDialog() instanceof ApplyTipDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(tip.getContext().getString(title), ((TextView) tip.findViewById(R.id.dlg_title)).getText().toString());
        click(tip.findViewById(R.id.dlg_confirm));
    }
}
