/*
 * Polls a tribe's chat result and hands the first acceptable one to the bound activity. The
 * constructor injects the model from a newly built presenter component. getChatResult
 * re-subscribes to finishTalk two seconds after each completion. It stops once a result carries
 * both rank users and the caller, or after the fifth polled result, and only that stopping result
 * reaches host.getDataSuccess. The counter is a presenter field that is never reset, so a second
 * call starts with the count already raised.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.domain.pojo.ChatResult;
import com.solrario.mtalk.inject.model.TribeModel;
import com.solrario.mtalk.ui.AfterChatActivity;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class AfterChatPresenter extends BasePresenter<AfterChatActivity> {

    @Inject
    TribeModel tribeModel;
    private int retryCount = 0;

    public AfterChatPresenter() {
        initPresenterComponent().inject(this);
    }

    @Override
    void start() {

    }

    public void getChatResult(int tid) {
        // Poll every 2 seconds until the result is complete or the retry limit is passed
        Observable<ChatResult> observable = tribeModel.finishTalk(tid)
                .compose(applySchedulers())
                .repeatWhen(notification -> notification.delay(2, TimeUnit.SECONDS))
                .takeUntil(new Func1<ChatResult, Boolean>() {
                    @Override
                    public Boolean call(ChatResult chatResult) {
                        // Counted here only, once per polled result; the filter below reads it.
                        retryCount++;
                        // Example: incomplete results 1 to 4 give counts 1 to 4 and false; the
                        // fifth makes 5 > 4, so the stream emits it and completes.
                        return (chatResult.getRankUsers() != null && chatResult.getMe() != null)
                                || retryCount > 4;
                    }
                }).filter(new Func1<ChatResult, Boolean>() {
                    @Override
                    public Boolean call(ChatResult chatResult) {
                        // takeUntil also emits its stopping item, so this filter drops the
                        // incomplete items before it; for each item it sees the count that
                        // takeUntil has just raised.
                        return (chatResult.getRankUsers() != null && chatResult.getMe() != null)
                                || retryCount > 4;
                    }
                });


        // host is read when the method reference is made, so bindHost must run before this call.
        addSubscription(observable.subscribe(host::getDataSuccess, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        onError(throwable);
                    }
                }, new Action0() {
                    @Override
                    public void call() {

                    }
                }));
    }
}
