/*
 * Tracks the status of an application while the invite-code screen is open, and checks an invite
 * code. getStatus starts a timer that fires at once and then every five seconds; each tick sends a
 * status request that retries after five seconds on error and passes each result to the host's
 * getStatusSuccess. The timer is kept in subscription and the latest request in request, so
 * stopGetStatus can cancel both. verifyCode checks a code through commonModel; on success it
 * stores the code in SharedPreferences under "welcome_code" and opens UserInfoSetActivity.
 */
package com.solrario.mtalk.presenter;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.solrario.mtalk.domain.pojo.ApplyResult;
import com.solrario.mtalk.inject.model.CommonModel;
import com.solrario.mtalk.inject.model.UserModel;
import com.solrario.mtalk.ui.InputInviteActivity;
import com.solrario.mtalk.ui.UserInfoSetActivity;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class InputInvitePresenter extends BasePresenter<InputInviteActivity> {

    @Inject
    CommonModel commonModel;
    @Inject
    SharedPreferences mSp;
    @Inject
    UserModel userModel;

    /**
     * Timer from the latest getStatus call; stopGetStatus unsubscribes it.
     */
    private Subscription subscription;

    /**
     * The latest tick's status request; the next tick, stopGetStatus and destroy cancel it.
     */
    private final SerialSubscription request = new SerialSubscription();

    public InputInvitePresenter() {
        initPresenterComponent().inject(this);
    }

    @Override
    void start() {

    }

    /**
     * 获取审核状态
     */
    public void getStatus() {
        // startWith(-1L) makes the first request go out at once rather than after the first
        // interval, so requests go out at about 0s, 5s, 10s and so on. Since interval uses
        // RxJava's computation scheduler by default, this callback runs there.
        subscription = Observable.interval(5, TimeUnit.SECONDS)
                .startWith(-1L)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Each tick's request replaces the one before, which may still be retrying.
                        request.set(userModel.getStatus()
                                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                                    @Override
                                    public Observable<?> call(Observable<? extends Throwable> observable) {
                                        // Every error is mapped to an emission five seconds later,
                                        // which resubscribes to getStatus; no retry count or cap
                                        // is kept.
                                        return observable.delay(5, TimeUnit.SECONDS);
                                    }
                                })
                                .compose(InputInvitePresenter.this.<ApplyResult>applySchedulers())
                                .subscribe(new Action1<ApplyResult>() {
                                    @Override
                                    public void call(ApplyResult applyResult) {
                                        // Called once per successful response, so while polling
                                        // runs the host gets a fresh result about every five
                                        // seconds.
                                        host.getStatusSuccess(applyResult);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        onError(throwable);
                                    }
                                }));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }
                });
        // Also registered with the base presenter so they are released along with the other
        // subscriptions.
        addSubscription(subscription);
        addSubscription(request);
    }

    /**
     * 验证邀请码
     */
    public void verifyCode(final String code) {
        addSubscription(commonModel.inviteValid(code)
                .compose(this.<JsonElement>applySchedulers())
                .subscribe(new Action1<JsonElement>() {
                    @Override
                    public void call(JsonElement jsonElement) {
                        // The verify flag is reset on both success and error, so the host can
                        // accept another attempt either way.
                        host.setOnVerifyCode(false);
                        // The code is stored only once the server has accepted it; apply writes it
                        // to disk in the background.
                        mSp.edit().putString("welcome_code", code).apply();
                        // host is the activity, so it serves as the Context for starting the next
                        // screen.
                        Intent intent = new Intent(host, UserInfoSetActivity.class);
                        host.startActivity(intent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                        host.setOnVerifyCode(false);
                    }
                }));
    }

    public void stopGetStatus() {
        // The check skips a redundant unsubscribe when polling was never started or is already
        // stopped.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Setting an empty subscription makes SerialSubscription unsubscribe the request in flight
        // while keeping request itself usable, so a later getStatus can set new requests into it.
        request.set(Subscriptions.empty());
    }
}
