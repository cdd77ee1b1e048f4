/*
 * Draws a full-width horizontal divider with a circular arc dipping below it near the left end, at
 * a fixed size of screen width by 16dp.
 */
package com.solrario.mtalk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solrario.mtalk.util.DisplayUtil;

/**
 * 带圆形的分割线
 */
public class CircleLine extends View {
    Paint paint;
    int width, height;
    int paddingLeft, paddingTop, radius;
    int lineColor;
    int right, left;

    public CircleLine(Context context) {
        this(context, null);
    }


    public CircleLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        setBackgroundColor(0xffffff);
        width = DisplayUtil.getScreenWidth(getContext());
        height = DisplayUtil.dp2px(getContext(), 16);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Opaque black for the stroked line and circle outline.
        lineColor = 0xff000000;
        radius = DisplayUtil.dp2px(getContext(), 29);
        paddingLeft = DisplayUtil.dp2px(getContext(), 44);
        paddingTop = DisplayUtil.dp2px(getContext(), 14);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        right = DisplayUtil.dp2px(getContext(), 69);
        left = DisplayUtil.dp2px(getContext(), 19);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(0, 0, DisplayUtil.getScreenWidth(getContext()), 0, paint);
        // The center sits 14dp above the top edge with a 29dp radius, so the arc reaches 15dp
        // below y = 0 and fits the 16dp height.
        canvas.drawCircle(paddingLeft, -paddingTop, radius, paint);


        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffffffff);
        canvas.drawCircle(paddingLeft, -paddingTop, radius, paint);
        // The line crosses the circle about 25dp either side of x = 44dp, near the 19dp and 69dp
        // ends used here, and this white stroke covers the black line along that chord.
        canvas.drawLine(left, 0, right, 0, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A fixed size replaces whatever the parent's measure specs allowed.
        setMeasuredDimension(width, height);
    }
}
