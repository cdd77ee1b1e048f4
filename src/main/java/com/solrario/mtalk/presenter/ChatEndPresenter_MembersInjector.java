/*
 * Dagger members injector for the chat-end presenter: it runs the base presenter's injector and
 * then sets tribeModel from its provider.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.inject.model.TribeModel;
import com.solrario.mtalk.view.dialog.ChatEndOverDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatEndPresenter_MembersInjector implements MembersInjector<ChatEndPresenter> {
  private final MembersInjector<BasePresenter<ChatEndOverDialog>> supertypeInjector;
  private final Provider<TribeModel> tribeModelProvider;

  public ChatEndPresenter_MembersInjector(
      MembersInjector<BasePresenter<ChatEndOverDialog>> supertypeInjector,
      Provider<TribeModel> tribeModelProvider) {
    // The asserts only check when assertions are enabled; otherwise a null provider fails later,
    // inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert tribeModelProvider != null;
    this.tribeModelProvider = tribeModelProvider;
  }

  @Override
  public void injectMembers(ChatEndPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    // The provider is asked again on each injection, so its binding decides whether the model is
    // shared.
    instance.tribeModel = tribeModelProvider.get();
  }

  public static MembersInjector<ChatEndPresenter> create(
      MembersInjector<BasePresenter<ChatEndOverDialog>> supertypeInjector,
      Provider<TribeModel> tribeModelProvider) {
    return new ChatEndPresenter_MembersInjector(supertypeInjector, tribeModelProvider);
  }
}
