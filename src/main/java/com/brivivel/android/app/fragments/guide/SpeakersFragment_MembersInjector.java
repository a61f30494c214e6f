/*
 * Fills the injectable fields of a SpeakersFragment. The supertype injector first sets the
 * inherited SearchableFeatureFragment fields, and then bookmarkController2 is set from its
 * provider. Both dependencies come in through the constructor or create.
 */
package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.fragments.base.SearchableFeatureFragment;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.widget.controller.BookmarkController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpeakersFragment_MembersInjector implements MembersInjector<SpeakersFragment> {
  private final MembersInjector<SearchableFeatureFragment<Speaker, SpeakersFeature>> supertypeInjector;
  private final Provider<BookmarkController> mBookmarkControllerProvider;

  public SpeakersFragment_MembersInjector(MembersInjector<SearchableFeatureFragment<Speaker, SpeakersFeature>> supertypeInjector, Provider<BookmarkController> mBookmarkControllerProvider) {  
    // These asserts only run when assertions are enabled, so a null dependency can otherwise pass
    // here and fail later when injectMembers uses it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mBookmarkControllerProvider != null;
    this.mBookmarkControllerProvider = mBookmarkControllerProvider;
  }

  @Override
  public void injectMembers(SpeakersFragment instance) {  
    // A null fragment is rejected at once with NullPointerException instead of failing partway
    // through injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited fields are set before the fragment's own field, so the whole object is filled
    // in one call.
    supertypeInjector.injectMembers(instance);
    // SpeakersFragment.onCreate hands this controller to its adapter, so injection has to run
    // before onCreate.
    instance.bookmarkController2 = mBookmarkControllerProvider.get();
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<SpeakersFragment> create(MembersInjector<SearchableFeatureFragment<Speaker, SpeakersFeature>> supertypeInjector, Provider<BookmarkController> mBookmarkControllerProvider) {  
    return new SpeakersFragment_MembersInjector(supertypeInjector, mBookmarkControllerProvider);
  }
}
