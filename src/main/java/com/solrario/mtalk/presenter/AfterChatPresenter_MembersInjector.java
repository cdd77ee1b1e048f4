/*
 * Dagger members injector for the after-chat presenter: it runs the base presenter's injector
 * first and then sets tribeModel from its provider.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.inject.model.TribeModel;
import com.solrario.mtalk.ui.AfterChatActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AfterChatPresenter_MembersInjector implements MembersInjector<AfterChatPresenter> {
  private final MembersInjector<BasePresenter<AfterChatActivity>> supertypeInjector;
  private final Provider<TribeModel> tribeModelProvider;

  public AfterChatPresenter_MembersInjector(
      MembersInjector<BasePresenter<AfterChatActivity>> supertypeInjector,
      Provider<TribeModel> tribeModelProvider) {
    // These asserts only check when assertions are enabled; otherwise a null provider fails later,
    // inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert tribeModelProvider != null;
    this.tribeModelProvider = tribeModelProvider;
  }

  @Override
  public void injectMembers(AfterChatPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype goes first so base-class members are set before this class's own field.
    supertypeInjector.injectMembers(instance);
    // The provider is asked again on each injection, so its binding decides whether instances are
    // shared.
    instance.tribeModel = tribeModelProvider.get();
  }

  public static MembersInjector<AfterChatPresenter> create(
      MembersInjector<BasePresenter<AfterChatActivity>> supertypeInjector,
      Provider<TribeModel> tribeModelProvider) {
    return new AfterChatPresenter_MembersInjector(supertypeInjector, tribeModelProvider);
  }
}
