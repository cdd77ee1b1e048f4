/*
 * Supplies UserModel on request: get() resolves an ApiService, an Account and SharedPreferences,
 * in that order, from the three stored providers, and passes them to
 * PresenterModule.provideUserModel. A null result is turned into a NullPointerException, since the
 * binding is not @Nullable. create builds the factory from the module and the three providers.
 */
package com.solrario.mtalk.inject.module;

import android.content.SharedPreferences;

import com.solrario.mtalk.domain.Account;
import com.solrario.mtalk.domain.ApiService;
import com.solrario.mtalk.inject.model.UserModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterModule_ProvideUserModelFactory
    implements Factory<UserModel> {
  private final PresenterModule module;
  private final Provider<ApiService> apiProvider;
  private final Provider<Account> accountProvider;
  private final Provider<SharedPreferences> spProvider;

  public PresenterModule_ProvideUserModelFactory(
      PresenterModule module,
      Provider<ApiService> apiProvider,
      Provider<Account> accountProvider,
      Provider<SharedPreferences> spProvider) {
    // All four checks are Java asserts and run only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert accountProvider != null;
    this.accountProvider = accountProvider;
    assert spProvider != null;
    this.spProvider = spProvider;
  }

  @Override
  public UserModel get() {
    // Argument order must match provideUserModel(api, account, sp); each call yields a new
    // UserModel.
    UserModel provided =
        module.provideUserModel(
            apiProvider.get(), accountProvider.get(), spProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UserModel> create(
      PresenterModule module,
      Provider<ApiService> apiProvider,
      Provider<Account> accountProvider,
      Provider<SharedPreferences> spProvider) {
    return new PresenterModule_ProvideUserModelFactory(
        module, apiProvider, accountProvider, spProvider);
  }
}
