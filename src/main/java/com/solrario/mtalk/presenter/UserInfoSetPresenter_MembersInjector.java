/*
 * Fills the `@Inject` fields of `UserInfoSetPresenter`. On each `injectMembers` call, the
 * `BasePresenter` injector runs first, and then `ossUploader`, `userModel`, `account` and `sp` are
 * set from their own Providers. The providers are held for the injector's lifetime, and `create`
 * builds an injector exactly as the constructor does.
 */
package com.solrario.mtalk.presenter;

import android.content.SharedPreferences;

import com.solrario.mtalk.common.OSSUploader;
import com.solrario.mtalk.domain.Account;
import com.solrario.mtalk.inject.model.UserModel;
import com.solrario.mtalk.ui.UserInfoSetActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserInfoSetPresenter_MembersInjector implements MembersInjector<UserInfoSetPresenter> {
  private final MembersInjector<BasePresenter<UserInfoSetActivity>> supertypeInjector;
  private final Provider<OSSUploader> ossUploaderProvider;
  private final Provider<UserModel> userModelProvider;
  private final Provider<Account> accountProvider;
  private final Provider<SharedPreferences> spProvider;

  public UserInfoSetPresenter_MembersInjector(
      MembersInjector<BasePresenter<UserInfoSetActivity>> supertypeInjector,
      Provider<OSSUploader> ossUploaderProvider,
      Provider<UserModel> userModelProvider,
      Provider<Account> accountProvider,
      Provider<SharedPreferences> spProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null provider would surface
    // later, at injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert ossUploaderProvider != null;
    this.ossUploaderProvider = ossUploaderProvider;  
    assert userModelProvider != null;
    this.userModelProvider = userModelProvider;  
    assert accountProvider != null;
    this.accountProvider = accountProvider;  
    assert spProvider != null;
    this.spProvider = spProvider;  
  }

  @Override
  public void injectMembers(UserInfoSetPresenter instance) {  
    // A null target fails at once, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // The base-class fields go first, so the `BasePresenter` part is complete before the subclass
    // fields are set.
    supertypeInjector.injectMembers(instance);
    // Each `get` asks its provider anew, and whether the object is shared or fresh depends on that
    // provider's binding.
    instance.ossUploader = ossUploaderProvider.get();  
    instance.userModel = userModelProvider.get();  
    instance.account = accountProvider.get();  
    instance.sp = spProvider.get();  
  }

  public static MembersInjector<UserInfoSetPresenter> create(
      MembersInjector<BasePresenter<UserInfoSetActivity>> supertypeInjector,
      Provider<OSSUploader> ossUploaderProvider,
      Provider<UserModel> userModelProvider,
      Provider<Account> accountProvider,
      Provider<SharedPreferences> spProvider) {  
      return new UserInfoSetPresenter_MembersInjector(
          supertypeInjector, ossUploaderProvider, userModelProvider, accountProvider, spProvider);
  }
}
