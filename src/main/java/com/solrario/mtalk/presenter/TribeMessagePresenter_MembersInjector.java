/*
 * Sets the single @Inject field of a TribeMessagePresenter. The BasePresenter injector runs first,
 * then tribeModel is taken from its Provider. The static create factory builds the same object as
 * the constructor.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.inject.model.TribeModel;
import com.solrario.mtalk.ui.tribe.TribeMessageActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TribeMessagePresenter_MembersInjector
    implements MembersInjector<TribeMessagePresenter> {
  private final MembersInjector<BasePresenter<TribeMessageActivity>> supertypeInjector;
  private final Provider<TribeModel> tribeModelProvider;

  public TribeMessagePresenter_MembersInjector(
      MembersInjector<BasePresenter<TribeMessageActivity>> supertypeInjector,
      Provider<TribeModel> tribeModelProvider) {
    // These asserts check only when assertions are enabled. Otherwise a null supertypeInjector
    // shows up later as a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert tribeModelProvider != null;
    this.tribeModelProvider = tribeModelProvider;
  }

  @Override
  public void injectMembers(TribeMessagePresenter instance) {
    // A null target always throws here, before either the supertype injector or the provider is
    // used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.tribeModel = tribeModelProvider.get();
  }

  public static MembersInjector<TribeMessagePresenter> create(
      MembersInjector<BasePresenter<TribeMessageActivity>> supertypeInjector,
      Provider<TribeModel> tribeModelProvider) {
    return new TribeMessagePresenter_MembersInjector(supertypeInjector, tribeModelProvider);
  }
}
