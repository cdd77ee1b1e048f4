/*
 * Dagger members injector for the at-user presenter: it runs the base presenter's injector first,
 * then sets topicModel from its provider.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.inject.model.TopicModel;
import com.solrario.mtalk.ui.AtUserActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AtUserPresenter_MembersInjector implements MembersInjector<AtUserPresenter> {
  private final MembersInjector<BasePresenter<AtUserActivity>> supertypeInjector;
  private final Provider<TopicModel> topicModelProvider;

  public AtUserPresenter_MembersInjector(
      MembersInjector<BasePresenter<AtUserActivity>> supertypeInjector,
      Provider<TopicModel> topicModelProvider) {
    // The asserts only check when assertions are enabled; otherwise a null provider fails later,
    // inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert topicModelProvider != null;
    this.topicModelProvider = topicModelProvider;
  }

  @Override
  public void injectMembers(AtUserPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first so inherited members are set before this class's field.
    supertypeInjector.injectMembers(instance);
    // The provider is asked again on each injection, so its binding decides sharing.
    instance.topicModel = topicModelProvider.get();
  }

  public static MembersInjector<AtUserPresenter> create(
      MembersInjector<BasePresenter<AtUserActivity>> supertypeInjector,
      Provider<TopicModel> topicModelProvider) {
    return new AtUserPresenter_MembersInjector(supertypeInjector, topicModelProvider);
  }
}
