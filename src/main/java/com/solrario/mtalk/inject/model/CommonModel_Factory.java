/*
 * Dagger factory that builds a CommonModel from ApiService and Account providers and then runs
 * member injection on the new instance.
 */
package com.solrario.mtalk.inject.model;

import com.solrario.mtalk.domain.Account;
import com.solrario.mtalk.domain.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonModel_Factory implements Factory<CommonModel> {
  private final MembersInjector<CommonModel> membersInjector;
  private final Provider<ApiService> apiProvider;
  private final Provider<Account> accountProvider;
  
  public CommonModel_Factory(MembersInjector<CommonModel> membersInjector, Provider<ApiService> apiProvider, Provider<Account> accountProvider) {  
    // These asserts check for null only when JVM assertions are enabled; otherwise a null provider
    // fails later, inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert accountProvider != null;
    this.accountProvider = accountProvider;
  }
  
  @Override
  public CommonModel get() {  
    // Each call builds a new instance with fresh values from both providers. Member injection runs
    // after the constructor has finished.
    CommonModel instance = new CommonModel(apiProvider.get(), accountProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that does nothing beyond calling the constructor with the same three
   * arguments.
   */
  public static Factory<CommonModel> create(MembersInjector<CommonModel> membersInjector, Provider<ApiService> apiProvider, Provider<Account> accountProvider) {
      return new CommonModel_Factory(membersInjector, apiProvider, accountProvider);
  }
}
