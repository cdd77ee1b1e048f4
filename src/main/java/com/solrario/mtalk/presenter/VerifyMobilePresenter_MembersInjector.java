/*
 * Fills the `@Inject` fields of `VerifyMobilePresenter`. On each `injectMembers` call, the
 * `BasePresenter` injector runs first, and then `commonModel`, `userModel`, `account` and `sp` are
 * set from their own Providers. The providers are kept for the injector's lifetime, and `create`
 * is a static shortcut for the constructor.
 */
package com.solrario.mtalk.presenter;

import android.content.SharedPreferences;

import com.solrario.mtalk.domain.Account;
import com.solrario.mtalk.inject.model.CommonModel;
import com.solrario.mtalk.inject.model.UserModel;
import com.solrario.mtalk.ui.VerifyMobileActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerifyMobilePresenter_MembersInjector implements MembersInjector<VerifyMobilePresenter> {
  private final MembersInjector<BasePresenter<VerifyMobileActivity>> supertypeInjector;
  private final Provider<CommonModel> commonModelProvider;
  private final Provider<UserModel> userModelProvider;
  private final Provider<Account> accountProvider;
  private final Provider<SharedPreferences> spProvider;

  public VerifyMobilePresenter_MembersInjector(
      MembersInjector<BasePresenter<VerifyMobileActivity>> supertypeInjector,
      Provider<CommonModel> commonModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<Account> accountProvider,
      Provider<SharedPreferences> spProvider) {  
    // These asserts take effect only when assertions are enabled; otherwise a null provider shows
    // up later, at injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert commonModelProvider != null;
    this.commonModelProvider = commonModelProvider;  
    assert userModelProvider != null;
    this.userModelProvider = userModelProvider;  
    assert accountProvider != null;
    this.accountProvider = accountProvider;  
    assert spProvider != null;
    this.spProvider = spProvider;  
  }

  @Override
  public void injectMembers(VerifyMobilePresenter instance) {  
    // A null target fails immediately, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // The supertype injector runs first, so the `BasePresenter` state is ready before the subclass
    // fields are set.
    supertypeInjector.injectMembers(instance);
    // Each `get` asks its provider anew, and whether the object is shared depends on the
    // provider's binding.
    instance.commonModel = commonModelProvider.get();  
    instance.userModel = userModelProvider.get();  
    instance.account = accountProvider.get();  
    instance.sp = spProvider.get();  
  }

  public static MembersInjector<VerifyMobilePresenter> create(
      MembersInjector<BasePresenter<VerifyMobileActivity>> supertypeInjector,
      Provider<CommonModel> commonModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<Account> accountProvider,
      Provider<SharedPreferences> spProvider) {  
      return new VerifyMobilePresenter_MembersInjector(
          supertypeInjector, commonModelProvider, userModelProvider, accountProvider, spProvider);
  }
}
