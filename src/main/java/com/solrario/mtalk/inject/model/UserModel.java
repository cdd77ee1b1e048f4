package com.solrario.mtalk.inject.model;

import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.solrario.mtalk.domain.Account;
import com.solrario.mtalk.domain.ApiService;
import com.solrario.mtalk.domain.pojo.ApplyResult;
import com.solrario.mtalk.domain.pojo.MeetingRecord;
import com.solrario.mtalk.domain.pojo.Message;
import com.solrario.mtalk.domain.pojo.User;
import com.solrario.mtalk.domain.pojo.Verse;

import java.util.List;

import rx.Observable;

/**
 * User endpoints: login, registration, profile, invite-code application, verses, records and
 * messages.
 */
public class UserModel extends BaseModel {

    /**
     * account may be null; none of the methods here read it.
     */
    public UserModel(ApiService api, @Nullable Account account, SharedPreferences sp) {
        super(api, account, sp);
    }

    /**
     * Checks the SMS code; the user comes back with an empty nickname if not registered yet.
     */
    public Observable<User> valid(String mobile, String code) {
        // Each endpoint is flatMapped through transformData, so subscribers receive the payload
        // type declared here, not the envelope.
        return mApi.valid(mobile, code).flatMap(this::transformData);
    }

    /**
     * Sends along the phone and code verified before and the accepted invite code, all kept in sp.
     */
    public Observable<User> register(String nickname, @Nullable String avatar, Integer sex) {
        // The three sp values are read when register() is called, not on subscribe; a missing key
        // is sent as null.
        return mApi.register(mSp.getString("phone", null), mSp.getString("phone_code", null),
                mSp.getString("welcome_code", null), nickname, avatar, sex)
                .flatMap(this::transformData);
    }

    public Observable<User> updateInfo(String nickname, String sex, @Nullable String avatar,
                                       @Nullable String background, @Nullable String birthday, @Nullable String signature) {
        return mApi.updateInfo(nickname, sex, avatar, background, birthday, signature).flatMap(this::transformData);
    }

    public Observable<User> getInfo(int userId) {
        return mApi.getInfo(userId).flatMap(this::transformData);
    }

    /**
     * Applies for an invite code with the answer to a question.
     */
    public Observable<JsonElement> requestCode(int questionId, String content) {
        // Needs "phone" in sp from the earlier SMS step; if the key is missing, null is sent.
        return mApi.requestCode(mSp.getString("phone", null), questionId, content).flatMap(this::transformData);
    }

    public Observable<ApplyResult> getStatus() {
        // Uses the same "phone" key as requestCode, so the status returned belongs to the number
        // that applied.
        return mApi.applyStatus(mSp.getString("phone", null)).flatMap(this::transformData);
    }

    public Observable<JsonElement> sendPm(@Nullable String title, String content, int userId) {
        return mApi.sendPm(title, content, userId).flatMap(this::transformData);
    }

    /**
     * Verses of a user and/or of a topic; null arguments are not sent.
     */
    public Observable<List<Verse>> goodSentence(@Nullable Integer userId, @Nullable Integer page, @Nullable Integer topicId) {
        return mApi.goodSentence(userId, page, topicId).flatMap(this::transformData);
    }

    public Observable<List<MeetingRecord>> topics(int userId, int page) {
        return mApi.topics(userId, page).flatMap(this::transformData);
    }

    /**
     * Notifications of one category (info, zan or forward); a null num leaves the page size to
     * the server.
     */
    public Observable<List<Message>> getMessage(@Nullable Integer num, String category, int page) {
        return mApi.getMessage(num, category, page).flatMap(this::transformData);
    }

    /**
     * Unlike getMessage, this takes no category, page or size.
     */
    public Observable<List<Message>> message() {
        return mApi.message().flatMap(this::transformData);
    }
}
