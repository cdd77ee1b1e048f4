/*
 * Fetches messages from the injected UserModel and hands the result to the host activity's
 * loadData, sending failures to onError. The start callback does nothing.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.contarct.MessageCenter;
import com.solrario.mtalk.inject.model.UserModel;
import com.solrario.mtalk.ui.MessageCenterActivity;

import javax.inject.Inject;

public class MessageCenterPresenter extends BasePresenter<MessageCenterActivity> implements MessageCenter.Presenter {

    @Inject
    UserModel userModel;

    public MessageCenterPresenter() {
        // Injection runs in the constructor, so userModel is set before pullMessages can run.
        initPresenterComponent().inject(this);
    }

    @Override
    void start() {
    }

    @Override
    public void pullMessages() {
        addSubscription(userModel.message()
                .compose(applySchedulers())
                .subscribe(host::loadData, this::onError)
        );
    }
}
