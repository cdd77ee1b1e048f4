/*
 * Supplies TribeModel on request: get() resolves an ApiService and an Account from the providers,
 * lets PresenterModule.provideTribeModel build the model, and throws NullPointerException if that
 * method returns null. create is a static shortcut for the constructor.
 */
package com.solrario.mtalk.inject.module;

import com.solrario.mtalk.domain.Account;
import com.solrario.mtalk.domain.ApiService;
import com.solrario.mtalk.inject.model.TribeModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterModule_ProvideTribeModelFactory
    implements Factory<TribeModel> {
  private final PresenterModule module;
  private final Provider<ApiService> apiProvider;
  private final Provider<Account> accountProvider;

  public PresenterModule_ProvideTribeModelFactory(
      PresenterModule module,
      Provider<ApiService> apiProvider,
      Provider<Account> accountProvider) {
    // Java asserts, active only when assertions are enabled at run time.
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert accountProvider != null;
    this.accountProvider = accountProvider;
  }

  @Override
  public TribeModel get() {
    // Every call runs the module method, so each get() yields a new TribeModel.
    TribeModel provided =
        module.provideTribeModel(apiProvider.get(), accountProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<TribeModel> create(
      PresenterModule module,
      Provider<ApiService> apiProvider,
      Provider<Account> accountProvider) {
    return new PresenterModule_ProvideTribeModelFactory(module, apiProvider, accountProvider);
  }
}
