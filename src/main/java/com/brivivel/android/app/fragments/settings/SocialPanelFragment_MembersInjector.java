/*
 * Fills a SocialPanelFragment's data facade, Jackson ObjectMapper and social provider from Dagger
 * providers, after the base fragment injector has filled inherited members. The constructor and
 * create take the providers in the same order, and the asserts reject null providers only when
 * Java assertions are enabled.
 */
package com.brivivel.android.app.fragments.settings;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SocialPanelFragment_MembersInjector implements MembersInjector<SocialPanelFragment> {
    private final Provider<ObjectMapper> mMapperProvider;
    private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;
    private final Provider<SocialProvider> mSocialProvider;
    private final MembersInjector<BaseAppFragment> supertypeInjector;

    public SocialPanelFragment_MembersInjector(MembersInjector<BaseAppFragment> supertypeInjector, Provider<ReactiveDataFacade> mReactiveDataFacadeProvider, Provider<ObjectMapper> mMapperProvider, Provider<SocialProvider> mSocialProvider) {
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mReactiveDataFacadeProvider != null;
        this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
        assert mMapperProvider != null;
        this.mMapperProvider = mMapperProvider;
        assert mSocialProvider != null;
        this.mSocialProvider = mSocialProvider;
    }

    @Override
    public void injectMembers(SocialPanelFragment socialPanelFragment) {
        // A null target fails at once with an explicit message, before any provider is called.
        if (socialPanelFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base fragment members go in first, so inherited setup is done before these fields are
        // assigned.
        this.supertypeInjector.injectMembers(socialPanelFragment);
        // Each get call happens once for every injected fragment; sharing of the returned objects
        // depends on each provider's scope.
        socialPanelFragment.dataFacade = this.mReactiveDataFacadeProvider.get();
        socialPanelFragment.objectMapper = this.mMapperProvider.get();
        socialPanelFragment.socialProvider = this.mSocialProvider.get();
    }

    public static MembersInjector<SocialPanelFragment> create(MembersInjector<BaseAppFragment> supertypeInjector, Provider<ReactiveDataFacade> mReactiveDataFacadeProvider, Provider<ObjectMapper> mMapperProvider, Provider<SocialProvider> mSocialProvider) {
        return new SocialPanelFragment_MembersInjector(supertypeInjector, mReactiveDataFacadeProvider, mMapperProvider, mSocialProvider);
    }
}
