/*
 * Retrofit 1 interface in which each method maps one endpoint to an RxJava Observable of
 * RawDataWrapper. The wrapper is typed by the reply's data: a pojo or a list of pojos where the
 * data has its own class, and a raw Gson JsonElement where callers read single fields themselves.
 * MTalkApplication.getApiService builds the implementation against getApiEndpoint, using
 * MTalkGsonConverter for replies. The request is sent when the Observable is subscribed.
 */
package com.solrario.mtalk.domain;

import com.google.gson.JsonElement;
import com.solrario.mtalk.domain.pojo.AddTimeResult;
import com.solrario.mtalk.domain.pojo.ApplyResult;
import com.solrario.mtalk.domain.pojo.ChatResult;
import com.solrario.mtalk.domain.pojo.Config;
import com.solrario.mtalk.domain.pojo.FeaturedResult;
import com.solrario.mtalk.domain.pojo.FeedBackComment;
import com.solrario.mtalk.domain.pojo.Invitaion;
import com.solrario.mtalk.domain.pojo.LastNightRecord;
import com.solrario.mtalk.domain.pojo.MeetingRecord;
import com.solrario.mtalk.domain.pojo.Message;
import com.solrario.mtalk.domain.pojo.MsgCount;
import com.solrario.mtalk.domain.pojo.Opinion;
import com.solrario.mtalk.domain.pojo.Score;
import com.solrario.mtalk.domain.pojo.Topic;
import com.solrario.mtalk.domain.pojo.TopicInfo;
import com.solrario.mtalk.domain.pojo.TribeUser;
import com.solrario.mtalk.domain.pojo.User;
import com.solrario.mtalk.domain.pojo.Verse;
import com.solrario.mtalk.domain.pojo.WeekRankResult;

import java.util.List;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import rx.Observable;

/**
 * Server API. Conventions: GET with query parameters for reads, POST form-urlencoded for writes
 * (the converter builds no bodies, so no @Body); the app adds the access token as query parameter
 * access_token; null parameters are left out; every reply is {result, message, data}.
 */
public interface ApiService {

    // ---- common ----
    @GET("/invite/valid")
    Observable<RawDataWrapper<JsonElement>> invite(@Query("code") String code);

    /**
     * Sends a code to the mobile; valid later checks that code against the same mobile.
     */
    @FormUrlEncoded
    @POST("/sms")
    Observable<RawDataWrapper<JsonElement>> sms(@Field("mobile") String mobile, @Field("type") String type);

    /**
     * isLogin travels as an int query value. The reply is the Config that MainManager keeps and
     * reads its timetable from.
     */
    @GET("/config")
    Observable<RawDataWrapper<Config>> configInfo(@Query("isLogin") int isLogin);

    /**
     * num > 0: newer than sinceId, num < 0: older; newest first.
     */
    @GET("/feedback")
    Observable<RawDataWrapper<List<FeedBackComment>>> getFeedback(@Query("sinceId") int sinceId, @Query("num") int num);

    @FormUrlEncoded
    @POST("/topic/submit")
    Observable<RawDataWrapper<JsonElement>> topicSubmit(@Field("content") String content);

    @FormUrlEncoded
    @POST("/feedback")
    Observable<RawDataWrapper<JsonElement>> feedback(@Field("content") String content);

    /**
     * isLogin is the only field of a primitive type, so it is sent on every call; each String may
     * be null.
     */
    @FormUrlEncoded
    @POST("/equipment")
    Observable<RawDataWrapper<JsonElement>> updateEquipment(@Field("deviceId") String deviceId, @Field("isLogin") int isLogin,
            @Field("platform") String platform, @Field("version") String version,
            @Field("pushToken") String pushToken, @Field("channel") String channel);

    /**
     * eventId and userId are always sent; the event's details go as a single field of JSON text.
     */
    @FormUrlEncoded
    @POST("/event")
    Observable<RawDataWrapper<JsonElement>> reportEvent(@Field("eventId") int eventId, @Field("userId") int userId,
            @Field("deviceId") String deviceId, @Field("json") String json);

    /**
     * Takes no parameters, so the account comes from the access token the interceptor appends.
     */
    @GET("/invite/code")
    Observable<RawDataWrapper<Invitaion>> getGrantCode();

    @GET("/rank/week")
    Observable<RawDataWrapper<WeekRankResult>> getRank();

    /**
     * Like getGrantCode, this is keyed only by the access token.
     */
    @GET("/user/score")
    Observable<RawDataWrapper<Score>> getScore();

    // ---- topics and opinions ----
    @GET("/topic/today")
    Observable<RawDataWrapper<List<Topic>>> getTodayTopics();

    @GET("/topic/info")
    Observable<RawDataWrapper<TopicInfo>> getTopicUserAndInfo(@Query("topicId") int topicId);

    @FormUrlEncoded
    @POST("/topic/join")
    Observable<RawDataWrapper<JsonElement>> joinTopic(@Field("topicId") int topicId);

    /**
     * Quitting names the tribe as well as the topic, unlike joinTopic, which needs only the topic.
     */
    @FormUrlEncoded
    @POST("/topic/quit")
    Observable<RawDataWrapper<JsonElement>> quitTopic(@Field("tribeId") int tribeId, @Field("topicId") int topicId);

    /**
     * 0 for userId or topicId means any.
     */
    @GET("/comment/list")
    Observable<RawDataWrapper<List<Opinion>>> comments(@Query("userId") int userId, @Query("topicId") int topicId);

    @FormUrlEncoded
    @POST("/comment/submit")
    Observable<RawDataWrapper<JsonElement>> submitComment(@Field("topicId") int topicId, @Field("content") String content);

    /**
     * data: {"hasComment": true|false}
     */
    @GET("/comment/has")
    Observable<RawDataWrapper<JsonElement>> hasComments(@Query("topicId") int topicId);

    /**
     * data: {"likeNum": n}
     */
    @FormUrlEncoded
    @POST("/comment/like")
    Observable<RawDataWrapper<JsonElement>> likeComment(@Field("commentId") int commentId);

    @FormUrlEncoded
    @POST("/comment/delete")
    Observable<RawDataWrapper<JsonElement>> delComment(@Field("id") int id);

    /**
     * Paged by page number and page size; both are ints, so both are always sent.
     */
    @GET("/featured")
    Observable<RawDataWrapper<FeaturedResult>> featured(@Query("page") int page, @Query("num") int num);

    // ---- tribes (chat rooms) ----
    @GET("/tribe/users")
    Observable<RawDataWrapper<List<TribeUser>>> getTribeUsers(@Query("tribeId") int tribeId);

    /**
     * The reply is typed as AddTimeResult instead of raw JSON.
     */
    @FormUrlEncoded
    @POST("/tribe/addTime")
    Observable<RawDataWrapper<AddTimeResult>> addTime(@Field("tribeId") int tribeId, @Field("topicId") int topicId);

    /**
     * Blocks userId within the given tribe only.
     */
    @FormUrlEncoded
    @POST("/tribe/block")
    Observable<RawDataWrapper<JsonElement>> blockUser(@Field("tribeId") int tribeId, @Field("userId") int userId);

    /**
     * Likes a chat message (a verse) of userId.
     */
    @FormUrlEncoded
    @POST("/tribe/like")
    Observable<RawDataWrapper<MsgCount>> like(@Field("tribeId") int tribeId, @Field("userId") int userId, @Field("msgidClient") String msgidClient);

    @GET("/tribe/likes")
    Observable<RawDataWrapper<List<MsgCount>>> likeList(@Query("tribeId") int tribeId);

    @GET("/tribe/rank")
    Observable<RawDataWrapper<ChatResult>> rank(@Query("tribeId") int tribeId);

    /**
     * Takes the same query and returns the same reply type as rank.
     */
    @GET("/tribe/finish")
    Observable<RawDataWrapper<ChatResult>> finishTalk(@Query("tribeId") int tribeId);

    /**
     * Paged by page only; no page size is sent.
     */
    @GET("/tribe/lastNight")
    Observable<RawDataWrapper<List<LastNightRecord>>> lastNightRecords(@Query("page") int page);

    /**
     * Keyed by the client message id, the same string that like takes as msgidClient.
     */
    @FormUrlEncoded
    @POST("/sentence/delete")
    Observable<RawDataWrapper<JsonElement>> delGoodSentence(@Field("msgidClient") String msgidClient);

    // ---- user ----
    /**
     * Checks the SMS code and logs in; an empty nickname in the reply means not registered yet.
     */
    @FormUrlEncoded
    @POST("/user/valid")
    Observable<RawDataWrapper<User>> valid(@Field("mobile") String mobile, @Field("code") String code);

    /**
     * sex is a boxed Integer, so it can be null like the String fields. mobile and phoneCode are
     * the values used earlier with sms and valid.
     */
    @FormUrlEncoded
    @POST("/user/register")
    Observable<RawDataWrapper<User>> register(@Field("mobile") String mobile, @Field("phoneCode") String phoneCode,
            @Field("welcomeCode") String welcomeCode, @Field("nickname") String nickname,
            @Field("avatar") String avatar, @Field("sex") Integer sex);

    /**
     * sex and birthday go as Strings here, unlike the Integer sex in register; the reply is the
     * updated User.
     */
    @FormUrlEncoded
    @POST("/user/update")
    Observable<RawDataWrapper<User>> updateInfo(@Field("nickname") String nickname, @Field("sex") String sex,
            @Field("avatar") String avatar, @Field("background") String background,
            @Field("birthday") String birthday, @Field("signature") String signature);

    /**
     * Fetches any user's profile by id, not only the logged-in user's.
     */
    @GET("/user/info")
    Observable<RawDataWrapper<User>> getInfo(@Query("userId") int userId);

    /**
     * A user's past chat rounds.
     */
    @GET("/user/topics")
    Observable<RawDataWrapper<List<MeetingRecord>>> topics(@Query("userId") int userId, @Query("page") int page);

    @FormUrlEncoded
    @POST("/user/topic/delete")
    Observable<RawDataWrapper<JsonElement>> delTopicHistory(@Field("topicId") int topicId);

    /**
     * Applies for an invite code by answering a question; the applicant is the mobile verified
     * before (not logged in yet).
     */
    @FormUrlEncoded
    @POST("/apply")
    Observable<RawDataWrapper<JsonElement>> requestCode(@Field("mobile") String mobile, @Field("questionId") int questionId,
            @Field("content") String content);

    /**
     * Looked up by mobile, the same key requestCode sent, because the applicant is not logged in.
     */
    @GET("/apply/status")
    Observable<RawDataWrapper<ApplyResult>> applyStatus(@Query("mobile") String mobile);

    /**
     * Verses by user and/or by topic.
     */
    @GET("/sentence/good")
    Observable<RawDataWrapper<List<Verse>>> goodSentence(@Query("userId") Integer userId, @Query("page") Integer page,
            @Query("topicId") Integer topicId);

    // ---- messages ----
    @FormUrlEncoded
    @POST("/message/pm")
    Observable<RawDataWrapper<JsonElement>> sendPm(@Field("title") String title, @Field("content") String content,
            @Field("userId") int userId);

    /**
     * category: info, zan or forward.
     */
    @GET("/message/list")
    Observable<RawDataWrapper<List<Message>>> getMessage(@Query("num") Integer num, @Query("category") String category,
            @Query("page") int page);

    /**
     * Takes no paging or category parameters, unlike getMessage, though both return Message lists.
     */
    @GET("/message/center")
    Observable<RawDataWrapper<List<Message>>> message();
}
