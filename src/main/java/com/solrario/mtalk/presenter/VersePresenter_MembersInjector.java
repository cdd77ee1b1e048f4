/*
 * Fills the single `@Inject` field of `VersePresenter`. The `BasePresenter` injector runs first,
 * then `userModel` is set from its Provider.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.inject.model.UserModel;
import com.solrario.mtalk.ui.VerseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VersePresenter_MembersInjector implements MembersInjector<VersePresenter> {
  private final MembersInjector<BasePresenter<VerseActivity>> supertypeInjector;
  private final Provider<UserModel> userModelProvider;

  public VersePresenter_MembersInjector(
      MembersInjector<BasePresenter<VerseActivity>> supertypeInjector,
      Provider<UserModel> userModelProvider) {  
    // These asserts take effect only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert userModelProvider != null;
    this.userModelProvider = userModelProvider;  
  }

  @Override
  public void injectMembers(VersePresenter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // Base-class fields are injected before the subclass field, and a null target has already been
    // rejected above.
    supertypeInjector.injectMembers(instance);
    instance.userModel = userModelProvider.get();  
  }

  public static MembersInjector<VersePresenter> create(
      MembersInjector<BasePresenter<VerseActivity>> supertypeInjector,
      Provider<UserModel> userModelProvider) {  
      return new VersePresenter_MembersInjector(supertypeInjector, userModelProvider);
  }
}
