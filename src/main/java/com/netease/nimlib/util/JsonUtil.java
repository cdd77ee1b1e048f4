package com.netease.nimlib.util;

import org.json.JSONObject;

import java.util.Map;

/**
 * JSON text of SDK values.
 */
public final class JsonUtil {
    private JsonUtil() {
    }

    public static String toJson(Map<String, Object> map) {
        return new JSONObject(map).toString();
    }
}
