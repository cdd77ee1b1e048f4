/*
 * Fills the three injected fields of a TopicDetailPresenter. The constructor stores the
 * base-presenter injector and one provider per field; injectMembers runs the base injector first,
 * then assigns commonModel, topicModel and mainManager from their providers in that order. The
 * static create method forwards its four arguments to the constructor unchanged.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.common.MainManager;
import com.solrario.mtalk.inject.model.CommonModel;
import com.solrario.mtalk.inject.model.TopicModel;
import com.solrario.mtalk.ui.TopicDetailActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopicDetailPresenter_MembersInjector
    implements MembersInjector<TopicDetailPresenter> {
  private final MembersInjector<BasePresenter<TopicDetailActivity>> supertypeInjector;
  private final Provider<CommonModel> commonModelProvider;
  private final Provider<TopicModel> topicModelProvider;
  private final Provider<MainManager> mainManagerProvider;

  public TopicDetailPresenter_MembersInjector(
      MembersInjector<BasePresenter<TopicDetailActivity>> supertypeInjector,
      Provider<CommonModel> commonModelProvider,
      Provider<TopicModel> topicModelProvider,
      Provider<MainManager> mainManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert commonModelProvider != null;
    this.commonModelProvider = commonModelProvider;
    assert topicModelProvider != null;
    this.topicModelProvider = topicModelProvider;
    assert mainManagerProvider != null;
    this.mainManagerProvider = mainManagerProvider;
  }

  @Override
  public void injectMembers(TopicDetailPresenter instance) {
    // A null target throws NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited BasePresenter members are filled before the subclass fields; each provider's get
    // runs once per injection, so the presenter receives whatever instance each binding supplies
    // at that moment.
    supertypeInjector.injectMembers(instance);
    instance.commonModel = commonModelProvider.get();
    instance.topicModel = topicModelProvider.get();
    instance.mainManager = mainManagerProvider.get();
  }

  public static MembersInjector<TopicDetailPresenter> create(
      MembersInjector<BasePresenter<TopicDetailActivity>> supertypeInjector,
      Provider<CommonModel> commonModelProvider,
      Provider<TopicModel> topicModelProvider,
      Provider<MainManager> mainManagerProvider) {
    return new TopicDetailPresenter_MembersInjector(supertypeInjector,
        commonModelProvider, topicModelProvider, mainManagerProvider);
  }
}
