/*
 * Adapts AppModule.provideApp() to a Dagger Factory: each get() calls the module method again, so
 * the single instance comes only from the ScopedProvider that wraps this factory in
 * DaggerAppComponent.
 */
package com.solrario.mtalk.inject.module;

import com.solrario.mtalk.MTalkApplication;

import dagger.internal.Factory;

public final class AppModule_ProvideAppFactory implements Factory<MTalkApplication> {
  private final AppModule module;

  public AppModule_ProvideAppFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MTalkApplication get() {
    MTalkApplication provided = module.provideApp();
    // A null from the module fails here at once, rather than reaching dependents such as the
    // SharedPreferences factory.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MTalkApplication> create(AppModule module) {
    return new AppModule_ProvideAppFactory(module);
  }
}
