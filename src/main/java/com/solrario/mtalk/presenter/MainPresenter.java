/*
 * Drives the main tab screen's timing. config requests the server configuration now and every 30
 * seconds, stores the gap between server time and local time on each result, and hands the result
 * to MainManager. startTimeClock runs a one-second clock that, while the account is logged in,
 * passes the current timestamp to mainManager.judgeTime. The config ticks are registered through
 * addSubscription, while the clock is held in its own field, so destroy cancels it separately
 * after the base cleanup.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.common.MainManager;
import com.solrario.mtalk.domain.Account;
import com.solrario.mtalk.domain.pojo.Config;
import com.solrario.mtalk.inject.model.CommonModel;
import com.solrario.mtalk.inject.model.UserModel;
import com.solrario.mtalk.ui.tab.MainTabActivity;
import com.solrario.mtalk.util.DateUtil;
import com.solrario.mtalk.util.LogUtil;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

public class MainPresenter extends BasePresenter<MainTabActivity> {

    @Inject
    MainManager mainManager;

    @Inject
    UserModel userModel;

    @Inject
    Account mAccount;

    @Inject
    CommonModel commonModel;

    private Subscription subscription;

    public MainPresenter() {
        initPresenterComponent().inject(this);
    }

    public void updateEquipment(){
        // Both the result and any error are dropped, and no schedulers are applied here.
        addSubscription(commonModel.updateEquipment()
                .subscribe(jsonObject -> {

                }, e-> {

                }));
    }

    /**
     * 获取配置信息，立即一次，之后每 30 秒一次
     * */
    public void config(){
        // startWith(-1L) emits a value before the first 30-second interval ends; each tick then
        // starts a new config request.
        addSubscription(Observable.interval(30, TimeUnit.SECONDS)
                .startWith(-1L)
                .subscribe(i -> {
                    commonModel.config()
                            .compose(applySchedulers())
                            .subscribe(config -> configSuccess(config), e-> onError(e));
                }, e-> onError(e)));
    }


    final void configSuccess(Config config) {
        // The offset is server time minus local time, in whatever unit both methods return.
        // Example: server 1000 and local 990 give 10, stored as offTime.
        int differenceTime = config.getNowTime() - DateUtil.getLocalTime();
        LogUtil.d(config.toString());
        config.setOffTime(differenceTime);
        mainManager.setConfig(config);
    }


    /**
    * 启动计时器
    * */
    public void startTimeClock(){
        // Cancels an earlier clock first, so calling this again never leaves two one-second clocks
        // running.
        if (subscription != null) subscription.unsubscribe();
         subscription = Observable.interval(1, TimeUnit.SECONDS)
                 .compose(applySchedulers())
                .subscribe(i-> timeClock(i), e-> onError(e));
    }

    final void timeClock(Long i) {
        // While logged out the tick does nothing.
        if (mAccount.isLogin()) {
            int nowTime = DateUtil.getTimestamp();//当前时间戳
            mainManager.judgeTime(nowTime);
        }
    }

    @Override
    void start() {

    }

    @Override
    public void destroy() {
        super.destroy();
        // The clock is not in the base class's subscriptions, so it has to be cancelled here.
        if (subscription !=null) subscription.unsubscribe();
    }

}
