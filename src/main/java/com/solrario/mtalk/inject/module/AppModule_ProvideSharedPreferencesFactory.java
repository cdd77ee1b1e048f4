/*
 * Adapts AppModule.provideSharedPreferences to Dagger's Factory interface: get() asks mAppProvider
 * for the application, passes it to the module, and rejects a null result because the binding is
 * not @Nullable.
 */
package com.solrario.mtalk.inject.module;

import android.content.SharedPreferences;

import com.solrario.mtalk.MTalkApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;
  private final Provider<MTalkApplication> mAppProvider;

  public AppModule_ProvideSharedPreferencesFactory(
      AppModule module, Provider<MTalkApplication> mAppProvider) {
    // These checks are Java asserts, so they run only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert mAppProvider != null;
    this.mAppProvider = mAppProvider;
  }

  @Override
  public SharedPreferences get() {
    SharedPreferences provided = module.provideSharedPreferences(mAppProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SharedPreferences> create(
      AppModule module, Provider<MTalkApplication> mAppProvider) {
    // Only stores the two arguments; the module method is not called until get().
    return new AppModule_ProvideSharedPreferencesFactory(module, mAppProvider);
  }
}
