/*
 * Adapts AppModule.provideService() to a Dagger Factory: each get() calls the module method again,
 * so the single instance comes only from the ScopedProvider that wraps this factory in
 * DaggerAppComponent.
 */
package com.solrario.mtalk.inject.module;

import com.solrario.mtalk.domain.ApiService;

import dagger.internal.Factory;

public final class AppModule_ProvideServiceFactory implements Factory<ApiService> {
  private final AppModule module;

  public AppModule_ProvideServiceFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ApiService get() {
    ApiService provided = module.provideService();
    // A null from the module fails here at once, rather than reaching dependents such as the
    // OSSUploader factory.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ApiService> create(AppModule module) {
    return new AppModule_ProvideServiceFactory(module);
  }
}
