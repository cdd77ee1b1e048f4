/*
 * A 16dp spinner that draws one bitmap rotated about the view's center and turns it 45 degrees
 * every 100 ms. Each onDraw posts at most one pending step. That step advances angle and calls
 * postInvalidate, and the redraw posts the next step, so the spin continues while the view keeps
 * being drawn.
 */
package com.solrario.mtalk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solrario.mtalk.R;
import com.solrario.mtalk.util.DisplayUtil;

public class LoadMoreView extends View {
	private Paint mPaint;
	private Bitmap loadBp;
	int angle = 0;
	private boolean stepPosted;
	private void init() {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		loadBp = BitmapFactory.decodeResource(getResources(), R.drawable.droploading_up_spinner);
	}

	public LoadMoreView(Context context) {
		this(context, null);
	}

	public LoadMoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	@Override
	protected void onDraw(Canvas canvas){
		canvas.rotate(angle, getMeasuredWidth()/2, getMeasuredHeight()/2);
		canvas.drawBitmap(loadBp, 0, 0, mPaint);
		// A draw schedules the next frame unless one is already pending, so extra draws start no
		// further chains; 8 steps of 45 degrees make one full turn in 800 ms.
		if (stepPosted)
			return;
		stepPosted = true;
		postDelayed(new Runnable() {
			@Override
			public void run() {
				stepPosted = false;
				// The angle wraps at a full turn, e.g. 315 + 45 = 360 becomes 0.
				angle = (angle+45)%360;
				postInvalidate();
			}
		},100);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		// Ignores the parent's measure specs and always takes a fixed 16dp square, which sets the
		// pivot used in onDraw.
		setMeasuredDimension(DisplayUtil.dp2px(getContext(),16), DisplayUtil.dp2px(getContext(),16));
	}
}
