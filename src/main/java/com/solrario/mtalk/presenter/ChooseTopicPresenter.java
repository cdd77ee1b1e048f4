/*
 * Loads today's topics into a pull-to-refresh list. pullData, the IPullList entry point, calls
 * getTodayTopics. That method hands the whole list to the view's loadData on success, or passes
 * the error to onError.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.contarct.IPullList;
import com.solrario.mtalk.domain.pojo.Topic;
import com.solrario.mtalk.inject.model.TopicModel;

import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;

public class ChooseTopicPresenter extends BasePresenter<IPullList.View<Topic>>
implements IPullList.Presenter{
    @Inject
    TopicModel topicModel;

    public ChooseTopicPresenter() {
        initPresenterComponent().inject(this);
    }

    @Override
    void start() {
    }
    // 拉取今天的话题
    public void getTodayTopics(){
        // Each pull makes a new request and delivers the full list to the view. Nothing is kept
        // here, so merging or replacing items is left to the view.
        addSubscription(topicModel.getTodayTopics().compose(this.<List<Topic>>applySchedulers())
                .subscribe(new Action1<List<Topic>>() {
                    @Override
                    public void call(List<Topic> topics) {
                        host.loadData(topics);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }
                }));
    }

    @Override
    public void pullData() {
        getTodayTopics();
    }
}
