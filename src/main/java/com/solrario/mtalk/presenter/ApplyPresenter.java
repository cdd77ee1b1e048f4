/*
 * Sends an apply request with a question id and answer text. On success it records a flag in
 * shared preferences and then passes the response to the activity. Both collaborators come from
 * the component built in the constructor.
 */
package com.solrario.mtalk.presenter;

import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.solrario.mtalk.inject.model.UserModel;
import com.solrario.mtalk.ui.ApplyActivity;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.functions.Action1;

public class ApplyPresenter extends BasePresenter<ApplyActivity> {

    @Inject
    UserModel userModel;
    @Inject
    SharedPreferences sp;

    public ApplyPresenter() {
        initPresenterComponent().inject(this);
    }

    @Override
    void start() {

    }

    public void requestCode(int questionId, String content) {
        // throttleFirst keeps only the first item in each 200-second window of this single
        // request's stream; it does not block a second call to requestCode.
        addSubscription(userModel.requestCode(questionId, content)
                .throttleFirst(200, TimeUnit.SECONDS)
                .compose(applySchedulers())
                .subscribe(new Action1<JsonElement>() {
                    @Override
                    public void call(JsonElement jsonElement) {
                        // The flag is written before the host is told; apply() saves it
                        // asynchronously.
                        sp.edit().putBoolean("is_on_apply", true).apply();

                        host.applySuccess(jsonElement);
                    }
                }, throwable -> onError(throwable)));
    }
}
