package com.netease.nimlib;

import android.os.Build;
import android.provider.Settings;

import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * Values the link sends at login: the login info of the last login, and facts of this client.
 */
public final class SdkCache {
    /**
     * Volatile, so a value set on any thread is seen by the next reader without locking.
     */
    private static volatile LoginInfo loginInfo;

    private SdkCache() {
    }

    public static LoginInfo getLoginInfo() {
        return loginInfo;
    }

    /** null forgets it, so no later connect logs in again. */
    public static void setLoginInfo(LoginInfo info) {
        loginInfo = info;
    }

    /** Version of the SDK's link protocol (see PacketCodec). */
    public static int getClientVersion() {
        // Fixed at 1; the link protocol's layout is tied to this value.
        return 1;
    }

    /** Id of a pending server request to answer at login; this client keeps none. */
    public static Integer getRequestId() {
        return null;
    }

    public static String getOsInfo() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getDeviceId() {
        // Needs a started NimCore to supply the context.
        return Settings.Secure.getString(NimApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
