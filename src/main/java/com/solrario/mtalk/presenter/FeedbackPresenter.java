/*
 * Sends three kinds of user text to the server (feedback, a topic submission, and a private
 * message to a user id) and reacts on the host activity when the call ends. Each method asks an
 * injected model for the request, passes it through the base presenter's applySchedulers
 * transformer and registers the subscription with addSubscription. On success it calls
 * cancelLoading on the host, shows a short confirmation and finishes the activity. On failure it
 * calls cancelLoading, prints the stack trace and hands the error to the base onError.
 */
package com.solrario.mtalk.presenter;

import com.google.gson.JsonElement;
import com.solrario.mtalk.inject.model.CommonModel;
import com.solrario.mtalk.inject.model.UserModel;
import com.solrario.mtalk.ui.FeedBackActivity;
import com.solrario.mtalk.util.PrintUtils;

import javax.inject.Inject;

import rx.functions.Action1;

public class FeedbackPresenter extends BasePresenter<FeedBackActivity> {

    @Inject
    CommonModel commonModel;
    @Inject
    UserModel userModel;

    public FeedbackPresenter() {
        // Injection happens inside the constructor, so commonModel and userModel are filled before
        // any request method can be called on the new instance.
        initPresenterComponent().inject(this);
    }

    @Override
    void start() {

    }

    public void feedback(String content) {
        addSubscription(commonModel.feedback(content)
                        .compose(this.<JsonElement>applySchedulers())
                        .subscribe(new Action1<JsonElement>() {
                            @Override
                            public void call(JsonElement jsonElement) {
                                // cancelLoading is the first step on both paths, so the host's
                                // loading state is cleared whether the request succeeds or fails.
                                host.cancelLoading();
                                PrintUtils.showSuggestWithActivityFinish("反馈成功");
                                host.finish();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                host.cancelLoading();
                                throwable.printStackTrace();
                                // The stack trace is printed as well as routed to the shared
                                // onError handler, which then deals with it as for every other
                                // presenter call.
                                onError(throwable);
                            }
                        })
        );
    }

    /**
     * Same flow as feedback, but it goes through commonModel.topicSubmit and confirms with its own
     * message.
     */
    public void submitTopic(String content) {
        addSubscription(commonModel.topicSubmit(content)
                        .compose(this.<JsonElement>applySchedulers())
                        .subscribe(new Action1<JsonElement>() {
                            @Override
                            public void call(JsonElement jsonElement) {
                                host.cancelLoading();
                                PrintUtils.showSuggestWithActivityFinish("提交成功");
                                host.finish();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                host.cancelLoading();
                                throwable.printStackTrace();
                                onError(throwable);
                            }
                        })
        );
    }

    /**
     * The only request here that uses userModel; title, content and the recipient's userId are
     * passed through unchanged.
     */
    public void sendPm(String title, String content, int userId) {
        addSubscription(userModel.sendPm(title, content, userId)
                        .compose(this.<JsonElement>applySchedulers())
                        .subscribe(new Action1<JsonElement>() {
                            @Override
                            public void call(JsonElement jsonElement) {
                                host.cancelLoading();
                                PrintUtils.showSuggestWithActivityFinish("发送成功");
                                host.finish();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                host.cancelLoading();
                                throwable.printStackTrace();
                                onError(throwable);
                            }
                        })
        );
    }
}
