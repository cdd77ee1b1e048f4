/*
 * Fills the topicModel field of a ChooseTopicPresenter from a provider. First the injector for
 * BasePresenter<IPullList.View<Topic>> fills the superclass members. create builds the injector
 * from those two dependencies.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.contarct.IPullList;
import com.solrario.mtalk.domain.pojo.Topic;
import com.solrario.mtalk.inject.model.TopicModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseTopicPresenter_MembersInjector implements MembersInjector<ChooseTopicPresenter> {
  private final MembersInjector<BasePresenter<IPullList.View<Topic>>> supertypeInjector;
  private final Provider<TopicModel> topicModelProvider;

  public ChooseTopicPresenter_MembersInjector(
      MembersInjector<BasePresenter<IPullList.View<Topic>>> supertypeInjector,
      Provider<TopicModel> topicModelProvider) {
    // These null checks take effect only when assertions are enabled, so with them off the fields
    // may hold whatever was passed.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert topicModelProvider != null;
    this.topicModelProvider = topicModelProvider;
  }

  @Override
  public void injectMembers(ChooseTopicPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass members are set before the subclass field. A null instance has already been
    // rejected above, before either step runs.
    supertypeInjector.injectMembers(instance);
    instance.topicModel = topicModelProvider.get();
  }

  public static MembersInjector<ChooseTopicPresenter> create(
      MembersInjector<BasePresenter<IPullList.View<Topic>>> supertypeInjector,
      Provider<TopicModel> topicModelProvider) {
    return new ChooseTopicPresenter_MembersInjector(supertypeInjector, topicModelProvider);
  }
}
