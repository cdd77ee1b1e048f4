/*
 * Builds the app-wide object graph from one AppModule: build() checks that the module is set, the
 * constructor calls initialize() once, and each getter then hands out the cached instance of its
 * provider. Providers are created in dependency order, because the SharedPreferences provider
 * needs the application provider, the Account provider needs SharedPreferences, and the
 * OSSUploader provider needs both the application and the ApiService providers. Nothing is built
 * during initialize(); each object is first made on the first get() that reaches it.
 */
package com.solrario.mtalk.inject.component;

import android.content.SharedPreferences;

import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.common.MainManager;
import com.solrario.mtalk.common.OSSUploader;
import com.solrario.mtalk.domain.Account;
import com.solrario.mtalk.domain.ApiService;
import com.solrario.mtalk.inject.module.AppModule;
import com.solrario.mtalk.inject.module.AppModule_ProvideAppFactory;
import com.solrario.mtalk.inject.module.AppModule_ProvideMainManagerFactory;
import com.solrario.mtalk.inject.module.AppModule_ProvideServiceFactory;
import com.solrario.mtalk.inject.module.AppModule_ProvideSharedPreferencesFactory;
import com.solrario.mtalk.inject.module.AppModule_ProvidesAccountFactory;
import com.solrario.mtalk.inject.module.AppModule_ProvidesOSSClientManagerFactory;

import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Every binding of AppModule is @Singleton, so each provider is wrapped in a ScopedProvider and
 * the first instance it builds is the one every later get() returns.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<ApiService> provideServiceProvider;

  private Provider<MTalkApplication> provideAppProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<Account> providesAccountProvider;

  private Provider<MainManager> provideMainManagerProvider;

  private Provider<OSSUploader> providesOSSClientManagerProvider;

  private DaggerAppComponent(Builder builder) {
    // Only build() calls this constructor, passing itself, so builder is not null here; the assert
    // runs only when assertions are enabled.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Every factory receives the same AppModule instance, so all bindings come from one module
    // object.
    this.provideServiceProvider =
        ScopedProvider.create(AppModule_ProvideServiceFactory.create(builder.appModule));
    this.provideAppProvider =
        ScopedProvider.create(AppModule_ProvideAppFactory.create(builder.appModule));
    // Takes the scoped application provider, not a raw factory, so SharedPreferences are built
    // from the single cached MTalkApplication.
    this.provideSharedPreferencesProvider =
        ScopedProvider.create(
            AppModule_ProvideSharedPreferencesFactory.create(builder.appModule, provideAppProvider));
    // Account depends on the cached SharedPreferences; asking for the Account first therefore also
    // builds the application and the SharedPreferences.
    this.providesAccountProvider =
        ScopedProvider.create(
            AppModule_ProvidesAccountFactory.create(builder.appModule, provideSharedPreferencesProvider));
    this.provideMainManagerProvider =
        ScopedProvider.create(AppModule_ProvideMainManagerFactory.create(builder.appModule));
    this.providesOSSClientManagerProvider =
        ScopedProvider.create(
            AppModule_ProvidesOSSClientManagerFactory.create(
                builder.appModule, provideAppProvider, provideServiceProvider));
  }

  @Override
  public ApiService getService() {
    // Each getter returns its provider's cached instance, built on the first call.
    return provideServiceProvider.get();
  }

  @Override
  public Account getAccount() {
    return providesAccountProvider.get();
  }

  @Override
  public SharedPreferences getSharedPreferences() {
    return provideSharedPreferencesProvider.get();
  }

  @Override
  public MainManager getMainManager() {
    return provideMainManagerProvider.get();
  }

  @Override
  public OSSUploader getOSSUploader() {
    return providesOSSClientManagerProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    /**
     * AppModule has no no-arg constructor, so it must be set before build().
     */
    public AppComponent build() {
      // appModule(null) already throws, so this catches only a builder on which appModule() was
      // never called.
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }
  }
}
