/*
 * Fills the tribeModel field of a LastNightRecordPresenter. Each injectMembers call runs the
 * BasePresenter supertype injector first, then sets tribeModel from a get() on its provider.
 */
package com.solrario.mtalk.presenter;

import com.solrario.mtalk.inject.model.TribeModel;
import com.solrario.mtalk.ui.tab.LastNightRecordFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LastNightRecordPresenter_MembersInjector implements MembersInjector<LastNightRecordPresenter> {
  private final MembersInjector<BasePresenter<LastNightRecordFragment>> supertypeInjector;
  private final Provider<TribeModel> tribeModelProvider;

  public LastNightRecordPresenter_MembersInjector(MembersInjector<BasePresenter<LastNightRecordFragment>> supertypeInjector, Provider<TribeModel> tribeModelProvider) {  
    // These asserts only check for null when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert tribeModelProvider != null;
    this.tribeModelProvider = tribeModelProvider;
  }

  @Override
  public void injectMembers(LastNightRecordPresenter instance) {  
    // This check always runs, so a null target fails at once with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.tribeModel = tribeModelProvider.get();
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<LastNightRecordPresenter> create(MembersInjector<BasePresenter<LastNightRecordFragment>> supertypeInjector, Provider<TribeModel> tribeModelProvider) {  
      return new LastNightRecordPresenter_MembersInjector(supertypeInjector, tribeModelProvider);
  }
}
