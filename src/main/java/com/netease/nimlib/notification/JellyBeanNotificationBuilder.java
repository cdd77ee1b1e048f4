/*
 * Fills an API 16 platform Notification.Builder in one constructor call, from fields of an
 * existing Notification and from values passed in separately. The builder field stays open so that
 * callers can add actions or a style before building. applyInboxStyle attaches an InboxStyle to
 * that same builder.
 */
package com.netease.nimlib.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import java.util.ArrayList;

/**
 * API 16 path of NotificationCompat2: fills a platform Notification.Builder from the caller's
 * Notification and fields; actions and styles are added to builder afterwards.
 */
final class JellyBeanNotificationBuilder {
    final Notification.Builder builder;

    /**
     * The flags of n become builder booleans: FLAG_ONGOING_EVENT sets ongoing, FLAG_AUTO_CANCEL
     * sets auto-cancel, and FLAG_HIGH_PRIORITY marks the full-screen intent as high priority.
     * Alert-once is on when either the onlyAlertOnce argument or FLAG_ONLY_ALERT_ONCE asks for it.
     */
    JellyBeanNotificationBuilder(Context context, Notification n, CharSequence contentTitle,
                                 CharSequence contentText, CharSequence contentInfo, RemoteViews contentView,
                                 int number, PendingIntent contentIntent, PendingIntent fullScreenIntent,
                                 Bitmap largeIcon, int progressMax, int progress, boolean progressIndeterminate,
                                 boolean onlyAlertOnce, int priority, CharSequence subText) {
        // The ticker takes the passed contentView as its RemoteViews, while setContent takes
        // n.contentView, so the two views can differ.
        builder = new Notification.Builder(context)
                .setWhen(n.when)
                .setSmallIcon(n.icon, n.iconLevel)
                .setContent(n.contentView)
                .setTicker(n.tickerText, contentView)
                .setSound(n.sound, n.audioStreamType)
                .setVibrate(n.vibrate)
                .setLights(n.ledARGB, n.ledOnMS, n.ledOffMS)
                .setOngoing((n.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce(onlyAlertOnce || (n.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((n.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setDefaults(n.defaults)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentInfo(contentInfo)
                .setContentIntent(contentIntent)
                .setDeleteIntent(n.deleteIntent)
                .setFullScreenIntent(fullScreenIntent, (n.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setLargeIcon(largeIcon)
                .setNumber(number)
                .setProgress(progressMax, progress, progressIndeterminate)
                .setPriority(priority)
                .setSubText(subText);
    }

    void applyInboxStyle(CharSequence title, boolean hasSummary, CharSequence summaryText,
                         ArrayList<CharSequence> lines) {
        // Building the InboxStyle on builder is what attaches it. summaryText is ignored unless
        // hasSummary is true, and lines are added in list order.
        Notification.InboxStyle inboxStyle = new Notification.InboxStyle(builder).setBigContentTitle(title);
        if (hasSummary) {
            inboxStyle.setSummaryText(summaryText);
        }
        for (CharSequence line : lines) {
            inboxStyle.addLine(line);
        }
    }
}
