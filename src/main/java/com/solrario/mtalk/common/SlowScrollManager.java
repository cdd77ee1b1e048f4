/*
 * A LinearLayoutManager whose smoothScrollToPosition builds its own LinearSmoothScroller. The
 * scroll direction still comes from this manager; only the time per pixel is changed.
 */
package com.solrario.mtalk.common;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * A LinearLayoutManager whose smooth scroll runs four times slower than the default.
 */
public class SlowScrollManager extends LinearLayoutManager {

    /** Milliseconds to scroll one inch (the default is 25). */
    private static final float MILLIS_PER_INCH = 100f;

    public SlowScrollManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to the manager, so the direction follows its orientation and
                // reverseLayout setting.
                return SlowScrollManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel are MILLIS_PER_INCH / densityDpi. On a 480 dpi screen
                // that is 100 / 480 ≈ 0.21 ms per pixel, so a 1000 px scroll takes about 208 ms.
                return MILLIS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        // The target must be set before startSmoothScroll hands the scroller to the RecyclerView
        // to run.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
