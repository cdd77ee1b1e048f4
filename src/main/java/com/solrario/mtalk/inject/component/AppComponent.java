/*
 * Dagger singleton component built from AppModule; its five provision methods hand out the shared
 * ApiService, Account, SharedPreferences, MainManager and OSSUploader, which ChattingHelper
 * reaches through MTalkApplication.getAppComponent().
 */
package com.solrario.mtalk.inject.component;

import android.content.SharedPreferences;

import com.solrario.mtalk.common.MainManager;
import com.solrario.mtalk.common.OSSUploader;
import com.solrario.mtalk.domain.Account;
import com.solrario.mtalk.domain.ApiService;
import com.solrario.mtalk.inject.module.AppModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    // exposed to sub-graphs.
    ApiService getService();
    Account getAccount();
    SharedPreferences getSharedPreferences();
    MainManager getMainManager();
    OSSUploader getOSSUploader();

}
