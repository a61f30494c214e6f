/*
 * Sets the injected fields of MapsFilteredListFragment under Dagger's MembersInjector contract.
 * The constructor stores one Provider per field plus an injector for the BaseFilteredListFragment
 * supertype. injectMembers runs the supertype injector first, then assigns keenHelper,
 * reactiveDataFacade and bookmarkController from a get() call on each provider. create is a static
 * factory that only forwards its arguments to the constructor.
 */
package com.brivivel.android.app.fragments.guide.filter;

import com.brivivel.android.app.fragments.guide.MapFiltersFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.widget.controller.BookmarkController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapsFilteredListFragment_MembersInjector implements MembersInjector<MapsFilteredListFragment> {
  /**
   * Sets the fields declared in BaseFilteredListFragment; injectMembers calls it before this
   * class's own fields are assigned.
   */
  private final MembersInjector<BaseFilteredListFragment<MapFiltersFragment.PlacesFilterData, Place, MapFeature>> supertypeInjector;
  private final Provider<KeenHelper> mKeenHelperProvider;
  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;
  private final Provider<BookmarkController> mBookmarkControllerProvider;

  public MapsFilteredListFragment_MembersInjector(
      MembersInjector<BaseFilteredListFragment<MapFiltersFragment.PlacesFilterData, Place, MapFeature>> supertypeInjector, Provider<KeenHelper> mKeenHelperProvider, Provider<ReactiveDataFacade> mReactiveDataFacadeProvider, Provider<BookmarkController> mBookmarkControllerProvider) {  
    // These assert statements only run when Java assertions are enabled; otherwise each argument
    // is stored as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mKeenHelperProvider != null;
    this.mKeenHelperProvider = mKeenHelperProvider;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
    assert mBookmarkControllerProvider != null;
    this.mBookmarkControllerProvider = mBookmarkControllerProvider;
  }

  @Override
  public void injectMembers(MapsFilteredListFragment instance) {  
    // A null instance fails at once with this message, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Whether each get() returns a shared or a new object depends on how that provider was bound.
    instance.keenHelper = mKeenHelperProvider.get();
    instance.reactiveDataFacade = mReactiveDataFacadeProvider.get();
    instance.bookmarkController = mBookmarkControllerProvider.get();
  }

  public static MembersInjector<MapsFilteredListFragment> create(
      MembersInjector<BaseFilteredListFragment<MapFiltersFragment.PlacesFilterData, Place, MapFeature>> supertypeInjector, Provider<KeenHelper> mKeenHelperProvider, Provider<ReactiveDataFacade> mReactiveDataFacadeProvider, Provider<BookmarkController> mBookmarkControllerProvider) {  
      // Takes the same arguments in the same order as the constructor.
      return new MapsFilteredListFragment_MembersInjector(supertypeInjector, mKeenHelperProvider, mReactiveDataFacadeProvider, mBookmarkControllerProvider);
  }
}
