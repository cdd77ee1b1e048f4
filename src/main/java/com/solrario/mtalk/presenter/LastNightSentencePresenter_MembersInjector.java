/*
 * Injects LastNightSentencePresenter's fields when the presenter calls its component's inject
 * method. It runs the base-class injector first, so BasePresenter's members are set, and then
 * takes topicModel and tribeModel from their providers. Instances come from the static create
 * factory or the constructor, which store the three collaborators for every later injectMembers
 * call.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.inject.model.TopicModel;
import com.solrario.mtalk.inject.model.TribeModel;
import com.solrario.mtalk.ui.tab.LastNightSentenceFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LastNightSentencePresenter_MembersInjector
    implements MembersInjector<LastNightSentencePresenter> {
  private final MembersInjector<BasePresenter<LastNightSentenceFragment>> supertypeInjector;
  private final Provider<TopicModel> topicModelProvider;
  private final Provider<TribeModel> tribeModelProvider;

  public LastNightSentencePresenter_MembersInjector(
      MembersInjector<BasePresenter<LastNightSentenceFragment>> supertypeInjector,
      Provider<TopicModel> topicModelProvider,
      Provider<TribeModel> tribeModelProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null provider fails
    // later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert topicModelProvider != null;
    this.topicModelProvider = topicModelProvider;
    assert tribeModelProvider != null;
    this.tribeModelProvider = tribeModelProvider;
  }

  @Override
  public void injectMembers(LastNightSentencePresenter instance) {
    // A null target fails at once with a clear message instead of partway through the assignments.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class is filled before the subclass fields, so BasePresenter's members are set by
    // the time the presenter's own models are.
    supertypeInjector.injectMembers(instance);
    // A new get() happens on every injection, so whether presenters share one model depends on how
    // the provider is bound.
    instance.topicModel = topicModelProvider.get();
    instance.tribeModel = tribeModelProvider.get();
  }

  public static MembersInjector<LastNightSentencePresenter> create(
      MembersInjector<BasePresenter<LastNightSentenceFragment>> supertypeInjector,
      Provider<TopicModel> topicModelProvider,
      Provider<TribeModel> tribeModelProvider) {
    return new LastNightSentencePresenter_MembersInjector(
        supertypeInjector, topicModelProvider, tribeModelProvider);
  }
}
