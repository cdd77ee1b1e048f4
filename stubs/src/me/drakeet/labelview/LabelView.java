package me.drakeet.labelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for LabelView (not served by any registry): the app only uses it as a TextView. The
 * label attributes (leftText etc.) are not read: the ids in the checked-in R of this package are
 * not the ones aapt gives the app's attributes.
 */
public class LabelView extends TextView {
    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
