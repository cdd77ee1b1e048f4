/*
 * Wraps AppModule.providesOSSClientManager as a Factory: get() takes the application and then the
 * ApiService from their providers and passes both to the module, which builds and initialises the
 * OSSUploader. The result is returned only if it is non-null.
 */
package com.solrario.mtalk.inject.module;

import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.common.OSSUploader;
import com.solrario.mtalk.domain.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvidesOSSClientManagerFactory
    implements Factory<OSSUploader> {
  private final AppModule module;
  private final Provider<MTalkApplication> mAppProvider;
  private final Provider<ApiService> mApiProvider;

  public AppModule_ProvidesOSSClientManagerFactory(
      AppModule module,
      Provider<MTalkApplication> mAppProvider,
      Provider<ApiService> mApiProvider) {
    // Asserts act only when assertions are enabled; otherwise a null provider shows up later, as
    // an exception inside get().
    assert module != null;
    this.module = module;
    assert mAppProvider != null;
    this.mAppProvider = mAppProvider;
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
  }

  @Override
  public OSSUploader get() {
    OSSUploader provided =
        module.providesOSSClientManager(mAppProvider.get(), mApiProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OSSUploader> create(
      AppModule module,
      Provider<MTalkApplication> mAppProvider,
      Provider<ApiService> mApiProvider) {
    return new AppModule_ProvidesOSSClientManagerFactory(
        module, mAppProvider, mApiProvider);
  }
}
