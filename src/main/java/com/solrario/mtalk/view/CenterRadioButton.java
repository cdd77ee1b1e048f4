package com.solrario.mtalk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A RadioButton that draws its button drawable (android:button) in its centre instead of at the
 * left; any text is drawn as usual.
 */
public class CenterRadioButton extends RadioButton {

    private Drawable button;

    public CenterRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads android:button the way RadioButton does, falling back to the default radio button
        // style.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.button},
                android.R.attr.radioButtonStyle, 0);
        button = a.getDrawable(0);
        a.recycle();
        // The framework no longer draws it at the left; this view draws it in onDraw.
        setButtonDrawable(null);
        if (button != null) {
            // The callback lets an animated or stateful drawable redraw this view. verifyDrawable
            // has to accept it as well.
            button.setCallback(this);
            button.setState(getDrawableState());
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (button != null) {
            // Keeps checked and pressed states in step with the view; otherwise the drawable keeps
            // its first look.
            button.setState(getDrawableState());
            invalidate();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == button || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Text is drawn first, so the button drawable lands on top of any text.
        super.onDraw(canvas);
        if (button != null) {
            int w = button.getIntrinsicWidth();
            int h = button.getIntrinsicHeight();
            // Drawn at its intrinsic size, not scaled; e.g. a 48x48 drawable in a 100x60 view sits
            // at (26, 6).
            int left = (getWidth() - w) / 2;
            int top = (getHeight() - h) / 2;
            button.setBounds(left, top, left + w, top + h);
            button.draw(canvas);
        }
    }
}
