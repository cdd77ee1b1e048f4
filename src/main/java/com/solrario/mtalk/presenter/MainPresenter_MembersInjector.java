/*
 * Injects MainPresenter's fields when its constructor calls the component's inject method. The
 * base-class injector runs first, and then commonModel, mainManager, userModel and mAccount are
 * each taken from their own provider. The constructor keeps the base injector and the four
 * providers for all later calls, and the static create factory builds an instance from the same
 * five arguments.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.common.MainManager;
import com.solrario.mtalk.domain.Account;
import com.solrario.mtalk.inject.model.CommonModel;
import com.solrario.mtalk.inject.model.UserModel;
import com.solrario.mtalk.ui.tab.MainTabActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPresenter_MembersInjector implements MembersInjector<MainPresenter> {
  /**
   * Fills the fields declared by BasePresenter for the MainTabActivity host.
   */
  private final MembersInjector<BasePresenter<MainTabActivity>> supertypeInjector;
  /**
   * One provider per injected field of MainPresenter; each is asked for a value on every
   * injectMembers call.
   */
  private final Provider<CommonModel> commonModelProvider;
  private final Provider<MainManager> mainManagerProvider;
  private final Provider<UserModel> userModelProvider;
  private final Provider<Account> mAccountProvider;

  public MainPresenter_MembersInjector(
      MembersInjector<BasePresenter<MainTabActivity>> supertypeInjector,
      Provider<CommonModel> commonModelProvider,
      Provider<MainManager> mainManagerProvider,
      Provider<UserModel> userModelProvider,
      Provider<Account> mAccountProvider) {
    // Checked only with assertions enabled; without them a null provider surfaces later, in
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert commonModelProvider != null;
    this.commonModelProvider = commonModelProvider;
    assert mainManagerProvider != null;
    this.mainManagerProvider = mainManagerProvider;
    assert userModelProvider != null;
    this.userModelProvider = userModelProvider;
    assert mAccountProvider != null;
    this.mAccountProvider = mAccountProvider;
  }

  @Override
  public void injectMembers(MainPresenter instance) {
    // Rejects a null presenter before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are set before the four subclass fields.
    supertypeInjector.injectMembers(instance);
    // The fields are assigned in this order; it matters only if a provider's get() depends on
    // another's side effects.
    instance.commonModel = commonModelProvider.get();
    instance.mainManager = mainManagerProvider.get();
    instance.userModel = userModelProvider.get();
    instance.mAccount = mAccountProvider.get();
  }

  /**
   * Takes the same five arguments as the constructor, in the same order.
   */
  public static MembersInjector<MainPresenter> create(
      MembersInjector<BasePresenter<MainTabActivity>> supertypeInjector,
      Provider<CommonModel> commonModelProvider,
      Provider<MainManager> mainManagerProvider,
      Provider<UserModel> userModelProvider,
      Provider<Account> mAccountProvider) {
    return new MainPresenter_MembersInjector(
        supertypeInjector,
        commonModelProvider,
        mainManagerProvider,
        userModelProvider,
        mAccountProvider);
  }
}
