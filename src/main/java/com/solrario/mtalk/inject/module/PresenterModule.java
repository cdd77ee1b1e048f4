/*
 * Builds the model objects that presenters use, each from an ApiService and an Account taken from
 * the graph; UserModel also receives SharedPreferences. AppModule binds all three input types.
 * @PerPresenter gives one instance of each model per component that carries that scope.
 */
package com.solrario.mtalk.inject.module;

import android.content.SharedPreferences;

import com.solrario.mtalk.domain.Account;
import com.solrario.mtalk.domain.ApiService;
import com.solrario.mtalk.inject.model.CommonModel;
import com.solrario.mtalk.inject.model.TopicModel;
import com.solrario.mtalk.inject.model.TribeModel;
import com.solrario.mtalk.inject.model.UserModel;
import com.solrario.mtalk.inject.scope.PerPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class PresenterModule {

    @PerPresenter
    @Provides
    CommonModel provideCommonModel(ApiService api, Account account) {
        return new CommonModel(api, account);
    }

    @PerPresenter
    @Provides
    UserModel provideUserModel(ApiService api, Account account, SharedPreferences sp) {
        // UserModel is the only model here that gets the preferences store.
        return new UserModel(api, account, sp);
    }

    @PerPresenter
    @Provides
    TopicModel provideTopicModel(ApiService api, Account account) {
        return new TopicModel(api, account);
    }

    @PerPresenter
    @Provides
    TribeModel provideTribeModel(ApiService api, Account account) {
        return new TribeModel(api, account);
    }
}
