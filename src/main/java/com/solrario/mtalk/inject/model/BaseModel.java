/*
 * Base for models that call ApiService and unwrap each RawDataWrapper reply into an RxJava
 * Observable. Subclasses flatMap every API response through transformData. A result of 1 emits the
 * payload. A result of 401 clears the stored login, posts a ToQuitEvent and then errors. Any other
 * result errors with the server's message.
 */
package com.solrario.mtalk.inject.model;

import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.domain.Account;
import com.solrario.mtalk.domain.ApiException;
import com.solrario.mtalk.domain.ApiService;
import com.solrario.mtalk.domain.RawDataWrapper;
import com.solrario.mtalk.domain.pojo.User;
import com.solrario.mtalk.event.ToQuitEvent;

import de.greenrobot.event.EventBus;

import rx.Observable;

public abstract class BaseModel{
    protected ApiService mApi;
    protected Account mAccount;
    /**
     * Stays null when the two-argument constructor is used; only the three-argument constructor
     * sets it.
     */
    protected SharedPreferences mSp;

    public BaseModel(ApiService api, @Nullable Account account){
        this.mApi = api;
        this.mAccount = account;
    }

    public BaseModel(ApiService api, @Nullable Account account, SharedPreferences sp){
        this.mApi = api;
        this.mAccount = account;
        this.mSp = sp;
    }

    protected <T> Observable<T> transformData(RawDataWrapper<T> raw){
        Observable<T> observable;

        if(raw.getResult() == 1){
            observable = Observable.just(raw.getData());
        }else if(raw.getResult() == 401){
            // session expired: reset the account and ask the UI to log out
            mAccount.setUser(new User());
            mAccount.setUserId(0);
            // The keys are removed from the application component's preferences rather than mSp,
            // so this step does not depend on which constructor built the model.
            MTalkApplication.getAppComponent().getSharedPreferences().edit().remove("mtalk_account").remove("access_token").apply();
            EventBus.getDefault().post(new ToQuitEvent());
            observable = Observable.error(new ApiException("您未登录或登录失效，请重新登录"));
        }else {
            // Any other code, for example 0 or 500, ends the stream with an ApiException that
            // carries the server's message text.
            observable = Observable.error(new ApiException(raw.getMessage()));
        }

        return observable;
    }
}
