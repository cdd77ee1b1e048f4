/*
 * Drives the invite screen under Robolectric against the backend served by StandInRule. A 40x40
 * PNG is written to a temporary file and set as the user's avatar through updateInfo, and then the
 * screen is opened. The screen must show 3 uses left. Tapping the invite button and then the
 * WeChat entry of the dialog must record a WEIXIN share whose bitmap has a height-to-width ratio
 * of 506 to 375.
 */
package com.solrario.mtalk.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.R;
import com.solrario.mtalk.StandInRule;
import com.solrario.mtalk.view.dialog.ShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static com.solrario.mtalk.StandInRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invite friends: the user's code and its remaining uses, shared as an image. */
@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {
    /**
     * One rule instance serves every test in the class, so the users and data it sets up are
     * shared by them.
     */
    @ClassRule
    public static final StandInRule standIn = new StandInRule();

    @Test
    public void showsTheUsesLeftAndSharesTheInviteImage() throws Exception {
        // A real, decodable PNG is written so that the avatar URI handed to updateInfo points at
        // an image the share picture can draw.
        File avatar = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        standIn.login("13800000004");
        MTalkApplication.getAppComponent().getService().updateInfo(null, null, Uri.fromFile(avatar).toString(), null, null, null).toBlocking().first();
        standIn.login("13800000004");
        InviteActivity screen = Robolectric.buildActivity(InviteActivity.class).setup().get();
        // The count and the button's enabled state arrive asynchronously, so await polls until
        // both hold.
        await(() -> "3".equals(screen.codeNum.getText().toString()) && screen.mInviteButton.isEnabled()); // 3 uses left
        screen.mInviteButton.performClick();
        // Idling the main looper runs the work the click posted, so the dialog exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        // SHARES is read from its end, so the entry checked is the one this tap added.
        ShareAction.Share share = ShareAction.SHARES.get(ShareAction.SHARES.size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, share.platform);
        // 506 / 375.0 is about 1.349, and the tolerance is 0.01, so a 375x506 bitmap passes and so
        // does any uniform scaling of it.
        assertEquals(506 / 375.0, share.image.getBitmap().getHeight() / (double) share.image.getBitmap().getWidth(), 0.01);
    }
}
