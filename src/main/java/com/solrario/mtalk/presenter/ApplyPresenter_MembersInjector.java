/*
 * Dagger members injector for the apply presenter: it runs the base presenter's injector, then
 * sets userModel and sp from their providers, in that order.
 */
package com.solrario.mtalk.presenter;

import android.content.SharedPreferences;

import com.solrario.mtalk.inject.model.UserModel;
import com.solrario.mtalk.ui.ApplyActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplyPresenter_MembersInjector implements MembersInjector<ApplyPresenter> {
  private final MembersInjector<BasePresenter<ApplyActivity>> supertypeInjector;
  private final Provider<UserModel> userModelProvider;
  private final Provider<SharedPreferences> spProvider;

  public ApplyPresenter_MembersInjector(
      MembersInjector<BasePresenter<ApplyActivity>> supertypeInjector,
      Provider<UserModel> userModelProvider,
      Provider<SharedPreferences> spProvider) {
    // The asserts only check when assertions are enabled; a null provider would otherwise fail
    // later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert userModelProvider != null;
    this.userModelProvider = userModelProvider;
    assert spProvider != null;
    this.spProvider = spProvider;
  }

  @Override
  public void injectMembers(ApplyPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected before the subclass fields.
    supertypeInjector.injectMembers(instance);
    // Each injection asks the providers again, so their bindings decide whether values are shared.
    instance.userModel = userModelProvider.get();
    instance.sp = spProvider.get();
  }

  /**
   * Static factory that does the same as the constructor, for the generated component to call.
   */
  public static MembersInjector<ApplyPresenter> create(
      MembersInjector<BasePresenter<ApplyActivity>> supertypeInjector,
      Provider<UserModel> userModelProvider,
      Provider<SharedPreferences> spProvider) {
    return new ApplyPresenter_MembersInjector(supertypeInjector, userModelProvider, spProvider);
  }
}
