/*
 * Fills the injected fields of an OpinionPresenter by running the base-presenter injector for
 * inherited members first and then assigning topicModel from its provider. The create method is a
 * static shortcut to the constructor with the same arguments.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.contarct.IPullOpinion;
import com.solrario.mtalk.inject.model.TopicModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OpinionPresenter_MembersInjector
    implements MembersInjector<OpinionPresenter> {
  private final MembersInjector<BasePresenter<IPullOpinion.View>> supertypeInjector;
  private final Provider<TopicModel> topicModelProvider;

  public OpinionPresenter_MembersInjector(
      MembersInjector<BasePresenter<IPullOpinion.View>> supertypeInjector,
      Provider<TopicModel> topicModelProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert topicModelProvider != null;
    this.topicModelProvider = topicModelProvider;
  }

  @Override
  public void injectMembers(OpinionPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members come first, so the base part is filled before the subclass field; the
    // provider is asked once per injectMembers call.
    supertypeInjector.injectMembers(instance);
    instance.topicModel = topicModelProvider.get();
  }

  public static MembersInjector<OpinionPresenter> create(
      MembersInjector<BasePresenter<IPullOpinion.View>> supertypeInjector,
      Provider<TopicModel> topicModelProvider) {
    return new OpinionPresenter_MembersInjector(supertypeInjector, topicModelProvider);
  }
}
