package com.netease.nimlib.link.protocol.pack;

import java.util.Map;
import java.util.TreeMap;

/**
 * Numbered values of a request or notice body; numbers are kept as text.
 */
public class Property {
    /**
     * TreeMap keeps the values in key order. A missing key reads as null.
     */
    public final Map<Integer, String> values = new TreeMap<>();

    public void put(int key, int value) {
        // put(5, 42) stores "42".
        values.put(key, String.valueOf(value));
    }

    public void put(int key, String value) {
        values.put(key, value);
    }

    public String get(int key) {
        return values.get(key);
    }
}
