/*
 * Fills a ChangePasswordFragment's dependencies. It first runs the BaseAppFragment injector for
 * inherited members and then sets socialProvider from its provider. The provider is asked once for
 * each injectMembers call.
 */
package com.brivivel.android.app.fragments.profile;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.SocialProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePasswordFragment_MembersInjector
implements MembersInjector<ChangePasswordFragment> {
	private final MembersInjector<BaseAppFragment> supertypeInjector;
	private final Provider<SocialProvider> mSocialProvider;

	public ChangePasswordFragment_MembersInjector(final MembersInjector<BaseAppFragment> supertypeInjector, final Provider<SocialProvider> mSocialProvider) {
		// These asserts only run when assertions are enabled, so a null argument may otherwise
		// pass unnoticed.
		assert supertypeInjector != null;
		this.supertypeInjector = supertypeInjector;
		assert mSocialProvider != null;
		this.mSocialProvider = mSocialProvider;
	}

	@Override
	public void injectMembers(final ChangePasswordFragment instance) {
		// A null instance is rejected before anything is injected.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Inherited members are filled before the fragment's own field.
		supertypeInjector.injectMembers(instance);
		instance.socialProvider = mSocialProvider.get();
	}

	public static MembersInjector<ChangePasswordFragment> create(final MembersInjector<BaseAppFragment> supertypeInjector, final Provider<SocialProvider> mSocialProvider) {
		return new ChangePasswordFragment_MembersInjector(supertypeInjector, mSocialProvider);
	}
}
