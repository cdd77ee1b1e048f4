/*
 * Process-wide cache of like counts keyed by string, held in a lazily created singleton.
 */
package com.netease.nim.uikit.common.util.sys;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存点赞数
 */

public class LikeNumUtil {
    private ConcurrentHashMap<String, Integer> mLikeMap;

    /**
     * Volatile so the double-checked locking in getInstance never exposes a partly built instance
     * to another thread.
     */
    private static volatile LikeNumUtil instance;

    public LikeNumUtil() {
        mLikeMap = new ConcurrentHashMap<>();
    }

    public static LikeNumUtil getInstance() {
        if (instance == null) {
            synchronized (LikeNumUtil.class) {
                if (instance == null) {
                    instance = new LikeNumUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the live map rather than a copy, so every caller shares the same counts; null keys
     * and values are rejected.
     */
    public ConcurrentHashMap<String, Integer> getLikeMap() {
        return mLikeMap;
    }
}
