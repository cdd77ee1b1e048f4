/*
 * Bridges AppModule.providesAccount to Dagger: get() pulls SharedPreferences from spProvider, lets
 * the module restore or create the Account, and throws NullPointerException rather than return
 * null.
 */
package com.solrario.mtalk.inject.module;

import android.content.SharedPreferences;

import com.solrario.mtalk.domain.Account;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvidesAccountFactory implements Factory<Account> {
  private final AppModule module;
  private final Provider<SharedPreferences> spProvider;

  public AppModule_ProvidesAccountFactory(
      AppModule module, Provider<SharedPreferences> spProvider) {
    assert module != null;
    this.module = module;
    assert spProvider != null;
    this.spProvider = spProvider;
  }

  @Override
  public Account get() {
    // Each call runs providesAccount again, so preferences and the local database are read anew.
    Account provided = module.providesAccount(spProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Account> create(
      AppModule module, Provider<SharedPreferences> spProvider) {
    return new AppModule_ProvidesAccountFactory(module, spProvider);
  }
}
