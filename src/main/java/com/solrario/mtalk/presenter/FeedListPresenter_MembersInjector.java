/*
 * Sets the mCommonModel field of a FeedListPresenter from its provider, after the injector for
 * BasePresenter<FeedListActivity> has handled the superclass members. create is the static factory
 * that takes those two dependencies.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.inject.model.CommonModel;
import com.solrario.mtalk.ui.FeedListActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedListPresenter_MembersInjector implements MembersInjector<FeedListPresenter> {
  private final MembersInjector<BasePresenter<FeedListActivity>> supertypeInjector;
  private final Provider<CommonModel> mCommonModelProvider;

  public FeedListPresenter_MembersInjector(
      MembersInjector<BasePresenter<FeedListActivity>> supertypeInjector,
      Provider<CommonModel> mCommonModelProvider) {
    // These asserts check for null only when assertions are enabled. Otherwise the arguments are
    // stored unchecked.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mCommonModelProvider != null;
    this.mCommonModelProvider = mCommonModelProvider;
  }

  @Override
  public void injectMembers(FeedListPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base members are injected before mCommonModel. A null instance has already been rejected
    // with a NullPointerException.
    supertypeInjector.injectMembers(instance);
    instance.mCommonModel = mCommonModelProvider.get();
  }

  public static MembersInjector<FeedListPresenter> create(
      MembersInjector<BasePresenter<FeedListActivity>> supertypeInjector,
      Provider<CommonModel> mCommonModelProvider) {
    return new FeedListPresenter_MembersInjector(supertypeInjector, mCommonModelProvider);
  }
}
