/*
 * A timed banner that drops in at the top of the screen. The constructor sets the text, picks an
 * error or suggestion background and creates a handler on the calling thread. showToast shows the
 * window and posts a timeout that the handler turns into dismiss after time milliseconds.
 * Detaching from the window drops any pending timeout before dismissing.
 */
package com.solrario.mtalk.view.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.solrario.mtalk.R;

public class BVToastDialog extends BaseDialog{

	/**
	 * Delay in milliseconds, read only when showToast posts the timeout, so setTime after
	 * showToast doesn't change that toast.
	 */
	private long time;
	private String message;
	private WorkerHandler mHandler;
	private TextView textView;
	private static final int MESSAGE_TIMEOUT = 0x02;


	public BVToastDialog(Context context, String message, long time, boolean isError) {
		super(context, R.style.NOFullScreenDialog);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		this.message = message;
		this.time = time;
		// The content is built here, after message is assigned, because BaseDialog's constructor
		// calls onCreate before these fields are set.
		createContent(isError);
	}

	public void setTime(long time){
		this.time = time;
	}

	/**
	 * Left empty because it runs inside the base constructor, while message and time are still
	 * unset.
	 */
	@Override
	protected void onCreate() {
	}

	private void createContent(boolean isError) {

		setContentView(R.layout.top_toast,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

		setAnimations(R.style.custom_toast_anim_view);
		setGravity(Gravity.TOP);
		setCanceledOnTouchOutside(false);

		textView = (TextView)findViewById(R.id.tv);
		textView.setText(message);
		textView.setBackgroundResource(isError ? R.color.toast_error : R.color.toast_suggest);

		mHandler = new WorkerHandler();

	}

	public void showToast(){
		show();
		mHandler.sendEmptyMessageDelayed(MESSAGE_TIMEOUT, time);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removes a pending timeout so the handler can't dismiss after the window is gone.
		mHandler.removeMessages(MESSAGE_TIMEOUT);
		dismiss();
	}

	private class WorkerHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

				case MESSAGE_TIMEOUT:
					dismiss();
					break;
				default:
					break;
			}
		}

	}

}
