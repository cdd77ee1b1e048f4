/*
 * Builds a notification with NotificationCompat2's builder in inbox style, posts it through the
 * system NotificationManager under id 7, and reads it back from Robolectric's shadow manager. The
 * builder's public fields are filled first, and getImpl().build turns them into one Notification.
 * The assertions then check that each value lands in the right Notification field or extras key.
 */
package com.netease.nimlib.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.solrario.mtalk.R;
import com.solrario.mtalk.ui.NotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The API 16+ builder path, posted through the system NotificationManager. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCompat2Test {

    @Test
    public void builderPathMakesAnInboxNotification() {
        Context context = RuntimeEnvironment.getApplication();
        // Request code 0 and flags 0; the same PendingIntent object must come back as
        // contentIntent, which assertSame checks by identity.
        PendingIntent intent = PendingIntent.getActivity(context, 0, new Intent(context, NotificationActivity.class), 0);
        NotificationCompat2.NotificationBuilder b = new NotificationCompat2.NotificationBuilder(context);
        b.notification.icon = R.mipmap.icon;
        b.contentTitle = "3 new messages";
        b.contentText = "tribe chat";
        b.contentIntent = intent;
        // Only the large icon's presence is asserted, so any small 8x8 ARGB bitmap will do.
        b.largeIcon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.number = 3;
        // progressMax 10 and progress 4 must come out as EXTRA_PROGRESS_MAX 10 and EXTRA_PROGRESS
        // 4.
        b.progressMax = 10;
        b.progress = 4;
        NotificationCompat2.InboxStyle style = new NotificationCompat2.InboxStyle();
        style.title = "Inbox";
        // EXTRA_TEXT_LINES must keep these two lines in the order they were added.
        style.lines.add("a: hi");
        style.lines.add("b: hello");
        b.style = style;

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(7, NotificationCompat2.getImpl().build(b));

        // The notification is read back by the same id 7 given to notify. The inbox title goes to
        // EXTRA_TITLE_BIG, while contentTitle stays in EXTRA_TITLE.
        Notification n = shadowOf(manager).getNotification(7);
        Bundle extras = n.extras;
        assertEquals("3 new messages", extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("tribe chat", extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Inbox", extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
        assertArrayEquals(new CharSequence[]{"a: hi", "b: hello"}, extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));
        assertSame(intent, n.contentIntent);
        // getSavedIntent recovers the Intent wrapped by getActivity, which shows that a tap on the
        // notification targets NotificationActivity.
        assertEquals(NotificationActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertNotNull(n.getLargeIcon());
        assertEquals(3, n.number);
        assertEquals(4, extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals(10, extras.getInt(Notification.EXTRA_PROGRESS_MAX));
    }
}
