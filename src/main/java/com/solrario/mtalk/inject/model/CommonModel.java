/*
 * Wraps general endpoints: invite codes, SMS, config, feedback, topic submission, device
 * registration and event reporting. Each method makes one ApiService call and flatMaps the raw
 * reply through transformData. Callers receive either the typed payload or an ApiException.
 */
package com.solrario.mtalk.inject.model;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.solrario.mtalk.common.ActivityManager;
import com.solrario.mtalk.domain.Account;
import com.solrario.mtalk.domain.ApiService;
import com.solrario.mtalk.domain.pojo.Config;
import com.solrario.mtalk.domain.pojo.FeedBackComment;
import com.solrario.mtalk.domain.pojo.ShareJson;
import com.solrario.mtalk.util.DeviceUtil;
import com.solrario.mtalk.util.SystemUtil;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class CommonModel extends BaseModel{

    @Inject
    public CommonModel(ApiService api, @Nullable Account account) {
        super(api, account);
    }

    public Observable<JsonElement> inviteValid(String code){
        return mApi.invite(code).flatMap(raw -> this.<JsonElement>transformData(raw));
    }

    public Observable<JsonElement> sms(String mobile, String type){
        return mApi.sms(mobile, type).flatMap(raw -> this.<JsonElement>transformData(raw));
    }

    public Observable<Config> config(){
        // The login flag is 1 when logged in and 0 otherwise. It is read when config() is called,
        // not when the returned Observable is subscribed.
        int isLogin = mAccount.isLogin() ? 1 : 0;
        return mApi.configInfo(isLogin).flatMap(raw -> this.<Config>transformData(raw));
    }

    public Observable<List<FeedBackComment>> getFeedback(int sinceId, int num){
        return mApi.getFeedback(sinceId, num).flatMap(raw -> this.<List<FeedBackComment>>transformData(raw));
    }

    public Observable<JsonElement> topicSubmit(String content){
        return mApi.topicSubmit(content).flatMap(raw -> this.<JsonElement>transformData(raw));
    }

    public Observable<JsonElement> feedback(String content){
        return mApi.feedback(content).flatMap(raw -> this.<JsonElement>transformData(raw));
    }

    public Observable<JsonElement> updateEquipment(){
        // The channel is read from whichever activity is on top of ActivityManager at the moment
        // this method runs.
        String channel = SystemUtil.getChannelName(ActivityManager.getManager().getTopActivity());
        // Sends the device id, the login flag, fixed platform and version strings, a null argument
        // and the channel. All of these are captured at call time.
        return mApi.updateEquipment(DeviceUtil.getDeviceId(), mAccount.isLogin() ? 1 : 0, "ANDROID", "1.0.10", null, channel)
                .flatMap(raw -> this.<JsonElement>transformData(raw));
    }

    public Observable<JsonElement> reportEvent(int eventId, ShareJson shareJson){
        // The share data is serialized to a JSON string by a new Gson instance on each call, and
        // is sent with the current user id and the device id.
        return mApi.reportEvent(eventId, mAccount.getUserId(), DeviceUtil.getDeviceId(), new Gson().toJson(shareJson))
                .flatMap(raw -> this.<JsonElement>transformData(raw));
    }
}
