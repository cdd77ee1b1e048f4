/*
 * Models a call record attachment and converts it to and from a JSON envelope whose "id" is 101
 * for a missed call and 102 otherwise, with the call details under "data". fromJson and toJson
 * mirror each other, except that "state_local" is written only when forSend is false. toProperty
 * packs the record, including its local JSON form, into a numbered PropertyMap, and reads the
 * current account from NimCache to pick the other party.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.NimCache;
import com.netease.nimlib.protocol.model.attr.PropertyMap;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.util.IdUtil;
import com.netease.nimlib.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * [类描述] 会话记录类
 */
public final class AVChatRecord implements AVChatAttachment {
    long id;
    public long time;
    public AVChatType type;
    public List<String> ids;
    public AVChatRecordState state;
    public int duration;
    public long channelId;

    @Override
    public final AVChatRecordState getState() {
        return this.state;
    }

    @Override
    public final int getDuration() {
        return this.duration;
    }

    @Override
    public final AVChatType getType() {
        return this.type;
    }

    public static AVChatRecord fromJson(String json) {
        return fromJson(JsonUtil.parse(json));
    }

    public static AVChatRecord fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        AVChatRecord record = new AVChatRecord();
        // Any id other than 101, including a missing one, yields Success; a "state_local" value
        // read below can override this.
        if (JsonUtil.getInt(jsonObject, "id") == 101) {
            record.state = AVChatRecordState.Missed;
        } else {
            record.state = AVChatRecordState.Success;
        }
        JSONObject data = JsonUtil.getJSONObject(jsonObject, "data");
        if (data != null) {
            record.channelId = JsonUtil.getLong(data, "channel");
            record.time = JsonUtil.getLong(data, "time");
            record.type = AVChatType.typeOfValue(JsonUtil.getInt(data, "calltype"));
            record.duration = JsonUtil.getInt(data, "duration");
            // toJson(true) omits "state_local", so a record parsed from that form keeps the state
            // derived from "id".
            if (data.has("state_local")) {
                record.state = AVChatRecordState.stateOfValue(JsonUtil.getInt(data, "state_local"));
            }
            JSONArray idArray = JsonUtil.getJSONArray(data, "ids");
            // Without an "ids" array, ids stays null.
            if (idArray != null) {
                List<String> idList = new ArrayList<>(idArray.length());
                for (int i = 0; i < idArray.length(); i++) {
                    idList.add(JsonUtil.getString(idArray, i));
                }
                record.ids = idList;
            }
        }
        return record;
    }

    @Override
    public final String toJson(boolean forSend) {
        JSONObject data = new JSONObject();
        JsonUtil.put(data, "channel", this.channelId);
        JsonUtil.put(data, "time", this.time);
        JsonUtil.put(data, "calltype", this.type.getValue());
        JsonUtil.put(data, "duration", this.duration);
        JSONArray idArray = new JSONArray();
        for (String account : this.ids) {
            idArray.put(account);
        }
        try {
            data.put("ids", idArray);
        } catch (JSONException e) {
        }
        // The local state goes only into the non-send form, and a null state is written as 0.
        if (!forSend) {
            JsonUtil.put(data, "state_local", this.state == null ? 0 : this.state.getValue());
        }
        JSONObject json = new JSONObject();
        // Every state other than Missed, null included, is written as 102, so fromJson restores it
        // as Success unless "state_local" is present.
        JsonUtil.put(json, "id", this.state == AVChatRecordState.Missed ? 101 : 102);
        try {
            json.put("data", data);
        } catch (JSONException e2) {
        }
        return json.toString();
    }

    /**
     * Always reads ids.get(0), and reads ids.get(1) when the current account equals the first id,
     * so ids needs two entries in that case. Example: ids ["a","b"] with current account "a" puts
     * "b" under key 1, while current account "c" puts "c" there.
     */
    public final PropertyMap toProperty() {
        PropertyMap property = new PropertyMap();
        property.put(2, this.ids.get(0));
        property.put(0, 0);
        if (NimCache.getAccount().equals(this.ids.get(0))) {
            property.put(1, this.ids.get(1));
        } else {
            property.put(1, NimCache.getAccount());
        }
        // A channelId of 0 is replaced with a generated id; any other value is stored as its
        // decimal string.
        property.put(11, this.channelId == 0 ? IdUtil.generate() : String.valueOf(this.channelId));
        property.put(8, 7);
        property.put(7, this.time);
        property.put(13, 1);
        property.put(10, toJson(false));
        return property;
    }
}
