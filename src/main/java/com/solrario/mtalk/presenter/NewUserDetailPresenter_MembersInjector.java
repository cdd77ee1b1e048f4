/*
 * Fills the @Inject fields of a NewUserDetailPresenter using one Provider per model plus an
 * injector for its BasePresenter supertype. injectMembers runs the supertype injector first, then
 * assigns each model field from its provider. Instances come from create, which only forwards its
 * arguments to the constructor. The presenter's own constructor reaches this injector through its
 * component, so the four model fields are set once construction returns.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.contarct.IUserDetail;
import com.solrario.mtalk.inject.model.CommonModel;
import com.solrario.mtalk.inject.model.TopicModel;
import com.solrario.mtalk.inject.model.TribeModel;
import com.solrario.mtalk.inject.model.UserModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewUserDetailPresenter_MembersInjector implements MembersInjector<NewUserDetailPresenter> {
  private final MembersInjector<BasePresenter<IUserDetail.View>> supertypeInjector;
  private final Provider<UserModel> userModelProvider;
  private final Provider<TopicModel> topicModelProvider;
  private final Provider<TribeModel> tribeModelProvider;
  private final Provider<CommonModel> commonModelProvider;

  public NewUserDetailPresenter_MembersInjector(
      MembersInjector<BasePresenter<IUserDetail.View>> supertypeInjector,
      Provider<UserModel> userModelProvider,
      Provider<TopicModel> topicModelProvider,
      Provider<TribeModel> tribeModelProvider,
      Provider<CommonModel> commonModelProvider) {
    // These checks run only when Java assertions are enabled; with assertions off, a null provider
    // is stored and fails only when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert userModelProvider != null;
    this.userModelProvider = userModelProvider;
    assert topicModelProvider != null;
    this.topicModelProvider = topicModelProvider;
    assert tribeModelProvider != null;
    this.tribeModelProvider = tribeModelProvider;
    assert commonModelProvider != null;
    this.commonModelProvider = commonModelProvider;
  }

  @Override
  public void injectMembers(NewUserDetailPresenter instance) {
    // Rejects a null target explicitly, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are filled first, so the inherited members are in place before the model
    // fields are assigned.
    supertypeInjector.injectMembers(instance);
    // Each provider's get() is called once per injection; whether it returns a shared or a new
    // model depends on how that provider is bound.
    instance.userModel = userModelProvider.get();
    instance.topicModel = topicModelProvider.get();
    instance.tribeModel = tribeModelProvider.get();
    instance.commonModel = commonModelProvider.get();
  }

  public static MembersInjector<NewUserDetailPresenter> create(
      MembersInjector<BasePresenter<IUserDetail.View>> supertypeInjector,
      Provider<UserModel> userModelProvider,
      Provider<TopicModel> topicModelProvider,
      Provider<TribeModel> tribeModelProvider,
      Provider<CommonModel> commonModelProvider) {
    return new NewUserDetailPresenter_MembersInjector(
        supertypeInjector,
        userModelProvider,
        topicModelProvider,
        tribeModelProvider,
        commonModelProvider);
  }
}
