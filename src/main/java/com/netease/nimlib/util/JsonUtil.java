/*
 * Thin wrappers over org.json that give null or 0 instead of exceptions. parse answers null for
 * null or malformed text. The getters use the opt methods, which fall back to a default when a key
 * is missing or holds a value of another type.
 */
package com.netease.nimlib.util;

import org.json.JSONArray;
import org.json.JSONException;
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

    /** null for text that is no JSON object. */
    public static JSONObject parse(String json) {
        try {
            // A null text returns null before the constructor runs, so null input and unparsable
            // input give the same result.
            return json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /** 0 when missing. */
    public static int getInt(JSONObject json, String key) {
        return json.optInt(key);
    }

    /**
     * 0L when the key is missing or its value is not a number.
     */
    public static long getLong(JSONObject json, String key) {
        return json.optLong(key);
    }

    /** null when missing. */
    public static JSONObject getJSONObject(JSONObject json, String key) {
        return json.optJSONObject(key);
    }

    /**
     * null when the key is missing or its value is not an array.
     */
    public static JSONArray getJSONArray(JSONObject json, String key) {
        return json.optJSONArray(key);
    }

    public static String getString(JSONArray array, int index) {
        // The null fallback makes a missing index return null instead of an empty string.
        return array.optString(index, null);
    }

    public static void put(JSONObject json, String key, long value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // only a null key throws
        }
    }
}
