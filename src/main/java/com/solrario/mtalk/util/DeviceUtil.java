package com.solrario.mtalk.util;

import android.provider.Settings;

import com.solrario.mtalk.MTalkApplication;

import java.util.Random;

public class DeviceUtil {

    /**
     * 36 symbols, each character drawn from them with equal chance.
     */
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random RANDOM = new Random();

    /** The device's ANDROID_ID, read through the application context. */
    public static String getDeviceId() {
        // Uses the application's resolver, so callers need no context of their own.
        return Settings.Secure.getString(MTalkApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Random lower-case letters and digits, e.g. "k3x9a" for length 5. */
    public static String randomString(int length) {
        // A length of 0 gives an empty string; a negative length makes the StringBuilder throw.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
