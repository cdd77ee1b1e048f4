/*
 * Drives the opinion submission screen through two TopicModel requests, each scheduled with
 * applySchedulers and tracked with addSubscription. judgeCommented reports the reply's hasComment
 * flag to the activity, and submit shows a message and finishes the activity once the comment is
 * accepted. Failures of both go to onError.
 */
package com.solrario.mtalk.presenter;

import com.google.gson.JsonElement;
import com.solrario.mtalk.inject.model.TopicModel;
import com.solrario.mtalk.ui.opinion.OpinionSubmitActivity;
import com.solrario.mtalk.util.PrintUtils;

import javax.inject.Inject;

public class OpinionSubmitPresenter extends BasePresenter<OpinionSubmitActivity> {


    @Inject
    TopicModel topicModel;

    public OpinionSubmitPresenter() {
        initPresenterComponent().inject(this);
    }

    @Override
    void start() {

    }

    public void judgeCommented(int topicId) {
        addSubscription(topicModel.hasComments(topicId)
                .compose(this.<JsonElement>applySchedulers())
                .subscribe(jsonElement -> {
                    // The reply must be a JSON object holding a boolean hasComment; if the key is
                    // absent, get returns null and getAsBoolean throws.
                    boolean  hasComments = jsonElement.getAsJsonObject().get("hasComment").getAsBoolean();
                            host.judge(hasComments);
                }, this::onError));
    }

    public void submit(int topicId, String content){
        addSubscription(topicModel.submitComment(topicId,content)
                .compose(this.<JsonElement>applySchedulers())
                .subscribe(jsonElement -> {
                    PrintUtils.showSuggestWithActivityFinish("提交成功");
                            host.finish();
                }, this::onError));
    }
}
