/*
 * Injects a TribeStopPresenter. supertypeInjector fills BasePresenter's fields first, then
 * topicModel is set from its Provider's get(). The static create factory builds the same object as
 * the constructor.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.inject.model.TopicModel;
import com.solrario.mtalk.ui.tribe.TribeStopActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TribeStopPresenter_MembersInjector
    implements MembersInjector<TribeStopPresenter> {
  private final MembersInjector<BasePresenter<TribeStopActivity>> supertypeInjector;
  private final Provider<TopicModel> topicModelProvider;

  public TribeStopPresenter_MembersInjector(
      MembersInjector<BasePresenter<TribeStopActivity>> supertypeInjector,
      Provider<TopicModel> topicModelProvider) {
    // These asserts check only when assertions are enabled. Otherwise a null supertypeInjector
    // surfaces as a NullPointerException when injectMembers runs.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert topicModelProvider != null;
    this.topicModelProvider = topicModelProvider;
  }

  @Override
  public void injectMembers(TribeStopPresenter instance) {
    // A null target is rejected up front with a message, whatever the assertion settings.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are set before topicModel.
    supertypeInjector.injectMembers(instance);
    instance.topicModel = topicModelProvider.get();
  }

  public static MembersInjector<TribeStopPresenter> create(
      MembersInjector<BasePresenter<TribeStopActivity>> supertypeInjector,
      Provider<TopicModel> topicModelProvider) {
    return new TribeStopPresenter_MembersInjector(supertypeInjector, topicModelProvider);
  }
}
