/*
 * Injects MeetingRecordPresenter's single userModel field. The constructor stores the base-class
 * injector and the UserModel provider. injectMembers rejects null, fills BasePresenter's members,
 * and then assigns userModel from a fresh provider call. The static create factory wraps the
 * constructor with the same two arguments.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.contarct.ILoadData;
import com.solrario.mtalk.inject.model.UserModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeetingRecordPresenter_MembersInjector
    implements MembersInjector<MeetingRecordPresenter> {
  private final MembersInjector<BasePresenter<ILoadData.View>> supertypeInjector;
  private final Provider<UserModel> userModelProvider;

  public MeetingRecordPresenter_MembersInjector(
      MembersInjector<BasePresenter<ILoadData.View>> supertypeInjector,
      Provider<UserModel> userModelProvider) {
    // Active only with assertions enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert userModelProvider != null;
    this.userModelProvider = userModelProvider;
  }

  @Override
  public void injectMembers(MeetingRecordPresenter instance) {
    // A null target fails before the base injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class is filled first, then the subclass field.
    supertypeInjector.injectMembers(instance);
    instance.userModel = userModelProvider.get();
  }

  public static MembersInjector<MeetingRecordPresenter> create(
      MembersInjector<BasePresenter<ILoadData.View>> supertypeInjector,
      Provider<UserModel> userModelProvider) {
    return new MeetingRecordPresenter_MembersInjector(supertypeInjector, userModelProvider);
  }
}
