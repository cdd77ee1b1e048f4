package com.netease.nim.uikit.session.emoji;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Shows text that may hold face codes.
 */
public final class MoonUtil {
    /**
     * Not instantiable; the class holds only static helpers.
     */
    private MoonUtil() {
    }

    /**
     * Sets value on textView, which must be a TextView. No face images are bundled, so face codes
     * stay as text and align (the image alignment) has no effect.
     */
    public static void identifyFaceExpression(Context context, View textView, String value, int align) {
        ((TextView) textView).setText(value);
    }
}
