/*
 * Presenter for the tribe stop screen. getTribeUser hands the loaded tribe user data to the host,
 * and tribeBlockUser asks TopicModel to block a user in a tribe and shows a suggestion message on
 * success. Both requests go through applySchedulers and addSubscription, and their errors go to
 * onError.
 */
package com.solrario.mtalk.presenter;

import com.google.gson.JsonElement;
import com.solrario.mtalk.inject.model.TopicModel;
import com.solrario.mtalk.ui.tribe.TribeStopActivity;
import com.solrario.mtalk.util.PrintUtils;

import javax.inject.Inject;

import rx.functions.Action1;

public class TribeStopPresenter extends BasePresenter<TribeStopActivity> {

    @Inject
    TopicModel topicModel;

    public TribeStopPresenter() {
        initPresenterComponent().inject(this);
    }

    @Override
    void start() {

    }

    public void getTribeUser(int tribeId) {
        addSubscription(topicModel.getTribeUser(tribeId).compose(applySchedulers())
                .subscribe(host::setTribeUser, throwable -> onError(throwable)));
    }

    public void tribeBlockUser(int tribe_id, int user_id) {
        addSubscription(topicModel.blockUser(tribe_id, user_id).compose(applySchedulers()).subscribe(new Action1<JsonElement>() {
            @Override
            public void call(JsonElement jsonElement) {
                PrintUtils.showSuggest("禁言成功");
            }
        }, throwable -> onError(throwable)));
    }
}
