package com.netease.nim.uikit.session;

import android.app.Activity;
import android.content.Intent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;

/**
 * Per-session hooks of the chat screen; passed to it as the "customization" extra.
 */
public class SessionCustomization implements Serializable {
    /** The attachment for a sticker picked in the chat; null sends none. */
    public MsgAttachment createStickerAttachment(String category, String item) {
        // The base class returns nothing here, so a picked sticker is sent only when a subclass
        // overrides this.
        return null;
    }

    /** Gets every result that reaches the chat activity; the default ignores them. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
