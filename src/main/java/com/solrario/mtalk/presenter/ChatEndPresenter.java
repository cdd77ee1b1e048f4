package com.solrario.mtalk.presenter;

import com.solrario.mtalk.domain.pojo.ChatResult;
import com.solrario.mtalk.inject.model.TribeModel;
import com.solrario.mtalk.view.dialog.ChatEndOverDialog;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class ChatEndPresenter extends BasePresenter<ChatEndOverDialog> {

    @Inject
    TribeModel tribeModel;

    /**
     * Never reset, so repeat calls on the same presenter share the earlier count.
     */
    private int retryCount = 0;

    public ChatEndPresenter() {
        initPresenterComponent().inject(this);
    }

    @Override
    void start() {

    }

    /**
     * Re-subscribes to rank two seconds after each error; the counter advances on each error and
     * each result, and the error goes to onError once it passes the limit.
     */
    public void getChatResult(int tid) {
        // Retry after 2 seconds on error; stop once the result is complete or the retry limit is passed
        Observable<ChatResult> observable = tribeModel.rank(tid)
                .compose(applySchedulers())
                .retryWhen(notification -> notification.flatMap(e -> ++retryCount > 4
                        ? Observable.<Long>error(e) : Observable.timer(2, TimeUnit.SECONDS)))
                .takeUntil(new Func1<ChatResult, Boolean>() {
                    @Override
                    public Boolean call(ChatResult chatResult) {
                        // Stops after a result carrying both rank users and the current user, or
                        // once more than 4 results have arrived.
                        retryCount++;
                        return (chatResult.getRankUsers() != null && chatResult.getMe() != null)
                                || retryCount > 4;
                    }
                });
        addSubscription(observable.subscribe(host::getDataSuccess,
                throwable -> onError(throwable)));
    }
}
