/*
 * Supplies CommonModel on request: get() resolves an ApiService and an Account through the stored
 * providers, hands them to PresenterModule.provideCommonModel, and throws NullPointerException if
 * the module returns null. The static create method builds the factory from the same three
 * arguments.
 */
package com.solrario.mtalk.inject.module;

import com.solrario.mtalk.domain.Account;
import com.solrario.mtalk.domain.ApiService;
import com.solrario.mtalk.inject.model.CommonModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterModule_ProvideCommonModelFactory implements Factory<CommonModel> {
  private final PresenterModule module;
  private final Provider<ApiService> apiProvider;
  private final Provider<Account> accountProvider;

  public PresenterModule_ProvideCommonModelFactory(
      PresenterModule module,
      Provider<ApiService> apiProvider,
      Provider<Account> accountProvider) {
    // The constructor's null checks are Java asserts, so they are skipped unless assertions are
    // enabled.
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert accountProvider != null;
    this.accountProvider = accountProvider;
  }

  @Override
  public CommonModel get() {
    // Each call constructs a new CommonModel.
    CommonModel provided = module.provideCommonModel(apiProvider.get(), accountProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CommonModel> create(
      PresenterModule module,
      Provider<ApiService> apiProvider,
      Provider<Account> accountProvider) {
    return new PresenterModule_ProvideCommonModelFactory(module, apiProvider, accountProvider);
  }
}
