/*
 * Dagger members injector for MessageCenterPresenter. It runs the BasePresenter supertype injector
 * and then assigns userModel from its provider. The static create method is a plain factory over
 * the constructor.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.inject.model.UserModel;
import com.solrario.mtalk.ui.MessageCenterActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageCenterPresenter_MembersInjector
    implements MembersInjector<MessageCenterPresenter> {
  private final MembersInjector<BasePresenter<MessageCenterActivity>> supertypeInjector;
  private final Provider<UserModel> userModelProvider;

  public MessageCenterPresenter_MembersInjector(
      MembersInjector<BasePresenter<MessageCenterActivity>> supertypeInjector,
      Provider<UserModel> userModelProvider) {
    // These null checks apply only when Java assertions are enabled; otherwise a null provider is
    // kept and fails when first used.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert userModelProvider != null;
    this.userModelProvider = userModelProvider;
  }

  @Override
  public void injectMembers(MessageCenterPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class members are injected first, so the subclass field is set after the
    // supertype's state.
    supertypeInjector.injectMembers(instance);
    // The provider is queried on every injection, so each presenter gets the value it supplies at
    // that moment.
    instance.userModel = userModelProvider.get();
  }

  public static MembersInjector<MessageCenterPresenter> create(
      MembersInjector<BasePresenter<MessageCenterActivity>> supertypeInjector,
      Provider<UserModel> userModelProvider) {
    return new MessageCenterPresenter_MembersInjector(supertypeInjector, userModelProvider);
  }
}
