/*
 * Fills the @Inject fields of a TribeInfoPresenter. The superclass injector fills BasePresenter's
 * members first, then topicModel and mainManager are each taken from their Provider's get(). The
 * static create factory builds the same object as the constructor.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.common.MainManager;
import com.solrario.mtalk.inject.model.TopicModel;
import com.solrario.mtalk.ui.tribe.TribeInfoActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TribeInfoPresenter_MembersInjector
    implements MembersInjector<TribeInfoPresenter> {
  private final MembersInjector<BasePresenter<TribeInfoActivity>> supertypeInjector;
  private final Provider<TopicModel> topicModelProvider;
  private final Provider<MainManager> mainManagerProvider;

  public TribeInfoPresenter_MembersInjector(
      MembersInjector<BasePresenter<TribeInfoActivity>> supertypeInjector,
      Provider<TopicModel> topicModelProvider,
      Provider<MainManager> mainManagerProvider) {
    // These asserts check only when assertions are enabled. With assertions off, a null
    // supertypeInjector surfaces as a NullPointerException when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert topicModelProvider != null;
    this.topicModelProvider = topicModelProvider;
    assert mainManagerProvider != null;
    this.mainManagerProvider = mainManagerProvider;
  }

  @Override
  public void injectMembers(TribeInfoPresenter instance) {
    // A null target always throws here, whatever the assertion settings, before any provider is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before this class's own two fields.
    supertypeInjector.injectMembers(instance);
    instance.topicModel = topicModelProvider.get();
    instance.mainManager = mainManagerProvider.get();
  }

  public static MembersInjector<TribeInfoPresenter> create(
      MembersInjector<BasePresenter<TribeInfoActivity>> supertypeInjector,
      Provider<TopicModel> topicModelProvider,
      Provider<MainManager> mainManagerProvider) {
    return new TribeInfoPresenter_MembersInjector(
        supertypeInjector, topicModelProvider, mainManagerProvider);
  }
}
