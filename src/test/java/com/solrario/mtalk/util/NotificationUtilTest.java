/*
 * Posts two notifications under one id through NotificationUtil on Robolectric, then reads back
 * the one left: its title and text, the page extra of the intent its tap sends to
 * NotificationActivity, and the auto-cancel flag.
 */
package com.solrario.mtalk.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.solrario.mtalk.ui.NotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The app's helper posts through the system NotificationManager; a later call with the same id replaces it. */
@RunWith(RobolectricTestRunner.class)
public class NotificationUtilTest {

    @Test
    public void showNotificationPostsAndReplacesById() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both calls use id 5 but different page extras, 1 then 2, so the extra read back shows
        // which call's intent was kept.
        NotificationUtil.showNotification(5, new Intent(context, NotificationActivity.class).putExtra("page", 1), "first", "old", context);
        NotificationUtil.showNotification(5, new Intent(context, NotificationActivity.class).putExtra("page", 2), "Likes", "Ann liked your verse", context);

        assertEquals(1, shadowOf(manager).size());
        Notification n = shadowOf(manager).getNotification(5);
        assertEquals("Likes", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Ann liked your verse", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The shadow hands back the Intent the PendingIntent was built from, so its target screen
        // and extras can be checked.
        Intent saved = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), saved.getComponent().getClassName());
        assertEquals(2, saved.getIntExtra("page", 0));
        // Masking keeps only the auto-cancel bit, so other flags the builder sets don't affect the
        // check.
        assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags & Notification.FLAG_AUTO_CANCEL);
    }
}
