/*
 * Requests the "good sentence" data for a topic through the injected UserModel and passes each
 * result to the view's pullUpData. The pull-down, pull-up and start callbacks do nothing.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.contarct.ILoadData;
import com.solrario.mtalk.inject.model.UserModel;

import javax.inject.Inject;

public class MeetingVersePresenter extends BasePresenter<ILoadData.View> implements ILoadData.Presenter {

    @Inject
    UserModel userModel;

    public MeetingVersePresenter() {
        // Injection runs in the constructor, so userModel is set before goodSentence can be
        // called.
        initPresenterComponent().inject(this);
    }

    public void goodSentence(int topicId){
        // The first two arguments are null. The subscription is registered with the base
        // presenter, and errors go to onError.
        addSubscription(userModel.goodSentence(null, null, topicId)
                .compose(applySchedulers())
                .subscribe(host::pullUpData,this::onError));
    }

    @Override
    public void pullDown() {
    }

    @Override
    public void pullUp() {
    }

    @Override
    void start() {

    }
}
