package com.netease.nimlib.util;

import java.util.UUID;

/**
 * New ids for local objects.
 */
public final class IdUtil {
    private IdUtil() {
    }

    /** 32 hex digits, random. */
    public static String generate() {
        // The UUID text is 36 characters with four dashes; dropping them leaves 32 hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
