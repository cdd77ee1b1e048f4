/*
 * Drives VerifyMobileActivity through Robolectric against the server the StandInRule class rule
 * runs. Each run types a mobile, asks for a code, reads the code back from the rule's SMS record
 * and submits it. A known mobile must finish the activity, store the account and token in shared
 * preferences and bring the IM session online. An unknown mobile must start InputInviteActivity
 * and store the verification data without logging in, and malformed input must only raise toasts.
 * Each test gets a fresh activity from the field initializers, and close tears it down and logs
 * out of the IM.
 */
package com.solrario.mtalk.ui;

import android.content.SharedPreferences;
import android.os.Looper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.StandInRule;
import com.solrario.mtalk.domain.Account;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.solrario.mtalk.StandInRule.await;
import static com.solrario.mtalk.StandInRule.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Verify the mobile by SMS code: a known user logs in, a new one goes on to the invite gate. */
@RunWith(RobolectricTestRunner.class)
public class VerifyMobileActivityTest {
    /**
     * A class rule, so one instance serves all tests; its api and im fields are read to check what
     * the server sent or recorded.
     */
    @ClassRule
    public static final StandInRule standIn = new StandInRule();
    /**
     * JUnit makes a new test instance per method, so every test gets its own activity taken
     * through create, start, resume and visible.
     */
    private final ActivityController<VerifyMobileActivity> controller = Robolectric.buildActivity(VerifyMobileActivity.class).setup();
    private final VerifyMobileActivity screen = controller.get();
    /**
     * The same preferences the activity writes the account, token and verification data into, read
     * from the app component.
     */
    private final SharedPreferences sp = MTalkApplication.getAppComponent().getSharedPreferences();

    @After
    public void close() {
        controller.pause().stop().destroy(); // ends the SMS countdown
        // Logging out of the IM SDK after each test keeps one test's login from counting as online
        // in the next.
        NIMClient.getService(AuthService.class).logout();
    }

    /** Types the mobile, asks for the code and types the one the SMS brought. */
    private void verify(String mobile) throws InterruptedException {
        screen.inputPhoneNumber.setText(mobile);
        click(screen.getCode);
        // The SMS arrives asynchronously, so the rule's record for this mobile is polled before
        // the code is read.
        await(() -> standIn.api.lastSms(mobile) != null);
        // Only the digits of the recorded message are kept, so any text around the code is
        // dropped; any other digits in the message would end up in the typed code too.
        screen.inputIdentifyCode.setText(standIn.api.lastSms(mobile).replaceAll("\\D", ""));
        click(screen.submitButton);
    }

    /**
     * Runs the main looper until idle after the click, so work the click posted has run before the
     * test goes on.
     */
    private static void click(android.view.View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aKnownUserLogsInToTheApiAndTheIm() throws Exception {
        verify("13800000001");
        // Finishing marks the end of the login path, so the account is read only after it.
        await(screen::isFinishing);
        Account account = MTalkApplication.getAppComponent().getAccount();
        assertEquals(1001, account.getUserId());
        assertEquals("林小鹿", account.getUser().getNickname());
        // The stored account is serialized text, so finding the nickname in it is enough.
        assertTrue(sp.getString("mtalk_account", "").contains("林小鹿"));
        assertEquals(account.getUser().getAccessToken(), sp.getString("access_token", null));
        // The IM login follows the API login on its own schedule, so it is polled rather than
        // asserted at once.
        await(() -> standIn.im.isOnline("1001"));
        // The get-code button has become a countdown label and stays disabled while it counts;
        // destroying the activity in close ends it.
        await(() -> screen.getCode.getText().toString().matches("剩\\d+s重新获取"));
        assertFalse(screen.getCode.isEnabled());
    }

    @Test
    public void aNewUserGoesOnToTheInviteGate() throws Exception {
        verify("13900000001");
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity on the
        // next line still returns it.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(InputInviteActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13900000001", sp.getString("phone", null));
        // The stored code is the four-digit one typed in verify.
        assertTrue(sp.getString("phone_code", "").matches("\\d{4}"));
        assertTrue(sp.getBoolean("has_verify", false));
        // A new user is not logged in at this step.
        assertFalse(MTalkApplication.getAppComponent().getAccount().isLogin());
    }

    @Test
    public void checksTheMobileAndTheCode() throws Exception {
        // Ten digits, refused locally both by get-code and by submit.
        screen.inputPhoneNumber.setText("2380000000");
        click(screen.getCode);
        assertEquals("请输入正确的手机号", awaitToast());
        click(screen.submitButton);
        assertEquals("请输入正确的手机号", awaitToast());
        screen.inputPhoneNumber.setText("13800000002");
        // Three digits fails the local length check; the five digits typed next pass it and reach
        // the server, which refuses them with its own toast.
        screen.inputIdentifyCode.setText("123");
        click(screen.submitButton);
        assertEquals("请输入正确的验证码", awaitToast());
        screen.inputIdentifyCode.setText("12345");
        click(screen.submitButton);
        assertEquals("验证码错误", awaitToast());
        // None of these errors finishes the activity.
        assertFalse(screen.isFinishing());
    }
}
