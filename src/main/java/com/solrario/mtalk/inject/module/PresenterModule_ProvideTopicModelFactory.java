/*
 * Supplies TopicModel on request: get() asks apiProvider and accountProvider for their values,
 * passes them to PresenterModule.provideTopicModel, and refuses a null return by throwing
 * NullPointerException. create wraps the same three arguments in a new factory.
 */
package com.solrario.mtalk.inject.module;

import com.solrario.mtalk.domain.Account;
import com.solrario.mtalk.domain.ApiService;
import com.solrario.mtalk.inject.model.TopicModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterModule_ProvideTopicModelFactory implements Factory<TopicModel> {
  private final PresenterModule module;
  private final Provider<ApiService> apiProvider;
  private final Provider<Account> accountProvider;

  public PresenterModule_ProvideTopicModelFactory(
      PresenterModule module,
      Provider<ApiService> apiProvider,
      Provider<Account> accountProvider) {
    // These checks run only with Java assertions enabled, so a null argument may otherwise go
    // unnoticed until get().
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert accountProvider != null;
    this.accountProvider = accountProvider;
  }

  @Override
  public TopicModel get() {
    // The module method calls new each time, so every get() yields a fresh TopicModel.
    TopicModel provided = module.provideTopicModel(apiProvider.get(), accountProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<TopicModel> create(
      PresenterModule module,
      Provider<ApiService> apiProvider,
      Provider<Account> accountProvider) {
    return new PresenterModule_ProvideTopicModelFactory(module, apiProvider, accountProvider);
  }
}
