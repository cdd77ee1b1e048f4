/*
 * Presenter for the tribe info screen that quits a topic and loads tribe user data through
 * TopicModel. Each request goes through applySchedulers and is registered with addSubscription,
 * and any failure is passed to onError. The constructor injects topicModel and mainManager, so
 * both are set before either method can run. On a successful quit it changes state shared through
 * MainManager, then shows a toast and calls finishUntil.
 */
package com.solrario.mtalk.presenter;

import android.widget.Toast;

import com.google.gson.JsonElement;
import com.solrario.mtalk.R;
import com.solrario.mtalk.common.ActivityManager;
import com.solrario.mtalk.common.MainManager;
import com.solrario.mtalk.inject.model.TopicModel;
import com.solrario.mtalk.ui.tribe.TribeInfoActivity;
import com.solrario.mtalk.ui.tribe.TribeMessageActivity;

import javax.inject.Inject;

import rx.functions.Action1;

public class TribeInfoPresenter extends BasePresenter<TribeInfoActivity> {

    @Inject
    TopicModel topicModel;
    @Inject
    MainManager mainManager;

    public TribeInfoPresenter() {
        initPresenterComponent().inject(this);
    }

    @Override
    void start() {

    }

    public void quitTopic(int topicId, int tribeId) {
        addSubscription(topicModel.quitTopic(tribeId, topicId).compose(applySchedulers()).subscribe(new Action1<JsonElement>() {
            @Override
            public void call(JsonElement jsonElement) {
                // The stored tribe is cleared and the status set to 1 before the toast and the
                // finishUntil call, so the state change is done first.
                mainManager.getConfig().setTribe(null);
                mainManager.setCurrentStatus(1);
                Toast.makeText(host, R.string.quit_team_success, Toast.LENGTH_SHORT).show();
                ActivityManager.getManager().finishUntil(TribeMessageActivity.class);
            }
        }, throwable -> onError(throwable)));
    }

    public void getTribeUser(int tribeId) {
        // host::setTribeUser reads host when this line runs, not when the result arrives, because
        // a bound method reference evaluates its receiver immediately.
        addSubscription(topicModel.getTribeUser(tribeId).compose(applySchedulers())
                .subscribe(host::setTribeUser, throwable -> onError(throwable)));
    }
}
