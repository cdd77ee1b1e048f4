/*
 * Builds Android Notifications on many API levels from the plain NotificationBuilder holder. The
 * static initializer picks one NotificationImpl by SDK_INT when the class loads; callers get it
 * from getImpl and pass it a filled builder. The two oldest impls write into the builder's own
 * Notification. Honeycomb and ICS copy the fields into a Notification.Builder. Jelly Bean hands
 * everything to JellyBeanNotificationBuilder, then adds actions and a style.
 */
package com.netease.nimlib.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import java.util.ArrayList;

public final class NotificationCompat2 {
    /**
     * Mutable holder. Icon, sound, lights, flags and similar values are set on the notification
     * field directly; the other fields are copied by each impl.
     */
    public static final class NotificationBuilder {
        public CharSequence contentTitle;
        public CharSequence contentText;
        public PendingIntent contentIntent;
        public Bitmap largeIcon;

        public Notification notification;
        Context context;
        CharSequence contentInfo;
        PendingIntent fullScreenIntent;
        int progress;
        int progressMax;
        RemoteViews contentView;
        int number;
        CharSequence subText;
        Style style;
        boolean progressIndeterminate;
        boolean onlyAlertOnce;
        int priority;
        ArrayList<NotificationAction> actions = new ArrayList<NotificationCompat2.NotificationAction>();

        /**
         * Starts with the time set to now, the default audio stream and priority 0.
         */
        public NotificationBuilder(Context context) {
            notification = new Notification();
            notification.when = System.currentTimeMillis();
            notification.audioStreamType = Notification.STREAM_DEFAULT;
            priority = 0;
            this.context = context;
        }
    }

    /**
     * summaryText is used only when hasSummary is true.
     */
    public static abstract class Style {
        CharSequence title;
        boolean hasSummary = false;
        CharSequence summaryText;
    }

    public static final class NotificationAction {
        public int icon;
        public CharSequence title;
        public PendingIntent actionIntent;
    }

    public static final class BigPictureStyle extends Style {
        Bitmap bigPicture;
        Bitmap bigLargeIcon;
        /**
         * bigLargeIcon is applied only when this is true.
         */
        boolean hasLargeIcon;
    }

    public static final class BigTextStyle extends Style {
        CharSequence bigText;
    }

    public static final class InboxStyle extends Style {
        ArrayList<CharSequence> lines = new ArrayList<CharSequence>();
    }

    /**
     * Fills title, text and intent into the builder's own Notification and returns that same
     * object. Priority above 0 sets FLAG_HIGH_PRIORITY. Content info, progress, style and actions
     * are not used.
     */
    static class BuilderImplBase implements NotificationImpl {
        @Override
        public Notification build(NotificationBuilder b) {
            Notification result = b.notification;
            result.setLatestEventInfo(
                    b.context, b.contentTitle, b.contentText, b.contentIntent);
            if (b.priority > 0) {
                result.flags |= Notification.FLAG_HIGH_PRIORITY;
            }
            return result;
        }
    }

    /**
     * Like the base impl, and also copies the full-screen intent onto the notification.
     */
    static final class BuilderImplGingerbread extends BuilderImplBase {
        @Override
        public final Notification build(NotificationBuilder b) {
            Notification result = b.notification;

            result.setLatestEventInfo(b.context, b.contentTitle, b.contentText, b.contentIntent);

            result.setLatestEventInfo(b.context, b.contentTitle, b.contentText, b.contentIntent);
            result.fullScreenIntent = b.fullScreenIntent;

            if (b.priority > 0) {
                result.flags |= Notification.FLAG_HIGH_PRIORITY;
            }
            return result;
        }
    }

    /**
     * Builds a new platform Notification using the fields of the builder's notification. The
     * ongoing, only-alert-once and auto-cancel flags become booleans. High priority for the
     * full-screen intent comes from FLAG_HIGH_PRIORITY, not from the priority field. Progress,
     * subText, style and actions are not used.
     */
    static final class BuilderImplHoneycomb implements NotificationImpl {
        @Override
        public final Notification build(final NotificationBuilder b) {
            return new Notification.Builder(b.context)
                    .setWhen(b.notification.when)
                    .setSmallIcon(b.notification.icon, b.notification.iconLevel)
                    .setContent(b.notification.contentView)
                    .setTicker(b.notification.tickerText, b.contentView)
                    .setSound(b.notification.sound, b.notification.audioStreamType)
                    .setVibrate(b.notification.vibrate)
                    .setLights(b.notification.ledARGB, b.notification.ledOnMS, b.notification.ledOffMS)
                    .setOngoing((b.notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                    .setOnlyAlertOnce((b.notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                    .setAutoCancel((b.notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                    .setDefaults(b.notification.defaults)
                    .setContentTitle(b.contentTitle)
                    .setContentText(b.contentText)
                    .setContentInfo(b.contentInfo)
                    .setContentIntent(b.contentIntent)
                    .setDeleteIntent(b.notification.deleteIntent)
                    .setFullScreenIntent(b.fullScreenIntent, (b.notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                    .setLargeIcon(b.largeIcon)
					.setNumber(b.number)
					.getNotification();
		}
	}

	/**
	 * Same mapping as the Honeycomb impl, plus progress, set from progressMax, progress and the
	 * indeterminate flag.
	 */
	static final class BuilderImplIcs implements NotificationImpl {

		@Override
		public Notification build(NotificationBuilder b) {
		return new Notification.Builder(b.context)
				.setWhen(b.notification.when)
				.setSmallIcon(b.notification.icon, b.notification.iconLevel)
				.setContent(b.notification.contentView)
				.setTicker(b.notification.tickerText, b.contentView)
				.setSound(b.notification.sound, b.notification.audioStreamType)
				.setVibrate(b.notification.vibrate)
				.setLights(b.notification.ledARGB,b.notification.ledOnMS,b.notification.ledOffMS)
				.setOngoing((b.notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
				.setOnlyAlertOnce((b.notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
				.setAutoCancel((b.notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
				.setDefaults(b.notification.defaults)
				.setContentTitle(b.contentTitle)
				.setContentText(b.contentText)
				.setContentInfo(b.contentInfo)
				.setContentIntent(b.contentIntent)
				.setDeleteIntent(b.notification.deleteIntent)
				.setFullScreenIntent(b.fullScreenIntent, (b.notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
				.setLargeIcon(b.largeIcon)
				.setNumber(b.number)
				.setProgress(b.progressMax, b.progress, b.progressIndeterminate)
				.getNotification();
			}

	}

    /**
     * All builder fields go to JellyBeanNotificationBuilder, and actions are added in list order.
     * A style is applied by its subtype, and a Style subclass other than the three shown adds
     * nothing.
     */
    static final class BuilderImplJellyBean implements NotificationImpl {

        @Override
        public final Notification build(NotificationBuilder b) {
            JellyBeanNotificationBuilder bnotif = new JellyBeanNotificationBuilder(
                        b.context,b.notification, b.contentTitle, b.contentText, b.contentInfo,
                        b.contentView,b.number, b.contentIntent, b.fullScreenIntent, b.largeIcon,
                        b.progressMax, b.progress, b.progressIndeterminate, b.onlyAlertOnce, b.priority,
                        b.subText);
            for (NotificationAction action : b.actions) {
                bnotif.builder.addAction(action.icon, action.title, action.actionIntent);
            }
            if (b.style != null) {
                if (b.style instanceof BigTextStyle) {
                    BigTextStyle style = (BigTextStyle) b.style;
                    // Constructing a platform style with the builder attaches it to that builder,
                    // so the style object need not be stored.
                    Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle(bnotif.builder)
                            .setBigContentTitle(style.title).bigText(style.bigText);
                    if (style.hasSummary) {
                        bigTextStyle.setSummaryText(style.summaryText);
                    }
                } else if (b.style instanceof InboxStyle) {
                    InboxStyle style = (InboxStyle) b.style;
                    // Inbox lines, title and summary are applied by the helper instead of a
                    // platform style here.
                    bnotif.applyInboxStyle(style.title, style.hasSummary, style.summaryText, style.lines);
                } else if (b.style instanceof BigPictureStyle) {
                    BigPictureStyle style = (BigPictureStyle) b.style;
                    Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle(bnotif.builder)
                            .setBigContentTitle(style.title).bigPicture(style.bigPicture);
                    if (style.hasLargeIcon) {
                        bigPictureStyle.bigLargeIcon(style.bigLargeIcon);
                    }
                    if (style.hasSummary) {
                        bigPictureStyle.setSummaryText(style.summaryText);
                    }
                }
            }
            return bnotif.builder.build();
        }
    }

    public interface NotificationImpl {
        Notification build(NotificationBuilder b);
    }

    private static NotificationImpl impl;
    static {
        // Chosen once at class load; for example SDK 15 gets the ICS impl, SDK 10 the Gingerbread
        // impl and SDK 8 the base impl.
        if (Build.VERSION.SDK_INT >= 16) {
            impl = new BuilderImplJellyBean();
        } else if (Build.VERSION.SDK_INT >= 14) {
            impl = new BuilderImplIcs();
        } else if (Build.VERSION.SDK_INT >= 11) {
            impl = new BuilderImplHoneycomb();
        } else if (Build.VERSION.SDK_INT >= 9) {
            impl = new BuilderImplGingerbread();
        } else {
            impl = new BuilderImplBase();
        }
    }

    /**
     * The same instance is returned on every call; the impls shown keep no fields, so one instance
     * serves all builds.
     */
    public static NotificationImpl getImpl() {
        return impl;
    }
}
