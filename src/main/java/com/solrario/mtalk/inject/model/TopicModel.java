/*
 * Exposes topic, tribe and comment endpoints as Observables: today's topics, joining and quitting,
 * adding time, topic info, tribe members, comments and likes, blocking users and the featured
 * list. Every method makes one ApiService call and flatMaps it through transformData. As a result,
 * a 401 reply from any of these calls clears the login and posts a ToQuitEvent.
 */
package com.solrario.mtalk.inject.model;

import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.solrario.mtalk.constants.ParamsConstant;
import com.solrario.mtalk.domain.Account;
import com.solrario.mtalk.domain.ApiService;
import com.solrario.mtalk.domain.pojo.AddTimeResult;
import com.solrario.mtalk.domain.pojo.FeaturedResult;
import com.solrario.mtalk.domain.pojo.Opinion;
import com.solrario.mtalk.domain.pojo.Topic;
import com.solrario.mtalk.domain.pojo.TopicInfo;
import com.solrario.mtalk.domain.pojo.TribeUser;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class TopicModel extends BaseModel {

    @Inject
    public TopicModel(ApiService api, @Nullable Account account) {
        super(api, account);
    }

    /**
     * The explicit type argument on transformData sets the payload type that the returned
     * Observable emits, here a list of topics.
     */
    public Observable<List<Topic>> getTodayTopics(){
        return mApi.getTodayTopics().flatMap(raw -> this.<List<Topic>>transformData(raw));
    }

    public Observable<AddTimeResult> addTime(int tribeId, int topicId){
        return mApi.addTime(tribeId, topicId).flatMap(raw -> this.<AddTimeResult>transformData(raw));
    }

    /**
     * Joining needs only the topic id, while quitting below also needs the tribe id. Both reply
     * with untyped JSON.
     */
    public Observable<JsonElement> joinTopic(int topicId){
        return mApi.joinTopic(topicId).flatMap(raw -> this.<JsonElement>transformData(raw));
    }

    public Observable<JsonElement> quitTopic(int tribeId, int topicId){
        return mApi.quitTopic(tribeId, topicId).flatMap(raw -> this.<JsonElement>transformData(raw));
    }

    public Observable<TopicInfo> getTopicInfo(int topicId){
        return mApi.getTopicUserAndInfo(topicId).flatMap(raw -> this.<TopicInfo>transformData(raw));
    }

    public Observable<List<TribeUser>> getTribeUser(int tribeId){
        return mApi.getTribeUsers(tribeId).flatMap(raw -> this.<List<TribeUser>>transformData(raw));
    }

    /**
     * Passes both the user id and the topic id unchanged, and emits the list of opinions from the
     * reply.
     */
    public Observable<List<Opinion>> comments(int userId, int topicId){
        return mApi.comments(userId, topicId).flatMap(raw -> this.<List<Opinion>>transformData(raw));
    }

    public Observable<JsonElement> submitComment(int topicId, String content){
        return mApi.submitComment(topicId, content).flatMap(raw -> this.<JsonElement>transformData(raw));
    }

    public Observable<JsonElement> delComment(int id){
        return mApi.delComment(id).flatMap(raw -> this.<JsonElement>transformData(raw));
    }

    public Observable<JsonElement> hasComments(int topicId){
        return mApi.hasComments(topicId).flatMap(raw -> this.<JsonElement>transformData(raw));
    }

    /**
     * Blocking is scoped to a tribe, so the same user id can be passed with different tribe ids.
     */
    public Observable<JsonElement> blockUser(int tribeId, int userId){
        return mApi.blockUser(tribeId, userId).flatMap(raw -> this.<JsonElement>transformData(raw));
    }

    /**
     * Only the page number varies between calls; the page size is always
     * ParamsConstant.REQUEST_NUM, so callers paging through results step page by one.
     */
    public Observable<FeaturedResult> getFeatured(int page){
        return mApi.featured(page, ParamsConstant.REQUEST_NUM).flatMap(raw -> this.<FeaturedResult>transformData(raw));
    }

    public Observable<JsonElement> likeComment(int commentId){
        return mApi.likeComment(commentId).flatMap(raw -> this.<JsonElement>transformData(raw));
    }
}
