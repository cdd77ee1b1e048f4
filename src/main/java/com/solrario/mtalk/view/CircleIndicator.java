/*
 * Draws one dot per page and highlights the selected one. setCount sets how many dots there are,
 * onPageSelected records the current index, and both trigger a redraw. onDraw centres the row of
 * dots horizontally and vertically.
 */
package com.solrario.mtalk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.solrario.mtalk.util.DisplayUtil;

/**
 * A row of dots, one per page, centred in the view; the current page's dot is opaque white and
 * the others are translucent. Add it as the pager's page-change listener.
 */
public class CircleIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int count;
    /**
     * Starts at 0 and is not clamped to count.
     */
    private int current;

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = DisplayUtil.dp2px(context, 4);
        gap = DisplayUtil.dp2px(context, 10);
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = radius * 2 + gap;
        // At density 1, radius 4 and gap 10 make a step of 18. Three dots span 3*18-10 = 44 px, so
        // in a 100 px wide view the first centre is (100-44)/2+4 = 32, and the others sit at 50
        // and 68.
        float x = (getWidth() - (count * step - gap)) / 2 + radius;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.WHITE : 0x66FFFFFF);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
