/*
 * Fills the injected fields of a FeedbackPresenter. It holds one injector for the BasePresenter
 * supertype and one provider per field. Each injectMembers call first runs the supertype injector,
 * then sets commonModel and userModel from a fresh get() on their providers.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.inject.model.CommonModel;
import com.solrario.mtalk.inject.model.UserModel;
import com.solrario.mtalk.ui.FeedBackActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackPresenter_MembersInjector implements MembersInjector<FeedbackPresenter> {
  private final MembersInjector<BasePresenter<FeedBackActivity>> supertypeInjector;
  private final Provider<CommonModel> commonModelProvider;
  private final Provider<UserModel> userModelProvider;

  public FeedbackPresenter_MembersInjector(MembersInjector<BasePresenter<FeedBackActivity>> supertypeInjector, Provider<CommonModel> commonModelProvider, Provider<UserModel> userModelProvider) {  
    // These asserts only run when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert commonModelProvider != null;
    this.commonModelProvider = commonModelProvider;
    assert userModelProvider != null;
    this.userModelProvider = userModelProvider;
  }

  @Override
  public void injectMembers(FeedbackPresenter instance) {  
    // Unlike the asserts, this check always runs, so a null target fails at once with a clear
    // message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base presenter members are set before the subclass fields.
    supertypeInjector.injectMembers(instance);
    instance.commonModel = commonModelProvider.get();
    instance.userModel = userModelProvider.get();
  }

  /**
   * Static factory that does the same as calling the constructor.
   */
  public static MembersInjector<FeedbackPresenter> create(MembersInjector<BasePresenter<FeedBackActivity>> supertypeInjector, Provider<CommonModel> commonModelProvider, Provider<UserModel> userModelProvider) {  
      return new FeedbackPresenter_MembersInjector(supertypeInjector, commonModelProvider, userModelProvider);
  }
}
