/*
 * Counts down from a number of seconds and shows the remaining time as mm:ss or, after setIsHMS,
 * hh:mm:ss. setTime starts an RxJava one-second interval whose ticks arrive on the main thread and
 * pass the elapsed count to setRemainTime. That method formats the remainder or, unless haveText
 * is set, shows a fixed label while more than five minutes remain. When the remainder reaches zero
 * the subscription is cancelled and OnTimeListener.onEnd is called.
 */
package com.solrario.mtalk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solrario.mtalk.util.LogUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ClockView extends TextView {

    private int time;
    /**
     * true selects mm:ss and false hh:mm:ss; only setIsHMS changes it.
     */
    private boolean isMS;//显示分钟还是小时
    private Subscription subscription;
    private boolean haveText;
    private OnTimeListener onTimeListener;
    OnListener onListener;

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isMS = true;
        haveText = false;
    }

    public ClockView(Context context) {
        this(context, null);
    }

    /**
     * 是否在5分钟之前限制显示
     *
     * @param text 是否无限制准许显示计时器
     */
    public void setHaveText(boolean text) {
        haveText = text;
    }


    /**
     * 这个时间是秒
     */
    public void setTime(int t) {
        time = t;
        // Shows the full time at once, before the first tick arrives one second later.
        setRemainTime(0L);
        if (subscription == null) {
            startTime();
        } else {
            // Cancelling the running interval first keeps a single timer feeding this view.
            subscription.unsubscribe();
            subscription = null;
            startTime();
        }
    }

    private void startTime() {
        subscription = Observable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> setRemainTime(aLong), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e(throwable.getMessage());
                    }
                });
    }

    final void setRemainTime(Long elapsedSeconds) {
        // Example: time 400 with 50 elapsed leaves 350, over five minutes, so without haveText the
        // fixed label shows; at 100 elapsed it leaves 300 and the countdown shows.
        if (time - elapsedSeconds <= 5 * 60 || haveText) {
            if (onListener != null) {
                // Reports true whenever the countdown is shown, including when haveText forces it.
                onListener.isLess5(true);
            }
            if (isMS) {
                setText(convertToMS((int) (time - elapsedSeconds)));
            } else {
                setText(convertHMS((int) (time - elapsedSeconds)));
            }
        } else {
            setText("晚上9点");
            if (onListener != null) {
                onListener.isLess5(false);
            }
        }
    }

    private String convertToMS(int value) {
        String times;
        if (value <= 0) {
            // Reaching zero ends the countdown here, which also fires onEnd.
            clearSubscription();
            times = "00:00";
        } else {
            StringBuilder sb = new StringBuilder();
            // Example: 125 s gives minute 2 and second 5, printed as 02:05; values under 10 get a
            // leading zero.
            int minute = value % 3600 / 60;
            int second = value % 3600 % 60;
            sb.append(minute > 9 ? minute : "0" + minute)
                    .append(":").append(second > 9 ? second : "0" + second);
            times = sb.toString();
        }
        return times;
    }

    private String convertHMS(int value) {
        String times;
        if (value <= 0) {
            times = "00:00:00";
            clearSubscription();
        } else {
            StringBuilder sb = new StringBuilder();
            // Example: 3725 s gives 01:02:05.
            int hour = value / 3600;
            int minute = value % 3600 / 60;
            int second = value % 3600 % 60;
            sb.append(hour > 9 ? hour : "0" + hour).append(":")
                    .append(minute > 9 ? minute : "0" + minute)
                    .append(":").append(second > 9 ? second : "0" + second);
            times = sb.toString();
        }
        return times;
    }

    public void setIsHMS() {
        isMS = false;
    }

    public void clearSubscription() {
        // Also callable from outside to stop the countdown; onEnd fires even when no subscription
        // was running.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (onTimeListener != null) {
            onTimeListener.onEnd();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The countdown stops with its screen, without onEnd.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public interface OnTimeListener {
        void onEnd();
    }

    public void setOnTimeListener(OnTimeListener onTimeListener) {
        this.onTimeListener = onTimeListener;
    }



    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }

    public interface OnListener {
        void isLess5(boolean isLess5);
    }
}
