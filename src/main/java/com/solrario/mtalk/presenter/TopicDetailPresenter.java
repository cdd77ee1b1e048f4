/*
 * Presenter for the topic detail screen, using TopicModel for topic data and joining, CommonModel
 * for configuration and MainManager to store it. Fetching a topic the user has joined also posts a
 * TopicChooseEvent and starts a config fetch, whose result gets a clock offset before being
 * stored. Topic request failures go to the activity's onError, config failures to the presenter's.
 */
package com.solrario.mtalk.presenter;

import com.google.gson.JsonElement;
import com.solrario.mtalk.common.MainManager;
import com.solrario.mtalk.domain.pojo.Config;
import com.solrario.mtalk.domain.pojo.TopicInfo;
import com.solrario.mtalk.event.TopicChooseEvent;
import com.solrario.mtalk.inject.model.CommonModel;
import com.solrario.mtalk.inject.model.TopicModel;
import com.solrario.mtalk.ui.TopicDetailActivity;
import com.solrario.mtalk.util.DateUtil;
import com.solrario.mtalk.util.LogUtil;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import rx.functions.Action1;

public class TopicDetailPresenter extends BasePresenter<TopicDetailActivity> {

    @Inject
    TopicModel topicModel;
    @Inject
    CommonModel commonModel;
    @Inject
    MainManager mainManager;

    public TopicDetailPresenter() {
        initPresenterComponent().inject(this);
    }

    @Override
    void start() {

    }

    /**
     * 获取话题详情
     * @param topicId
     */
    public void getTopicInfo(final int topicId){
        addSubscription(topicModel.getTopicInfo(topicId)
                .compose(this.<TopicInfo>applySchedulers())
                .subscribe(new Action1<TopicInfo>() {
            @Override
            public void call(TopicInfo topicInfo) {
                // For a joined topic the event and the config request are issued before the
                // activity receives the info; oneConfig only starts its request and does not wait
                // for the result.
                if (topicInfo.isJoin()) {
                   //当加入了这个话题
                   EventBus.getDefault().post(new TopicChooseEvent(topicId));
                   oneConfig();
                }
                host.getTopicInfoSuccess(topicInfo);
            }
        }, host::onError));
    }

    /**
     * 参加话题
     * @param topicId
     */
    public void joinTopic(int topicId){
        addSubscription(topicModel.joinTopic(topicId)
                .compose(this.<JsonElement>applySchedulers())
                .subscribe(new Action1<JsonElement>() {
            @Override
            public void call(JsonElement jsonElement) {
                host.joinTopicSuccess();
            }
        }, host::onError));
    }

    /**
     * 拉取配置文件
     */
    public void oneConfig() {
        addSubscription(commonModel.config()
                .compose(this.<Config>applySchedulers())
                .subscribe(this::configSuccess, this::onError));
    }

    final void configSuccess(Config config) {
        int nowTime = config.getNowTime();
        int localTime = DateUtil.getLocalTime();
        // offTime is the config's nowTime minus the device time, e.g. nowTime 1000 and local time
        // 990 give 10, so local time plus offTime matches the config's clock in whatever unit both
        // share.
        int offTime = nowTime - localTime;
        LogUtil.d(config.toString());
        config.setOffTime(offTime);
        // The offset is set on the config before it reaches mainManager, so the stored config
        // already carries it.
        mainManager.setConfig(config);
    }
}
