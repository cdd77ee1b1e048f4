/*
 * Adapts AppModule.provideMainManager() to a Dagger Factory: each get() calls the module method
 * again, so the single instance comes only from the ScopedProvider that wraps this factory in
 * DaggerAppComponent.
 */
package com.solrario.mtalk.inject.module;

import com.solrario.mtalk.common.MainManager;

import dagger.internal.Factory;

public final class AppModule_ProvideMainManagerFactory implements Factory<MainManager> {
  private final AppModule module;

  public AppModule_ProvideMainManagerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MainManager get() {
    MainManager provided = module.provideMainManager();
    // A null from the module fails here at once, rather than reaching the caller of
    // getMainManager().
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MainManager> create(AppModule module) {
    return new AppModule_ProvideMainManagerFactory(module);
  }
}
