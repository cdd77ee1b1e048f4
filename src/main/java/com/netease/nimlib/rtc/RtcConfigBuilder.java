package com.netease.nimlib.rtc;

import com.netease.nimlib.util.JsonUtil;
import com.netease.nrtc.engine.rawapi.RtcConfig;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Applies the server's engine settings of a call (JSON: names of RtcConfig's int fields with
 * their values) over a config.
 */
public final class RtcConfigBuilder {
    private RtcConfigBuilder() {
    }

    /** Returns config, changed; keys that name no int field are left out. */
    public static RtcConfig build(String engineConfig, RtcConfig config) {
        JSONObject json = JsonUtil.parse(engineConfig);
        // When parse gives null, no keys are read and config comes back unchanged.
        for (Iterator<String> keys = json == null ? null : json.keys(); keys != null && keys.hasNext(); ) {
            String key = keys.next();
            try {
                // getField reaches only public fields. A name with no such field, or a field that
                // cannot take an int, throws and the key is skipped. optInt gives 0 for a value
                // that cannot be read as a number.
                RtcConfig.class.getField(key).setInt(config, json.optInt(key));
            } catch (ReflectiveOperationException | IllegalArgumentException e) {
                // not an int field of RtcConfig
            }
        }
        return config;
    }
}
