/*
 * Dagger members injector for MeetingVersePresenter. It first runs the injector for the
 * BasePresenter supertype, then fills the userModel field from a provider. The static create
 * method only wraps the constructor.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.contarct.ILoadData;
import com.solrario.mtalk.inject.model.UserModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeetingVersePresenter_MembersInjector
    implements MembersInjector<MeetingVersePresenter> {
  private final MembersInjector<BasePresenter<ILoadData.View>> supertypeInjector;
  private final Provider<UserModel> userModelProvider;

  public MeetingVersePresenter_MembersInjector(
      MembersInjector<BasePresenter<ILoadData.View>> supertypeInjector,
      Provider<UserModel> userModelProvider) {
    // These asserts check only when Java assertions are enabled; otherwise a null argument is
    // stored and fails later, on use.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert userModelProvider != null;
    this.userModelProvider = userModelProvider;
  }

  @Override
  public void injectMembers(MeetingVersePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype fields are injected before the subclass field, so the base-class state is in
    // place first.
    supertypeInjector.injectMembers(instance);
    // get runs once per injection, so each instance receives whatever the provider yields at that
    // moment.
    instance.userModel = userModelProvider.get();
  }

  public static MembersInjector<MeetingVersePresenter> create(
      MembersInjector<BasePresenter<ILoadData.View>> supertypeInjector,
      Provider<UserModel> userModelProvider) {
    return new MeetingVersePresenter_MembersInjector(supertypeInjector, userModelProvider);
  }
}
