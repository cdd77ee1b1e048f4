package com.solrario.mtalk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class SystemUtil {

    /** The application's meta-data "UMENG_CHANNEL", null when it is absent. */
    public static String getChannelName(Context context) {
        try {
            // Without GET_META_DATA, metaData stays null.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A numeric channel is stored as a number, so it is read as an object.
            Object channel = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
            return channel == null ? null : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package; a failure counts as no channel.
            return null;
        }
    }
}
