/*
 * Builds TopicModel instances for dependency injection. Each get() call pulls an ApiService and an
 * Account from the providers and passes them to the constructor. It then runs the members injector
 * on the new object before returning it. The three collaborators are fixed at construction and
 * shared by every later call.
 */
package com.solrario.mtalk.inject.model;

import com.solrario.mtalk.domain.Account;
import com.solrario.mtalk.domain.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TopicModel_Factory implements Factory<TopicModel> {
  private final MembersInjector<TopicModel> membersInjector;

  private final Provider<ApiService> apiProvider;

  private final Provider<Account> accountProvider;

  public TopicModel_Factory(
      MembersInjector<TopicModel> membersInjector,
      Provider<ApiService> apiProvider,
      Provider<Account> accountProvider) {
    // These null checks run only when the JVM has assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert accountProvider != null;
    this.accountProvider = accountProvider;
  }

  @Override
  public TopicModel get() {
    TopicModel instance = new TopicModel(apiProvider.get(), accountProvider.get());
    // Member injection runs after the constructor, so injected fields are not yet set while the
    // constructor body executes.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<TopicModel> create(
      MembersInjector<TopicModel> membersInjector,
      Provider<ApiService> apiProvider,
      Provider<Account> accountProvider) {
    return new TopicModel_Factory(membersInjector, apiProvider, accountProvider);
  }
}
