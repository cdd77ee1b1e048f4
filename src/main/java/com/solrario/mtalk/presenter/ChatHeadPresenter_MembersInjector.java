/*
 * Sets the two model fields of a ChatHeadPresenter from their providers, after the injector for
 * BasePresenter<ChatHeadView> has handled the superclass. The static create method wires the three
 * dependencies into a new injector.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.inject.model.CommonModel;
import com.solrario.mtalk.inject.model.TopicModel;
import com.solrario.mtalk.view.ChatHeadView;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of ChatHeadPresenter. Supertype members are injected first, then
 * mTopicModel and commonModel.
 */
public final class ChatHeadPresenter_MembersInjector implements MembersInjector<ChatHeadPresenter> {
  private final MembersInjector<BasePresenter<ChatHeadView>> supertypeInjector;
  private final Provider<TopicModel> mTopicModelProvider;
  private final Provider<CommonModel> commonModelProvider;

  public ChatHeadPresenter_MembersInjector(
      MembersInjector<BasePresenter<ChatHeadView>> supertypeInjector,
      Provider<TopicModel> mTopicModelProvider,
      Provider<CommonModel> commonModelProvider) {
    // These null checks run only when the JVM has assertions enabled. Otherwise each argument is
    // stored as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mTopicModelProvider != null;
    this.mTopicModelProvider = mTopicModelProvider;
    assert commonModelProvider != null;
    this.commonModelProvider = commonModelProvider;
  }

  @Override
  public void injectMembers(ChatHeadPresenter instance) {
    // A null presenter fails at once with a NullPointerException, before any provider is asked for
    // a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection asks the providers again, so whether presenters share one model instance
    // depends on how those providers are bound.
    instance.mTopicModel = mTopicModelProvider.get();
    instance.commonModel = commonModelProvider.get();
  }

  public static MembersInjector<ChatHeadPresenter> create(
      MembersInjector<BasePresenter<ChatHeadView>> supertypeInjector,
      Provider<TopicModel> mTopicModelProvider,
      Provider<CommonModel> commonModelProvider) {
    return new ChatHeadPresenter_MembersInjector(
        supertypeInjector, mTopicModelProvider, commonModelProvider);
  }
}
