/*
 * ListView that turns vertical drags into callbacks: a short tap, or any release while a single
 * row is visible, reports click, and a longer drag snaps to the first or last visible row and
 * reports it through select. Every touch is still passed on to ListView.
 */
package com.solrario.mtalk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class FullListView extends ListView {


    private float downY;
    private OnListener onListener;

    public FullListView(Context context) {
        this(context, null);
    }

    public FullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Offsets are raw screen pixels from the down point; move fires on every move
                // event past 50 px, not once per drag.
                float moveOffsetY = ev.getRawY() - downY;
                if (Math.abs(moveOffsetY) > 50) {
                    onListener.move();
                }
                break;
            case MotionEvent.ACTION_UP:
                float upOffsetY = ev.getRawY() - downY;
                int firstVisiblePosition = getFirstVisiblePosition();
                int lastVisiblePosition = getLastVisiblePosition();
                // With one row visible there is nothing to snap between, so any release counts as
                // a click.
                if (firstVisiblePosition == lastVisiblePosition) {
                    onListener.click();
                    break;
                }
                if (Math.abs(upOffsetY) < 10) {
                    onListener.click();
                    break;
                }

                // A drag downward (positive offset) snaps to the first visible row and upward to
                // the last; e.g. down at y 400 and up at y 300 gives -100 and the last row.
                smoothScrollToPosition(upOffsetY > 0 ? firstVisiblePosition : lastVisiblePosition);
                onListener.select(upOffsetY > 0 ? firstVisiblePosition : lastVisiblePosition);
                break;
        }

        return super.onTouchEvent(ev);
    }

    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }

    public interface OnListener {
        void click();

        void select(int position);

        void move();
    }
}
