/*
 * Backs a user detail screen by sending requests through four injected models. Each pull method
 * moves its request onto the schedulers from applySchedulers and passes the result to a matching
 * load method on host. The like and delete methods send requests whose results are ignored. Every
 * subscription is registered with addSubscription, and each failure except in reportShare goes to
 * onError. The verse and record lists keep their own page counters, which start at 1 and advance
 * only when a page arrives.
 */
package com.solrario.mtalk.presenter;

import com.google.gson.JsonElement;
import com.solrario.mtalk.contarct.IUserDetail;
import com.solrario.mtalk.domain.pojo.ShareJson;
import com.solrario.mtalk.inject.model.CommonModel;
import com.solrario.mtalk.inject.model.TopicModel;
import com.solrario.mtalk.inject.model.TribeModel;
import com.solrario.mtalk.inject.model.UserModel;

import javax.inject.Inject;

import rx.functions.Action1;

public class NewUserDetailPresenter extends BasePresenter<IUserDetail.View> implements IUserDetail.Presenter{

    @Inject
    UserModel userModel;
    @Inject
    TopicModel topicModel;
    @Inject
    TribeModel tribeModel;
    @Inject
    CommonModel commonModel;

    @Override
    void start() {

    }

    /**
     *经典金句数据页
     **/
    int versePage = 1;
    /**
     *上次聊天记录数据页
     **/
    int recordPage = 1;
    public NewUserDetailPresenter(){
        // Fills the four @Inject model fields through the presenter component, so they are set
        // before any request method can run.
        initPresenterComponent().inject(this);
    }

    /**
     *更新用户信息
     **/
    @Override
    public void pullUserInfo(int otherId) {
        addSubscription(
                userModel.getInfo(otherId)
                .compose(applySchedulers())
                .subscribe(host::loadUserInfo,x->{
                    // Failures are passed on to the inherited error handling, and
                    // host.loadUserInfo is not called.
                    onError(x);
                })
        );
    }

    /**
     *获取经典金句
     **/
    @Override
    public void pullVerse(int userId) {
        // versePage is sent, so each call asks for the next page.
        addSubscription(
                userModel
                        .goodSentence(userId,versePage,null)
                        .compose(applySchedulers())
                        .subscribe(x->{
                            // The counter moves only after a successful response, so a failed
                            // request is sent again with the same page on the next call.
                            versePage++;
                            host.loadVerse(x);

                        },x->{
                            onError(x);
                        })
        );
    }

    /**
     *获取用户观点
     **/
    @Override
    public void pullOpinion(int userId) {
        // The second argument is fixed at 0, so this method keeps no paging state and repeated
        // calls send the same request.
        addSubscription(
                topicModel.comments(userId,0)
                        .compose(applySchedulers())
                        .subscribe(host::loadOpinion,x->{
                            onError(x);
                        })
        );
    }

    /**
     *获取轨迹
     **/
    @Override
    public void pullRecord(int otherId) {
        // recordPage is read when the request is built, so two calls made before either returns
        // both use the same page.
        addSubscription(
                userModel
                        .topics(otherId,recordPage)
                        .compose(applySchedulers())
                        .subscribe(x->{
                            // The counter moves only on success, so after a failure the same page
                            // is asked for again.
                            recordPage++;
                            host.loadRecord(x);
                        },x->{
                            onError(x);
                        })
        );
    }

    /**
     *点赞
     **/
    @Override
    public void likeComment(int commentId) {
        // The success handler is empty: host is told nothing when the like goes through, and only
        // errors reach onError.
        addSubscription(
                topicModel.likeComment(commentId)
                        .compose(applySchedulers())
                        .subscribe(x->{

                        },x->{
                            onError(x);
                        })
        );
    }

    @Override
    public void likeVerse(int tribeId, int userId, String msgIdStr) {
        addSubscription(
                tribeModel.like(tribeId,userId,msgIdStr)
                        .compose(applySchedulers())
                        .subscribe(x->{

                        },x->{
                            onError(x);
                        })
        );
    }

    /**
     * Like the other delete methods, this method leaves any removal from the view to host, because
     * success triggers no callback.
     */
    @Override
    public void delComment(int id) {
        addSubscription(
                tribeModel.delComment(id)
                .compose(applySchedulers())
                .subscribe(x->{

                },x->{
                    onError(x);
                })
        );
    }

    @Override
    public void delTopicHistory(int id) {
        addSubscription(
                tribeModel.delHistory(id)
                .compose(applySchedulers())
                .subscribe(x->{

                },x->{
                    onError(x);
                })
        );
    }

    @Override
    public void delGoodSentence(String msgId) {
        addSubscription(
                tribeModel.delGoodSentence(msgId)
                .compose(applySchedulers())
                .subscribe(x->{

                },x->{
                    onError(x);
                })
        );
    }

    @Override
    public void reportShare(int eventId, ShareJson shareJson) {
        // Unlike the other requests, a failure here only prints its stack trace and is not routed
        // to onError, so host gets no error callback.
        addSubscription(
                commonModel
                        .reportEvent(eventId,shareJson)
                        .compose(applySchedulers())
                        .subscribe(new Action1<JsonElement>() {
                            @Override
                            public void call(JsonElement jsonElement) {

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        })
        );
    }
}
