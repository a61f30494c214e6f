/*
 * Dagger factory that builds a GuideActionFabController with its no-argument constructor and fills
 * its @Inject fields through the members injector.
 */
package com.brivivel.android.app.widget.controller;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class GuideActionFabController_Factory implements Factory<GuideActionFabController> {
  private final MembersInjector<GuideActionFabController> membersInjector;

  public GuideActionFabController_Factory(MembersInjector<GuideActionFabController> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  /**
   * Returns a new controller on every call, with its fields injected before it is handed out.
   */
  @Override public GuideActionFabController get() {  
    GuideActionFabController controller = new GuideActionFabController();
    membersInjector.injectMembers(controller);
    return controller;
  }

  public static Factory<GuideActionFabController> create(MembersInjector<GuideActionFabController> membersInjector) {
    return new GuideActionFabController_Factory(membersInjector);
  }
}
