/*
 * Fills the dependency fields of an AdsGalleryFragment. injectMembers first runs the
 * BaseAppFragment injector on the same object, then sets mObjectMapper and mKeenHelper from their
 * providers. The providers are given once, through the constructor or create, and are asked again
 * on every injection call, so how the providers are bound decides whether fragments share an
 * instance.
 */
package com.brivivel.android.app.fragments;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdsGalleryFragment_MembersInjector implements MembersInjector<AdsGalleryFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<ObjectMapper> objectMapperProvider;
  private final Provider<KeenHelper> mKeenHelperProvider;

  public AdsGalleryFragment_MembersInjector(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<ObjectMapper> objectMapperProvider,
      Provider<KeenHelper> mKeenHelperProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert objectMapperProvider != null;
    this.objectMapperProvider = objectMapperProvider;
    assert mKeenHelperProvider != null;
    this.mKeenHelperProvider = mKeenHelperProvider;
  }

  @Override
  public void injectMembers(AdsGalleryFragment instance) {
    // A null target fails before any provider is asked, so no partial injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled first, so the inherited state is in place before the subclass
    // fields are set.
    supertypeInjector.injectMembers(instance);
    instance.mObjectMapper = objectMapperProvider.get();
    instance.mKeenHelper = mKeenHelperProvider.get();
  }

  public static MembersInjector<AdsGalleryFragment> create(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<ObjectMapper> objectMapperProvider,
      Provider<KeenHelper> mKeenHelperProvider) {  
      return new AdsGalleryFragment_MembersInjector(supertypeInjector, objectMapperProvider, mKeenHelperProvider);
  }
}
