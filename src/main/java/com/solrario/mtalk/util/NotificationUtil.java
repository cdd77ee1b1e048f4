package com.solrario.mtalk.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.solrario.mtalk.R;

public class NotificationUtil {

    public static void showNotification(int msgId, Intent resultIntent, String title, String message, Context act) {
        // The request code is msgId, so each notification keeps its own intent; FLAG_UPDATE_CURRENT
        // replaces the extras only of a notification shown again under the same msgId.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(act, msgId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(act)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.icon)
                .setTicker("麋鹿")
                .setContentTitle(title)
                .setContentText(message)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(resultPendingIntent)
                .build();
        NotificationManager mNotifyMgr =
                (NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reusing the same msgId replaces the notification already shown instead of adding
        // another.
        mNotifyMgr.notify(msgId, notification);
    }
}
