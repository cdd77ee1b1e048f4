/*
 * Loads a user's sentence data: `goodSentence` asks `UserModel` for it and hands the result to
 * `host.loadData`, and failures go to the base `onError`.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.inject.model.UserModel;
import com.solrario.mtalk.ui.VerseActivity;

import javax.inject.Inject;

public class VersePresenter extends BasePresenter<VerseActivity> {

    @Inject
    UserModel userModel;

    public VersePresenter() {
        initPresenterComponent().inject(this);
    }

    @Override
    void start() {

    }

    /**
     * @param userId 用户id
     */
    public void goodSentence(int userId) {
        // The two trailing nulls leave the other query arguments unset.
        this.addSubscription(
                userModel.goodSentence(userId, null, null)
                        .compose(applySchedulers())
                        .subscribe(host::loadData, this::onError));
    }
}
