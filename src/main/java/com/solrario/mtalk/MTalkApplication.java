package com.solrario.mtalk;

import android.app.Application;
import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solrario.mtalk.domain.ApiService;
import com.solrario.mtalk.domain.MTalkGsonConverter;
import com.solrario.mtalk.im.ChattingHelper;
import com.solrario.mtalk.inject.component.AppComponent;
import com.solrario.mtalk.inject.component.DaggerAppComponent;
import com.solrario.mtalk.inject.module.AppModule;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import org.litepal.LitePalApplication;

import retrofit.RestAdapter;

/**
 * Builds the app-wide graph at start: the local store, the image loader, the leak watcher, the
 * Dagger AppComponent, and the IM client with its status observers.
 */
public class MTalkApplication extends Application {

    private static MTalkApplication instance;
    private static AppComponent appComponent;
    private RefWatcher refWatcher;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance already works for anything the calls below reach.
        instance = this;
        LitePalApplication.initialize(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // The returned watcher is kept for getRefWatcher.
        refWatcher = LeakCanary.install(this);
        // Built before any request: the request interceptor reads its SharedPreferences.
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        NIMClient.init(this);
        ChattingHelper.init();
    }

    public static MTalkApplication getInstance() {
        return instance;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Any context of this app works, because it goes through getApplicationContext, which is this
     * MTalkApplication.
     */
    public static RefWatcher getRefWatcher(Context context) {
        return ((MTalkApplication) context.getApplicationContext()).refWatcher;
    }

    /**
     * The server's base URL: the system property "mtalk.endpoint" when set (tests and the start
     * command point it at the stand-in's port), else R.string.api_endpoint.
     */
    public String getApiEndpoint() {
        return System.getProperty("mtalk.endpoint", getString(R.string.api_endpoint));
    }

    /** Object storage is served under the same host, at /oss. */
    public String getOssEndpoint() {
        return getApiEndpoint().replaceAll("/+$", "") + "/oss";
    }

    /**
     * Called once, by the @Singleton AppModule.provideService; every request carries the access
     * token the last login saved (sp access_token).
     */
    public ApiService getApiService() {
        return new RestAdapter.Builder()
                .setEndpoint(getApiEndpoint())
                .setConverter(new MTalkGsonConverter())
                .setRequestInterceptor(request -> {
                    // Read on every request, so a token saved by a later login is used without
                    // rebuilding the service. With no token, access_token is left out.
                    String token = appComponent.getSharedPreferences().getString("access_token", null);
                    if (token != null) request.addQueryParam("access_token", token);
                })
                .build()
                .create(ApiService.class);
    }
}
