/*
 * Covers registration with an avatar and editing one's own profile in UserInfoSetActivity.
 * chooseAvatar answers the chooser and the cropper through Robolectric's result plumbing and
 * writes three bytes as the cropped file. assertStored then fetches the avatar URL over HTTP and
 * expects those three bytes. A Media provider is registered under MediaStore.AUTHORITY to answer
 * the call made when the chooser starts. Each test logs out of NIMClient afterwards, so IM state
 * does not carry over.
 */
package com.solrario.mtalk.ui;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.R;
import com.solrario.mtalk.StandInRule;
import com.solrario.mtalk.domain.pojo.User;
import com.solrario.mtalk.ui.tab.MainTabActivity;
import com.solrario.standin.ApiStandIn;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import static com.solrario.mtalk.StandInRule.await;
import static com.solrario.mtalk.StandInRule.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration with an avatar (through the object storage) and editing one's own profile. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoSetActivityTest {
    @ClassRule
    public static final StandInRule standIn = new StandInRule();
    /**
     * Preferences from the app component, shared with the activity under test.
     */
    private final SharedPreferences sp = MTalkApplication.getAppComponent().getSharedPreferences();

    @After
    public void logout() {
        // Registration and login can open an IM session, so it is closed after each test.
        NIMClient.getService(AuthService.class).logout();
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static User me() {
        return MTalkApplication.getAppComponent().getAccount().getUser();
    }

    /** The device's media store, which is handed the camera's output file when the chooser starts. */
    public static class Media extends ContentProvider {
        /**
         * The method name is ignored; any call returns EXTRA_STREAM set to a file URI built from
         * the path passed as arg.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return scanned;
        }

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Taps the avatar, answers the chooser (picked null: the camera took a photo) and the cropper; the crop's source. */
    private static Uri chooseAvatar(UserInfoSetActivity screen, Intent picked) throws Exception {
        // Registering the provider under the MediaStore authority makes the activity's call to the
        // media store reach Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        click(screen.headImage);
        // The chooser's request is answered with picked; a null intent takes the camera path.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Three bytes stand in for the cropped image, which is why assertStored expects a content
        // length of 3.
        Files.write(new File(((Uri) crop.getParcelableExtra("output")).getPath()).toPath(), new byte[]{7, 7, 7});
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);
        // Queued intents are cleared, so the submit step's next started activity is the only one
        // seen.
        shadowOf(screen).clearNextStartedActivities();
        assertEquals("呦西,头像真帅", screen.tip.getText().toString());
        // The crop's data is its source: the gallery URI when one was picked, otherwise the
        // camera's temporary file.
        return crop.getData();
    }

    /** The avatar is served from the object storage. */
    private static void assertStored(String avatar) throws Exception {
        // A 200 response with length 3 shows that the uploaded bytes are served at the avatar URL.
        HttpURLConnection stored = (HttpURLConnection) new URL(avatar).openConnection();
        assertEquals(200, stored.getResponseCode());
        assertEquals(3, stored.getContentLength());
    }

    @Test
    public void aNewUserRegistersWithAnAvatarAndEntersTheTabs() throws Exception {
        standIn.verifyNew("13900000041");
        // The welcome code is saved before the screen opens, because registration reads it and
        // later removes it.
        sp.edit().putString("welcome_code", "MTALK1").apply();
        UserInfoSetActivity screen = Robolectric.buildActivity(UserInfoSetActivity.class).setup().get();
        Uri gallery = Uri.parse("content://media/external/images/7");
        assertEquals(gallery, chooseAvatar(screen, new Intent().setData(gallery)));
        screen.inputNickname.setText("小满");
        screen.femaleButton.setChecked(true);
        click(screen.findViewById(R.id.submit_btn));
        // Registration finishes asynchronously, so the test waits until an activity has been
        // started.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MainTabActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("小满", me().getNickname());
        // The female button was checked, and it is saved as sex 2.
        assertEquals(2, me().getSex());
        assertStored(me().getAvatar());
        assertEquals(me().getAccessToken(), sp.getString("access_token", null));
        // After registration the welcome code is removed, no has_verify key remains, and the new
        // user comes online in the IM service.
        assertNull(sp.getString("welcome_code", null));
        assertFalse(sp.contains("has_verify"));
        await(() -> standIn.im.isOnline(String.valueOf(me().getUserId())));
    }

    @Test
    public void aFailedAvatarUploadEndsTheWaitWithAnError() throws Exception {
        ApiStandIn gone = ApiStandIn.start(0);
        gone.stop();
        System.setProperty("mtalk.endpoint", gone.endpoint());
        try {
            UserInfoSetActivity screen = Robolectric.buildActivity(UserInfoSetActivity.class).setup().get();
            // The avatar upload fails against the dead endpoint, so submit must end the wait with
            // a toast and close the loading dialog.
            chooseAvatar(screen, new Intent().setData(Uri.parse("content://media/external/images/8")));
            screen.inputNickname.setText("小雪");
            click(screen.findViewById(R.id.submit_btn));
            assertNotNull(awaitToast());
            assertFalse(screen.loadingDialog.isShowing());
        } finally {
            System.setProperty("mtalk.endpoint", standIn.api.endpoint());
        }
    }

    @Test
    public void theUserEditsTheProfileWithAPhoto() throws Exception {
        standIn.login("13800000005");
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), UserInfoSetActivity.class).putExtra("myid", true);
        UserInfoSetActivity screen = Robolectric.buildActivity(UserInfoSetActivity.class, edit).setup().get();
        assertEquals("许多", screen.inputNickname.getText().toString());
        assertTrue(screen.maleButton.isChecked());
        // An empty nickname is rejected with a toast before anything is sent.
        screen.inputNickname.setText("");
        click(screen.findViewById(R.id.submit_btn));
        assertEquals("请输入昵称", awaitToast());
        // Passing null takes the camera path, so the crop source is the temporary file ending in
        // '_temp.jpg'.
        assertTrue(chooseAvatar(screen, null).toString().endsWith("_temp.jpg"));
        screen.inputNickname.setText("许多多");
        screen.femaleButton.setChecked(true);
        click(screen.findViewById(R.id.submit_btn));
        // On success the screen finishes itself.
        await(screen::isFinishing);
        assertEquals("许多多", me().getNickname());
        // Reading user 1005 back from the server shows the change was saved there and not only in
        // the local account.
        User saved = MTalkApplication.getAppComponent().getService().getInfo(1005).toBlocking().first().getData();
        assertEquals("许多多", saved.getNickname());
        assertEquals(2, saved.getSex());
        assertStored(saved.getAvatar());
    }
}
