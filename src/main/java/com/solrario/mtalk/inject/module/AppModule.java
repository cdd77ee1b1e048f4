/*
 * Supplies the app-wide objects to the Dagger graph: the application, its ApiService, a private
 * SharedPreferences store, the Account restored from that store, an OSSUploader and a MainManager.
 * Bindings chain through method parameters, so SharedPreferences is resolved before Account, and
 * the application and ApiService are resolved before OSSUploader. Every binding is @Singleton, so
 * a component with that scope builds each one once and reuses it.
 */
package com.solrario.mtalk.inject.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.common.MainManager;
import com.solrario.mtalk.common.OSSUploader;
import com.solrario.mtalk.domain.Account;
import com.solrario.mtalk.domain.ApiService;
import com.solrario.mtalk.domain.pojo.OSSCredential;
import com.solrario.mtalk.domain.pojo.User;
import com.solrario.mtalk.util.LogUtil;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import org.litepal.crud.DataSupport;

@Module
public class AppModule {

    /**
     * Set once in the constructor; provideApp returns it and provideService reads the ApiService
     * from it.
     */
    private final MTalkApplication mApp;

    public AppModule(MTalkApplication app) {
        this.mApp = app;
    }

    @Singleton
    @Provides
    MTalkApplication provideApp() {
        return mApp;
    }

    @Singleton
    @Provides
    ApiService provideService() {
        return mApp.getApiService();
    }

    @Singleton
    @Provides
    SharedPreferences provideSharedPreferences(MTalkApplication app) {
        // The store is named after the package, so every injection of this binding reads and
        // writes the same file.
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    @Singleton
    @Provides
    Account providesAccount(SharedPreferences sp) {
        // A missing key means no account has been saved yet; the default account is then written
        // back as JSON, so later launches take the else branch.
        String accountSp = sp.getString("mtalk_account", null);
        Account account;
        Gson gson = new Gson();
        if (accountSp == null) {
            account = Account.getDefaultAccount();
            sp.edit().putString("mtalk_account", gson.toJson(account)).apply();
        } else {
            account = gson.fromJson(accountSp, Account.class);
            User user = null;
            try {
                // Looks up the locally stored User whose userId matches the account's. When no row
                // matches, get(0) throws, the catch logs it, and the account is returned with a
                // null user.
                user = DataSupport.where("userId=?", String.valueOf(account.getUserId())).find(User.class).get(0);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                LogUtil.d("can not find user");
            }
            account.setUser(user);
            LogUtil.d(account.toString());
        }
        return account;
    }

    @Singleton
    @Provides
    OSSUploader providesOSSClientManager(MTalkApplication mApp, ApiService mApi) {
        OSSUploader ossClientManager = new OSSUploader(mApp, mApi);
        // 获取OSS
        OSSCredential credential = new OSSCredential();
        credential.setAccessKeyId("YOUR_ACCESS_KEY_ID");
        credential.setAccessKeySecret("YOUR_ACCESS_KEY_SECRET");
        ossClientManager.initOSSClient(credential);
        return ossClientManager;
    }

    @Singleton
    @Provides
    MainManager provideMainManager() {
        return new MainManager();
    }
}
