/*
 * Fills ExhibitorsFragment's injectable fields. The SearchableFeatureFragment injector handles the
 * inherited fields first, then bookmarkController2 is taken from the provider. create is the
 * factory that builds the injector from its two dependencies.
 */
package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.fragments.base.SearchableFeatureFragment;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.widget.controller.BookmarkController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExhibitorsFragment_MembersInjector implements MembersInjector<ExhibitorsFragment> {
  private final MembersInjector<SearchableFeatureFragment<Exhibitor, ExhibitorsFeature>> supertypeInjector;
  private final Provider<BookmarkController> mBookmarkControllerProvider;

  /**
   * The asserts catch null dependencies only when Java assertions are enabled.
   */
  public ExhibitorsFragment_MembersInjector(MembersInjector<SearchableFeatureFragment<Exhibitor, ExhibitorsFeature>> supertypeInjector, Provider<BookmarkController> mBookmarkControllerProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mBookmarkControllerProvider != null;
    this.mBookmarkControllerProvider = mBookmarkControllerProvider;
  }

  @Override
  public void injectMembers(ExhibitorsFragment instance) {  
    // A null instance is rejected up front instead of failing inside the supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Set after the supertype injection, so inherited fields are ready first. This must happen
    // before onCreate, which hands the controller to the adapter.
    instance.bookmarkController2 = mBookmarkControllerProvider.get();
  }

  public static MembersInjector<ExhibitorsFragment> create(MembersInjector<SearchableFeatureFragment<Exhibitor, ExhibitorsFeature>> supertypeInjector, Provider<BookmarkController> mBookmarkControllerProvider) {  
    return new ExhibitorsFragment_MembersInjector(supertypeInjector, mBookmarkControllerProvider);
  }
}
