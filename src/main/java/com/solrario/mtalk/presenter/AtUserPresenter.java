/*
 * Loads a tribe's users on an io thread and delivers them to the activity on the main thread;
 * failures go to the shared error display.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.inject.model.TopicModel;
import com.solrario.mtalk.ui.AtUserActivity;

import javax.inject.Inject;

import rx.Observable;

public class AtUserPresenter extends BasePresenter<AtUserActivity> {

    @Inject
    TopicModel topicModel;

    public AtUserPresenter() {
        initPresenterComponent().inject(this);
    }

    @Override
    void start() {

    }

    public void getTribeUser(int tid) {
        // host is read when the method reference is made, so bindHost must come first.
        addSubscription(topicModel.getTribeUser(tid).compose(applySchedulers())
                .subscribe(host::setTribeUser, throwable -> onError(throwable)));
    }
}
