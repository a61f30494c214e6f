package com.brivivel.android.app.utils;

import com.brivivel.android.app.dagger.components.AppStageComponent;

/**
 * A screen or part whose fields come from its app stage's component.
 */
public interface AppStageInjectable {
    void injectMembers(AppStageComponent component);
}
