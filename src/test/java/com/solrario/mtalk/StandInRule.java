package com.solrario.mtalk;

import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrario.mtalk.domain.Account;
import com.solrario.mtalk.domain.ApiService;
import com.solrario.mtalk.domain.pojo.User;
import com.solrario.mtalk.util.PrintUtils;
import com.solrario.mtalk.view.dialog.BVToastDialog;
import com.solrario.standin.ApiStandIn;
import com.solrario.standin.ImStandIn;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Tests' link to the stand-ins: as a @ClassRule it starts ApiStandIn and ImStandIn once per test
 * class on free loopback ports and points mtalk.endpoint and mtalk.im at them. login logs a seed
 * user in the way VerifyMobilePresenter does, verifyNew verifies a new user's mobile; await waits
 * for Rx io work while idling the main looper; awaitToast reads the app's toast.
 */
public class StandInRule extends ExternalResource {
    public ApiStandIn api;
    public ImStandIn im;

    @Override
    protected void before() throws Throwable {
        // Port 0 takes a free port. The API starts first because the IM is built with its
        // tokenValid and tribeMembers.
        api = ApiStandIn.start(0);
        System.setProperty("mtalk.endpoint", api.endpoint());
        im = ImStandIn.start(0, api::tokenValid, api::tribeMembers);
        // Linked only once both are running.
        api.link(im);
        System.setProperty("mtalk.im", "localhost:" + im.port());
    }

    @Override
    protected void after() {
        // Each property is cleared even if stopping the IM throws, so the next test class's rule
        // sets its own endpoints.
        api.stop();
        System.clearProperty("mtalk.endpoint");
        try {
            im.stop();
        } catch (java.io.IOException ignored) {
        }
        System.clearProperty("mtalk.im");
    }

    /** A new user's mobile verified, kept as VerifyMobilePresenter keeps it (phone, phone_code, has_verify). */
    public void verifyNew(String mobile) {
        ApiService service = MTalkApplication.getAppComponent().getService();
        service.sms(mobile, "valid").toBlocking().first();
        // Every non-digit in the SMS text is dropped, e.g. "code: 4821." gives "4821". Any other
        // digit in the text would end up in the code.
        String code = api.lastSms(mobile).replaceAll("\\D", "");
        service.valid(mobile, code).toBlocking().first();
        MTalkApplication.getAppComponent().getSharedPreferences().edit().putString("phone", mobile)
                .putString("phone_code", code).putBoolean("has_verify", true).apply();
    }

    /** SMS code, valid, then the User, Account, mtalk_account and access_token saved. */
    public User login(String mobile) {
        ApiService service = MTalkApplication.getAppComponent().getService();
        service.sms(mobile, "valid").toBlocking().first();
        User user = service.valid(mobile, api.lastSms(mobile).replaceAll("\\D", "")).toBlocking().first().getData();
        user.clearAndSave();
        Account account = MTalkApplication.getAppComponent().getAccount();
        account.setUserId(user.getUserId());
        account.setUser(user);
        account.setNimToken(user.getCode());
        // Account is stored as Gson JSON under mtalk_account. apply updates the in-memory
        // preferences at once, so reads straight after already see it.
        MTalkApplication.getAppComponent().getSharedPreferences().edit().putString("mtalk_account", new Gson().toJson(account))
                .putString("access_token", user.getAccessToken()).apply();
        return user;
    }

    /** Idles the main looper until done holds, for at most 5 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms for up to 5000 ms. The condition is checked before each idle, so one
        // that already holds returns without idling.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Awaits the app's toast (BVToastDialog) and returns its text; the toast is closed after. */
    public static String awaitToast() throws InterruptedException {
        // Both the type and isShowing are checked, because an earlier toast can still be the
        // latest dialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof BVToastDialog && ShadowDialog.getLatestDialog().isShowing());
        String text = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv)).getText().toString();
        PrintUtils.clearDismiss();
        return text;
    }
}
