/*
 * Dagger member injector for the schedule pager fragment. It runs the base fragment's injector
 * first, then sets the shared preferences from its provider.
 */
package com.brivivel.android.app.fragments.schedule;

import android.content.SharedPreferences;

import com.brivivel.android.app.fragments.base.BaseAppFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SchedulePagerFragment_MembersInjector implements MembersInjector<SchedulePagerFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<SharedPreferences> sharedPrefsProvider;

  public SchedulePagerFragment_MembersInjector(MembersInjector<BaseAppFragment> supertypeInjector, Provider<SharedPreferences> sharedPrefsProvider) {  
    // These asserts run only when assertions are enabled; otherwise null arguments are stored
    // unchecked.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert sharedPrefsProvider != null;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public void injectMembers(SchedulePagerFragment instance) {  
    if (instance == null)
    {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injection runs first so base-class members are set before this class's field.
    supertypeInjector.injectMembers(instance);
    // The provider is asked on every injection, so whether instances are shared depends on its
    // binding.
    instance.sharedPreferences = sharedPrefsProvider.get();
  }

  /**
   * Static factory that callers use in place of the constructor.
   */
  public static MembersInjector<SchedulePagerFragment> create(MembersInjector<BaseAppFragment> supertypeInjector, Provider<SharedPreferences> sharedPrefsProvider) {  
    return new SchedulePagerFragment_MembersInjector(supertypeInjector, sharedPrefsProvider);
  }
}
