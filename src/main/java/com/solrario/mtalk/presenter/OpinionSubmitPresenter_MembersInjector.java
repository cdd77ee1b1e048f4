/*
 * Fills the injected fields of an OpinionSubmitPresenter: the supertype injector handles members
 * declared on BasePresenter, then topicModel is read from its provider. The constructor keeps both
 * collaborators in final fields, and the static create method only forwards to it.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.inject.model.TopicModel;
import com.solrario.mtalk.ui.opinion.OpinionSubmitActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OpinionSubmitPresenter_MembersInjector
    implements MembersInjector<OpinionSubmitPresenter> {
  private final MembersInjector<BasePresenter<OpinionSubmitActivity>> supertypeInjector;
  private final Provider<TopicModel> topicModelProvider;

  public OpinionSubmitPresenter_MembersInjector(
      MembersInjector<BasePresenter<OpinionSubmitActivity>> supertypeInjector,
      Provider<TopicModel> topicModelProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert topicModelProvider != null;
    this.topicModelProvider = topicModelProvider;
  }

  @Override
  public void injectMembers(OpinionSubmitPresenter instance) {
    // Null targets fail fast with a NullPointerException, so neither the injector nor the provider
    // is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is queried on every injectMembers call, so whether presenters share one model
    // depends on how the provider is bound.
    instance.topicModel = topicModelProvider.get();
  }

  public static MembersInjector<OpinionSubmitPresenter> create(
      MembersInjector<BasePresenter<OpinionSubmitActivity>> supertypeInjector,
      Provider<TopicModel> topicModelProvider) {
    return new OpinionSubmitPresenter_MembersInjector(supertypeInjector, topicModelProvider);
  }
}
