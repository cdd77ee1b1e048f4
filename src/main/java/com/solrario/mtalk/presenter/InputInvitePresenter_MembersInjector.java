/*
 * Fills the injected fields of an InputInvitePresenter. It holds one injector for the
 * BasePresenter supertype and one provider for each of commonModel, userModel and mSp. Each
 * injectMembers call runs the supertype injector first, then sets the three fields from a get() on
 * their providers, in that order.
 */
package com.solrario.mtalk.presenter;

import android.content.SharedPreferences;

import com.solrario.mtalk.inject.model.CommonModel;
import com.solrario.mtalk.inject.model.UserModel;
import com.solrario.mtalk.ui.InputInviteActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InputInvitePresenter_MembersInjector implements MembersInjector<InputInvitePresenter> {
  private final MembersInjector<BasePresenter<InputInviteActivity>> supertypeInjector;
  private final Provider<CommonModel> commonModelProvider;
  private final Provider<UserModel> userModelProvider;
  private final Provider<SharedPreferences> mSpProvider;

  public InputInvitePresenter_MembersInjector(MembersInjector<BasePresenter<InputInviteActivity>> supertypeInjector, Provider<CommonModel> commonModelProvider, Provider<UserModel> userModelProvider, Provider<SharedPreferences> mSpProvider) {  
    // These asserts run only when Java assertions are enabled; with them off, a null provider is
    // kept and fails later inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert commonModelProvider != null;
    this.commonModelProvider = commonModelProvider;
    assert userModelProvider != null;
    this.userModelProvider = userModelProvider;
    assert mSpProvider != null;
    this.mSpProvider = mSpProvider;
  }

  @Override
  public void injectMembers(InputInvitePresenter instance) {  
    // This check always runs, so a null target fails at once instead of when a field is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base presenter members are set before the subclass fields.
    supertypeInjector.injectMembers(instance);
    instance.commonModel = commonModelProvider.get();
    instance.userModel = userModelProvider.get();
    instance.mSp = mSpProvider.get();
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<InputInvitePresenter> create(MembersInjector<BasePresenter<InputInviteActivity>> supertypeInjector, Provider<CommonModel> commonModelProvider, Provider<UserModel> userModelProvider, Provider<SharedPreferences> mSpProvider) {  
      return new InputInvitePresenter_MembersInjector(supertypeInjector, commonModelProvider, userModelProvider, mSpProvider);
  }
}
