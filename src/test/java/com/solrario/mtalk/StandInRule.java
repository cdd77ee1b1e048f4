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

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Tests' link to the API stand-in: as a @ClassRule it starts ApiStandIn once per test class on a
 * free loopback port and points mtalk.endpoint at it. login logs a seed user in the way
 * VerifyMobilePresenter does; await waits for Rx io work while idling the main looper; awaitToast
 * reads the app's toast.
 */
public class StandInRule extends ExternalResource {
    public ApiStandIn api;

    @Override
    protected void before() throws Throwable {
        api = ApiStandIn.start(0);
        System.setProperty("mtalk.endpoint", api.endpoint());
    }

    @Override
    protected void after() {
        api.stop();
        System.clearProperty("mtalk.endpoint");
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
        MTalkApplication.getAppComponent().getSharedPreferences().edit().putString("mtalk_account", new Gson().toJson(account))
                .putString("access_token", user.getAccessToken()).apply();
        return user;
    }

    /** Idles the main looper until done holds, for at most 5 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Awaits the app's toast (BVToastDialog) and returns its text; the toast is closed after. */
    public static String awaitToast() throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() instanceof BVToastDialog && ShadowDialog.getLatestDialog().isShowing());
        String text = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv)).getText().toString();
        PrintUtils.clearDismiss();
        return text;
    }
}
