/*
 * Presenter for the opinion list view: each method calls a TopicModel request, passes it through
 * the base applySchedulers transformer and registers the subscription with addSubscription. Only
 * pullData hands a result to the view; liking and deleting discard their replies, and every
 * failure goes to the presenter's own onError.
 */
package com.solrario.mtalk.presenter;

import com.google.gson.JsonElement;
import com.solrario.mtalk.contarct.IPullOpinion;
import com.solrario.mtalk.inject.model.TopicModel;

import javax.inject.Inject;

import rx.functions.Action1;

public class OpinionPresenter extends BasePresenter<IPullOpinion.View> implements IPullOpinion.Presenter {

    @Inject
    TopicModel topicModel;

    public OpinionPresenter() {
        // Asks the component from initPresenterComponent to fill topicModel, so it is set once
        // construction finishes and before any request method runs.
        initPresenterComponent().inject(this);
    }

    @Override
    void start() {

    }

    @Override
    public void pullData(int userId,int topicId){
        addSubscription(topicModel.comments(userId,topicId)
                .compose(this.applySchedulers())
                .subscribe(host::loadData, this::onError));
    }

    @Override
    public void likeOpinion(int commentId) {
        addSubscription(topicModel.likeComment(commentId)
                .compose(this.<JsonElement>applySchedulers())
                .subscribe(new Action1<JsonElement>() {
                    @Override
                    public void call(JsonElement jsonElement) {
                        //do nothing
                    }
                },this::onError));
    }

    public void delComment(int id) {
        addSubscription(topicModel.delComment(id).compose(this.<JsonElement>applySchedulers()).subscribe(x -> {}, this::onError));
    }
}
