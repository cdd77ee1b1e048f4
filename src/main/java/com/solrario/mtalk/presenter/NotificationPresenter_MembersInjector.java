/*
 * Fills the injected fields of a NotificationPresenter: the base-presenter injector runs first for
 * the inherited members, then the user model is taken from its provider and assigned. The static
 * create method and the constructor build the same object from the same two arguments.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.inject.model.UserModel;
import com.solrario.mtalk.ui.NotificationActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationPresenter_MembersInjector
    implements MembersInjector<NotificationPresenter> {
  private final MembersInjector<BasePresenter<NotificationActivity>> supertypeInjector;
  private final Provider<UserModel> userModelProvider;

  public NotificationPresenter_MembersInjector(
      MembersInjector<BasePresenter<NotificationActivity>> supertypeInjector,
      Provider<UserModel> userModelProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert userModelProvider != null;
    this.userModelProvider = userModelProvider;
  }

  @Override
  public void injectMembers(NotificationPresenter instance) {
    // A null target is rejected with an explicit NullPointerException before any injector or
    // provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.userModel = userModelProvider.get();
  }

  public static MembersInjector<NotificationPresenter> create(
      MembersInjector<BasePresenter<NotificationActivity>> supertypeInjector,
      Provider<UserModel> userModelProvider) {
    return new NotificationPresenter_MembersInjector(supertypeInjector, userModelProvider);
  }
}
