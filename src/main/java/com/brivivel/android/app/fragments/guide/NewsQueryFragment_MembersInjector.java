/*
 * Fills a news fragment's dependencies. The supertype injector first injects the fields declared
 * on the base query fragment, then the RSS client is taken from its provider. The asserts check
 * the constructor arguments only when assertions are enabled.
 */
package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.fragments.base.BaseQueryFragment;
import com.brivivel.android.app.rest.RssClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsQueryFragment_MembersInjector implements MembersInjector<NewsQueryFragment> {
  private final MembersInjector<BaseQueryFragment> supertypeInjector;
  private final Provider<RssClient> mRssClientProvider;

  public NewsQueryFragment_MembersInjector(
      MembersInjector<BaseQueryFragment> supertypeInjector, Provider<RssClient> mRssClientProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRssClientProvider != null;
    this.mRssClientProvider = mRssClientProvider;
  }

  @Override
  public void injectMembers(NewsQueryFragment instance) {  
    // A null target fails with a NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mRssClient = mRssClientProvider.get();
  }

  public static MembersInjector<NewsQueryFragment> create(
      MembersInjector<BaseQueryFragment> supertypeInjector, Provider<RssClient> mRssClientProvider) {  
      return new NewsQueryFragment_MembersInjector(supertypeInjector, mRssClientProvider);
  }
}
