package com.netease.nimlib.protocol.model.attr;

import com.netease.nimlib.link.protocol.pack.Property;

/**
 * The numbered fields of a message (MessageHelper reads them).
 */
public final class PropertyMap extends Property {
    /**
     * Values hold strings, so the number is stored as its decimal text: 1500L becomes "1500".
     */
    public void put(int key, long value) {
        values.put(key, String.valueOf(value));
    }
}
