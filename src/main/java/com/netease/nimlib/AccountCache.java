package com.netease.nimlib;

/**
 * The current account, as the database helpers read it: NimCache's.
 */
public final class AccountCache {
    private AccountCache() {
    }

    public static String getAccount() {
        return NimCache.getAccount();
    }
}
