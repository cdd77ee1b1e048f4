/*
 * Exposes tribe-related server calls as RxJava Observables. Each method forwards its arguments
 * unchanged to the matching ApiService endpoint held in mApi. It then flatMaps the result through
 * transformData inherited from the base model, so all calls share one response-handling path. No
 * state is kept beyond the api and account given to the constructor, and nothing runs until a
 * caller subscribes.
 */
package com.solrario.mtalk.inject.model;

import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.solrario.mtalk.domain.Account;
import com.solrario.mtalk.domain.ApiService;
import com.solrario.mtalk.domain.pojo.ChatResult;
import com.solrario.mtalk.domain.pojo.LastNightRecord;
import com.solrario.mtalk.domain.pojo.MsgCount;

import java.util.List;

import rx.Observable;

/**
 * 部落
 */

public class TribeModel extends BaseModel {

    /**
     * The account may be null; it is handed to the base model as is.
     */
    public TribeModel(ApiService api, @Nullable Account account) {
        super(api, account);
    }

    public Observable<MsgCount> like(int tribeId,int userId,String msgId) {
        return mApi.like(tribeId,userId,msgId).flatMap(this::transformData);
    }

    public Observable<List<MsgCount>> likeList(int tribeId) {
        return mApi.likeList(tribeId).flatMap(this::transformData);
    }

    public Observable<ChatResult> rank(int tribeId) {
        return mApi.rank(tribeId).flatMap(this::transformData);
    }

    public Observable<ChatResult> finishTalk(int tribeId) {
        return mApi.finishTalk(tribeId).flatMap(this::transformData);
    }

    public Observable<JsonElement> delComment(int id) {
        return mApi.delComment(id).flatMap(this::transformData);
    }

    public Observable<JsonElement> delGoodSentence(String id) {
        // Deletes a saved sentence by its string id.
        return mApi.delGoodSentence(id).flatMap(this::transformData);
    }

    /**
     * Forwards to the topic-history delete endpoint rather than a tribe-named one.
     */
    public Observable<JsonElement> delHistory(int id) {
        return mApi.delTopicHistory(id).flatMap(this::transformData);
    }

    public Observable<List<LastNightRecord>> lastNightRecord(int page) {
        return mApi.lastNightRecords(page).flatMap(this::transformData);
    }

}
