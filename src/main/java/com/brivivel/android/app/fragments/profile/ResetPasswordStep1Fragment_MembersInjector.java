/*
 * Fills a ResetPasswordStep1Fragment's dependencies. It first runs the BaseAppFragment injector
 * and then sets socialProvider from its provider, asking the provider once for each call.
 */
package com.brivivel.android.app.fragments.profile;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.SocialProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPasswordStep1Fragment_MembersInjector
implements MembersInjector<ResetPasswordStep1Fragment> {
	private final MembersInjector<BaseAppFragment> supertypeInjector;
	private final Provider<SocialProvider> mSocialProvider;

	public ResetPasswordStep1Fragment_MembersInjector(final MembersInjector<BaseAppFragment> supertypeInjector, final Provider<SocialProvider> mSocialProvider) {
		// These asserts only run when assertions are enabled.
		assert supertypeInjector != null;
		this.supertypeInjector = supertypeInjector;
		assert mSocialProvider != null;
		this.mSocialProvider = mSocialProvider;
	}

	@Override
	public void injectMembers(final ResetPasswordStep1Fragment instance) {
		// A null instance is rejected before any member is set.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Inherited members are filled before socialProvider.
		supertypeInjector.injectMembers(instance);
		instance.socialProvider = mSocialProvider.get();
	}

	public static MembersInjector<ResetPasswordStep1Fragment> create(final MembersInjector<BaseAppFragment> supertypeInjector, final Provider<SocialProvider> mSocialProvider) {
		return new ResetPasswordStep1Fragment_MembersInjector(supertypeInjector, mSocialProvider);
	}
}
