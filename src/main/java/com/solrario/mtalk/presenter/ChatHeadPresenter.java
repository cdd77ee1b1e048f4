/*
 * Drives the chat head's time extension. Once a second the view is asked to judge whether to add
 * time. addTime sends the extension request for a tribe and topic. addTimeSuccessGetConfig then
 * reloads the config so the view can reset its remind time and animator. The constructor fills
 * both models before the tick starts, and every stream is registered through addSubscription with
 * its results going to host.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.domain.pojo.AddTimeResult;
import com.solrario.mtalk.domain.pojo.Config;
import com.solrario.mtalk.inject.model.CommonModel;
import com.solrario.mtalk.inject.model.TopicModel;
import com.solrario.mtalk.util.DateUtil;
import com.solrario.mtalk.view.ChatHeadView;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ChatHeadPresenter extends BasePresenter<ChatHeadView>{

    @Inject
    TopicModel mTopicModel;
    @Inject
    CommonModel commonModel;

    public ChatHeadPresenter() {
        // Injection has to come before startTimeClock so that mTopicModel and commonModel are set
        // before any request can use them.
        initPresenterComponent().inject(this);
        startTimeClock();//开始时间管理
    }

    @Override
    void start() {
    }

    /**
     * On success the view gets the add-people count from the result. On failure the view first
     * rolls back with removeAddTimeNum, and then the error goes to the shared onError handling.
     */
    public void addTime(int tribeId,int topicId){
        addSubscription(mTopicModel.addTime(tribeId,topicId)
                .compose(this.<AddTimeResult>applySchedulers())
                .subscribe(new Action1<AddTimeResult>() {
                    @Override
                    public void call(AddTimeResult addTimeResult) {
                        host.meAddTimeSuccess(addTimeResult.getAddPeople());
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        host.removeAddTimeNum();
                        onError(throwable);
                    }
                }));
    }
    public void startTimeClock(){
        // Observable.interval emits 0 one second after subscribing, then one increasing number per
        // second. The number is ignored: each tick only calls host.judgeAddTime on the main
        // thread, so the view decides when time should be added.
        addSubscription(Observable.interval(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                host.judgeAddTime();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        })
        );
    }
    // 加时成功后需要获取新的配置，重置动画
    public void addTimeSuccessGetConfig(){
        addSubscription(
                commonModel.config()
                        .compose(this.<Config>applySchedulers())
                        .subscribe(new Action1<Config>() {
                            @Override
                            public void call(Config config) {
                                host.setRemindTime(config.getTribe().getRemindTime());
                                // The first argument is the time left, endTime minus the current
                                // timestamp, and the second is the full span. For example, start
                                // 1000, end 4600 and now 2000 give 2600 left out of 3600.
                                host.resetAnimator(config.getTribe().getEndTime()- DateUtil.getTimestamp(),
                                        config.getTribe().getEndTime()-config.getTribe().getStartTime());
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                onError(throwable);
                            }
                        })
        );
    }
}
