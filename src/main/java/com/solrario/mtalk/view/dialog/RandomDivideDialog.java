/*
 * Shows a group number with a shuffle effect. Each show starts a 100 ms interval that writes a
 * random digit from 0 to 9 on the main thread. From tick 16 on, it writes groupId instead and
 * stops. dismiss cancels an interval that is still running.
 */
package com.solrario.mtalk.view.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrario.mtalk.R;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class RandomDivideDialog extends BaseDialog {

    @Bind(R.id.group_num)
    TextView groupNum;

    private int groupId;
    /**
     * Holds the running interval so that the tick handler and dismiss can stop it.
     */
    public Subscription timeCountDown;

    public RandomDivideDialog(Context context, int groupId) {
        super(context);
        this.groupId = groupId;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_random_divide, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ButterKnife.bind(this);
    }

    @Override
    public void show() {
        super.show();
        timeCountDown = Observable.interval(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    groupNum.setText(String.valueOf(new Random().nextInt(10)));
                    // Ticks count from 0, so this first holds at tick 16, about 1.7 seconds after
                    // show. The random digit set just above is overwritten in the same tick.
                    if (aLong > 15) {
                        groupNum.setText(String.valueOf(groupId));
                        timeCountDown.unsubscribe();
                    }

                }, throwable -> throwable.printStackTrace());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The null check covers a dismiss before any show, and the state check skips an interval
        // that has already stopped itself.
        if (timeCountDown != null && !timeCountDown.isUnsubscribed())
            timeCountDown.unsubscribe();
    }
}
