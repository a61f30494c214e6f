/*
 * Injects a GeneralSettingsFragment. The BaseAppFragment injector handles inherited members first,
 * then the reactive data facade, social provider and app id are set from three providers held
 * since construction. create wraps the constructor.
 */
package com.brivivel.android.app.fragments.settings;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeneralSettingsFragment_MembersInjector implements MembersInjector<GeneralSettingsFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;
  private final Provider<SocialProvider> mSocialProvider;
  private final Provider<String> appIdProvider;

  public GeneralSettingsFragment_MembersInjector(MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider, Provider<SocialProvider> mSocialProvider,
      Provider<String> appIdProvider) {  
    // Each non-null check is an assert and only runs when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
    assert mSocialProvider != null;
    this.mSocialProvider = mSocialProvider;
    assert appIdProvider != null;
    this.appIdProvider = appIdProvider;
  }

  @Override
  public void injectMembers(GeneralSettingsFragment instance) {  
    // A null instance is rejected before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected first, so base fragment state is set before this class's
    // fields.
    supertypeInjector.injectMembers(instance);
    // Each call reads every provider again. Whether fragments share one facade or social provider
    // therefore depends on how those providers are scoped.
    instance.dataFacade = mReactiveDataFacadeProvider.get();    instance.socialProvider = mSocialProvider.get();    instance.appId = appIdProvider.get();  }

  public static MembersInjector<GeneralSettingsFragment> create(MembersInjector<BaseAppFragment> supertypeInjector, Provider<ReactiveDataFacade> mReactiveDataFacadeProvider, Provider<SocialProvider> mSocialProvider, Provider<String> appIdProvider) {  
    return new GeneralSettingsFragment_MembersInjector(supertypeInjector, mReactiveDataFacadeProvider, mSocialProvider, appIdProvider);
  }
}
